package unnamed;

/**
 * 键盘事件的回调接口
 *
 */
public interface OnKeyboardChangeListener {

    /**
     * 显示键盘时触发的回调方法
     */
    void onKeyboardShow();

    /**
     * 隐藏键盘时触发的回调方法
     */
    void onKeyboardHide();

}
