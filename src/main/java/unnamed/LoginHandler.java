/*
 * Handler for the Login screen that acts on three message codes and ignores all others. Message 1
 * fills in saved user data when both the server and name fields are filled. Message 2 dismisses
 * the progress dialog, writes the server address at index arg1 into the server field, and logs in
 * by password or by certificate. Message 3 shows a non-cancelable dialog with confirm and cancel
 * listeners for the URL carried in obj.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.view.MyAutoCompleteTextView;
import com.talririo.icab.talririo.R;
import com.talririo.ui.MyToast;

public class LoginHandler extends Handler {

    final Login login;

    public LoginHandler(final Login login) {
        this.login = login;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            default:
                return;
            case 1:
                final String server = login.etServer.getText().toString();
                final String name = login.etName.getText().toString();
                // Both fields are needed; if either is empty, nothing is filled in.
                if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(name)) {
                    login.fillSavedUser(server, name);
                    return;
                }
                return;
            case 2:
                // A failure to dismiss is only printed, so the login step still goes ahead.
                try {
                    if (login.progressDialog != null) {
                        login.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = message.arg1;
                // An index outside the array, for example -1 or a value equal to the array length,
                // shows a toast and returns before any login.
                if (index < 0 || index >= ServerConfig.availableAddresses.length) {
                    new MyToast(login, false).show("无法获取多线路信息，请尝试联系管理员.");
                    return;
                }
                final String address = ServerConfig.availableAddresses[index];
                try {
                    // The server field is looked up again from the username frame before the
                    // chosen address is written; a failure here is printed and the login still
                    // runs.
                    login.etServer = (MyAutoCompleteTextView) login.usernameFrame.findViewById(R.id.et_server);
                    login.etServer.setText(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkInfoHelper.collect(login);
                login.verifyShown = false;
                // Username login sends the name and password; otherwise the certificate text, the
                // certificate's tag and the PIN are sent.
                if (login.isUsernameLogin) {
                    login.loginWithPassword(address, login.etName.getText().toString(), login.etPwd.getText().toString());
                    return;
                }
                login.loginWithCertificate(address, login.etCertificate.getText().toString(), (String) login.etCertificate.getTag(), login.etPin.getText().toString());
                return;
            case 3:
                final String url = (String) message.obj;
                final AlertDialog.Builder builder = new AlertDialog.Builder(login);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.UPGRADE_OK, new UpgradeOkListener(this, url));
                builder.setNegativeButton(R.string.UPGRADE_CANCEL, new UpgradeCancelListener(this));
                builder.setOnCancelListener(new UpgradeDismissListener(this));
                builder.setMessage(login.getResources().getString(R.string.UPGRADE_TITLE));
                // The dialog is shown only while the activity is not finishing.
                if (!login.isFinishing()) {
                    builder.show();
                    return;
                }
        }
    }
}
