package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.SMSVerify;

import jni.talririo.com.cylanlib;

public class LoginVerifyThread extends Thread {

  final SMSVerify verify;
  final ProgressDialog dialog;

  public LoginVerifyThread(SMSVerify verify, ProgressDialog dialog) {
    this.verify = verify;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    int result = cylanlib.sendSms();
    this.dialog.dismiss();
    this.verify.runOnUiThread(new ShowResultRunnable(this, result));
  }
}
