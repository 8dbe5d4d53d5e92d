/*
 * Ends the quit flow once logout completes, whatever the result code: it dismisses the progress
 * dialog, resets the screen's media flags, then finishes ICab.
 */
package unnamed;

import android.app.ProgressDialog;

class QuitLogoutCallback implements LogoutResultCallback {
	final QuitConfirmListener outer;
	final ProgressDialog dialog;

	QuitLogoutCallback(QuitConfirmListener _outer, ProgressDialog _dialog) {
		outer = _outer;
		dialog = _dialog;
	}
	
	@Override
	public void onComplete(int result) {
		this.dialog.dismiss();
		outer.cab.resetMediaFlags();
		outer.cab.finish();
	}
}
