package com.talririo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

/*
 * A floating button that the user can drag; a press without a drag is a click.
 */
public class DragButton extends Button {
	private int statusBarHeight = 0;
	private float lastX, lastY;
	private boolean dragging = false;
	private final int touchSlop;

	public DragButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setStatueBarHeight(int height) {
		statusBarHeight = height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - lastX;
			float dy = event.getRawY() - lastY;
			if (!dragging) {
				if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
					break;
				}
				dragging = true;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			View parent = (View) getParent();
			float x = Math.max(-getLeft(), Math.min(getTranslationX() + dx, parent.getWidth() - getRight()));
			float y = Math.max(statusBarHeight - getTop(), Math.min(getTranslationY() + dy, parent.getHeight() - getBottom()));
			setTranslationX(x);
			setTranslationY(y);
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		default:
			break;
		}
		return dragging || super.onTouchEvent(event);
	}
}
