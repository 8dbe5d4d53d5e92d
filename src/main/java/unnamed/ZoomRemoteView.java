/*
 * Draws a bitmap through a scale matrix and turns touches into mouse, wheel and scroll calls on a
 * CyRemoteView. setContent must run before drawing or touch input, since it supplies the remote
 * view, the settings and the drawable most methods dereference. Touches pass through two detectors
 * whose listeners hold this view and read and write scale, fitScale, matrix and windowOffset.
 * Delayed work goes to a RemoteHandler as numbered messages. updateDisplayMode recomputes the lock
 * flag after size or scale changes and reports it to the remote view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Stack;

import jni.talririo.com.CyRemoteView;

public class ZoomRemoteView extends View {
	public ZoomRemoteView(Context context) {
		super(context, null);
		init(context);
	}

	public ZoomRemoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZoomRemoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private static final int DIRECTION_NONE = -1;
	private static final int DIRECTION_ZERO = 0, DIRECTION_ONE = 1,
			DIRECTION_TWO = 2, DIRECTION_THREE = 3;
	private static final int MODE_VERTICAL = 0, MODE_HORIZONTAL = 1,
			MODE_DIAGONAL_THREE = 3, MODE_DIAGONAL_TWO = 2, MODE_ONE = 1,
			MODE_ZERO = 0;
	private static final int FLING_STEP_LIMIT = 40;
	private static final int SCROLL_STEP_LIMIT = 30;
	/**
	 * MOVE_THRESHOLD is the pixel distance a touch must travel before it counts as a swipe or a
	 * pan.
	 */
	private static final float EPSILON = 0.0001f, MOVE_THRESHOLD = 10f;
	public static final int FLAG_NONE = 0, MOUSE_MOVE = 0x0800;
	public static final int MOUSE_DOWN = 0x8000, MOUSE_LEFT = 0x1000,
						MOUSE_RIGHT = 0x2000, MOUSE_MIDDLE = 0x4000;
	public static final int MOUSE_WHEEL_UP  = 640;
	public static final int MOUSE_WHEEL_DOWN = 896;
	private static final int LONG_PRESS_DELAY = 500;
	/**
	 * scale is the current zoom; fitScale is the floor set by updateScale, below which pinch zoom
	 * never goes.
	 */
	float lastTouchX, lastTouchY, scale, fitScale;
	public boolean scaleChanged = false;
	/**
	 * Axis latched by getSwipeDirection (DIRECTION_ZERO horizontal, DIRECTION_ONE vertical), or a
	 * direction set by flingScroll; DIRECTION_NONE means nothing is latched.
	 */
	int swipeDirection;
	/**
	 * windowOffset is the mouse-mode cursor position inside the visible area; moveView keeps it
	 * between -1 and one past the visible rect's right or bottom.
	 */
	Point lastPoint, windowOffset;
	/**
	 * fullscreenFlag -1 makes updateDisplayMode compare against the remote screen size;
	 * scrollToPoint overwrites it with a scroll amount.
	 */
	int orientationState, fullscreenFlag = -1, contentWidth, contentHeight;

    private final float minScale = 1.0f, maxScale = 4.0f; 
	DoubleTapDetector touchDetector;
	public TapGestureDetector panZoomDetector;
	boolean pendingClick, pendingScroll, scrolling, layoutPending, configChanged;
	MediaPlayer clickPlayer = null;
	/**
	 * Message codes: 0 scroll step, 1 redraw, 2 wheel step, 3 mouse move.
	 */
	Handler handler = new RemoteHandler(this);
	VelocityTracker velocityTracker;
	int minFlingVelocity, maxFlingVelocity;
	RectF visibleRect;
	/**
	 * Rectangles in view coordinates waiting to be redrawn; invalidateRegion pushes them and
	 * handler code 1 pops them.
	 */
	Stack history;

	BitmapDrawable contentDrawable;
	Matrix matrix;
	CyRemoteView remoteView;
	StreamSettings viewState = null;
	public static int EDGE_NONE = 0x00, EDGE_LEFT = 0x01,
			EDGE_RIGHT = 0x02, EDGE_TOP = 0x04, EDGE_BOTTOM = 0x08,
			FLAG_EDGE_NONE = 0x0000;
	public static int EDGE_TOP_LEFT = EDGE_LEFT | EDGE_TOP,
			EDGE_BOTTOM_LEFT = EDGE_LEFT | EDGE_BOTTOM,
			EDGE_TOP_RIGHT = EDGE_RIGHT | EDGE_TOP,
			EDGE_BOTTOM_RIGHT = EDGE_BOTTOM | EDGE_RIGHT;
	public static final String TAG = "RDPView";


	/**
	 * Helper for determining the "direction" of a swipe or fling gesture. This
	 * method works by remembering the initial direction of a swipe gesture. In
	 * this scenario, any deltas along the orthogonal axis are ignored.
	 * 
	 * @param x
	 *            x-coordinate of the gesture event
	 * @param y
	 *            y-coordinate of the gesture event
	 * @param lastX
	 *            x-coordinate of a reference event
	 * @param lastY
	 *            y-coordinate of a reference event
	 * @return the direction of the gesture if it is significant enough, -1
	 *         otherwise
	 */
	final int getSwipeDirection(float x, float y, float lastX, float lastY) {
		int result = DIRECTION_NONE;
		// The latch persists in the field across calls. With no axis latched, a move longer than
		// 10 pixels latches the larger axis and recurses once, so the latched case decides.
		// Example: from (0,0) to (15,4) the length is about 15.5, dx > dy latches DIRECTION_ZERO,
		// and x grew by 15, so DIRECTION_TWO is returned.
		switch (swipeDirection) {
		case DIRECTION_ZERO:
			if (x - lastX > MOVE_THRESHOLD) {
				result = DIRECTION_TWO;
			} else if (lastX - x > MOVE_THRESHOLD) {
				result = DIRECTION_THREE;
			}
			break;
		case DIRECTION_ONE:
			if (y - lastY > MOVE_THRESHOLD) {
				result = DIRECTION_ZERO;
			} else if (lastY - y > MOVE_THRESHOLD) {
				result = DIRECTION_ONE;
			}
			break;
		default:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);

			if ((float) Math.sqrt(dx * dx + dy * dy) > MOVE_THRESHOLD) {
				if (dx > dy) {
					swipeDirection = DIRECTION_ZERO;
				} else {
					swipeDirection = DIRECTION_ONE;
				}
				result = getSwipeDirection(x, y, lastX, lastY);
			}
			break;
		}
		return result;
	}

	/**
	 * Helper for determining the "direction" of a fling gesture. This method
	 * uses the {@link MotionEvent} object from the starting event and the
	 * termination event to determine the direction of a fling.
	 * 
	 * @param start
	 *            initial MotionEvent
	 * @param stop
	 *            termination MotionEvent
	 * @return the direction of the fling if it is significant enough, -1
	 *         otherwise
	 */
	int getFlingDirection(MotionEvent start, MotionEvent stop) {
		// Deltas are start minus stop, so a fling toward the left gives positive deltaX and
		// DIRECTION_THREE. The larger absolute axis wins, ties go to x, and a move of 1 pixel or
		// less returns -1.
		int flingDirection = DIRECTION_NONE;
		float deltaX = start.getX() - stop.getX();
		float deltaY = start.getY() - stop.getY();
		if (Math.abs(deltaX) >= Math.abs(deltaY)) {
			if (deltaX > 1f || deltaX < -1f) {
				flingDirection = (deltaX > 0f) ? DIRECTION_THREE
						: (deltaX < 0f) ? DIRECTION_TWO : flingDirection;
			}
		} else if (deltaY > 1f || deltaY < -1f) {
			flingDirection = (deltaY > 0f) ? DIRECTION_ONE
					: (deltaY < 0f) ? DIRECTION_ZERO : flingDirection;
		}
		return flingDirection;
	}

	/**
	 * Sends a mouse event for the given direction to the remote machine,
	 * first releasing a pending click if there is one.
	 * 
	 * @param direction
	 *            direction of the gesture
	 * @param point
	 *            remote machine coordinates
	 */
	void sendWheel(int direction, Point point) {
		// Only DIRECTION_ZERO (wheel up) and DIRECTION_ONE (wheel down) send anything; any other
		// direction, such as a horizontal fling step, does nothing.
		switch (direction) {
		case (DIRECTION_ZERO):
			// A pending click is cleared by sending a plain move to the same point before the
			// wheel event.
			if (pendingClick){
				pendingClick = false;
 				remoteView.sendMouse(MOUSE_MOVE, point.x, point.y);
			}
			remoteView.sendMouse(MOUSE_WHEEL_UP, point.x, point.y);
			break;
		case (DIRECTION_ONE):
			if (pendingClick){
				pendingClick = false;
 				remoteView. sendMouse(MOUSE_MOVE, point.x, point.y);
			}
			remoteView.sendMouse(MOUSE_WHEEL_DOWN, point.x, point.y);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		touchDetector = new DoubleTapDetector(context,
				new ZoomTapListener(this));
		panZoomDetector = new TapGestureDetector(context, null,
				new PanGestureListener(this));
		// The scale detector is attached to panZoomDetector, so pinch and pan arrive through one
		// detector.
		panZoomDetector.setListener(new ScaleEvent(context,
				new ScaleGestureListener(this)));

		ViewConfiguration vc = ViewConfiguration.get(context);
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		history = new Stack<Rect>();
		visibleRect = new RectF();
		matrix = new Matrix();
		windowOffset = new Point(0, 0);
		lastPoint = new Point(0, 0);
		// Both stay at 1 until setContent calls updateScale.
		scale = fitScale = 1;

		// Software layer: this view is drawn on the CPU instead of with hardware acceleration.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Turns a fling into wheel messages (code 2). Example: vy = 3000 gives stepLimit 15 and stepY
	 * 12. Each step adds stepY to the point, then lowers it by 3 (12, 9, 6, 3, 0). So four
	 * messages go out at 0, 15, 30 and 45 ms before the zero step ends the loop.
	 */
	void flingScroll(MotionEvent e, int vx, int vy) {
		try {

			Point point = toRemotePoint(e);
			int stepX = 0, stepY = 0;
			int stepLimit = 0;

			// The larger axis wins; equal magnitudes take the vertical branch.
			if (Math.abs(vx) > Math.abs(vy)) {
				if (vx == 0) {
					return;
				}
				swipeDirection = (vx > 0) ? DIRECTION_TWO : DIRECTION_THREE;
				stepLimit = Math.min(Math.abs(vx / 150), 15);
				stepX = Math.min(Math.abs(vx / 250), 20);
			} else {
				if (vy == 0) {
					return;
				}
				swipeDirection = (vy > 0) ? DIRECTION_ZERO : DIRECTION_ONE;
				stepLimit = Math.min(Math.abs(vy / 150), 15);
				stepY = Math.min(Math.abs(vy / 250), 20);
			}
			for (int i = 0; i < stepLimit; ++i) {
				if (stepX == 0 && stepY == 0) {
					return;
				}
				point.x += stepX;
				point.y += stepY;
				stepX = (stepX - 3 < 0) ? 0 : (stepX - 3);
				stepY = (stepY - 3 < 0) ? 0 : (stepY - 3);
				// Each message gets its own copy of the point, because point keeps moving in the
				// loop.
				handler.sendMessageDelayed(
						handler.obtainMessage(2, swipeDirection, 0, new Point(point)), i
								* stepLimit);
			}
		} finally {
			// The latch is reset even on the early returns, so the next getSwipeDirection starts
			// unlatched.
			swipeDirection = DIRECTION_NONE;
		}
	}

	/**
	 * Perform a scrolling animation with the specified velocity
	 * 
	 * @param vx
	 *            the x-component of the velocity
	 * @param vy
	 *            the y-component of the velocity
	 */
	final void animateScroll(int vx, int vy) {
		// Below 500 on both axes the velocities become 0, which makes stepLimit 0, so nothing is
		// queued.
		if (Math.abs(vx) < 500 && Math.abs(vy) < 500) {
			vx = 0;
			vy = 0;
		}
		// Example: vx = 1200, vy = 0 gives stepLimit min(40, 30) = 30. Step i carries 1200 /
		// (30i), so 40, 20, 13 and onward, sent at 30i ms, and the handler applies it negated.
		// Only the last step (i = 29) carries true.
		int stepLimit = Math.min(FLING_STEP_LIMIT, Math.max(Math.abs(vx / FLING_STEP_LIMIT),
				Math.abs(vy / FLING_STEP_LIMIT)));
		for (int i = 1; i < stepLimit; ++i) {
			Message msg = handler.obtainMessage(0);
			msg.arg1 = vx / (i * SCROLL_STEP_LIMIT);
			msg.arg2 = vy / (i * SCROLL_STEP_LIMIT);
			msg.obj = (i == (stepLimit - 1)) ? true : false;
			handler.sendMessageDelayed(msg, i * SCROLL_STEP_LIMIT);
		}
	}

	/**
	 * Move the visibile window of the {@link CyRemoteView} based on a
	 * gesture.
	 * 
	 * @param e
	 *            event
	 */
	void onPanMove(MotionEvent e) {
		Point point = toRemotePoint(e);
		int deltaX = (int) (e.getX() - lastTouchX);
		int deltaY = (int) (e.getY() - lastTouchY);

		// Nothing is sent until the finger moves 10 pixels on either axis. Crossing that starts
		// scrolling and sends 0x9000, which is MOUSE_DOWN | MOUSE_LEFT, at the remote point.
		if (!scrolling) {
			if (Math.abs(deltaX) < MOVE_THRESHOLD
					&& Math.abs(deltaY) < MOVE_THRESHOLD) {
				return;
			}
			scrolling = true;
			remoteView.sendMouse(0x9000, point.x, point.y);
		}
		// In mouse mode the drag moves the cursor offset and cancels any queued animateScroll
		// steps (code 0). The reference touch point moves only here.
		if (viewState.mouseMode) {
			handler.removeMessages(0);
			moveView(deltaX, deltaY);
			lastTouchX = e.getX();
			lastTouchY = e.getY();
		}
		if (scrolling) {
			remoteView.sendMouse(MOUSE_MOVE, point.x, point.y);
		}
	}

	/**
	 * A newer call drops any move still queued, so only the last position within 20 ms is sent.
	 */
	final void sendDelayedMove(int x, int y) {
		handler.removeMessages(3);
		handler.sendMessageDelayed(handler.obtainMessage(3, x, y), 20);
	}

	/**
	 * Clamps windowOffset into the visible rect and draws the cursor there. When the offset has
	 * left the rect, it scrolls the remote view instead.
	 */
	final void moveView(int deltaX, int deltaY) {
		Rect boundRect = new Rect();
		getGlobalVisibleRect(boundRect);

		int lastX = windowOffset.x;
		int lastY = windowOffset.y;

		// Overshoot is marked with -1 or one past right or bottom. Example: offset x 5 with delta
		// -8 becomes -1.
		if (windowOffset.x + deltaX <= 0) {
			windowOffset.x = -1;
		} else if (windowOffset.x + deltaX >= boundRect.right) {
			windowOffset.x = boundRect.right + 1;
		} else {
			windowOffset.x += deltaX;
		}

		if (windowOffset.y + deltaY <= 0) {
			windowOffset.y = -1;
		} else if (windowOffset.y + deltaY >= boundRect.bottom) {
			windowOffset.y = boundRect.bottom + 1;
		} else {
			windowOffset.y += deltaY;
		}
		remoteView.drawCursor(boundRect, windowOffset);

		// Outside the rect, an axis whose new position would still fall inside gets no scroll.
		// Deltas over 50 are quartered, so -80 scrolls by -20.
		if (!boundRect.contains(windowOffset.x, windowOffset.y)) {
			if (deltaX + lastX > boundRect.left
					&& deltaX + lastX < boundRect.right) {
				deltaX = 0;
			}
			if (deltaY + lastY > 0 && deltaY + lastY < boundRect.bottom) {
				deltaY = 0;
			}

			if (Math.abs(deltaX) > 50) {
				deltaX = deltaX / 4;
			}
			if (Math.abs(deltaY) > 50) {
				deltaY = deltaY / 4;
			}
			if (deltaX != 0 || deltaY != 0) {
				remoteView.scrollBy(deltaX, deltaY);
			}
		}

	}

	final void playClickSound() {
		// The player is created on the first click and reused; release() frees it.
		if (!viewState.touchSound) {
			return;
		}
		if (clickPlayer == null) {
			clickPlayer = MediaPlayer.create(getContext(), Sounds.click);
		}
		clickPlayer.start();
	}

	public Point scalePoint(int x, int y) {
		// Maps remote coordinates to view pixels with truncation: (10, 7) at scale 1.5 gives (15,
		// 10).
		return new Point((int) (x * scale), (int) (y * scale));
	}

	/**
	 * Creates a {@link Point} object containing remote machine coordinfate
	 * based on the provided {@link MotionEvent}. Coordinates will be in the
	 * remote machine's coordinate system.
	 * 
	 * @param e
	 *            event offset from this view
	 * @return the remote machine coordinates
	 */
	public Point toRemotePoint(MotionEvent e) {
		// In mouse mode the event is not read, so handler code 0 can pass null. The cursor offset
		// plus the visible rect's origin is divided by scale instead. Otherwise a touch at (300,
		// 150) with scale 1.5 gives (200, 100). After a caught exception, any coordinate not yet
		// set stays 0.
		int x = 0, y = 0;
		try {
			if (viewState.mouseMode) {
				Rect boundRect = new Rect();
				getLocalVisibleRect(boundRect);
				x = (int) ((boundRect.left + windowOffset.x) / scale);
				y = (int) ((boundRect.top + windowOffset.y) / scale);
			} else {
				x = (int) (e.getX() / scale);
				y = (int) (e.getY() / scale);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return new Point(x, y);
	}

	/**
	 * Sets viewState.locked by comparing the view size w × h with a reference size, then reports
	 * the lock through notifyStatus.
	 */
	void updateDisplayMode(int w, int h, boolean sizeChanged) {

		int width;
		int height;
		// 최초 init.
		if (fullscreenFlag == -1) {
			width = remoteView.getScreenWidth();
			height = remoteView.getScreenHeight();
		} else {
			// The reference follows the device orientation: in landscape the longer side is the
			// width.
			int contentWidth = remoteView.getWidth();
			int contentHeight = remoteView.getHeight();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				width = Math.max(contentWidth, contentHeight);
				height = Math.min(contentWidth, contentHeight);
			} else {
				height = Math.max(contentWidth, contentHeight);
				width = Math.min(contentWidth, contentHeight);
			}
		}
		// With auto-lock on zoom, the size match alone decides the lock.
		if (ServerConfig.isAutoLockOnZoom()) {
			if (w == width && h == height) {
				viewState.locked = true;
			} else {
				viewState.locked = false;
			}

		} else {
			if (w == width && h == height) {
				viewState.locked = true;
			} else {
				viewState.locked = false;
			}

			// Later checks override earlier ones. A zoom with no size change always ends locked,
			// through the check below. Otherwise, a gap between viewState.portrait and the current
			// orientation unlocks whatever the size match said.
			if (scale > 1.0f && !sizeChanged && scaleChanged) {
				viewState.locked = true;
			}
			if (sizeChanged) {
				if (viewState.portrait
						&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					viewState.locked = false;
				} else if (!viewState.portrait
						&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					viewState.locked = false;
				}

			}
			if (!scaleChanged
					&& viewState.portrait
					&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				viewState.locked = false;
			}
			if (!scaleChanged
					&& !viewState.portrait
					&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				viewState.locked = false;
			}

			if (scaleChanged && !sizeChanged) {
				viewState.locked = true;
			}

			// A size change consumes the pinch flag, so later passes are judged by size and
			// orientation alone.
			if (sizeChanged) {
				scaleChanged = false;
			}
		}
		remoteView.notifyStatus(viewState.locked);
	}

	public void setContent(Bitmap bitmap, StreamSettings settings,
			CyRemoteView remoteView) {
		// The remote view and settings stored here are dereferenced by onDraw, toRemotePoint,
		// updateDisplayMode and the listeners. The minimum size is the unscaled bitmap.
		this.remoteView = remoteView;
		viewState = settings;
		contentWidth = bitmap.getWidth();
		contentHeight = bitmap.getHeight();
		contentDrawable = new BitmapDrawable(getResources(), bitmap);
		contentDrawable.setBounds(0, 0, contentWidth, contentHeight);
		this.setMinimumWidth(contentWidth);
		this.setMinimumHeight(contentHeight);
		// Sets the fit scale from the remote screen size and relayouts.
		updateScale();
	}

	public void setLastPoint(Point point) {
		lastPoint.set(point.x, point.y);
	}


	public void invalidateRegion(Rect r) {
		if (visibleRect == null || history == null || matrix == null) {
			return;
		}
		if (r.isEmpty()) {
			return;
		}
		// r is mapped through the zoom matrix and rounded outward in place. The caller's Rect
		// therefore holds view coordinates and stays on the stack until handler code 1 redraws it.
		visibleRect.set(r);
		matrix.mapRect(visibleRect);
		visibleRect.roundOut(r);
		history.add(r);
		handler.sendEmptyMessage(1);
	}

	public boolean isZoomedIn() {
		// True within EPSILON of maxScale (4), the same ceiling pinch zoom clamps to.
		return scale > maxScale-EPSILON;
	}

	public void scrollToPoint(Point point) {

		Rect boundRect = new Rect();
		remoteView.getGlobalVisibleRect(boundRect);
		int y = 0;
        int x = 0;
		// An axis where the point lies strictly inside the remote view's visible rect is not
		// scrolled.
		if (boundRect.bottom > point.y && point.y > boundRect.top) {
			y = 0;
		} else {
			// y is clamped to the view height, and the clamped value is written back into the
			// caller's point.
			point.y = point.y > getHeight() ? getHeight() - boundRect.top
					: point.y;
			y = (int) (point.y - boundRect.bottom + 1.5
					* remoteView.scale + boundRect.top);
		}
        if (boundRect.right > point.x && point.x > boundRect.left) {
            x = 0;
        } else {
            final int width = boundRect.right - boundRect.left;
            // Example: with a rect from 0 to 800, a point at x 1000 gives 1000 − 800 + 400 = 600.
            final int offset = boundRect.right/2;
            x = point.x - width + offset;
            remoteView.setCursorX(point.x, 0);
        }

        // Any value other than -1 makes updateDisplayMode use the remote view's size, until
        // resetLayout restores -1.
        fullscreenFlag = Math.abs(y);
        // A target is zeroed when adding the current scroll would make it negative.
        if ((x + remoteView.getScrollX()) < 0) {
            x = 0;
        }
        if ((y + remoteView.getScrollY()) < 0) {
            y = 0;
        }
        remoteView.scrollTo(x, y);
	}

	public boolean isAtMinScale() {
		// EPSILON lets float drift after clamping still count as the minimum.
		return scale < (fitScale + EPSILON);
	}

	public Point getLastPoint() {
		return lastPoint;
	}

	public void setWindowOffset(Point p) {
		windowOffset.set(p.x, p.y);
	}

	public void release() {

		if (clickPlayer != null) {
			clickPlayer.release();
			clickPlayer = null;
		}
		this.matrix = null;
		this.contentDrawable = null;
		this.remoteView = null;
		touchDetector = null;
		handler.removeCallbacksAndMessages(null);
		history.clear();
	}

	void updateScale() {
		try {
			if (remoteView != null) {
				// Without a remote view nothing changes; any zoom is discarded because scale
				// resets to the fit value.
				int sWidth = remoteView.getScreenWidth();
				int sHeight = remoteView.getScreenHeight();
				float widthScale = ((float) sWidth) / contentWidth;
				float heightScale = ((float) sHeight) / contentHeight;
				// The larger ratio wins, so the content covers the screen on both axes. Example:
				// screen 1080×1920 and content 1280×720 give 0.84 and 2.67, so fitScale is 2.67.
				fitScale = (widthScale > heightScale) ? widthScale
						: heightScale;
				matrix.setScale(fitScale, fitScale);
				scale = fitScale;
				requestLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetScale() {
		try {
			matrix.reset();
			updateScale();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refresh() {
		// Re-evaluates the lock at the current size, as a case with no size change.
		updateDisplayMode(getWidth(), getHeight(), false);
	}

	public void resetLayout() {
		// Acts only after scrollToPoint has changed fullscreenFlag, and makes updateDisplayMode
		// compare against the remote screen size again.
		if (fullscreenFlag != -1) {
			fullscreenFlag = -1;
			refresh();
		}
	}

	public int getEdgeFlags() {
		// Bits are OR-ed together, and content no larger than the screen reports all four edges.
		// Example: contentWidth 1000 at scale 2 with screen width 800 sets RIGHT from scrollX
		// 1200. With no remote view the result is 0.
		int edgeFlags = 0x00;
		if (remoteView != null) {
			int scrollX = remoteView.getScrollX();
			int scrollY = remoteView.getScrollY();
			int width = remoteView.getScreenWidth();
			int height = remoteView.getScreenHeight();

			if (scrollX == 0) {
				edgeFlags |= EDGE_LEFT;
			}
			if (scrollY == 0) {
				edgeFlags |= EDGE_TOP;
			}
			if (scrollY + height >= (int) (contentHeight * scale)) {
				edgeFlags |= EDGE_BOTTOM;
			}
			if (scrollX + width >= (int) (contentWidth * scale)) {
				edgeFlags |= EDGE_RIGHT;
			}
		}
		return edgeFlags;
	}

	public float getScale() {
		return scale;
	}

	public Point getWindowOffset() {
		return windowOffset;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Refits the scale and scrolls the remote view home after the change. configChanged makes
		// the next onSizeChanged pass sizeChanged = true.
		orientationState = 2;
		super.onConfigurationChanged(newConfig);
		updateScale();
		if (remoteView != null) {
			remoteView.scrollTo(0, 0);
		}
		configChanged = true;
		// In mouse mode moveView(0, 0) runs 500 ms later, which clamps the cursor offset to the
		// new visible rect and redraws it.
		if (viewState != null && viewState.mouseMode) {
			handler.postDelayed(new RecenterTask(this), 500);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// save and restore keep the zoom transform from reaching later drawing on this canvas.
		canvas.save();
		canvas.concat(matrix);
		contentDrawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are ignored: 1280×720 content at scale 1.5 measures 1920×1080.
		setMeasuredDimension((int) (contentWidth * scale),
				(int) (contentHeight * scale));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// configChanged is consumed here, so only the first size change after a configuration
		// change counts as a size change.
		if (configChanged) {
			updateDisplayMode(w, h, true);
			configChanged = false;
		} else {
			updateDisplayMode(w, h, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		try {
			// The tracker is obtained once and then records every event.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			boolean doubleTaped = touchDetector.onTouchEvent(event);

			// Both detectors see every event, because each is called before their results are
			// combined.
			boolean scaleEvent = panZoomDetector.onTouchEvent(event);
			result = doubleTaped | scaleEvent;
		} catch (Exception e) {
			e.printStackTrace();
			// If a detector throws, View's default touch handling decides the result.
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
