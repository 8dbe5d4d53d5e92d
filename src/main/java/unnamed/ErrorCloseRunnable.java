/*
 * Shows the text as a toast only while connection info exists and is not disconnected; the view is
 * closed in every case.
 */
package unnamed;

import jni.talririo.com.CyRemoteView;

public class ErrorCloseRunnable implements Runnable {

	final CyRemoteView view;
	final String text;

	public ErrorCloseRunnable(CyRemoteView view, String text) {
		this.view = view;
		this.text = text;
	}

	@Override
	public void run() {
		if ((view.connInfo != null) && (view.connInfo.state != ConnState.DISCONNECTED)) {
			view.showToast(text);
		}
		CyRemoteView.closeView(view);
	}

}
