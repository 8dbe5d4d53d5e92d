/*
 * Runnable that, when run, calls hideNow on the owner passed to its constructor.
 */
package unnamed;

class HideRunnable implements Runnable {
    final HideableOwner owner;

    HideRunnable(HideableOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideNow();
    }
}
