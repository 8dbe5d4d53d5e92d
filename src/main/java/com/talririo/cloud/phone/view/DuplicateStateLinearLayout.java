/*
 * Overrides pressed-state dispatch so that a press on this layout reaches only the direct children
 * that have duplicateParentState enabled, leaving every other child's pressed state untouched.
 */
package com.talririo.cloud.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that passes its pressed state only to children that duplicate the parent state
 */
public class DuplicateStateLinearLayout extends LinearLayout {

    public DuplicateStateLinearLayout(Context context) {
        super(context);
    }

    public DuplicateStateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuplicateStateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the default dispatch completely, so children without duplicateParentState never
     * receive the parent's pressed value from here.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.isDuplicateParentStateEnabled()) {
                v.setPressed(pressed);
            }
        }
    }
}
