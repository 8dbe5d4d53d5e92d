package unnamed;

import com.talririo.icab.talririo.R;

class ShowResultRunnable
implements Runnable
{
final int result;
final LoginVerifyThread thread;

ShowResultRunnable(LoginVerifyThread verifyThread, int result)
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
