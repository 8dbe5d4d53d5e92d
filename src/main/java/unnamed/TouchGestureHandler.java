/*
 * Turns touches on the remote view into viewport zoom and pan, and into mouse and keyboard codes
 * sent through the view. handleTouch must get every MotionEvent: it handles pinch and long-press
 * drag itself, then feeds a GestureDetector that calls back this class. attach must run before the
 * first event, because these paths use the view, viewport and settings it stores. Flags such as
 * pinching, longPressed, dragging and pressing carry state across events, and settings.mouseMode
 * and settings.locked choose how taps and scrolls are sent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import jni.talririo.com.CyRemoteView;

public class TouchGestureHandler extends GestureDetector.SimpleOnGestureListener {

	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	private static final int MODE_SCROLL = 3;
	private static final int DIRECTION_HORIZONTAL = 0;
	private static final int DIRECTION_VERTICAL = 1;

	public static final int BUTTON_NONE = 0;
	public static final int BUTTON_DOWN = 0x8000;
	// 松开鼠标时发送的键值
	public static final int BUTTON_UP = 0x1000;
	public static final int BUTTON_RIGHT = 0x2000;
	public static final int WHEEL_UP = 0x4000;
	// 左右滑发送的键值
	public static final int SWIPE_LEFT = 0x280;
	public static final int SWIPE_RIGHT = 0x380;
	// 拖动鼠标发送的消息键值
	public static final int MOUSE_MOVE = 0x0800;
	public static final int KEY_ONE = 1;
	public static final int KEY_TWO = 2;
	public static final int KEY_THREE = 3;
	public static final int KEY_FOUR = 4;

	private static final int NO_DIRECTION = -1;
	private static final int NONE_VALUE = 0;

	/**
	 * Span at the last base point; zoom ratios are taken against it, not against the previous
	 * event.
	 */
	private float lastSpan;
	private float currentSpan;
	private Point pinchCenter = new Point();

	private GestureDetector detector;
	private Context context = null;
	private CyRemoteView view;
	/**
	 * Drag reference point, set on down and on long press, and moved after each drag step in mouse
	 * mode.
	 */
	private float downX;
	private float downY;
	private int scrollMode;
	private boolean pinching = false;
	private boolean pinchMoved = false;
	private boolean longPressed = false;
	private ViewportController viewport = null;
	private StreamSettings settings = null;
	private boolean dragging = false;
	// 按下的位置
	private Point position = new Point(NONE_VALUE, NONE_VALUE);
	private MediaPlayer clickSound = null;
	/**
	 * Set on each down. The first vertical swipe in locked mode clears it, so MOUSE_MOVE precedes
	 * only the first swipe of a gesture.
	 */
	private boolean pressing = false;

	TouchGestureHandler(Context context) {
		detector = new GestureDetector(context, this);
		detector.setOnDoubleTapListener(this);
		this.context = context;
	}

	/**
	 * 根据滑动距离判断滑动方向，返回 0--3，未确定时返回 -1
	 */
	private int computeDirection(float oldX, float oldY, float newX, float newY) {
		int result = NO_DIRECTION;
		switch (scrollMode) {
		// On a locked axis the move must exceed 20 px. Horizontally, with newX 100, oldX 130 gives
		// 2, oldX 70 gives 3 and oldX 110 gives -1.
		case DIRECTION_HORIZONTAL:
			if (oldX - newX > 20) {
				result = 2;
			} else if (newX - oldX > 20) {
				result = 3;
			}
			break;
		case DIRECTION_VERTICAL:
			if (oldY - newY > 20) {
				result = 0;
			} else if (newY - oldY > 20) {
				result = 1;
			}
			break;
		// Until an axis is chosen, the straight-line move must pass 10 px. The larger component
		// then fixes scrollMode for the rest of the gesture, and the call recurses once into that
		// case.
		default:
			float dx = Math.abs(oldX - newX);
			float dy = Math.abs(oldY - newY);
			if (FloatMath.sqrt((dx * dx) + (dy * dy)) > 10) {
				if (dx > dy) {
					scrollMode = DIRECTION_HORIZONTAL;
				} else {
					scrollMode = DIRECTION_VERTICAL;
				}
				result = computeDirection(oldX, oldY, newX, newY);
			}
		}
		return result;
	}

	private void playSound() {
		if (settings.touchSound) {
			if (clickSound == null) {
				clickSound = MediaPlayer.create(context, Sounds.click);
			}
			clickSound.start();
		}
	}

	/**
	 * 处理两指放大操作
	 * 
	 * @param arg1
	 */
	private boolean handleZoom(MotionEvent arg1) {
		// Changes under 10 px keep lastSpan, so a slow pinch accumulates until it passes the
		// threshold. Each step scales savedMatrix by currentSpan/lastSpan: a base span of 200 and
		// a current span of 260 give 1.3 about pinchCenter.
		currentSpan = getSpacing(arg1);
		// 忽略微小的间距变化
		float span = currentSpan > lastSpan ? currentSpan - lastSpan : lastSpan - currentSpan;
		if (span < 10) {
			return false;
		}
		// A false result means a scale limit blocked this step. The current matrix and span then
		// become the base, so reversing direction starts from here.
		if (!viewport.scaleAt(currentSpan / lastSpan, pinchCenter, false)) {
			viewport.saveMatrix();
			lastSpan = currentSpan;
		}
		pinchMoved = true;
		return false;
	}

	/**
	 * 处理拖动消息
	 * 
	 * @param evt
	 */
	private boolean handleDrag(MotionEvent evt) {
		// The first move over 10 px on either axis starts the drag and sends the press code once;
		// smaller moves send nothing. With a long press at (100,100), a move to (108,95) is
		// ignored and one to (112,100) starts the drag. In mouse mode the reference follows the
		// finger, so deltas are per event.
		Point evtPnt = viewport.toViewPoint(evt);
		// 计算手指移动的距离
		int dx = (int) (evt.getX() - downX);
		int dy = (int) (evt.getY() - downY);

		if (!dragging) {
			if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
				// 移动距离小于10像素，抖动
				return false;
			}
			dragging = true;
			view.sendMouse(36864, evtPnt.x, evtPnt.y);
		}

		if (settings.mouseMode) {
			viewport.translate(dx, dy, false);
			downX = evt.getX();
			downY = evt.getY();
		}

		if (dragging) {
			view.sendMouse(MOUSE_MOVE, evtPnt.x, evtPnt.y);
		}
		return false;
	}

	/**
	 * 获取两个手指距离
	 * 
	 * @param event
	 * 
	 * @return
	 */
	private float getSpacing(MotionEvent event) {
		// Needs pointer indexes 0 and 1; for example, (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public Point getPosition() {
		return position;
	}

	public void setPosition(Point p) {
		position.set(p.x, p.y);
	}

	public void attach(CyRemoteView view, ViewportController vpc, StreamSettings settings) {
		this.view = view;
		this.viewport = vpc;
		this.settings = settings;
	}

	/**
	 * 将触摸消息委托给内部对象
	 * 
	 * @param event
	 * @return
	 */
	public boolean handleTouch(MotionEvent event) {
		try {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// 开始双指操作
				pinching = true;
				viewport.saveMatrix();
				lastSpan = getSpacing(event);
				// 计算双指中心点
				pinchCenter.set((int) (event.getX(0) + event.getX(1)) / 2,
						(int) (event.getY(0) + event.getY(1)) / 2);
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// 结束双指操作
				pinching = false;
				if (pinchMoved) {
					// 坐标还原到合适的位置
					viewport.fitToScreen();
					pinchMoved = false;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// 处理双指缩放
				if (pinching) {
					return handleZoom(event);
				}
				// 处理长按后移动
				if (longPressed) {
					return handleDrag(event);
				}
				break;

			case MotionEvent.ACTION_UP:
				// BUTTON_UP is sent only if a drag started; a long press released without moving
				// just clears the flag.
				if (longPressed) {
					// 处理鼠标执行完成动作
					if (dragging) {
						Point evtPnt = viewport.toViewPoint(event);
						view.sendMouse(BUTTON_UP, evtPnt.x, evtPnt.y);
						dragging = false;
					}
					longPressed = false;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The detector sees every event after the manual handling, so its callbacks run in
		// addition to it, even after an exception above.
		detector.onTouchEvent(event);
		// 交由子视图继续处理
		return false;
	}

	// 双击左键
	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		// Sends two press and release pairs at the mapped point; outside mouse mode a cursor
		// animation runs first.
		try {
			Point evtPnt = viewport.toViewPoint(arg0);
			if (!settings.mouseMode) {
				Rect targetRect = new Rect((int) arg0.getX(), (int) arg0.getY(),
						evtPnt.x + 100, evtPnt.y + 100);
				view.animateCursor(targetRect);

				view.sendMouse(36864, evtPnt.x, evtPnt.y);
				view.sendMouse(BUTTON_UP, evtPnt.x, evtPnt.y);

				// 双击连续发送第二次发送
				view.sendMouse(36864, evtPnt.x, evtPnt.y);
				view.sendMouse(BUTTON_UP, evtPnt.x, evtPnt.y);
			} else {
				view.sendMouse(36864, evtPnt.x, evtPnt.y);
				view.sendMouse(BUTTON_UP, evtPnt.x, evtPnt.y);

				// 双击连续发送第二次发送
				view.sendMouse(36864, evtPnt.x, evtPnt.y);
				view.sendMouse(BUTTON_UP, evtPnt.x, evtPnt.y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		pressing = true;
		playSound();
		downX = arg0.getX();
		downY = arg0.getY();
		position.x = (int) downX;
		position.y = (int) downY;
		scrollMode = NO_DIRECTION;
		return false;
	}

	/**
	 * 处理手指滑过事件
	 */
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent e1, float arg2,
			float arg3) {
		return false;
	}

	/**
	 * 处理长按消息
	 */
	@Override
	public void onLongPress(MotionEvent arg0) {
		// Sets longPressed so later moves drag from here, vibrates for 100 ms, then sends two
		// codes at the mapped point; failures are logged.
		try {
			Point evtPnt = viewport.toViewPoint(arg0);
			downX = arg0.getX();
			downY = arg0.getY();
			longPressed = true;
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(100);

			view.sendMouse(40960, evtPnt.x, evtPnt.y);

			view.sendMouse(BUTTON_RIGHT, evtPnt.x, evtPnt.y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent e1, float arg2,
			float arg3) {
		// arg0 is the down event and e1 the current one. arg2 and arg3 are the distance since the
		// last call, negated so the content follows the finger.
		Point evtPnt = viewport.toViewPoint(e1);
		if (settings.mouseMode) {
			view.sendMouse(MOUSE_MOVE, evtPnt.x, evtPnt.y);
			viewport.translate(-(int) arg2, -(int) arg3, false);
		} else if (settings.locked) {
			// The current point is passed as old and the down point as new, so 2 means the finger
			// moved right and 0 means it moved down. Because this is measured from the down point,
			// each later event past the threshold sends again.
			switch (computeDirection(e1.getX(), e1.getY(), arg0.getX(), arg0.getY())) {
			case 0:
				if (pressing) {
					pressing = false;
					view.sendMouse(MOUSE_MOVE, evtPnt.x, evtPnt.y);
				}
				view.sendMouse(SWIPE_LEFT, evtPnt.x, evtPnt.y);
				break;
			case 1:
				if (pressing) {
					pressing = false;
					view.sendMouse(MOUSE_MOVE, evtPnt.x, evtPnt.y);
				}
				view.sendMouse(SWIPE_RIGHT, evtPnt.x, evtPnt.y);
				break;
			case 2:
				// 水平滑动，发送键盘消息
				view.sendKeyboard(WHEEL_UP, 203);
				view.sendKeyboard(BUTTON_DOWN, 203);
				break;
			case 3:
				view.sendKeyboard(WHEEL_UP, 205);
				view.sendKeyboard(BUTTON_DOWN, 205);
				break;
			}
		} else {
			viewport.translate(-(int) arg2, -(int) arg3, false);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	/**
	 * 处理点触事件，单击左键消息
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		// The detector calls this only after ruling out a double tap, so a double tap never also
		// sends a single click.
		try {
			Point evtPnt = viewport.toViewPoint(arg0);
			if (!settings.mouseMode) {
				Rect targetRect = new Rect((int) arg0.getX(), (int) arg0.getY(),
						evtPnt.x + 100, evtPnt.y + 100);
				view.animateCursor(targetRect);

				view.sendMouse(36864, evtPnt.x, evtPnt.y);
				view.sendMouse(BUTTON_UP, evtPnt.x, evtPnt.y);
			} else {
				view.sendMouse(36864, evtPnt.x, evtPnt.y);
				view.sendMouse(BUTTON_UP, evtPnt.x, evtPnt.y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
