/*
 * Runnable that, when a callback is set on the view, passes it the stored flag to show or hide the
 * launch countdown.
 */
package unnamed;

import jni.talririo.com.CyRemoteView;

public class NotifyRunnable implements Runnable {
	final CyRemoteView view;
	final boolean flag;

	public NotifyRunnable(CyRemoteView view, boolean flag) {
		this.view = view;
		this.flag = flag;
	}

	@Override
	public void run() {
		if (CyRemoteView.getCallback(view) != null) {
			CyRemoteView.getCallback(view).showLaunchCountdown(flag);
		}
	}

}
