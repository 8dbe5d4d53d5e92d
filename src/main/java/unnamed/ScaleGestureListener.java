package unnamed;

class ScaleGestureListener extends ScaleCallbackBase {
	final ZoomRemoteView view;

	ScaleGestureListener(ZoomRemoteView zoomremoteview) {
		super();
		view = zoomremoteview;
	}

	@Override
	public void onScaleEnd(ScaleEvent scaleevent) {
		view.remoteView.setScrollable(view.viewState.autoStart
				|| view.viewState.secure ? false : true);
	}

	@Override
	public boolean onScaleBegin(ScaleEvent scaleevent) {
		view.remoteView.setScrollable(false);
		return true;
	}

	@Override
	public boolean onScale(ScaleEvent scaleevent) {
		float scaleEventFactor = scaleevent.getScaleFactor();
		view.scale = view.scale * scaleEventFactor;
		view.scale = Math.max(view.fitScale,
				Math.min(view.scale, 4.0F));
		view.matrix.setScale(view.scale, view.scale);
		view.scaleChanged = true;
		view.requestLayout();

		if (!view.isAtMinScale() && view.isZoomedIn() == false) {
			int bx = view.remoteView.getScrollX();
			int by = view.remoteView.getScrollY();
			float focusX = scaleevent.getFocusX();
			float focusY = scaleevent.getFocusY();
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
