/*
 * Dialog button listener that opens the system wireless settings screen, started from the
 * Loginzhongshan activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.talririo.cloud.oem.Loginzhongshan;

public class OpenWirelessSettingsListener implements android.content.DialogInterface.OnClickListener {
    final Loginzhongshan activity;

    public OpenWirelessSettingsListener(Loginzhongshan activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are unused, so any button given this listener opens the
        // settings screen.
        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
