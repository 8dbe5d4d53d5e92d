package unnamed;

class RecenterTask implements Runnable {
	final ZoomRemoteView view;

	RecenterTask(ZoomRemoteView zoomremoteview) {
		super();
		view = zoomremoteview;
	}

	@Override
	public void run() {
		view.moveView(0, 0);
	}
}
