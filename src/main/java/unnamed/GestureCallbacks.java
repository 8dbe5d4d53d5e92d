/*
 * Receives gestures recognised by TapGestureDetector; each boolean result feeds the value its
 * onTouchEvent returns.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureCallbacks {
    boolean onDown(MotionEvent e);
    boolean onDoubleTap(MotionEvent e);
    boolean onSingleTapUp(MotionEvent e);
    boolean onScroll(MotionEvent e1, MotionEvent e2);
}
