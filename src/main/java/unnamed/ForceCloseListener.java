/*
 * Dialog button listener that closes the display by passing true to closeDisplay, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

public class ForceCloseListener implements DialogInterface.OnClickListener {
    final ICabDisplay display;

    public ForceCloseListener(ICabDisplay display) {
        this.display = display;
    }

    public void onClick(DialogInterface dialog, int which) {
        display.closeDisplay(true);
    }
}
