/*
 * Applies pinch zoom to the view. Scrolling of the remote view is off from the start of the pinch
 * to its end. Each step multiplies the view's scale, clamps it between fitScale and 4, updates the
 * matrix, marks scaleChanged and requests layout. On end, scrolling returns unless mouse mode or
 * the lock is on.
 */
package unnamed;

class ScaleGestureListener extends ScaleCallbackBase {
	final ZoomRemoteView view;

	ScaleGestureListener(ZoomRemoteView view) {
		super();
		this.view = view;
	}

	@Override
	public void onScaleEnd(ScaleEvent detector) {
		view.remoteView.setScrollable(view.viewState.mouseMode
				|| view.viewState.locked ? false : true);
	}

	@Override
	public boolean onScaleBegin(ScaleEvent detector) {
		view.remoteView.setScrollable(false);
		return true;
	}

	@Override
	public boolean onScale(ScaleEvent detector) {
		float scaleEventFactor = detector.getScaleFactor();
		view.scale = view.scale * scaleEventFactor;
		view.scale = Math.max(view.fitScale,
				Math.min(view.scale, 4.0F));
		view.matrix.setScale(view.scale, view.scale);
		view.scaleChanged = true;
		view.requestLayout();

		// Skipped at either scale limit. The offsets reduce to focus × (factor − 1): a focus at x
		// 100 with factor 1.1 scrolls by 10 pixels.
		if (!view.isAtMinScale() && view.isZoomedIn() == false) {
			int bx = view.remoteView.getScrollX();
			int by = view.remoteView.getScrollY();
			float focusX = detector.getFocusX();
			float focusY = detector.getFocusY();
			// keep the focus point fixed on screen while zooming
			int dx = (int) ((bx + focusX) * scaleEventFactor
					- bx * scaleEventFactor - focusX);
			int dy = (int) (scaleEventFactor * (by + focusY)
					- by * scaleEventFactor - focusY);
			view.remoteView.scrollBy(dx, dy);
		}

		return true;
	}
}
