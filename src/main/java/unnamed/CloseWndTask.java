package unnamed;

import jni.talririo.com.CyRemoteView;

public class CloseWndTask implements Runnable {
	final CyRemoteView view;
	final int handle;

	public CloseWndTask(CyRemoteView view, int handle) {
		this.view = view;
		this.handle = handle;
	}

	@Override
	public void run() {
		try {
			CyRemoteView.forwardCloseDesktop(view, handle);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
}
