package unnamed;

class SendPasswordResultRunnable
    implements Runnable
{
    final SendPasswordThread thread;
    final int code;

    SendPasswordResultRunnable(SendPasswordThread sendpasswordthread, int code)
    {
        thread = sendpasswordthread;
        this.code = code;
    }

    @Override
    public void run()
    {
        if(code == 0)
        {
            thread.login.showToast(thread.login.getString(com.talririo.icab.talririo.R.string.LOGIN_MESSAGEPASSWORD_SENDMSG));
        } else
        {
            thread.login.showToastById(code);
        }
    }
}
