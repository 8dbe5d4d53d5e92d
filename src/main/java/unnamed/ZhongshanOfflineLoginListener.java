/*
 * Dialog button handler that logs in offline with the user, name, password and server captured at
 * construction. The dialog and the clicked button are not used, and 0 is passed as the last
 * argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.oem.Loginzhongshan;
import com.talririo.cloud.phone.entity.UserEntity;

public class ZhongshanOfflineLoginListener implements android.content.DialogInterface.OnClickListener {
    final Loginzhongshan activity;
    final UserEntity user;
    final String name;
    final String pwd;
    final String server;

    public ZhongshanOfflineLoginListener(Loginzhongshan activity, UserEntity user, String name, String pwd, String server) {
        this.activity = activity;
        this.user = user;
        this.name = name;
        this.pwd = pwd;
        this.server = server;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.offlineLogin(user, name, pwd, server, 0);
    }
}
