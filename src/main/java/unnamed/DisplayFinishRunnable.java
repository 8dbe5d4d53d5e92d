package unnamed;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayFinishRunnable implements Runnable {
    final ICabDisplay display;

    public DisplayFinishRunnable(ICabDisplay icabdisplay) {
        display = icabdisplay;
    }

    public void run() {
        display.finish();
    }
}
