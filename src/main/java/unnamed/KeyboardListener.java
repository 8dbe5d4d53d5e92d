package unnamed;

import jni.talririo.com.CyRemoteView;

public class KeyboardListener implements OnKeyboardChangeListener {
	final CyRemoteView view;
	public int posX = 65535;
	public int posY = 65535;
	public int targetY;

	public KeyboardListener(CyRemoteView view) {
		this.view = view;
	}

	@Override
	public void onKeyboardShow() {
		CyRemoteView.forwardKeyboardShown(view, true);
		if (posY == 65535) {
			targetY = view.getScrollY();
		} else {
			// keep the remote caret in the upper part of the view left above the keyboard
			targetY = (int) (posY * CyRemoteView.getScreenView(view).getScale()) - view.getHeight() / 4;
		}
	}

	@Override
	public void onKeyboardHide() {
		CyRemoteView.forwardKeyboardShown(view, false);
	}
}
