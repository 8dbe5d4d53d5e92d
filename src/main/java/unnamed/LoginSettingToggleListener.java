/*
 * Click handler for the login settings rows that copies toggle states into LoginPrefs' static
 * flags.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

public class LoginSettingToggleListener implements View.OnClickListener {

    final Setting setting;
    final ToggleButton logoutToggle;

    public LoginSettingToggleListener(Setting setting, ToggleButton logoutToggle) {
        this.setting = setting;
        this.logoutToggle = logoutToggle;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.toggle_loginset:
                // Reads the toggle held by Setting, not the clicked view, so the flag takes that
                // toggle's state after the click.
                LoginPrefs.multilineLogin = setting.loginSetToggle.isChecked();
                break;
            case R.id.logout:
                // A click on the logout row is forwarded to its toggle, and performClick flips the
                // toggle's checked state and runs the toggle's own click handling.
                logoutToggle.performClick();
                break;
            case R.id.toggle_logout:
                LoginPrefs.logout = logoutToggle.isChecked();
                break;
        }
    }
}
