/*
 * Runnable that marks the overlay as not shown, then calls drawCursor with a null first argument
 * and the screen view's current window offset.
 */
package unnamed;

import jni.talririo.com.CyRemoteView;

public class ResetRunnable implements Runnable {

	final CyRemoteView view;

	public ResetRunnable(CyRemoteView view) {
		this.view = view;
	}

	@Override
	public void run() {
		CyRemoteView.setOverlayShown(view, false);
		view.drawCursor(null, CyRemoteView.getScreenView(view).getWindowOffset());
	}
}
