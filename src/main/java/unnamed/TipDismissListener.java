package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.talririo.cloud.phone.ICabDisplay;

public class TipDismissListener
    implements CompoundButton.OnCheckedChangeListener
{
    final ICabDisplay display;
    final View tipView;
    final String prefKey;

    public TipDismissListener(ICabDisplay display, View view, String key)
    {
        this.display = display;
        tipView = view;
        prefKey = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        tipView.setVisibility(View.GONE);
        SharedPreferences.Editor editor = display.getSharedPreferences("singleLoginPre", Context.MODE_PRIVATE).edit();
        editor.putBoolean(prefKey, false);
        editor.commit();
    }
}
