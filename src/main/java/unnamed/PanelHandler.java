package unnamed;

import android.os.Handler;
import android.os.Message;

class PanelHandler extends Handler {
	final FolderCoverPanel panel;
    PanelHandler(FolderCoverPanel _pnl) {
        super();
        panel = _pnl;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        case 100: // close animation finished
            if (panel.state != FolderCoverPanel.STATE_IDLE) {
            	panel.state = FolderCoverPanel.STATE_IDLE;
                if (panel.listener != null)
                	panel.listener.onClosed();
                panel.release();
            }
            break;
        case 101: // open animation finished
        	try
    		{
    			if (panel.screenshot != null &&!panel.screenshot.isRecycled()) {
    				panel.screenshot.recycle();
    				panel.screenshot = null;
    			}
    		}
    		catch(Exception exception)
    		{
    			exception.printStackTrace();
    		}
    		break;
        default:
            break;
        }
        super.handleMessage(message);
    }

}
