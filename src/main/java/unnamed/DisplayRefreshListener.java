package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayRefreshListener implements DialogInterface.OnClickListener {
    final ICabDisplay display;

    public DisplayRefreshListener(ICabDisplay icabdisplay) {
        display = icabdisplay;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        display.closeDisplay(true);
    }
}
