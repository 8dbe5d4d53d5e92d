/*
 * A TextView that always reports itself selected; TextView starts a marquee scroll only when the
 * view is focused or selected, so the marquee runs without focus.
 */
package com.talririo.cloud.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isSelected() {
        return true;
    }

}
