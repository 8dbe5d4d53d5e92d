package unnamed;

import jni.talririo.com.CyRemoteView;

public class LaunchRunnable implements Runnable {
	final CyRemoteView view;

	public LaunchRunnable(CyRemoteView view) {
		this.view = view;
	}

	@Override
	public void run() {
		CyRemoteView.getCallback(view).onLaunch();
	}
}
