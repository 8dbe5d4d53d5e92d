package unnamed;

import android.view.MotionEvent;

/**
 * 触摸事件的监听器
 *
 */
public interface TouchEventListener {

    /**
     * 触发按压中的回调
     *
     * @param event
     * @return
     */
    boolean onTouchDown(MotionEvent event);

    /**
     * 触发移动的回调
     *
     * @param event
     * @return
     */
    boolean onTouchMove(MotionEvent event);

    /**
     * 触发松开的回调
     *
     * @param event
     * @return
     */
    boolean onTouchUp(MotionEvent event);

}
