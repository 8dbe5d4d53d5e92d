package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.Login;

public class LoginDownloadCallback
    implements LoginCodeListener
{
    final Login login;
    final ProgressDialog dialog;
    final String server;
    final String name;

    public LoginDownloadCallback(Login login, ProgressDialog progressdialog, String server, String name)
    {
        this.login = login;
        dialog = progressdialog;
        this.server = server;
        this.name = name;
    }

    @Override
    public void onResult(int codes[], String path)
    {
        login.runOnUiThread(new LoginDownloadResultRunnable(this, codes, path));
    }
}
