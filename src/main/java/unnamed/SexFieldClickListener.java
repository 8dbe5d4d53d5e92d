/*
 * Opens the Setting screen's sex dropdown when the field is clicked, passing the field along so
 * the chosen option can be written back into it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.talririo.cloud.phone.Setting;

public class SexFieldClickListener implements View.OnClickListener
{
    final Setting setting;
    final EditText field;

    public SexFieldClickListener(Setting setting, EditText field) {
        this.setting = setting;
        this.field = field;
    }

    @Override
    public void onClick(View aView)
    {
        setting.showSexDropdown(field);
    }
}
