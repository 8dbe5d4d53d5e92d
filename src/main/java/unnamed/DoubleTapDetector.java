package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/*
 * filter para permitir detección de pulsaciones para zoom y scroll
 */

public class DoubleTapDetector {

	/**
     * Distance in dp a finger may move and still count towards a double tap
     */
    private static final int DOUBLE_TAP_SLOP_DP = 18;
    
    private static final int TAP_TIMEOUT_MIN = 100;

    /**
     * Delay before showing a press
     */
    private static final int LONG_PRESS_DELAY = 100;

    /**
     * Longest allowed period the finger is up before considering this a double tap
     */
    private static final int DOUBLE_TAP_TIMEOUT = 200;

    /**
     * DoubleTapHandler handles these message codes, so they must stay distinct.
     */
    static final int MSG_SHOW_PRESS = 1;
    static final int MSG_LONG_PRESS_CHECK = 2;
    static final int MSG_DOUBLE_TAP_DELAY = 3;

    private int doubleTapSlopSquare;
    private int touchSlopSquare;
    private int doubleTapScaledSlopSquare;

    MotionEvent currentDownEvent;
    /**
     * Previous up event
     */
    private MotionEvent previousUpEvent;
    boolean isDown;
    private boolean alwaysInTapRegion;
    
    /**
     * Set while the second tap of a double tap is in progress
     */
    private boolean isDoubleTapping; 
  
    /**
     * Used for double tap delay
     */
    private int doubleTapDelay = 500;
    
    private boolean longPressEnabled;
    /**
     * Y touch co-ordinate of a MotionEvent
     */
    private float downY;
    /**
     * X touch co-ordinate of a MotionEvent
     */
    private float downX;
   
    final GestureEventListener gestureListener;
    TouchEventListener doubleTapListener;
    private boolean isTapCandidate; // true while the touch has not moved beyond the touch slop
    private boolean inLongPress; // true -> prevents another 'longPress' callback until the next explicit 'down'
    private final Handler handler;
    private boolean excludeMultiTouch;
    
    /**
     * Creates a detector with the supplied listener.  
     * You may only use this constructor from a UI thread (this is the usual situation).
     * @see android.os.Handler#Handler()
     *
     * @param listener the listener invoked for all the callbacks, this must
     * not be null.
     * 
     * @throws NullPointerException if {@code listener} is null.
     */
    public DoubleTapDetector(Context context, GestureEventListener listener) {
        this(context, listener, null);
    }

    /**
     * Creates a detector with the supplied listener as well
     * as the specified Handler. handler can either be a given Handler
     * or null. In the latter case, the detector must be created from a UI thread.
     *
     * @param listener the listener invoked for all the callbacks, this must
     * not be null.
     * @param handler the handler to use
     *
     * @throws NullPointerException if {@code listener} is null.
     *
     * @see android.os.Handler#Handler()
     */
    public DoubleTapDetector(Context context, GestureEventListener listener, Handler handler) {
        // excludeMultiTouch is true only when the app targets an SDK newer than ECLAIR_MR1. It is
        // always false for a null context.
        this(context, listener, handler, context != null ? context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.ECLAIR_MR1 : false);
    }

    public DoubleTapDetector(Context context, GestureEventListener listener, Handler handler, boolean excludeMultiTouch) {
		if (handler != null) {
            this.handler = new DoubleTapHandler(this, handler);
        } else {
            this.handler = new DoubleTapHandler(this);
        }
        gestureListener = listener;
        if (listener instanceof TouchEventListener)
		{
			setDoubleTapListener((TouchEventListener)listener);
		}
      
        initConfig(context, excludeMultiTouch);
    }

    /**
     * Configure the gesture detector. A null context means only the Touch slope will be used unscaled.
     * @param context
     */
    private void initConfig(Context context, boolean excludeMultiTouch) {
        // The listener is checked here, so every constructor throws NullPointerException for a
        // null listener.
        if (gestureListener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        int dpTouchSlopSquare;
        int dpDoubleTapSlopSquare;
        int dpDoubleTapScaledSlopSquare;
        this.longPressEnabled = true;
        this.excludeMultiTouch = excludeMultiTouch;
        
        if (context == null) { 
         	//use fixed values
            dpTouchSlopSquare = ViewConfiguration.getTouchSlop();
            // Without a context the slops are unscaled. The double tap slop is the touch slop plus
            // 2, and the down-to-down slop is fixed at 100 px.
            dpDoubleTapSlopSquare = dpTouchSlopSquare + 2; 
            dpDoubleTapScaledSlopSquare = 100;
        }
        else {
        	//use values based on pixel density
        	float dp = context.getResources().getDisplayMetrics().density;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            dpTouchSlopSquare = configuration.getScaledTouchSlop();
            // Converts dp to px with rounding: 18 dp at density 1.5 gives (int)(27 + 0.5) = 27 px,
            // squared to 729.
            dpDoubleTapSlopSquare = (int)((DOUBLE_TAP_SLOP_DP * dp) + 0.5f);
            dpDoubleTapScaledSlopSquare = configuration.getScaledDoubleTapSlop();
        }
        
        // squaring the slops so comparisons can use squared integral distances
        touchSlopSquare = dpTouchSlopSquare * dpTouchSlopSquare; 
        doubleTapSlopSquare = dpDoubleTapSlopSquare * dpDoubleTapSlopSquare;
        doubleTapScaledSlopSquare = dpDoubleTapScaledSlopSquare * dpDoubleTapScaledSlopSquare;
    }
    
    /**
     * Analyzes the current down event and last up event to estimate if the
     * last up happened less that DOUBLE_TAP_TIMEOUT in the past
     * and close enough to the current down
     * 
     * @param firstDown
     * @param firstUp
     * @param secondDown
     * @return true, if firstUp event is within DOUBLE_TAP_TIMEOUT period before the secondDown event
     */
    private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
    	boolean result = false;
    	
        // check for time_delta between up-down
        if (alwaysInTapRegion && secondDown.getEventTime() - firstUp.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
        	// double check for d2Move (down-down)
        	int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
            int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
            // The test measures down to down, not up to down, and uses strict less-than.
            // Coordinates are truncated to int first. With a slop of 100 px (square 10000),
            // offsets 60 and 79 give 3600 + 6241 = 9841, which counts as a double tap.
            result = (deltaX * deltaX + deltaY * deltaY < doubleTapScaledSlopSquare);
        }
        return result;
    }
    
    /**
     * Helper method to stop all timers and reset internal state
     */
    private void resetState() { 
    	// All three timers are cancelled so none fires after a cancel or an extra pointer.
    	handler.removeMessages(MSG_SHOW_PRESS);
    	handler.removeMessages(MSG_LONG_PRESS_CHECK);
        handler.removeMessages(MSG_DOUBLE_TAP_DELAY);
    	isTapCandidate = false; 
        isDoubleTapping = false;
        isDown = false;
        if (inLongPress) {
        	inLongPress = false;
        }
    }
    
    /**
     * Helper method to trigger long press detection event.
     * Cancels the pending double tap message and reports the long press.
     */
    final void dispatchLongPress() { 
        // Dropping the double tap timer makes the next down a first tap instead of pairing it with
        // this press.
        handler.removeMessages(MSG_DOUBLE_TAP_DELAY);
        inLongPress = true;
        gestureListener.onLongPress(currentDownEvent);
    }
    
    /**
     * Set the delay added before the long press check
     * 
     * @param timeDeltaMs
     */
    public void setDoubleTapDelay(int timeDeltaMs) { 
        // Affects only the long press check and takes effect at the next down.
        doubleTapDelay = timeDeltaMs;
    }

    /**
     * Set a double tap listener.
     *
     * @param onDoubleTapListener the listener call back when a double tap event occurs.
     */
    public void setDoubleTapListener(TouchEventListener onDoubleTapListener) {
        this.doubleTapListener = onDoubleTapListener;
    }
    
    /**
     * Set whether longpress is enabled. If true, the onLongPress methods will trigger.
     * True by default.
     * 
     * @param longPressEnabled whether longpress should be enabled.
     */
    public void setLongPressEnabled(boolean longPressEnabled) { 
        this.longPressEnabled = longPressEnabled;
    }
    
    /**
     * @return true if longpress is enabled, false otherwise.
     */
    public boolean isLongPressEnabled() { 
        return longPressEnabled;
    }
   
    /*
     * onTouchEvent version for double tap detection
     * - (MotionEvent ev) : touch screen event
     */
    public boolean onTouchEvent(MotionEvent currentEvent) {
        boolean handled = false;

        final int action = currentEvent.getAction();
        final float currentX = currentEvent.getX();
        final float currentY = currentEvent.getY();
        
        switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			{
				if (doubleTapListener != null){
	                // A pending MSG_DOUBLE_TAP_DELAY means an earlier down arrived less than
	                // DOUBLE_TAP_TIMEOUT (200 ms) ago. It also means that down was not later moved
	                // beyond the touch slop or turned into a long press, since both of those
	                // remove the message.
	                boolean beginFirstTap = !handler.hasMessages(MSG_DOUBLE_TAP_DELAY);
	                if (!beginFirstTap)
	                {
	                	//remove the pending double tap message
	                	handler.removeMessages(MSG_DOUBLE_TAP_DELAY);
	                }
	
	                if (currentDownEvent != null && previousUpEvent != null && !beginFirstTap 
		                	&& isDoubleTap(currentDownEvent, previousUpEvent, currentEvent)) {
	                    // This is a second tap
	                    isDoubleTapping = true;
	                    // Give a callback with the first tap of the double-tap
	                    handled = doubleTapListener.onTouchMove(currentDownEvent);
	                    // Give a callback with down event of the double-tap
	                    handled |= doubleTapListener.onTouchUp(currentEvent);
	                } else {
	                    // This is a first tap
	                	handler.sendEmptyMessageDelayed(MSG_DOUBLE_TAP_DELAY, DOUBLE_TAP_TIMEOUT);
	                }
				}
                
                downX = currentX;
                downY = currentY;
                // The detector owns its copies of the down and up events and recycles each before
                // replacing it.
                if (currentDownEvent != null) {
                    currentDownEvent.recycle();
                }
                currentDownEvent = MotionEvent.obtain(currentEvent);

                isTapCandidate = true;
                alwaysInTapRegion = true;
                isDown = true;
                inLongPress = false;
                if (longPressEnabled) {
                    handler.removeMessages(MSG_LONG_PRESS_CHECK);
                    // The time is absolute, based on the event's downTime. With the defaults that
                    // is 100 + 500 = 600 ms after the down. Removing the message first keeps only
                    // one check pending per down.
                    handler.sendEmptyMessageAtTime(MSG_LONG_PRESS_CHECK,
                            currentDownEvent.getDownTime() + LONG_PRESS_DELAY + doubleTapDelay);
                }
                
                handler.sendEmptyMessageAtTime(MSG_SHOW_PRESS, currentDownEvent.getDownTime()	+ LONG_PRESS_DELAY);
                handled |= gestureListener.onDown(currentEvent);
            }
            
            break;

        case MotionEvent.ACTION_UP:
            isDown = false;
            
			// The copy is kept as previousUpEvent, because the passed-in event may be recycled by
			// the system after this call.
			MotionEvent currentUpEvent = MotionEvent.obtain(currentEvent);
                    
			// The branch order matters: the second up of a double tap wins, then the end of a long
			// press, and a tap is reported only if the finger stayed within the touch slop. onUp
			// is called only in the long press branch.
			if (isDoubleTapping) {
			    // finish double tap
			    handled = doubleTapListener.onTouchUp(currentEvent);
        	
			} else if (inLongPress) {
				// longpressing, so clear the pending double tap message
				handler.removeMessages(MSG_DOUBLE_TAP_DELAY);
				// finish inlongpress mode
				gestureListener.onUp(currentEvent);
				inLongPress = false;
			} else if (isTapCandidate) {
			    // if no double tap, fire a tap
			    handled = gestureListener.onSingleTap(currentDownEvent);
			} 
        
			if (previousUpEvent != null) {
		          // recycle [or release] any previous event
		          previousUpEvent.recycle();                
		    }
			
		    previousUpEvent = currentUpEvent;
			isDoubleTapping = false;
        
	        handler.removeMessages(MSG_SHOW_PRESS);
	        handler.removeMessages(MSG_LONG_PRESS_CHECK);
        
	        // onFling is called on every up, whichever branch ran.
	        handled |= gestureListener.onFling(currentEvent);
                
            break;
            
        case MotionEvent.ACTION_MOVE:
  		// With multi-touch excluded, moves carrying several pointers are ignored entirely.
  		if (this.excludeMultiTouch && currentEvent.getPointerCount() > 1)
  			break;

            final float deltaX = downX - currentX;
            final float deltaY = downY - currentY;

            if (isDoubleTapping) {
                // Give the move events of the double-tap
                handled |= doubleTapListener.onTouchUp(currentEvent);              
            }

            else {
                     
            	int dX = (int) (currentX - currentDownEvent.getX());
                int dY = (int) (currentY - currentDownEvent.getY());
                int distance = (dX * dX) + (dY * dY);
                // Leaving the touch slop cancels the tap, show-press and long-press timers and the
                // double tap timer. The next down therefore starts a fresh first tap.
                if (distance > touchSlopSquare) {
                    downX = currentX;
                    downY = currentY;
                    isTapCandidate = false; 
                    handler.removeMessages(MSG_DOUBLE_TAP_DELAY);
                    handler.removeMessages(MSG_SHOW_PRESS);
                    handler.removeMessages(MSG_LONG_PRESS_CHECK);
                    
                }
                // Once this clears, isDoubleTap rejects this gesture as the first half of a double
                // tap at the next down.
                if (distance > doubleTapSlopSquare) {
                    alwaysInTapRegion = false;                    
                }
                // The deltas are previous position minus current, so a finger moving right gives a
                // negative deltaX. Every move outside a double tap reaches onScroll, even inside
                // the slop.
                handled = gestureListener.onScroll(currentDownEvent, currentEvent, deltaX, deltaY);
                downX = currentX;
                downY = currentY;
            }
                        
            break;

        case MotionEvent.ACTION_CANCEL:
        		resetState();
            break;
            
        case MotionEvent.ACTION_POINTER_DOWN:
            if (this.excludeMultiTouch) {
        		resetState();
            }
            break;
        	
        case MotionEvent.ACTION_POINTER_UP: // should capture multi-point events 
        	// With exactly two pointers, lifting one leaves the other down. Taking the other index
        	// re-anchors downX/downY on that pointer, so the next move's delta does not jump.
        	if (this.excludeMultiTouch && currentEvent.getPointerCount() == 2) {
        		// continue tracking from the pointer that stays down
        		int index = ((action & MotionEvent.ACTION_POINTER_INDEX_MASK)
        				>> MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        		index = (index == 0) ? 1 : 0;
        		
        		downX = currentEvent.getX(index);
        		downY = currentEvent.getY(index);
        	}
        	break;    
        }
        return handled;
    }
 
}
