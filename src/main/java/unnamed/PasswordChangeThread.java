/*
 * Background thread that asks cylanlib.changePwd to replace the old password and converts the code
 * into a message. It then logs out the session and posts PasswordChangeResultRunnable to the UI
 * thread.
 */
package unnamed;

import android.app.ProgressDialog;

import jni.talririo.com.cylanlib;

class PasswordChangeThread
	extends Thread
{
	final PasswordChangeClickListener owner;
	final String password;
	final ProgressDialog dialog;
	
	PasswordChangeThread(final PasswordChangeClickListener owner, final String password, final ProgressDialog dialog) {
		this.owner = owner;
		this.password = password;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		// When loginType is 0 the old password is read from the login screen's password field,
		// otherwise from AccountStore.loginPassword.
		final int result = (AccountStore.loginType == 0) ? cylanlib.changePwd(this.owner.login.etPwd.getText().toString(), this.password) : cylanlib.changePwd(AccountStore.loginPassword, this.password);
		final String error = DeviceUtil.getErrorMessage(this.owner.login, result);
		cylanlib.logoutCurrentSession();
		this.owner.login.runOnUiThread(new PasswordChangeResultRunnable(this, result, error));
	}
}
