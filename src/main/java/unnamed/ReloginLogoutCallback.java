package unnamed;

import android.app.ProgressDialog;

class ReloginLogoutCallback implements LogoutResultCallback {
	final ReloginClickListener outer;
	final ProgressDialog dialog;

	ReloginLogoutCallback(ReloginClickListener _outer, ProgressDialog _dialog) {
		outer = _outer;
		dialog = _dialog;
	}

	@Override
	public void onComplete(int result) {
		this.dialog.dismiss();
		this.outer.cab.logoutAndRestart();
	}
}
