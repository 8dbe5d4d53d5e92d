/*
 * Logout completion callback: whatever the result code, it closes the progress dialog, has the
 * outer listener's cab log out and restart, and logs the event.
 */
package unnamed;

import android.app.ProgressDialog;
import android.util.Log;

class LogoutWarnCompleteCallback implements LogoutResultCallback {
	final LogoutWarnListener outer;
	final ProgressDialog dialog;

	LogoutWarnCompleteCallback(LogoutWarnListener _outer, ProgressDialog _dialog) {
		outer = _outer;
		dialog = _dialog;
	}
	
	@Override
	public void onComplete(int result) {
		this.dialog.dismiss();
		this.outer.cab.logoutAndRestart();
		Log.i("ICab", "logout_showWarn_logout");
	}
}
