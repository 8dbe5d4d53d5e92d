/*
 * Single click handler for the settings screen. It maps each view id to an action on the Setting
 * activity, mostly showing a panel, going back or starting the help activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talririo.cloud.phone.Help;
import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

public class SettingClickListener implements View.OnClickListener {

  final Setting setting;

  public SettingClickListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent;
    switch (view.getId())
    {
      case R.id.feedback:
        this.setting.showFeedback();
        return;
      case R.id.btn_back:
        this.setting.onBackPressed();
        return;
      // Three panels share the confirm button, checked in the order feedback, password, commit
      // log. The first one that exists and is shown decides whether to submit feedback, change the
      // password or upload crash logs; if none is shown, nothing happens.
      case R.id.btn_confirm:
        if ((this.setting.feedbackPanel != null) && (this.setting.feedbackPanel.isShown()))
          this.setting.submitFeedback();
        else if ((this.setting.passwordPanel != null) && (this.setting.passwordPanel.isShown()))
          this.setting.changePassword();
        else if ((this.setting.commitLogPanel != null) && (this.setting.commitLogPanel.isShown()))
          this.setting.uploadCrashLogs();
        return;
      case R.id.common:
        this.setting.showGeneralSettings();
        return;
      case R.id.icab:
        this.setting.showIcabSettings();
        return;
      case R.id.about:
        this.setting.showAbout();
        return;
      case R.id.commitlog:
        this.setting.showCommitLog();
        return;
      case R.id.help:
        // The Setting activity serves as the context for launching Help.
        intent = new Intent(this.setting, Help.class);
        this.setting.startActivity(intent);
        return;
      case R.id.ibox:
        this.setting.showStorageUsage();
        return;
      case R.id.my_account:
        // The last case needs no return, and ids not listed leave the switch with no action.
        this.setting.showMyAccount();
    }
  }
}
