package unnamed;

import android.os.Handler;
import android.os.Message;

class DoubleTapHandler extends Handler {

	DoubleTapHandler(DoubleTapDetector doubletapdetector) {
		super();
		owner = doubletapdetector;
	}

	DoubleTapHandler(DoubleTapDetector doubletapdetector, Handler handler) {
		super(handler.getLooper());
		owner = doubletapdetector;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			throw new RuntimeException((new StringBuilder())
					.append("Unknown message ").append(msg).toString());

		case 1: // '\001'
			owner.gestureListener.onShowPress(owner.currentDownEvent);
			return;

		case 2: // '\002'
			owner.dispatchLongPress();
			return;

		case 3: // '\003'
			if (owner.doubleTapListener != null && !owner.isDown)
				owner.doubleTapListener.onTouchDown(owner.currentDownEvent);
			return;
		}
	}

	final DoubleTapDetector owner;
}
