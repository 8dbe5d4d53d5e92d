/*
 * Holds a popup, an anchor view and x/y offsets. When any result arrives it posts a
 * DropDownRunnable built from itself onto the anchor after a 240 ms delay.
 */
package com.talririo.cloud.phone.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

import unnamed.DropDownRunnable;
import unnamed.DropListPopup;

public class KeyboardHiddenReceiver extends ResultReceiver
{
    public final View anchor;
    public final DropListPopup popup;
    public final int offsetX;
    public final int offsetY;

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {
        // resultCode and resultData are ignored, so every result schedules the runnable on the
        // anchor's message queue.
        anchor.postDelayed(new DropDownRunnable(this), 240L);
    }

    public KeyboardHiddenReceiver(DropListPopup dropListPopup, Handler handler, View anchor, int offsetX, int offsetY)
    {
        super(handler);
        this.popup = dropListPopup;
        this.anchor = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
