package unnamed;

import android.view.KeyEvent;
import android.view.View;

class DropListKeyListener implements View.OnKeyListener {
	final DropListPopup m;
    DropListKeyListener( DropListPopup m0) {
    	m = m0;
    }

    public boolean onKey(View v, int i, KeyEvent ke) {
    	 if (ke.getAction() == KeyEvent.ACTION_DOWN)
         {
             if ( !(i == KeyEvent.KEYCODE_BACK) || !m.isShowing() )
                 return(false);
             m.dismiss();
             return(true);
         }
    	return(false);
    }
}
