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
                final String string = login.etServer.getText().toString();
                final String string2 = login.etName.getText().toString();
                if (!TextUtils.isEmpty((CharSequence) string) && !TextUtils.isEmpty((CharSequence) string2)) {
                    login.fillSavedUser(string, string2);
                    return;
                }
                return;
            case 2:
                try {
                    if (login.progressDialog != null) {
                        login.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int arg1 = message.arg1;
                if (arg1 < 0 || arg1 >= ServerConfig.availableAddresses.length) {
                    new MyToast(login, false).show("无法获取多线路信息，请尝试联系管理员.");
                    return;
                }
                final String server = ServerConfig.availableAddresses[arg1];
                try {
                    login.etServer = (MyAutoCompleteTextView) login.usernameFrame.findViewById(R.id.et_server);
                    login.etServer.setText((CharSequence) server);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkInfoHelper.collect(login);
                login.verifyShown = false;
                if (login.isUsernameLogin) {
                    login.loginWithPassword(server, login.etName.getText().toString(), login.etPwd.getText().toString());
                    return;
                }
                login.loginWithCertificate(server, login.etCertificate.getText().toString(), (String) login.etCertificate.getTag(), login.etPin.getText().toString());
                return;
            case 3:
                final String server2 = (String) message.obj;
                final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(login);
                alertDialog$Builder.setCancelable(false);
                alertDialog$Builder.setPositiveButton(R.string.UPGRADE_OK, new UpgradeOkListener(this, server2));
                alertDialog$Builder.setNegativeButton(R.string.UPGRADE_CANCEL, new UpgradeCancelListener(this));
                alertDialog$Builder.setOnCancelListener(new UpgradeDismissListener(this));
                alertDialog$Builder.setMessage((CharSequence) login.getResources().getString(R.string.UPGRADE_TITLE));
                if (!login.isFinishing()) {
                    alertDialog$Builder.show();
                    return;
                }
        }
    }
}
