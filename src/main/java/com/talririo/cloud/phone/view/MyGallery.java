/*
 * A Gallery in which a fling moves one item at a time, because each fling is turned into a single
 * D-pad key press instead of a velocity-driven scroll.
 */
package com.talririo.cloud.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context) {
        super(context);
    }

    private boolean isForwardFling(MotionEvent mv1, MotionEvent mv2) {
        return mv2.getX() > mv1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A finger moving right, with an end x greater than the start x, maps to DPAD_LEFT and
        // selects the previous item. Any other fling maps to DPAD_RIGHT.
        int keyCode = isForwardFling(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        // Returning true marks the fling as handled, so no momentum scroll follows.
        return true;
    }
}
