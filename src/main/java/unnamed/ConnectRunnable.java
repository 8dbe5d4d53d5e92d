package unnamed;

import jni.talririo.com.CyRemoteView;

public class ConnectRunnable implements Runnable {
	final CyRemoteView view;
	final boolean ok;

	public ConnectRunnable(CyRemoteView view, boolean ok) {
		this.view = view;
		this.ok = ok;
	}

	@Override
	public void run() {
		if (ok && CyRemoteView.getCallback(view) != null) {
			CyRemoteView.getCallback(view).onRemoteStarted();
		}
	}
}
