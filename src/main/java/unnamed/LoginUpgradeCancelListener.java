/*
 * Handles a cancelled upgrade dialog: a forced upgrade closes the app, and any other case carries
 * on with the saved login result.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

import jni.talririo.com.LoginReturn;

public class LoginUpgradeCancelListener
	implements DialogInterface.OnCancelListener
{
	final Login login;
	/**
	 * The login reply; its mForceUpgrade field decides whether the app may go on without
	 * upgrading.
	 */
	final LoginReturn result;
	final UserEntity user;
	
	public LoginUpgradeCancelListener(final Login login, final LoginReturn result, final UserEntity user) {
		this.login = login;
		this.result = result;
		this.user = user;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		// Any value other than 1 counts as optional, so login goes on as if the upgrade had been
		// skipped.
		if (this.result.mForceUpgrade != 1) {
			Login.handleLoginResultFor(this.login, this.user, this.result);
		}
		else {
			AccountStore.exitApp();
		}
	}
}
