package unnamed;

import android.view.KeyEvent;
import android.view.View;

class SettingDropKeyListener implements View.OnKeyListener {
	final SettingDropPopup m;
    SettingDropKeyListener( SettingDropPopup m0) {
    	m = m0;
    }

    public boolean onKey(View v1, int i, KeyEvent ke) {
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
