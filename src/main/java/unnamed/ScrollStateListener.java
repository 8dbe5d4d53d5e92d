/*
 * Closes the folder panel as soon as the user starts dragging a list. Only
 * SCROLL_STATE_TOUCH_SCROLL triggers this; fling and idle states do not, and onScroll is left
 * empty.
 */
package unnamed;

import android.widget.AbsListView;

import com.talririo.cloud.phone.ICab;

public class ScrollStateListener implements AbsListView.OnScrollListener {
    final ICab cab;

    public ScrollStateListener(ICab cab) {
        this.cab = cab;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
            cab.closeFolderPanel(true);
    }
}
