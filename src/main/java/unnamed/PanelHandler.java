/*
 * Handles the panel's open-end and close-end messages on the looper of the thread that built the
 * panel.
 */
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
        case FolderCoverPanel.MSG_CLOSE_END:
            // Each close sends three messages; this state check lets only the first one notify the
            // listener and release the panel.
            if (panel.state != FolderCoverPanel.STATE_IDLE) {
            	panel.state = FolderCoverPanel.STATE_IDLE;
                if (panel.listener != null)
                	panel.listener.onClosed();
                panel.release();
            }
            break;
        case FolderCoverPanel.MSG_OPEN_END:
        	try
    		{
    			// The null and isRecycled checks make the three open-end messages recycle the
    			// capture only once.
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
