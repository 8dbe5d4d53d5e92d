/*
 * Dialog button listener that forwards any button press to the display's handleTap, ignoring which
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayConfirmListener implements DialogInterface.OnClickListener {
    final ICabDisplay display;

    public DisplayConfirmListener(ICabDisplay display) {
        this.display = display;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        display.handleTap();
    }
}
