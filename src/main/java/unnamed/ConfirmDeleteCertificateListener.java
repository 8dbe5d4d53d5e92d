/*
 * Runs when the user confirms a delete: it removes the certificate account from storage and then
 * brings the popup list and the login fields up to date.
 */
package unnamed;

import android.content.DialogInterface;

import com.talririo.cloud.phone.Login;

public class ConfirmDeleteCertificateListener
	extends ConfirmDialogListener
{
	final Login login;
	
	public ConfirmDeleteCertificateListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final int result = AccountStore.removeAccount(this.login, ((SimpleItem)super.item).id);
		// The row leaves the list only if the store reports at least one removed account; a result
		// of zero leaves the list unchanged.
		if (result > 0) {
			this.login.certificateAdapter.remove(super.item);
			// If the deleted certificate was the one selected, the label, PIN and stored detail
			// tag are all cleared so no stale credential stays behind.
			if (this.login.etCertificate.getText().toString().equals(((SimpleItem)super.item).label)) {
				this.login.etCertificate.setText("");
				this.login.etPin.setText("");
				this.login.etCertificate.setTag("");
			}
		}
	}
}
