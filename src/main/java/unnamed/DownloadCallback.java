/*
 * Receives a certificate download result and forwards the result codes and data, with the server,
 * name and progress dialog captured at construction, to DownloadResultRunnable on the activity's
 * UI thread.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.DownLoadCertificate;

public class DownloadCallback implements LoginCodeListener {

	final DownLoadCertificate activity;
	final String server;
	final String name;
	final ProgressDialog dialog;

	public DownloadCallback(final DownLoadCertificate activity, final String server,
			final String name, final ProgressDialog dialog){
		this.activity = activity;
		this.server = server;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public void onResult(final int result[], final String data) {
		// The array is passed unchanged; the runnable reads result[0], and also result[1] when
		// that code is 4, so the array must then hold at least two entries.
		activity.runOnUiThread(new DownloadResultRunnable(this, result, data));
	}
}
