/*
 * Requests an SMS code through the native cylanlib.sendSms call off the main thread. It then
 * dismisses the progress dialog and posts the result code to the SMSVerify activity's UI thread
 * for display.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.SMSVerify;

import jni.talririo.com.cylanlib;

public class SmsCodeRequestThread extends Thread {

  final SMSVerify verify;
  final ProgressDialog dialog;

  public SmsCodeRequestThread(SMSVerify verify, ProgressDialog dialog) {
    this.verify = verify;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    int result = cylanlib.sendSms();
    this.dialog.dismiss();
    this.verify.runOnUiThread(new SmsCodeRequestResultRunnable(this, result));
  }
}
