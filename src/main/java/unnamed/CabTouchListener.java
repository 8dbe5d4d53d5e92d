/*
 * Touch listener that hides the search dialog on any touch and returns true, which consumes the
 * event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talririo.cloud.phone.ICab;

public class CabTouchListener implements View.OnTouchListener {
    final ICab cab;

    public CabTouchListener(ICab cab) {
        this.cab = cab;
    }

    public boolean onTouch(View view, MotionEvent event) {
        cab.showSearchDialog(false);
        return true;
    }
}
