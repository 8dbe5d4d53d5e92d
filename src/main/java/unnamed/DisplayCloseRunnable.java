/*
 * Wraps a call to finish on the given display in a Runnable, so it can be queued or posted.
 */
package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayCloseRunnable implements Runnable {
    final ICabDisplay display;

    public DisplayCloseRunnable(ICabDisplay display) {
        this.display = display;
    }

    @Override
    public void run() {
        display.finish();
    }
}
