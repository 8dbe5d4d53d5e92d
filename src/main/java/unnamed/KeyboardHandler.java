package unnamed;

import android.os.Handler;
import android.os.Message;

import jni.talririo.com.CyKeyboardEngine;

public class KeyboardHandler extends Handler {
	final CyKeyboardEngine engine;

	public KeyboardHandler(CyKeyboardEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		if (engine.onKeyboardChangeListener != null) {
			switch (msg.what) {
			case 2:
				engine.onKeyboardChangeListener.onKeyboardShow();
				break;

			case 3:
				engine.onKeyboardChangeListener.onKeyboardHide();
				break;

			default:
				break;
			}
		}
	}

}
