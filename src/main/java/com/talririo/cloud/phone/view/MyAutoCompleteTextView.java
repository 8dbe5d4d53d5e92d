/*
 * An AutoCompleteTextView with the same right-side clear icon as the plain edit field, plus a
 * suggestion list that is refiltered and opened on every tap. Drawables are captured and a text
 * watcher is attached after inflation. The clearShown flag keeps show and hide from repeating
 * work, and clearDisabled switches the icon and the tap-driven dropdown off for good.
 */
package com.talririo.cloud.phone.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.talririo.icab.talririo.R;

import unnamed.AutoCompleteWatcher;

public class MyAutoCompleteTextView extends AutoCompleteTextView {
    private static final String TAG = "big--" + MyAutoCompleteTextView.class.getSimpleName();
    Drawable compoundDrawables[];
    Drawable clearIcon;
    /**
     * Tracks whether the icon is currently installed, so repeated show or hide calls change
     * nothing.
     */
    public boolean clearShown = false;
    /**
     * Once set, show, hide and updateDropDown all return early, and nothing shown resets it.
     */
    public boolean clearDisabled = false;

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, the list is shown only if the view is attached to a window, since a null window
     * token means there is nowhere to show it. Passing false hides the icon.
     */
    private void updateDropDown(boolean shownFromAdapter) {
        if (clearDisabled)
            return;
        Log.d(TAG, "anthor-->" + getDropDownAnchor() + "--getWindowToken()-->" + getWindowToken());
        if (shownFromAdapter && getWindowToken() != null) {
            // refresh the suggestions for the current text before showing the list
            if (getFilter() != null)
                performFiltering(getText(), 0);
            showDropDown();
        }
        if (!shownFromAdapter) {
            hideClearIcon();
        } else if (getText().length() > 0) {
            showClearIcon();
        }
    }

    public void showClearIcon() {
        if (!clearShown && !clearDisabled) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                    clearIcon, compoundDrawables[3]);
            clearShown = true;
        }
    }

    public void hideClearIcon() {
        if (clearShown && !clearDisabled) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                    null, compoundDrawables[3]);
            clearShown = false;
        }
    }

    /**
     * The icon is removed directly because hideClearIcon does nothing once clearDisabled is true.
     * clearShown is left as it was.
     */
    public void disableClear() {
        clearDisabled = true;
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                null, compoundDrawables[3]);
    }

    /**
     * Public entry point for the protected performFiltering, using the whole current text.
     */
    public void performFilter() {
        performFiltering(getText(), 0);
    }

    /**
     * Any text length, including empty, passes the threshold, so filtering and the dropdown also
     * run for an empty field.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured here so that show and hide have the layout's own drawables; instances that are
        // never inflated also never get the watcher.
        compoundDrawables = getCompoundDrawables();
        clearIcon = getResources().getDrawable(R.drawable.ic_del);
        addTextChangedListener(new AutoCompleteWatcher(this));
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "focused-->" + focused);
        if (focused) {
            if (getText().length() > 0) {
                showClearIcon();
            }
        } else {
            hideClearIcon();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true when the view is disabled, so touches are consumed without reaching the
        // superclass.
        boolean handleEvent = true;
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP: {
                    // Each tap refilters and opens the list before the clear-icon hit test runs.
                    updateDropDown(true);
                    Drawable right = getCompoundDrawables()[2];
                    // touch position measured from the bottom-right corner, checked against the icon's bounds
                    if (right != null && right.getBounds().contains(
                            getWidth() - getPaddingRight() - (int) event.getX(),
                            getHeight() - getPaddingBottom() - (int) event.getY())) {
                        setText("");
                    }
                    break;
                }
            }
            handleEvent = super.onTouchEvent(event);
        }

        return handleEvent;
    }

}
