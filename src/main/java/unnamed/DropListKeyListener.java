/*
 * Dismisses a DropListPopup when Back is pressed while it is showing.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class DropListKeyListener implements View.OnKeyListener {
	final DropListPopup popup;
    DropListKeyListener( DropListPopup popup) {
    	this.popup = popup;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	 if (event.getAction() == KeyEvent.ACTION_DOWN)
         {
             // Only a Back key-down on a showing popup is consumed; other keys and key-up events
             // return false and pass through.
             if ( !(keyCode == KeyEvent.KEYCODE_BACK) || !popup.isShowing() )
                 return(false);
             popup.dismiss();
             return(true);
         }
    	return(false);
    }
}
