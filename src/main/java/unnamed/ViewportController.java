/*
 * Holds the display matrix for the remote picture, along with the scale, scaled size and offset
 * derived from it. Zoom goes through scaleAt, which rewrites the Matrix, reads its x scale back
 * and recomputes the content's top-left offset. mapToView uses that offset to turn content
 * coordinates into view pixels. fitToScreen and zoomToFit load the content size from the
 * connection info and scale to cover the view. updateOrientation compares the scaled size with the
 * screen to set settings.locked.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import jni.talririo.com.CyRemoteView;

public class ViewportController {
	private Matrix matrix = null;
	private Matrix savedMatrix = null;
	private Context context = null;
	private Rect viewRect = null;
	private StreamSettings settings = null;
	private Point offset = new Point();
	private CyRemoteView view = null;
	private int contentWidth = 0;
	private int contentHeight = 0;
	private float scaledWidth = 0;
	private float scaledHeight = 0;
	float scale = 1.0f;
	float fitScale = 1.0f;
	/**
	 * Limits are checked on the scale before a step, so one step may pass them: 3.9 times 1.5
	 * gives 5.85.
	 */
	private final float minScaleLimit = 0.8f;
	private final float maxScaleLimit = 4.0f;
	private float density = 1;
	/**
	 * Absolute vertical shift from the last centerOn, or -1 when none is pending.
	 */
	int savedOrientation = -1;

	public ViewportController(CyRemoteView view, Context context, Matrix matrix,
			StreamSettings settings) {
		this.matrix = matrix;
		this.settings = settings;
		this.view = view;
		this.context = context;
		this.offset.set(0, 0);
		this.viewRect = new Rect();
		this.savedMatrix = new Matrix();
		this.scaledWidth = contentWidth;
		this.scaledHeight = contentHeight;
		this.density = this.context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The mapped top-left corner becomes the offset: a 2x postScale about (100,100) gives
	 * (-100,-100).
	 */
	private void updateVisibleRect() {
		try {
			RectF rect = new RectF(0, 0, contentWidth, contentHeight);
			matrix.mapRect(rect);
			offset.set((int) rect.left, (int) rect.top);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies scale, then offset: (10,20) at scale 2 with offset (-100,-100) maps to (-80,-60).
	 */
	public Point mapToView(int x, int y) {
		Point p = new Point();
		p.x = (int) (x * scale);
		p.y = (int) (y * scale);
		p.x += this.offset.x;
		p.y += this.offset.y;
		return p;
	}

	public Point toViewPoint(MotionEvent evt) {
		Point p = new Point();
		return p;
	}

	public void saveMatrix() {
		savedMatrix.set(matrix);
	}

	/**
	 * Vertically, a point strictly inside the visible rect needs no shift; otherwise p.y may be
	 * rewritten in place. Horizontally, with a rect from 0 to 1000 and p.x at 1200, new_x is 500
	 * and dx is 700, which setCursorX also receives.
	 */
	public void centerOn(Point p) {
		int dx = 0, dy = 0;
		Rect rect = new Rect();
		// 获取父对象的大小
		view.getGlobalVisibleRect(rect);
		if ((rect.bottom > p.y) && (p.y > rect.top)) {
			dy = 0;
		} else {
			if (p.y > scaledHeight) {
				// 使 y 坐标落在屏幕范围内
				p.y = (int) scaledHeight - rect.top;
			}

			// 计算滚动的位置
			dy = (int) (p.y - rect.bottom + 1.5 * view.scale + rect.top);
		}

		if (!((rect.right > p.x) && (p.x > rect.left))) {
			// 超出左边界或右边界时，移动控件，使之保持在中间
			int new_x = rect.right / 2;
			dx = p.x - (rect.right - rect.left) + new_x;
			view.setCursorX(dx, 0);
		}

		savedOrientation = Math.abs(dy);
		// 偏移[dx,dy]个点
		translate(-dx, -dy, true);
	}

	/**
	 * Relative mode returns false for a step that goes further past a limit, and otherwise scales
	 * savedMatrix about p, clamping p.y to the view height in place. Absolute mode sets a pure
	 * scale about the origin, with no limits. The method returns true otherwise, even after a
	 * caught exception.
	 */
	public boolean scaleAt(float newScale, Point p, boolean absolute) {
		try {
			// 限制缩放范围
			if (!absolute) {
				if ((scale < minScaleLimit) && (newScale < 1.0f)) {
					return false;
				}
				if ((scale > maxScaleLimit) && (newScale > 1.0f)) {
					return false;
				}
			}
			if (!absolute) {
				matrix.set(savedMatrix);
				if (p.y >= view.getHeight()) {
					p.y = view.getHeight();
				}
				matrix.postScale(newScale, newScale, p.x, p.y);
			} else {
				matrix.reset();
				matrix.setScale(newScale, newScale);
			}
			float[] mArr = new float[9];
			matrix.getValues(mArr);
			scale = mArr[Matrix.MSCALE_X];
			scaledWidth = (float) (contentWidth * scale);
			scaledHeight = (float) (contentHeight * scale);
			updateVisibleRect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 不做任何平移，始终返回 true
	 */
	public boolean translate(int x, int y, boolean absolute) {
		return true;
	}

	/**
	 * 缩放视频显示源，使其适应控件显示
	 */
	public void fitToScreen() {
		// Scales to cover and never shrinks: a 1080x1920 view on 1280x720 content gives 0.84 and
		// 2.67, so 2.67 is used and the width overflows. A positive offset on either axis is then
		// subtracted on both axes.
		try {
			int viewWidth = view.getScreenWidth();
			int viewHeight = view.getScreenHeight();
			if (!settings.fillScreen) {
				viewWidth = view.getWidth() > 0 ? view.getWidth() : viewWidth;
				viewHeight = view.getHeight() > 0 ? view.getHeight() : viewHeight;
			}
			contentWidth = view.connInfo.bitmapWidth;
			contentHeight = view.connInfo.bitmapHeight;
			float scaleX = (float) viewWidth / contentWidth;
			float scaleY = (float) viewHeight / contentHeight;
			// 取较大的比例，使视频铺满控件
			float newScale = scaleX > scaleY ? scaleX : scaleY;
			if (this.scale < newScale) {
				this.scaleAt(newScale, new Point(0, 0), true);
			}
			if ((this.offset.x > 0) || (this.offset.y > 0)) {
				// 平移视频，固定显示在屏幕左上角
				this.matrix.postTranslate(-this.offset.x, -this.offset.y);
			}
			updateVisibleRect();
			updateOrientation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResize(int width, int height) {
	}

	/**
	 * Unlike fitToScreen, applies the cover scale even when it shrinks, always against the screen
	 * size. Float division turns a zero content size into an infinite scale rather than an
	 * exception.
	 */
	public void zoomToFit() {
		try {
			int viewWidth = view.getScreenWidth();
			int viewHeight = view.getScreenHeight();
			contentWidth = view.connInfo.bitmapWidth;
			contentHeight = view.connInfo.bitmapHeight;
			float scaleX = (float) viewWidth / contentWidth;
			float scaleY = (float) viewHeight / contentHeight;
			fitScale = scaleX > scaleY ? scaleX : scaleY;
			scaleAt(fitScale, new Point(0, 0), true);
			fitToScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetMatrix() {
		try {
			matrix.reset();
			savedMatrix.reset();
			zoomToFit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Point getOffset() {
		return offset;
	}

	public void swapOffsetAxes() {
		try {
			int temp = offset.x;
			offset.x = offset.y;
			offset.y = temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断缩放后的视频尺寸是否与屏幕尺寸一致，并通知控件
	public void updateOrientation() {
		// locked needs an exact match of both scaled sides, for example 1280x720 at scale 1.5
		// against a 1920x1080 screen. After centerOn, the view's own size, ordered by orientation,
		// is used instead.
		int sw = 0, sh = 0;
		if (savedOrientation == -1) {
			sw = view.getScreenWidth();
			sh = view.getScreenHeight();
		} else {
			// 获取控件的大小
			int viewWidth = view.getWidth();
			int viewHeight = view.getHeight();
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				sw = Math.max(viewWidth, viewHeight);
				sh = Math.min(viewWidth, viewHeight);
			} else {
				sh = Math.max(viewWidth, viewHeight);
				sw = Math.min(viewWidth, viewHeight);
			}
		}

		if ((this.scaledWidth == sw) && (this.scaledHeight == sh)) {
			this.settings.locked = true;
		} else {
			this.settings.locked = false;
		}

		view.notifyStatus(settings.locked);
	}

	/**
	 * Clearing the marker before updateOrientation makes the check use the screen size again.
	 */
	public void restoreOrientation() {
		if (savedOrientation != -1) {
			translate(0, savedOrientation, true);
			savedOrientation = -1;
			updateOrientation();
		}
	}
}
