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
        if (event.getAction() == 0 && panel.state == 2 && (event.getRawY() < panel.openTop || event.getRawY() > panel.openBottom))
            return panel.close();
        else
            return false;
    }
}
