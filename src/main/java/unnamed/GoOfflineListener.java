package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

// goes offline: ends the session, then shows the offline panels
public class GoOfflineListener implements DialogInterface.OnClickListener {
    final ICab cab;

    public GoOfflineListener(ICab cab) {
        this.cab = cab;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog d = cab.showProgressDialog(R.string.LOGOUT_IN_PHONE, false);
        cab.stopServiceAndLogout(new GoOfflineCallback(this, d));
    }
}
