/*
 * Closes the ICab menu when a touch ends, and reports every touch event as handled so the view's
 * own touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talririo.cloud.phone.ICab;

public class ICabTouchListener implements View.OnTouchListener {
	final ICab cab;

	public ICabTouchListener(ICab _cab) {
		cab = _cab;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			cab.closeMenu();
		}
		return true;
	}
}
