package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.IcabAppInfo;

public class AppCloseClickListener
    implements android.view.View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        IcabAppInfo info = (IcabAppInfo)v.getTag();
        ICabDisplay.getRemoteView(display).removeApp(info);
    }

    final ICabDisplay display;

    public AppCloseClickListener(ICabDisplay display)
    {
        this.display = display;
    }
}
