package unnamed;

import android.view.MotionEvent;

/**
 * 手势事件的监听
 *
 */
public interface GestureEventListener {

    /**
     * 手指长按
     *
     * @param event
     */
    void onLongPress(MotionEvent event);

    /**
     * 手指点下
     *
     * @param event
     * @return
     */
    boolean onDown(MotionEvent event);

    /**
     * 手指滑动
     *
     * @param event
     * @return
     */
    boolean onFling(MotionEvent event);

    /**
     * 产生点触事件，并没有点触释放
     *
     * @param event
     */
    void onShowPress(MotionEvent event);

    /**
     * 获取点触事件
     *
     * @param event
     * @return
     */
    boolean onSingleTap(MotionEvent event);

    /**
     * 手指拖动的回调
     *
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     * @return
     */
    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /**
     * 松开后的回调
     *
     * @param event
     */
    void onUp(MotionEvent event);

}
