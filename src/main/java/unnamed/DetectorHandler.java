/*
 * Handler tied to a TapGestureDetector, which uses its delayed messages as a timeout, optionally
 * on another handler's looper.
 */
package unnamed;

import android.os.Handler;

class DetectorHandler extends Handler {
    final TapGestureDetector detector;

    DetectorHandler(TapGestureDetector detector) {
        this.detector = detector;
    }

    DetectorHandler(TapGestureDetector detector, Handler handler) {
        super(handler.getLooper());
        this.detector = detector;
    }
}
