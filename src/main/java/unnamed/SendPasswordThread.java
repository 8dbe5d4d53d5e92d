package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.Login;

import jni.talririo.com.cylanlib;

public class SendPasswordThread extends Thread
{
    final Login login;
    final ProgressDialog dialog;

    public SendPasswordThread(Login login, ProgressDialog progressdialog)
    {
        super();
        this.login = login;
        dialog = progressdialog;
    }

    @Override
    public void run()
    {
        int result = cylanlib.sendSms();
        dialog.dismiss();
        login.runOnUiThread(new SendPasswordResultRunnable(this, result));
    }
}
