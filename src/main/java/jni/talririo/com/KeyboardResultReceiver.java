/*
 * Relays the IME's shown or hidden result to the engine's handler as a message whose what is the
 * result code. Any earlier pending messages are cancelled first.
 */
package jni.talririo.com;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class KeyboardResultReceiver extends ResultReceiver {
	final CyKeyboardEngine engine;

	KeyboardResultReceiver(CyKeyboardEngine engine, Handler handler) {
		super(handler);
		this.engine = engine;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
		case InputMethodManager.RESULT_SHOWN:
		case InputMethodManager.RESULT_HIDDEN:
			try {
				engine.handler.removeCallbacksAndMessages(null);
				// A shown result is delayed by 100 ms and a hidden one goes at once. A null
				// handler after onDestory throws, and the catch prints it.
				engine.handler.sendEmptyMessageDelayed(resultCode,
						resultCode == InputMethodManager.RESULT_SHOWN ? 100
								: 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.onReceiveResult(resultCode, resultData);
	}
}
