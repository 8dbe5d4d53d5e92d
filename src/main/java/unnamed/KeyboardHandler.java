/*
 * Turns Message.what codes into keyboard listener calls: RESULT_SHOWN calls onKeyboardShow and
 * RESULT_HIDDEN calls onKeyboardHide. Other codes, or a null listener, are ignored, and the
 * listener is checked per message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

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
			case InputMethodManager.RESULT_SHOWN:
				engine.onKeyboardChangeListener.onKeyboardShow();
				break;

			case InputMethodManager.RESULT_HIDDEN:
				engine.onKeyboardChangeListener.onKeyboardHide();
				break;

			default:
				break;
			}
		}
	}

}
