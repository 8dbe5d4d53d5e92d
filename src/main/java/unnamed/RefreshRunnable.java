/*
 * Runnable that refreshes the view's screen view when one exists; any exception thrown by the
 * refresh is swallowed, so the task ends quietly.
 */
package unnamed;

import jni.talririo.com.CyRemoteView;

public class RefreshRunnable implements Runnable {

	final CyRemoteView view;

	public RefreshRunnable(CyRemoteView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			if (CyRemoteView.getScreenView(view) != null) {
				CyRemoteView.getScreenView(view).refresh();
			}
		} catch (Exception e) {
		}
	}
}
