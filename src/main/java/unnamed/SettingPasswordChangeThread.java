/*
 * Worker thread that calls the native changePwd and posts the returned code to the UI thread as a
 * PasswordChangeResultTask. That task reads this thread's fields to dismiss the progress dialog
 * and store the new password.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.Setting;

import jni.talririo.com.cylanlib;

public class SettingPasswordChangeThread extends Thread {

    final Setting setting;
    final String oldPassword;
    final String newPassword;
    final ProgressDialog progressDialog;

    public SettingPasswordChangeThread(Setting setting, String oldPassword, String newPassword, ProgressDialog progressDialog) {
        this.setting = setting;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.progressDialog = progressDialog;
    }

    public void run() {
        int ret = 0;
        // With login type 0 the old password typed by the user is sent. Otherwise the stored
        // AccountStore.loginPassword is sent and oldPassword is ignored.
        if (AccountStore.loginType == 0)
            ret = cylanlib.changePwd(oldPassword, newPassword);
        else
            ret = cylanlib.changePwd(AccountStore.loginPassword, newPassword);

        setting.runOnUiThread(new PasswordChangeResultTask(this, ret));
    }
}
