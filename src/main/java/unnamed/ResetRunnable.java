package unnamed;

import jni.talririo.com.CyRemoteView;

public class ResetRunnable implements Runnable {

	final CyRemoteView view;

	public ResetRunnable(CyRemoteView view) {
		this.view = view;
	}

	@Override
	public void run() {
		CyRemoteView.setAeFlag(view, false);
		view.postLaunch(null, CyRemoteView.getScreenView(view).getLaunchId());
	}
}
