/*
 * Handles confirming the logout warning. It first reports statistics with the network kind and the
 * current user's server and name. Then it either logs out and restarts directly when the user is
 * offline, or shows a progress dialog and stops the service, finishing in
 * LogoutWarnCompleteCallback.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class LogoutWarnListener implements DialogInterface.OnClickListener {
	final ICab cab;

	public LogoutWarnListener(ICab _cab) {
		cab = _cab;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Log.i("ICab", "logout_showWarn");
		int netType = 0;
		if(NetworkInfoHelper.networkType=="3G")
			netType = 1;
		StatisticsReporter.report(netType, cab, 
				this.cab.currentUser.getServer(), 
				this.cab.currentUser.getUserName());
		if(!cab.currentUser.isOnline()) {  // 离线登录状态
			cab.logoutAndRestart();
			Log.i("ICab", "logout_showWarn_offLine");
		} else {
			ProgressDialog d = this.cab.showProgressDialog(R.string.LOGOUT_IN_PHONE, false);
			this.cab.stopServiceAndLogout(new LogoutWarnCompleteCallback(this, d));
		}
	}
}
