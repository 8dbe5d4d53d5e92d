/*
 * Dismiss listener that logs out and restarts through the ICab screen each time the dialog is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;

public class UpgradeDialogDismissListener implements DialogInterface.OnDismissListener {
    final ICab cab;

    public UpgradeDialogDismissListener(ICab cab) {
        this.cab = cab;
    }

    public void onDismiss(DialogInterface dialog) {
        cab.logoutAndRestart();
    }
}
