/*
 * Interprets a touch stream that uses two fingers. When the fingers go down and lift close
 * together without their spread changing past a threshold, and within a timeout, it reports a
 * double tap. If the spread does change, it passes the moves to a ScaleEvent listener instead.
 * onTouchEvent is the only entry point: it keeps copies of the key down and up events, recycling
 * each old copy when it is replaced. A delayed handler message acts as the timeout, and the final
 * up checks whether that message is still pending.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

public class TapGestureDetector {
    private static final int MSG_LONG_PRESS = 1;

    private static final int TAP_STATE_NONE = 0;
    private static final int TAP_STATE_DOWN = 1;
    private static final int TAP_STATE_POINTER = 2;

    private static final int DOUBLE_TAP_SLOP_DEFAULT = 20;

    // Longest time (millis) between a pointer going up and the next up
    // before the tracking is reset.
    private static final long DOUBLE_TAP_MIN_TIME = 100;

    // Time after a second pointer goes down within which lifting counts as a tap
    private static final long LONG_PRESS_TIMEOUT = 1000;

    /**
     * TAP_STATE_NONE until the pointers' spread changes past the slop during a move, then
     * TAP_STATE_DOWN while later moves go to the scale listener.
     */
    private int tapState;
    private MotionEvent currentDownEvent;
    private MotionEvent lastUpEvent;
    private MotionEvent pointerDownEvent;
    private MotionEvent pointerUpEvent;

    private int firstPointerId;
    /**
     * Compared with the squared change in pointer spread, in pixels, inside isSeparated.
     */
    private int touchSlopSquare;
    private final GestureCallbacks callbacks;
    /**
     * Cleared by ACTION_DOWN and set by resetTracking; while it is set, ACTION_UP reports nothing,
     * so a cancel suppresses taps until the next first finger goes down.
     */
    private boolean stillDown;
    private boolean multiTouchSeen;
    private DetectorHandler handler;

    /*
     * Listener de eventos multitactiles.
     * Usado para acciones de zoom y scroll
     */
    private ScaleEvent listener;
	
    public TapGestureDetector(Context context, Handler handler, GestureCallbacks callbacks) {
        this.callbacks = callbacks;
        init(context, handler);
    }
    
    /**
     * Drops the pending timeout and resets the flags, so no tap is reported until a new
     * ACTION_DOWN arrives.
     */
    private void resetTracking() {
        handler.removeMessages(MSG_LONG_PRESS);
        tapState = TAP_STATE_NONE;
        stillDown = true;
        multiTouchSeen = false;
    }

    private void init(Context context, Handler handler) {
        if (callbacks == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        // Messages run on the given handler's looper, otherwise on the looper of the constructing
        // thread.
        if (handler != null) {
            this.handler = new DetectorHandler(this, handler);
        } else {
            this.handler = new DetectorHandler(this);
        }
        
        // .19685 = 0.05 real distance
        float cmX = 0.19685039f * context.getResources().getDisplayMetrics().xdpi;
        float cmY = 0.19685039f * context.getResources().getDisplayMetrics().ydpi;
        
        touchSlopSquare = (int)((cmY * cmY ) + (cmX * cmX));
        
        touchSlopSquare = 10;
    }
    
    /**
     * Compares the horizontal and vertical gaps between pointers 0 and 1 in two events, so both
     * events need at least two pointers; e.g. gaps of 100,0 then 104,2 give 16+4=20, which is
     * above a slop of 10.
     */
    private boolean isSeparated(MotionEvent ev0, MotionEvent ev1) {
        int x0 = (int) ev0.getX(0);
        int x1 = (int) ev0.getX(1);
        int diff0 = Math.abs(x0 - x1);
       
        x0 = (int) ev1.getX(0);
        x1 = (int) ev1.getX(1);
        int diff1 = Math.abs(x0 - x1);
         
        int y0 = (int) ev0.getY(0);
        int y1 = (int) ev0.getY(1);
        int diff2 = Math.abs(y0 - y1);
         
        y0 = (int) ev1.getY(0);
        y1 = (int) ev1.getY(1);
        int diff3 = Math.abs(y0 - y1);
        
        return (diff1-diff0)*(diff1-diff0) + (diff3-diff2)*(diff3-diff2) > touchSlopSquare;
    }

    public void setListener(ScaleEvent scale)
    {
    	listener = scale;
    }
    
    /**
     * Returns whether the event was handled.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;

        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (currentDownEvent != null) {
                    currentDownEvent.recycle();
                }
                tapState = TAP_STATE_NONE;
                
                // Kept as the origin passed to the scale listener and to onScroll.
                currentDownEvent = MotionEvent.obtain(ev);

                stillDown = false;
                multiTouchSeen = false;
                firstPointerId = 0;
                result = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (pointerUpEvent != null) {
                    pointerUpEvent.recycle();
                }
                // Its time is checked on the final ACTION_UP to tell a quick two-finger lift from
                // a staggered one.
                pointerUpEvent = MotionEvent.obtain(ev);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {            	
                multiTouchSeen = true;
                if (pointerDownEvent != null) {
                    pointerDownEvent.recycle();
                }
                pointerDownEvent = MotionEvent.obtain(ev);
                tapState = TAP_STATE_NONE;
                // The message serves only as a timer: while it is still pending, the final up can
                // count as a tap.
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, LONG_PRESS_TIMEOUT);    //starts tracking.
                result = callbacks.onDown(ev);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Spread can only be measured with two pointers.
                if (ev.getPointerCount() < 2) {
                    break;
                }
                // The first move whose spread differs enough from the second finger's down event
                // starts a scale: the listener gets the first down, then a copy of this move
                // relabelled with the pointer-down action.
                if ((tapState == TAP_STATE_NONE) && isSeparated(pointerDownEvent, ev)) {
                    result |= listener.onScaleEvent(currentDownEvent);

                    MotionEvent downEvent = MotionEvent.obtain(ev);
                    downEvent.setAction(pointerDownEvent.getAction());
                    result |= listener.onScaleEvent(downEvent);
                    tapState = TAP_STATE_DOWN;
                } else {
                    switch(tapState) {
                        case TAP_STATE_DOWN:
                            if (listener != null) {
                            	
                                result |= listener.onScaleEvent(ev);
                            }
                            break;

                        case TAP_STATE_POINTER:
                            result = callbacks.onScroll(currentDownEvent, ev);
                            break;

                        default:
                            result = true;
                            break;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                resetTracking();
                break;

            case MotionEvent.ACTION_UP:
                // E.g. a finger lifted at 1000 ms and the last at 1150 ms are 150 ms apart, over
                // 100, so tracking resets and nothing is reported.
                if (pointerUpEvent != null && (ev.getEventTime() - pointerUpEvent.getEventTime()) > DOUBLE_TAP_MIN_TIME) {
                    pointerUpEvent.recycle();
                    pointerUpEvent = null;
                    resetTracking();
                } else if (!stillDown && multiTouchSeen){                     
                    boolean isLongPress = handler.hasMessages(MSG_LONG_PRESS);
                    MotionEvent lastUpEventCopy = MotionEvent.obtain(ev);
                    // No spread change and less than LONG_PRESS_TIMEOUT since the second finger
                    // went down count as a double tap, reported with that finger's down event.
                    if (tapState == TAP_STATE_NONE && isLongPress) {
                        // This is tap
                        result = callbacks.onDoubleTap(pointerDownEvent);
                    } else if (tapState == TAP_STATE_DOWN) {
                        // Ends an ongoing scale with the final up.
                        result = listener.onScaleEvent(ev);
                    }

                    if (lastUpEvent != null) {
                        lastUpEvent.recycle();
                        lastUpEvent = null;
                    }
                    lastUpEvent = lastUpEventCopy;
                    // onSingleTapUp runs for every gesture reaching this branch, whether or not it
                    // was a double tap or a scale.
                    result |= callbacks.onSingleTapUp(ev);
                }
                break;
        }
              
        // Moves are reported as handled even when no callback took them.
        if(action == MotionEvent.ACTION_MOVE && result != true)
            result = true;

        return result;
    }
}
