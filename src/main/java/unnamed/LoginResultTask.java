/*
 * Runnable that carries a LoginReturn from DynamicPasswordLoginThread, closes that thread's
 * progress dialog and reports the result.
 */
package unnamed;

import com.talririo.icab.talririo.R;

import jni.talririo.com.LoginReturn;

class LoginResultTask
	implements Runnable
{
	final DynamicPasswordLoginThread owner;
	final LoginReturn result;
	
	LoginResultTask(final DynamicPasswordLoginThread owner, final LoginReturn result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
        // The dialog is closed before the result is checked, so it goes away in every case.
        this.owner.dialog.dismiss();
        // A null result shows the generic failure text. State 0 passes the user and result to
        // onLoginSucceeded, and any other state is shown through showToastById using that code.
        if (result == null) {
            this.owner.login.showToast(this.owner.login.getString(R.string.ERR_UNSUCCESS));
        }
        else if (result.mLoginState == 0) {
            this.owner.login.onLoginSucceeded(this.owner.user, result);
        }
        else {
            this.owner.login.showToastById(result.mLoginState);
        }
	}
}
