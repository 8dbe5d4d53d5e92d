/*
 * Runs on the UI thread to close CancelThread's progress dialog.
 */
package unnamed;

class DismissRunnable
	implements Runnable
{
	final CancelThread owner;
	
	DismissRunnable(final CancelThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.dialog.dismiss();
	}
}
