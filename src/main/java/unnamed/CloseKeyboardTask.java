package unnamed;

import jni.talririo.com.CyRemoteView;

public class CloseKeyboardTask implements Runnable {
	final CyRemoteView view;

	public CloseKeyboardTask(CyRemoteView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideKeyboard();
	}
}
