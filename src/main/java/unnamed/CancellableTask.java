/*
 * A Runnable that can also be told to stop through cancel.
 */
package unnamed;

public interface CancellableTask extends Runnable {
    public void cancel();
}
