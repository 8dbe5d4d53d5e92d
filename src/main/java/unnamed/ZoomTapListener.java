package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;

/*
 * One-finger input on the remote screen: tap = click, double tap = double click,
 * long press = right click, long press and move = drag, move = wheel (locked)
 * or pointer move (mouse mode), fling = wheel / pointer inertia.
 */
class ZoomTapListener extends DefaultGestureListener {
	final ZoomRemoteView view;
	boolean longPressed;

	ZoomTapListener(ZoomRemoteView view) {
		this.view = view;
	}

	private void click(int down, int up, MotionEvent e) {
		Point point = view.toRemotePoint(e);
		view.remoteView.sendMouse(down, point.x, point.y);
		view.remoteView.sendMouse(up, point.x, point.y);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		view.lastTouchX = e.getX();
		view.lastTouchY = e.getY();
		view.swipeDirection = -1;
		view.scrolling = false;
		view.pendingClick = true;
		longPressed = false;
		view.handler.removeMessages(0);
		view.playClickSound();
		return true;
	}

	@Override
	public boolean onSingleTap(MotionEvent e) {
		click(0x9000, 0x1000, e);
		view.remoteView.showCursorAt(view.toRemotePoint(e));
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent e) {
		click(0x9000, 0x1000, e);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		longPressed = true;
	}

	@Override
	public void onUp(MotionEvent e) {
		if (view.scrolling) {
			Point point = view.toRemotePoint(e);
			view.remoteView.sendMouse(ZoomRemoteView.MOUSE_LEFT, point.x, point.y);
			view.scrolling = false;
		} else {
			click(0xA000, 0x2000, e);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (longPressed) {
			view.onPanMove(e2);
			return true;
		}
		if (view.viewState.mouseMode) {
			view.handler.removeMessages(0);
			view.moveView((int) (e2.getX() - view.lastTouchX), (int) (e2.getY() - view.lastTouchY));
			view.lastTouchX = e2.getX();
			view.lastTouchY = e2.getY();
			Point point = view.toRemotePoint(e2);
			view.remoteView.sendMouse(ZoomRemoteView.MOUSE_MOVE, point.x, point.y);
			return true;
		}
		if (view.viewState.locked) {
			int direction = view.getSwipeDirection(e2.getX(), e2.getY(), view.lastTouchX, view.lastTouchY);
			if (direction != -1) {
				view.sendWheel(direction, view.toRemotePoint(e2));
				view.lastTouchX = e2.getX();
				view.lastTouchY = e2.getY();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e) {
		boolean handled = false;
		if (!longPressed && view.velocityTracker != null) {
			view.velocityTracker.computeCurrentVelocity(1000, view.maxFlingVelocity);
			int vx = (int) view.velocityTracker.getXVelocity();
			int vy = (int) view.velocityTracker.getYVelocity();
			if (Math.abs(vx) + Math.abs(vy) > view.minFlingVelocity) {
				if (view.viewState.mouseMode) {
					view.animateScroll(-vx, -vy);
					handled = true;
				} else if (view.viewState.locked) {
					view.flingScroll(e, vx, vy);
					handled = true;
				}
			}
		}
		if (view.velocityTracker != null) {
			view.velocityTracker.clear();
		}
		longPressed = false;
		return handled;
	}
}
