/*
 * Do-nothing implementation of both listener interfaces, in which every boolean callback returns
 * false, so no event is reported as consumed, and every void callback has an empty body.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * A subclass can override just the callbacks it needs, and every other callback keeps returning
 * false or doing nothing.
 */
public class DefaultGestureListener implements TouchEventListener, GestureEventListener {
    @Override
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onUp(MotionEvent e) {

    }

}
