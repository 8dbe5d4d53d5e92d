/*
 * Runnable that finishes the display activity when it is run.
 */
package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayFinishRunnable implements Runnable {
    final ICabDisplay display;

    public DisplayFinishRunnable(ICabDisplay display) {
        this.display = display;
    }

    public void run() {
        display.finish();
    }
}
