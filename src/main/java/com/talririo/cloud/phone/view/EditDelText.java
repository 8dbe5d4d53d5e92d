/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it is focused and
 * holds text, and empties the text when a tap ends on that icon. The original drawables are
 * captured after inflation and reused for every show and hide, and focus changes, text changes and
 * touches each toggle or act on the icon.
 */
package com.talririo.cloud.phone.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.talririo.icab.talririo.R;

public class EditDelText extends EditText {

    /**
     * Left, top, right and bottom drawables from the layout, read in onFinishInflate; show and
     * hide need it set first and only replace slot 2.
     */
    Drawable compoundDrawables[];
    Drawable clearIcon;
    /**
     * When true, showClearIcon puts null in the right slot, so the icon never appears.
     */
    boolean clearHidden = false;

    public void showClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                clearHidden ? null : clearIcon, compoundDrawables[3]);
    }

    protected void hideClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                null, compoundDrawables[3]);
    }

    public void setClearHidden(boolean clearHidden) {
        this.clearHidden = clearHidden;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        compoundDrawables = getCompoundDrawables();
        clearIcon = getResources().getDrawable(R.drawable.ic_del);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            if (getText().length() > 0) {
                showClearIcon();
            }
        } else {
            hideClearIcon();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * The icon is updated and the superclass is notified only while the view has focus.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (hasFocus()) {
            if (text.length() > 0) {
                showClearIcon();
            } else {
                hideClearIcon();
            }
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Index 2 is the right drawable, which is the clear icon while it is shown.
                // Example: in a 300x100 view with right and bottom padding 10, a touch at (280,
                // 50) tests the point (10, 40) against the icon's bounds.
                Drawable right = getCompoundDrawables()[2];
                // touch position measured from the bottom-right corner, checked against the icon's bounds
                if (right != null && right.getBounds().contains(
                        getWidth() - getPaddingRight() - (int) event.getX(),
                        getHeight() - getPaddingBottom() - (int) event.getY())) {
                    // Emptying the text goes through onTextChanged, which hides the icon if the
                    // view is focused.
                    setText("");
                }
                break;
            }
        }

        // The superclass still handles every event, including the one that cleared the text.
        return super.onTouchEvent(event);
    }

    public EditDelText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditDelText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditDelText(Context context) {
        super(context);
    }

}
