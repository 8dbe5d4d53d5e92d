package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.ICab;

class LogoutCompleteCallback implements LogoutResultCallback {
	final LogoutClickListener outer;
	final ProgressDialog dialog;

	LogoutCompleteCallback(LogoutClickListener _outer, ProgressDialog _dialog) {
		outer = _outer;
		dialog = _dialog;
	}
	
	@Override
	public void onComplete(int result) {
		this.dialog.dismiss();
		ICab.accessResetMediaFlags(outer.cab);
		outer.cab.finish();
	}
}
