package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.oem.Loginzhongshan;

public class LoginCallback implements LoginCodeListener {

	final Loginzhongshan activity;
	final ProgressDialog dialog;
	final String server;
	final String name;

	public LoginCallback(final Loginzhongshan activity, final ProgressDialog dialog,
			final String server, final String name){
		this.activity = activity;
		this.dialog = dialog;
		this.server = server;
		this.name = name;
	}

	@Override
	public void onResult(final int[] result, final String data) {
		activity.runOnUiThread(new LoginResultRunnable(this, result, data));
	}
}
