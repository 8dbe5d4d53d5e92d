/*
 * Handles one-finger panning for the zoom view. A down event keeps a copy of itself and stops the
 * remote view from scrolling. A scroll moves that copy to the newest event once vertical travel
 * passes 10 pixels either way. A tap-up frees the copy and turns scrolling back on unless mouse
 * mode or the lock is set.
 */
package unnamed;

import android.view.MotionEvent;

class PanGestureListener implements GestureCallbacks {
	private MotionEvent mDown= null;
	final ZoomRemoteView view;

	PanGestureListener(ZoomRemoteView view) {
		super();
		this.view = view;

		mDown = null;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// obtain makes a copy this listener owns, so each replacement or release below recycles it
		// first.
		this.mDown = MotionEvent.obtain(e);
		view.remoteView.setScrollable(false);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2) {
		  final float thresh = 10.0F;
		  float yDelta = e2.getY() - mDown.getY();

		  if (yDelta > thresh) {
		    mDown.recycle();
		    mDown = MotionEvent.obtain(e2);
		  } else if (yDelta < -thresh) {
		    mDown.recycle();
		    mDown = MotionEvent.obtain(e2);
		  }
		  
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		if (mDown != null) {
			mDown.recycle();
			mDown = null;
		}
		view.remoteView.setScrollable(view.viewState.mouseMode
								|| view.viewState.locked ? false : true);
		return true;
	}
}
