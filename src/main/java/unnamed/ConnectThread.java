/*
 * Runs the blocking connect on a background thread and routes the result. connectView returns a
 * status in ret[0] and an id in ret[1], and the id is copied into all four id fields. A
 * disconnected state or any exception sends message 7 to the view's handler, and a nonzero status
 * shows the connect error. On success the connection is added to sConnList under sConnLock unless
 * already marked added, the USB/IP service may be started or stopped, and processView runs. Its
 * error code then decides between closing with an error and message 7.
 */
package unnamed;

import com.talririo.usb.USBIPService;

import jni.talririo.com.CyRemoteView;

public class ConnectThread extends Thread {

	final CyRemoteView view;

	public ConnectThread(CyRemoteView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		try {
			int[] ret = CyRemoteView.connectView(view);
			view.connInfo.channelId = view.connInfo.channelHandle = view.connInfo.handle = view.connInfo.connId = ret[1];
			if (view.connInfo.state == ConnState.DISCONNECTED) {
				CyRemoteView.getHandler(view).sendEmptyMessage(7);
			} else {
				if (ret[0] != 0) {
					view.showConnectError(ret[0], 500);
				} else {
					view.onConnectedStart();
					if (!view.connInfo.added) {
						synchronized (CyRemoteView.sConnLock) {
							CyRemoteView.sConnList.add(view.connInfo);
						}
						if (!USBIPService.usbipdExist() && USBIPService.sdkSupport()) {
                            UsbipManager instance = USBIPService.getInstance(view.connInfo.context, view.connInfo.connId);
                            if (instance.shouldStart()) {
                                instance.startService();
                            }
                            if (instance.shouldStop()) {
                                instance.stopService();
                            }
                        }
					}
					CyRemoteView.processView(view);
					int code = view.getErrorCode();
					if (code != 0) {
						view.postErrorAndClose(view.getErrorString(code), 0);
					} else {
						CyRemoteView.getHandler(view).sendEmptyMessage(7);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CyRemoteView.getHandler(view).sendEmptyMessage(7);
		}
	}
}
