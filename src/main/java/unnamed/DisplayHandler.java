package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talririo.cloud.phone.ICabDisplay;
import com.talririo.cloud.phone.entity.DefaultUser;
import com.talririo.ui.MyToast;

public class DisplayHandler extends Handler
{
    final ICabDisplay display;

    public DisplayHandler(ICabDisplay display)
    {
        super();
        this.display = display;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case ICabDisplay.MSG_REMOTE_READY:
                ICabDisplay.initSingleLogin(display);
                break;
            case ICabDisplay.MSG_TAP_SINGLE:
                Log.i("ICabDisplay", "MSG_SINGLECLICK ");
                if (ServerConfig.logoutSingleClick)
                {
                    ICabDisplay.requestForceClose(display);
                    break;
                }
                ICabDisplay.getRemoteView(display).removeProcess();
                display.finish();
                break;
            case ICabDisplay.MSG_TAP_DOUBLE:
                Log.i("ICabDisplay", "MSG_DOULECLICK ");
                ICabDisplay.requestForceClose(display);
                break;
            case 5:
            	 try
                 {
                     if ((display.multiSgaLine == null) || (display.multiSgaLine.isEmpty()))
                     {

                         display.finish();
                         return;
                     }
                     String[] lines = display.multiSgaLine.split(",");
                     int i = message.arg1;
                     if ((i < 0) || (i >= lines.length))
                     {
                         new MyToast(this.display, false).show("无法获取多线路信息，请尝试联系管理员.");
                         display.finish();
                         break;
                     }
                     AccountStore.login(new DefaultUser(display, lines[i], display.username, display.password), new MultiLineLoginCallback(this));
                     break;
                 }
                 catch (Exception e)
                 {
                     e.printStackTrace();
                 }
                 break;
            default:
                break;
            }
        super.handleMessage(message);
    }
}
