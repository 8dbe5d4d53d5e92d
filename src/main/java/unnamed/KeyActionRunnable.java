/*
 * Runnable that, when run, passes the stored key code to the native layer along with the view's
 * connection id.
 */
package unnamed;

import jni.talririo.com.CyRemoteView;

public class KeyActionRunnable implements Runnable {
	final CyRemoteView view;
	final int keyCode;

	public KeyActionRunnable(CyRemoteView view, int keyCode) {
		this.view = view;
		this.keyCode = keyCode;
	}

	@Override
	public void run() {
		try {
			CyRemoteView.forwardHScroll(view, view.connInfo.connId, 0, 0, keyCode);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

}
