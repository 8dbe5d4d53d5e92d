/*
 * Dismisses a SettingDropPopup on a Back key-down while it is showing, and consumes only that
 * event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class SettingDropKeyListener implements View.OnKeyListener {
	final SettingDropPopup popup;
    SettingDropKeyListener( SettingDropPopup popup) {
    	this.popup = popup;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
    	 if (event.getAction() == KeyEvent.ACTION_DOWN)
         {
             // Other keys, key-up events and Back on a hidden popup return false, so normal
             // handling continues.
             if ( !(keyCode == KeyEvent.KEYCODE_BACK) || !popup.isShowing() )
                 return(false);
             popup.dismiss();
             return(true);
         }
    	return(false);
    }
}
