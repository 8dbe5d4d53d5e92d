/*
 * Calls cylanlib.sendSms on its own thread, dismisses the progress dialog, and then posts the
 * returned code to SendSmsResultRunnable on the activity's UI thread.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.oem.Loginzhongshan;

import jni.talririo.com.cylanlib;

public class SendSmsThread extends Thread {

	final Loginzhongshan activity;
	final ProgressDialog dialog;

	public SendSmsThread(final Loginzhongshan activity, final ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// The call runs here, not on the UI thread, so waiting on it does not freeze the screen.
		int retVal = cylanlib.sendSms();
		dialog.dismiss();
		activity.runOnUiThread(new SendSmsResultRunnable(this, retVal));
	}
}
