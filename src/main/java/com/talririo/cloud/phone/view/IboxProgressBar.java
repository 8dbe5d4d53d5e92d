/*
 * Draws progress by setting the bounds of the fill layer directly rather than through drawable
 * levels. It hides the fill entirely while it is narrower than a minimum width. onSizeChanged
 * captures the layers, and later setProgress calls resize the fill.
 */
package com.talririo.cloud.phone.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class IboxProgressBar extends ProgressBar {
    Drawable progressFill;
    Rect progressBounds;

    /**
     * Treated as 15 pixels until onSizeChanged rescales it to 15 dp.
     */
    int minFillWidth = 15;

    public IboxProgressBar(Context context) {
        super(context);
    }

    public IboxProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IboxProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setFillBounds(int x, int y, int right, int bottom) {
        // Below the minimum, the right edge collapses onto x and nothing is drawn. Example: at
        // density 2 the minimum is 30 px, so a right edge of 20 becomes 0.
        if (right < minFillWidth)
            right = x;
        if (progressFill != null) {
            progressFill.setBounds(x, y, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Requires a LayerDrawable with the track at index 0 and the fill at index 1; any other
        // drawable throws on the cast.
        LayerDrawable d = (LayerDrawable) getProgressDrawable();
        progressBounds = d.getDrawable(0).getBounds();

        minFillWidth = (int) (15 * getResources().getDisplayMetrics().density);

        progressFill = d.getDrawable(1);
        // Starts with an empty fill until setProgress sizes it.
        setFillBounds(0, 0, 0, 0);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // progressBounds stays null until the first size change, so earlier calls only update the
        // base bar. Example: a right edge of 300, progress 40 and max 100 give a fill edge at 120.
        if (progressBounds != null)
            setFillBounds(0, 0, progressBounds.right * progress / getMax(),
                    progressBounds.bottom);
    }
}
