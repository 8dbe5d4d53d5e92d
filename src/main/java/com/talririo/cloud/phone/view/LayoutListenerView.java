/*
 * A zero-content view that reports when its on-screen position changes between two draws, handing
 * the listener both the new and the previous coordinates. The stored baseline is reset on
 * configuration changes and refreshed when visibility changes, so those events do not produce a
 * report.
 */
package com.talririo.cloud.phone.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LocationListener;

public class LayoutListenerView extends View {
    /**
     * Screen x and y from the previous draw; null means no baseline yet, so the next draw only
     * records one.
     */
    int lastLocation[] = null;
    LocationListener listener;

    public LayoutListenerView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public LayoutListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutListenerView(Context context) {
        super(context);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(Canvas canvas) {
        // A fresh array on each draw keeps the current and previous locations passed to the
        // listener as separate arrays.
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (lastLocation == null) {
            lastLocation = new int[2];
        } else if (location[0] != lastLocation[0]
                || location[1] != lastLocation[1]) {
            if (listener != null) {
                listener.onLocationChanged(this, location, lastLocation);
            }
        }
        lastLocation = location;

        super.draw(canvas);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the baseline stops a configuration change such as rotation from being reported
        // as a move.
        lastLocation = null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Overwrites the stored array in place, so the next draw compares against the position at
        // the visibility change.
        if (lastLocation != null) {
            //last location was valid, try update last location
            getLocationOnScreen(lastLocation);
        }
    }
}
