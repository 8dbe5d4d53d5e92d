/*
 * Runnable that moves a target point down, scrolls the screen view to it and draws the cursor
 * there.
 */
package unnamed;

import android.graphics.Point;

import jni.talririo.com.CyRemoteView;

public class ScrollRunnable implements Runnable {
	final CyRemoteView view;
	final Point target;

	public ScrollRunnable(CyRemoteView view, Point target) {
		this.view = view;
		this.target = target;
	}

	@Override
	public void run() {
		// 下移目标点，最多到屏幕高度的一半，然后滚动到该点
		target.y = (int) Math.min(target.y + 20
				* view.getResources().getDisplayMetrics().density, view.getScreenHeight() / 2);
		// Because target is changed in place, the caller's Point also holds the new y; for
		// example, density 2, y 100 and screen height 600 give min(140, 300) = 140.
		CyRemoteView.getScreenView(view).scrollToPoint(target);
		view.drawCursorAt(target);
	}
}
