package unnamed;

import android.view.View;
import android.widget.EditText;

import com.talririo.cloud.phone.Setting;

public class SettingFieldAltClickListener implements View.OnClickListener
{
    final Setting setting;
    final EditText field;

    public SettingFieldAltClickListener(Setting setting, EditText field) {
        this.setting = setting;
        this.field = field;
    }

    @Override
    public void onClick(View aView)
    {
        setting.showSexDropdown(field);
    }
}
