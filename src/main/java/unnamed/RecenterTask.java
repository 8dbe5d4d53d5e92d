/*
 * Runnable that calls moveView with a zero delta on its view.
 */
package unnamed;

class RecenterTask implements Runnable {
	final ZoomRemoteView view;

	RecenterTask(ZoomRemoteView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		view.moveView(0, 0);
	}
}
