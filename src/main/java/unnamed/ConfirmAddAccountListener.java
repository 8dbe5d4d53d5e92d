/*
 * Confirm handler that stores the item and value inherited from ConfirmDialogListener as an
 * account and, when stored, fills them into the login form.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Login;

public class ConfirmAddAccountListener
	extends ConfirmDialogListener
{
	final Login login;
	
	public ConfirmAddAccountListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final long result = AccountStore.addAccount(this.login, (String)super.item, super.value);
		// Only a positive result counts as stored, so zero or negative leaves the form as it is.
		if (result > 0L) {
			this.login.fillSavedUser((String)super.item, super.value);
		}
	}
}
