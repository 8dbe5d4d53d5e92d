/*
 * Runs when the login progress dialog is cancelled: it re-enables the login button so the user can
 * try again and shows the aborted-login message as a toast.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Login;
import com.talririo.icab.talririo.R;

public class CancelLoginListener
	implements DialogInterface.OnCancelListener
{
	final Login login;
	
	public CancelLoginListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		this.login.loginButton.setEnabled(true);
		this.login.showToast(this.login.getString(R.string.ERR_ABORTED));
	}
}
