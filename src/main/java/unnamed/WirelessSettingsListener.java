/*
 * Dialog button listener that opens the system wireless settings screen, started through the Login
 * object it holds.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.talririo.cloud.phone.Login;

public class WirelessSettingsListener implements DialogInterface.OnClickListener {
    final Login login;

    public WirelessSettingsListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(final DialogInterface dialoginterface, final int which) {
        // The pressed button index is ignored, so any button this listener is attached to opens
        // the settings.
        login.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
