/*
 * Runs the zoom view's delayed work, picked by message code. Code 2 sends one wheel step and code
 * 1 pops and redraws a rectangle stored by invalidateRegion. Code 0 moves the view by the negated
 * deltas, and code 3 sends a mouse move if a remote view is present.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

class RemoteHandler extends Handler {
	final ZoomRemoteView view;

	RemoteHandler(ZoomRemoteView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			view.sendWheel(msg.arg1, (Point) msg.obj);
			return;

		case 0:
			view.handler.removeMessages(0x0800);
			view.moveView(-msg.arg1, -msg.arg2);
			// obj is true only on the last step queued by animateScroll, so the remote point is
			// sent once the animation ends.
			if (msg.obj != null && ((Boolean) msg.obj).booleanValue()) {
				Point point = view.toRemotePoint(null);
				view.sendDelayedMove(point.x, point.y);
			}
			return;

		case 1:
			try {
				view.invalidate((Rect) view.history.pop());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;

		case 3:
			if (view.remoteView != null) {
				view.remoteView.sendMouse(ZoomRemoteView.MOUSE_MOVE, msg.arg1, msg.arg2);
			}
			return;

		default:
			return;
		}
	}
}
