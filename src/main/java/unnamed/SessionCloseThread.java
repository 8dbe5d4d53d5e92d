package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

import jni.talririo.com.cylanlib;

public class SessionCloseThread extends Thread
{
    final ICabDisplay display;

    public SessionCloseThread(ICabDisplay display)
    {
        super();
        this.display = display;
    }

    @Override
    public void run()
    {
        try
        {
            ICabDisplay.getRemoteView(display).logoffSession();
            cylanlib.logout(ICabDisplay.getLoginReturn(display).mSession);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
