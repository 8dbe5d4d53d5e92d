/*
 * Deferred task that asks the owning listener's input manager to show the keyboard for its text
 * field.
 */
package unnamed;

class ShowSoftInputRunnable implements Runnable {
	final KeyboardShowListener owner;
	
	ShowSoftInputRunnable(KeyboardShowListener _owner) { owner = _owner; }
	
	@Override
	public void run() {
		owner.manager.showSoftInput(owner.text, 0);
	}
}
