/*
 * On quit confirmation, shows the logout progress dialog and stops the service; QuitLogoutCallback
 * later closes that dialog and finishes the ICab screen.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class QuitConfirmListener implements DialogInterface.OnClickListener {
	final ICab cab;

	public QuitConfirmListener(ICab _cab) {
		cab = _cab;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialog d = cab.showProgressDialog(R.string.LOGOUT_IN_PHONE, false);
		cab.stopServiceAndLogout(new QuitLogoutCallback(this, d));
	}
}
