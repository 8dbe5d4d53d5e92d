/*
 * Declares a single no-argument callback, onFinished, which returns nothing.
 */
package unnamed;

public interface ActionCallback {
	
	public void onFinished();
}
