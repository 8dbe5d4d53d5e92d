/*
 * When logout is confirmed, reports a statistics event with a network code, the user's server and
 * the user name. It then starts AccountStore.logout, whose callback finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Setting;

public class SettingLogoutConfirmListener implements DialogInterface.OnClickListener {

    final Setting setting;

    public SettingLogoutConfirmListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(DialogInterface dialog, int which) {
        int networkCode;

        // Chooses the report's network code, 1 or 0, from the current network type string.
        if (NetworkInfoHelper.networkType != "3G") {
            networkCode = 0;
        } else {
            networkCode = 1;
        }

        StatisticsReporter.report(networkCode, setting, setting.user.getServer(), setting.user.getUserName());
        AccountStore.logout(new SettingLogoutCallback(this));
    }
}
