/*
 * Receives a LoginCodeListener result and posts it to the UI thread through
 * ZhongshanDownloadResultRunnable, together with the progress dialog, server and name given at
 * construction.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.oem.Loginzhongshan;

public class ZhongshanDownloadCallback implements LoginCodeListener {

	final Loginzhongshan activity;
	final ProgressDialog dialog;
	final String server;
	final String name;

	public ZhongshanDownloadCallback(final Loginzhongshan activity, final ProgressDialog dialog,
			final String server, final String name){
		this.activity = activity;
		this.dialog = dialog;
		this.server = server;
		this.name = name;
	}

	@Override
	public void onResult(final int[] result, final String data) {
		// Passing the result through runOnUiThread lets the runnable touch views and the dialog
		// whichever thread calls onResult.
		activity.runOnUiThread(new ZhongshanDownloadResultRunnable(this, result, data));
	}
}
