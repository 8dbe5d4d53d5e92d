/*
 * Background thread that calls cylanlib.logoutCurrentSession off the UI thread, then posts
 * DismissRunnable to Login's UI thread to close the progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;

import jni.talririo.com.cylanlib;

class CancelThread
	extends Thread
{
	final CancelPasswordClickListener owner;
	final ProgressDialog dialog;
	
	CancelThread(final CancelPasswordClickListener owner, final ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		cylanlib.logoutCurrentSession();
		this.owner.login.runOnUiThread(new DismissRunnable(this));
	}
}
