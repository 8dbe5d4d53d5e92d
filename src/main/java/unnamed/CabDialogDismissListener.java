package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;

public class CabDialogDismissListener implements DialogInterface.OnDismissListener {
    final ICab cab;

    public CabDialogDismissListener(ICab cab) {
        this.cab = cab;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        cab.logoutAndRestart();
    }
}
