/*
 * Closes the panel when a press lands on either half outside the gap between openTop and
 * openBottom.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements android.view.View.OnTouchListener {
    final FolderCoverPanel panel;

    PanelTouchListener(FolderCoverPanel _pnl) {
        super();
        panel = _pnl;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // getRawY is in screen coordinates, like openTop and openBottom, which come from a global
        // visible rect.
        if (event.getAction() == MotionEvent.ACTION_DOWN && panel.state == FolderCoverPanel.STATE_OPEN && (event.getRawY() < panel.openTop || event.getRawY() > panel.openBottom))
            return panel.close();
        else
            return false;
    }
}
