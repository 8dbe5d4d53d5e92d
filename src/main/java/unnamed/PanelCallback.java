/*
 * Callbacks for a panel starting to open and having closed.
 */
package unnamed;

public interface PanelCallback {
	 public abstract void onOpening();

	 public abstract void onClosed();
}
