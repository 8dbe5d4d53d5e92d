package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.IcabAppInfo;

class AppItemClickListener
    implements AdapterView.OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ICabDisplay.getRemoteView(controller.display).activateApp((IcabAppInfo)controller.display.adapter.getItem(position));
    }

    final AppListController controller;

    AppItemClickListener(AppListController controller)
    {
        super();
        this.controller = controller;
    }
}
