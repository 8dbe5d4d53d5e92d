/*
 * Shows the outcome of an SMS code request on the UI thread: 0 gives the message-sent toast, and
 * any other value is passed to showToastById as a message id.
 */
package unnamed;

import com.talririo.icab.talririo.R;

class SmsCodeRequestResultRunnable
implements Runnable
{
final int result;
final SmsCodeRequestThread thread;

SmsCodeRequestResultRunnable(SmsCodeRequestThread verifyThread, int result)
{
  this.thread = verifyThread;
  this.result = result;
}

public void run()
{
  if (this.result == 0)
  {
    this.thread.verify.showToast(this.thread.verify.getString(R.string.LOGIN_MESSAGEPASSWORD_SENDMSG));
    return;
  }
  this.thread.verify.showToastById(this.result);
}
}
