package unnamed;

import android.app.ProgressDialog;

class LogoutConfirmCompleteCallback implements LogoutResultCallback {
	final LogoutConfirmListener outer;
	final ProgressDialog dialog;

	LogoutConfirmCompleteCallback(LogoutConfirmListener _outer, ProgressDialog _dialog) {
		outer = _outer;
		dialog = _dialog;
	}

	@Override
	public void onComplete(int result) {
		this.dialog.dismiss();
		this.outer.cab.logoutAndRestart();
	}
}
