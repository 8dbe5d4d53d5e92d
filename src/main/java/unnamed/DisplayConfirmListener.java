package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayConfirmListener implements DialogInterface.OnClickListener {
    final ICabDisplay display;

    public DisplayConfirmListener(ICabDisplay icabdisplay) {
        display = icabdisplay;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        display.handleTap();
    }
}
