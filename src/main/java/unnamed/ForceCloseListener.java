package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

public class ForceCloseListener implements DialogInterface.OnClickListener {
    final ICabDisplay display;

    public ForceCloseListener(ICabDisplay icabdisplay) {
        display = icabdisplay;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        display.closeDisplay(true);
    }
}
