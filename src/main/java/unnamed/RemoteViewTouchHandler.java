/*
 * Turns touch input on a remote view into mouse and keyboard messages sent through CyRemoteView,
 * and into pans and zooms of the local viewport through ViewportController. onTouchEvent records
 * each down point, sets up two-finger pinches and routes moves to handleGesture: pinch scaling in
 * MODE_SCROLL, dragging after a long press in MODE_LONG_PRESS, and single-finger panning or
 * direction commands in MODE_ZOOM. onTouchDown, onSingleTap, onDoubleTap and dispatchGestureMove
 * are called from outside with gestures already classified. The anchor xDown/yDown, lockedAxis,
 * touchDownPending and the long-press and drag flags carry state between these calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.talririo.icab.talririo.R;

import jni.talririo.com.CyRemoteView;

public class RemoteViewTouchHandler {

	private static final int NO_DIRECTION = -1;
	private static final int AXIS_X = 0;
	private static final int AXIS_Y = 1;
	private static final int DIRECTION_RIGHT = 2;
	private static final int DIRECTION_LEFT = 3;
	private static final int DIRECTION_UP = 0;
	private static final int DIRECTION_DOWN = 1;

	static final int FLAG_NONE = 0;
	static final int FLAG_SCROLL_DOWN = 0x8000;
	static final int FLAG_TAP = 0x1000;
	static final int FLAG_RIGHT_CLICK = 0x2000;
	static final int FLAG_SCROLL_UP = 0x4000;

	
	static final int KEY_LEFT = 0x0280;
	static final int KEY_RIGHT = 0x0380;
	static final int FLAG_RELEASE = 0x0800; 
	
	private static final int MODE_SCROLL = 1;
	private static final int MODE_ZOOM = 2;
	private static final int MODE_DRAG = 3;
	private static final int MODE_LONG_PRESS = 4;
	
	private CyRemoteView remoteView = null;
	private ViewportController touchController = null;
	private float xDown, yDown;//start point non-scrollview (screen)
	private float startSpan, currentSpan;
	private Point zoomCenter = new Point();
	private boolean pointer2Down = false;
	private boolean zoomTriggered = false;
	private boolean longPressTriggered = false;
	private StreamSettings config = null;
	private boolean mDragging = false;
	private Point lastTouch = new Point (0, 0); 
	/**
	 * Set to -1 (unlocked) on every ACTION_DOWN; resolveDirection fixes it to AXIS_X or AXIS_Y
	 * once the finger has moved more than 10 px and keeps it until the next down.
	 */
	private int lockedAxis;

	private Context context;
	private MediaPlayer mClicPlayer = null;
	
	/**
	 * Set on each down and cleared the first time a vertical swipe sends FLAG_RELEASE, so that
	 * release goes out at most once per touch.
	 */
	private boolean touchDownPending = false;

	public RemoteViewTouchHandler(CyRemoteView view, Context context, ViewportController touchController, StreamSettings config) {
		this.remoteView = view;
		this.touchController = touchController;
		this.config = config;
		this.context = context;
		
		if(config.touchSound)
		{
			if(mClicPlayer == null)
				mClicPlayer = MediaPlayer.create(this.context, R.raw.clickfx);
		}
	}

	/**
	 * (x1, y1) is the current point and (x2, y2) the anchor. Unlocked, e.g. 130,105 against
	 * 100,100: distance about 30.4 > 10 and dx 30 > dy 5, so the axis locks to X and the recursive
	 * call finds 30 > 20 and returns DIRECTION_RIGHT. The recursion is one level deep at most,
	 * since the axis is locked first. Over 10 px but not over 20 px along the axis locks it yet
	 * returns NO_DIRECTION.
	 */
	private int resolveDirection(final float x1, final float y1,
			final float x2, final float y2) {
		int retval = NO_DIRECTION;
		switch (lockedAxis) {
		case AXIS_X:
			if (x1 - x2 > 20)
				retval = DIRECTION_RIGHT;
			else if (x2 - x1 > 20)
				retval = DIRECTION_LEFT;
			break;
		case AXIS_Y:
			if (y1 - y2 > 20)
				retval = DIRECTION_UP;
			else if (y2 - y1 > 20)
				retval = DIRECTION_DOWN;
			break;
		default:
			final float dx = Math.abs(x1 - x2);
			final float dy = Math.abs(y1 - y2);
			final float dist = FloatMath.sqrt(dx * dx + dy * dy);
			if (dist > 10) {
			  if (dx > dy) { // x axis move
				  lockedAxis = AXIS_X;
			  } else { // y axis move
				  lockedAxis = AXIS_Y;
			  }
			  retval = resolveDirection(x1, y1, x2, y2);
			}
		}
		
		return retval;
	}

	/**
	 * Retriea la distancia entre dos punteros EN PX
	 * @param event Evento de la pulsacion tactil.
	 * @return Devuelve la distancia entre punteros en px
	 */
	private float getPointerSpan(MotionEvent event) {
		float fx = (event.getX(0) - event.getX(1));
		float fy = (event.getY(0) - event.getY(1));
		return FloatMath.sqrt(fx * fx + fy * fy);
	}
	
	/**
	 * Same sense as resolveDirection: x1 > x2 gives RIGHT, y1 > y2 gives UP. There is no distance
	 * threshold; equal horizontal and vertical change, including none, returns NO_DIRECTION.
	 */
	public int getSwipeDirection(float x1, float y1, float x2, float y2)
	{
        float dx = Math.abs(x1-x2);
        float dy = Math.abs(y1-y2);
        
        
        if(Math.abs(dy) > Math.abs(dx)) // movimiento en el eje Y
        {
        	if(y1 > y2)
        		return DIRECTION_UP;
        	else if(y1 < y2)
        		return DIRECTION_DOWN;
        	else
        		return NO_DIRECTION;
        }
        else
        {
        	if(dx > dy) // movimiento en el eje X
        	{
	        	if(x1 > x2)
	        		return DIRECTION_RIGHT;
	        	else if(x1 < x2)
	        		return DIRECTION_LEFT;
	        	else
	        		return NO_DIRECTION;
        	}
        	else
        	{
        		return NO_DIRECTION;
        	}
        }        
	}

	
	public Point getLastTouchPoint()
	{
		return lastTouch;
	}
	
	public void setLastTouchPoint(Point pt)
	{
		lastTouch.set(pt.x, pt.y);
	}
	
	/**
	 * The swipe runs from (ddx, ddy) to (dx, dy). Vertical swipes first send any pending
	 * FLAG_RELEASE, then KEY_RIGHT for down or KEY_LEFT for up, with y scaled and truncated, e.g.
	 * pt.y 200 and scolly 1.5 give 300. Horizontal swipes send key 203 or 205.
	 */
	public void dispatchGestureMove(MotionEvent e, float dx, float dy, float ddx, float ddy, float scolly) {
		
		Point pt = this.touchController.toViewPoint(e);
		int auxTap = FLAG_NONE;

		int direction = this.getSwipeDirection(ddx, ddy, dx, dy);
		
		switch (direction) {
		case DIRECTION_DOWN:
			if(this.touchDownPending == true)
			{
				this.touchDownPending = false;
				
				this.remoteView.sendMouse(FLAG_RELEASE, 
						pt.x,
						(int)((float)pt.y * scolly));
			}	
			
			auxTap = KEY_RIGHT;
			
			this.remoteView.sendMouse(auxTap,
					pt.x,
					(int)((float)pt.y * scolly));
			break;

		case DIRECTION_UP:
			
			if(this.touchDownPending == true)
			{
				this.touchDownPending = false;
				
				this.remoteView.sendMouse(FLAG_RELEASE, 
						pt.x,
						(int)((float)pt.y * scolly));
			}	

			auxTap = KEY_LEFT;
					
			this.remoteView.sendMouse(auxTap,
					pt.x,
					(int)((float)pt.y * scolly));
			break;
			
		case DIRECTION_RIGHT:
			for (int i=0; i<2; i++){
				
				this.remoteView.sendKeyboard(16384, 203); //swipe right
				this.remoteView.sendKeyboard(32768, 203);
					
			}
			break;
			
		case DIRECTION_LEFT:
			for (int i=0; i<2; i++){
				
				this.remoteView.sendKeyboard(16384, 205); //swipe left
				this.remoteView.sendKeyboard(32768, 205);
					
			}
			break;
			
		}
	
	}
	
	
	
	/**
	 * Returns true unless a pinch or long-press move reports false; any exception is printed and
	 * swallowed. Masking with 0xFF drops the pointer index so the pointer cases match.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		
		boolean consumed = true;
		try {

			Point pt = this.touchController.toViewPoint(e);

			switch (e.getAction() & 0xFF) {
			case MotionEvent.ACTION_DOWN:
				xDown = e.getX();
				yDown = e.getY();
				lastTouch.x = (int) xDown;
				lastTouch.y = (int) yDown;
				lockedAxis = -1;
				touchDownPending = true;
				
				if (config.touchSound) {
					if (mClicPlayer == null)
						mClicPlayer = MediaPlayer.create(context, R.raw.clickfx);
					mClicPlayer.start();
				}

				break;

			// Two fingers take priority over a long press; the single-finger result is ignored, so
			// those moves always count as consumed.
			case MotionEvent.ACTION_MOVE:
				if (pointer2Down)
					consumed = this.handleGesture(e, MODE_SCROLL);
				else if(longPressTriggered)
					consumed = this.handleGesture(e, MODE_LONG_PRESS);
				else
					this.handleGesture(e, MODE_ZOOM);
				break;

			case MotionEvent.ACTION_UP:
				
				// Up acts only after onTouchDown set longPressTriggered: a started drag is ended
				// with FLAG_TAP, otherwise MODE_DRAG sends the right-click pair at the lift point.
				if(longPressTriggered){
					if(mDragging == true) {
						remoteView.sendMouse(FLAG_TAP, pt.x, pt.y);
						mDragging = false;
					}
					else
						this.handleGesture(e, MODE_DRAG);
				
					longPressTriggered = false;
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				pointer2Down = true;
				// The matrix is saved before the starting span is taken, so later scaleAt factors
				// apply to the view as it was when the second finger landed; the midpoint is in
				// screen pixels.
				this.touchController.saveMatrix();
				startSpan = getPointerSpan(e);
				zoomCenter.set(((int) (e.getX(0) + e.getX(1)) / 2), (int) (e
						.getY(0) + e.getY(1)) / 2);
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
				pointer2Down = false;
				if (zoomTriggered){
					touchController.zoomToFit();
					zoomTriggered = false;
				}
				
				break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return consumed;
	}
	
	public boolean handleGesture(MotionEvent e, int mode) {
		Point pt = this.touchController.toViewPoint(e);

		//zoom handler
		if (mode == MODE_SCROLL) {
			currentSpan = getPointerSpan(e);
			float spanDiff;
			if (currentSpan > startSpan)
				spanDiff = currentSpan - startSpan;
			else
				spanDiff = startSpan - currentSpan;

			// Span changes under 10 px are ignored; e.g. startSpan 200 and currentSpan 206 return
			// false, while 260 scales by 260/200 = 1.3 about zoomCenter.
			if (spanDiff < 10)
				return false;

			// When scaleAt returns false, matrix and span are rebased to the current state, so the
			// next factor is measured from here rather than from the pinch start.
			if (!touchController
					.scaleAt(currentSpan / startSpan, zoomCenter, false)) {
				touchController.saveMatrix();
				startSpan = currentSpan;
			}
			zoomTriggered = true;
		}
		else if(mode == MODE_ZOOM)
		{
			float xNew = e.getX();
			float yNew = e.getY();
			
			int deltaX = (int)(xNew - xDown);
			int deltaY = (int)(yNew - yDown);
			
			
			// Mouse mode releases at the point and pans; locked mode turns movement into direction
			// commands; otherwise it only pans by the delta since the anchor.
			if (config.mouseMode)
			{
				this.remoteView.sendMouse(RemoteViewTouchHandler.FLAG_RELEASE, pt.x, pt.y);
				this.touchController.translate(deltaX, deltaY, false);
			}
			else if(config.locked)
			{
				int direction = this.resolveDirection(xNew, yNew, xDown, yDown);
				switch (direction) {
				case DIRECTION_DOWN:
					if(this.touchDownPending == true)
					{
						this.touchDownPending = false;
						this.remoteView.sendMouse(RemoteViewTouchHandler.FLAG_RELEASE, pt.x, pt.y);
					}	
					this.remoteView.sendMouse(RemoteViewTouchHandler.KEY_RIGHT, pt.x, pt.y);
					break;

				case DIRECTION_UP:
					if(this.touchDownPending == true)
					{
						this.touchDownPending = false;
						this.remoteView.sendMouse(RemoteViewTouchHandler.FLAG_RELEASE, pt.x, pt.y);
					}	
					
					this.remoteView.sendMouse(RemoteViewTouchHandler.KEY_LEFT, pt.x, pt.y);
					break;
					
				case DIRECTION_RIGHT:
					this.remoteView.sendKeyboard(16384, 203); //swipe right
					this.remoteView.sendKeyboard(32768, 203);
					break;
					
				case DIRECTION_LEFT:
					this.remoteView.sendKeyboard(16384, 205); //swipe left
					this.remoteView.sendKeyboard(32768, 205);
					break;
				// Below the threshold the anchor is kept, so movement adds up: three 8 px moves
				// give 8 (no lock), 16 (locks, under 20) and 24, which fires one command.
				default:
					//swipe a mitad de camino
					xNew = xDown;
					yNew = yDown;
					break;
				}	
			}
			else
			{
				this.touchController.translate(deltaX, deltaY, false);
			}
			
			// Moving the anchor makes the next delta relative to this event, so in locked mode
			// each further 20 px along the axis fires another command.
			xDown = xNew;
			yDown = yNew;
			
		}
		else if(mode == MODE_DRAG)
		{
			// right click at the touch point
			this.remoteView.sendMouse(40960, pt.x, pt.y);
			this.remoteView.sendMouse(FLAG_RIGHT_CLICK, pt.x, pt.y);
		}
		else if(mode == MODE_LONG_PRESS)
		{
			float xNew = e.getX();
			float yNew = e.getY();
			
			int deltaX = (int)(xNew - xDown);
			int deltaY = (int)(yNew - yDown);

			// A long press becomes a drag after 10 px on either axis from the long-press point;
			// 36864 is sent once at that moment, and smaller moves return false.
			if(mDragging == false)
			{
				if((Math.abs(deltaX) >= 10) || (Math.abs(deltaY) >=10))
				{	
					mDragging = true;
					
					// begin drag
					this.remoteView.sendMouse(36864, pt.x, pt.y);
				}
				else
					return false;
			}

			// Outside mouse mode the anchor stays at the long-press point, so deltas are measured
			// from there on every move.
			if (config.mouseMode)
			{
				this.touchController.translate(deltaX, deltaY, false);
				
				xDown = e.getX();
				yDown = e.getY();
			}

			if(mDragging == true)
			{
				this.remoteView.sendMouse(FLAG_RELEASE, pt.x, pt.y);
			}	
		}
		
		return true;
	}


	/**
	 * Both branches send the same two messages, 36864 then FLAG_TAP, at the view point.
	 */
	public void onSingleTap(MotionEvent e) {
		try{
			
			Point pt = this.touchController.toViewPoint(e);

			int sizeX = 100, sizeY = 100;
			int x = (int) e.getX(), y = (int) e.getY();

			if(config.mouseMode == false)
			{
				Rect selectionRect = new Rect(x, y, pt.x + sizeX, pt.y + sizeY);
		
				this.remoteView.sendMouse(36864, pt.x, pt.y);
				this.remoteView.sendMouse(FLAG_TAP, pt.x, pt.y);
			}
			else
			{
				this.remoteView.sendMouse(36864, pt.x, pt.y);
				this.remoteView.sendMouse(FLAG_TAP, pt.x, pt.y);
			}
				
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

	}

	public void onDoubleTap(MotionEvent e) {
		//For touch Mode
		try
		{
			Point pt = this.touchController.toViewPoint(e);

			if(config.mouseMode == false)
			{
				int sizeX = 100, sizeY = 100;
				int x = (int) e.getX(), y = (int) e.getY();
				Rect selectionRect = new Rect(x, y, pt.x + sizeX, pt.y + sizeY);
		
				this.remoteView.sendMouse(36864, pt.x, pt.y);
				this.remoteView.sendMouse(FLAG_TAP, pt.x, pt.y);
				this.remoteView.sendMouse(36864, pt.x, pt.y);
				this.remoteView.sendMouse(FLAG_TAP, pt.x, pt.y);
			}
			else
			{
				this.remoteView.sendMouse(36864, pt.x, pt.y);
				this.remoteView.sendMouse(FLAG_TAP, pt.x, pt.y);
				this.remoteView.sendMouse(36864, pt.x, pt.y);
				this.remoteView.sendMouse(FLAG_TAP, pt.x, pt.y);
			}		
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}
	
	/**
	 * Moves the anchor here and sets longPressTriggered, routing later moves through
	 * MODE_LONG_PRESS and the next up through the drag or right-click path, which clears it.
	 */
	public void onTouchDown(MotionEvent e) {
		
		try
		{
			xDown = e.getX();
			yDown = e.getY();
			longPressTriggered = true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}
}
