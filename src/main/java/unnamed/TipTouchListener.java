package unnamed;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

public class TipTouchListener
    implements android.view.View.OnTouchListener
{
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("showIcabTip", false);
        editor.commit();
        view.setVisibility(View.INVISIBLE);
        return true;
    }

    final ICabDisplay display;
    final SharedPreferences preferences;

    public TipTouchListener(ICabDisplay display, SharedPreferences preferences)
    {
        this.display = display;
        this.preferences = preferences;
    }
}
