/*
 * Routes My Account clicks: logout asks for confirmation, the password row opens the
 * change-password step, and other views do nothing.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

public class MyAccountClickListener implements View.OnClickListener {

  final Setting setting;

  public MyAccountClickListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      default:
        return;
      case R.id.logout_account:
        this.setting.showLogoutConfirm();
        return;
      // The pwd case leaves the switch, so execution reaches showChangePassword below.
      case R.id.pwd:
    }
    this.setting.showChangePassword();
  }
}
