/*
 * The button that skips an optional upgrade: login goes on with the saved result as if no upgrade
 * had been offered.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Login;
import com.talririo.cloud.phone.entity.UserEntity;

import jni.talririo.com.LoginReturn;

public class SkipUpgradeClickListener
	implements DialogInterface.OnClickListener
{
	final Login login;
	final UserEntity user;
	final LoginReturn result;
	
	public SkipUpgradeClickListener(final Login login, final UserEntity user, final LoginReturn result) {
		this.login = login;
		this.user = user;
		this.result = result;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Both the dialog and the button index are ignored.
		Login.handleLoginResultFor(this.login, this.user, this.result);
	}
}
