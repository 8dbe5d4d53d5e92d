/*
 * Final step of a password change: closes the progress dialog and the password dialog, re-enables
 * the login button, then shows the success text for code 0 or else the message the thread built.
 */
package unnamed;

import com.talririo.icab.talririo.R;

class PasswordChangeResultRunnable
	implements Runnable
{
	final PasswordChangeThread owner;
	final int code;
	final String message;
	
	PasswordChangeResultRunnable(final PasswordChangeThread owner, final int code, final String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public void run() {
		this.owner.dialog.dismiss();
		this.owner.owner.dialog.dismiss();
		this.owner.owner.login.loginButton.setEnabled(true);
		if (this.code == 0) {
			this.owner.owner.login.showToast(this.owner.owner.login.getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDOK));
			return;
		}
		this.owner.owner.login.showToast(this.message);
	}
}
