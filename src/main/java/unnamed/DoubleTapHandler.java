/*
 * Carries the delayed gesture callbacks of a DoubleTapDetector onto a looper. Show-press and
 * long-press checks go to the detector, and the double-tap delay reports a touch-down only if the
 * finger is no longer down.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DoubleTapHandler extends Handler {

	DoubleTapHandler(DoubleTapDetector detector) {
		super();
		owner = detector;
	}

	DoubleTapHandler(DoubleTapDetector detector, Handler handler) {
		// Takes the given handler's looper, so callbacks run on that handler's thread.
		super(handler.getLooper());
		owner = detector;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			throw new RuntimeException((new StringBuilder())
					.append("Unknown message ").append(msg).toString());

		case DoubleTapDetector.MSG_SHOW_PRESS:
			owner.gestureListener.onShowPress(owner.currentDownEvent);
			return;

		case DoubleTapDetector.MSG_LONG_PRESS_CHECK:
			owner.dispatchLongPress();
			return;

		case DoubleTapDetector.MSG_DOUBLE_TAP_DELAY:
			if (owner.doubleTapListener != null && !owner.isDown)
				owner.doubleTapListener.onTouchDown(owner.currentDownEvent);
			return;
		}
	}

	final DoubleTapDetector owner;
}
