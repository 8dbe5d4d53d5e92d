package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.Login;

public class LoginDownloadCallback
    implements LoginCodeListener
{
    final Login login;
    final ProgressDialog dialog;
    final String account;
    final String password;

    public LoginDownloadCallback(Login login, ProgressDialog progressdialog, String account, String password)
    {
        this.login = login;
        dialog = progressdialog;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResult(int codes[], String s)
    {
        login.runOnUiThread(new LoginDownloadResultRunnable(this, codes, s));
    }
}
