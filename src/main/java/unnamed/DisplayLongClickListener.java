/*
 * Long-click handler that turns on the remote view's magnifier and then clicks the display's touch
 * button; returning true consumes the long click.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayLongClickListener implements View.OnLongClickListener {
    final ICabDisplay display;

    public DisplayLongClickListener(ICabDisplay display) {
        this.display = display;
    }

    public boolean onLongClick(View view) {
        ICabDisplay.getRemoteView(display).setMagnifierShown(true);
        ICabDisplay.getTouchButton(display).performClick();
        return true;
    }
}
