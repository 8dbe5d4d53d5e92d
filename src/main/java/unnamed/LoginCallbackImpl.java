/*
 * Gets the login result and moves its handling onto the UI thread, carrying the progress dialog
 * and the user along with it.
 */
package unnamed;

import android.app.ProgressDialog;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

import jni.talririo.com.LoginReturn;

public class LoginCallbackImpl
	implements LoginResultCallback
{
	final Login login;
	final ProgressDialog dialog;
	final UserEntity user;
	
	public LoginCallbackImpl(final Login login, final ProgressDialog dialog, final UserEntity user) {
		this.login = login;
		this.dialog = dialog;
		this.user = user;
	}

	@Override
	public void onLoginResult(final LoginReturn output) {
		// The result may arrive on another thread, so LoginResultRunnable gets this object and the
		// output and runs on the UI thread.
		this.login.runOnUiThread(new LoginResultRunnable(this, output));
	}
}
