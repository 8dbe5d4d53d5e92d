/*
 * Dialog button listener that holds a user entity, a name, a password and a server address. On any
 * button press it runs an offline login with them, passing 0 as the last argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

public class OfflineLoginListener implements DialogInterface.OnClickListener {
    final Login login;
    final UserEntity entity;
    final String userName;
    final String userPassword;
    final String serverAddress;

    public OfflineLoginListener(Login login, UserEntity entity, String userName, String userPassword, String serverAddress) {
        this.login = login;
        this.entity = entity;
        this.userName = userName;
        this.userPassword = userPassword;
        this.serverAddress = serverAddress;
    }

    @Override
    public void onClick(final DialogInterface dialoginterface, final int which) {
        login.offlineLogin(entity, userName, userPassword, serverAddress, 0);
    }
}
