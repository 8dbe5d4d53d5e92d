/*
 * Gets a delete request from a certificate row and asks the login screen to confirm it.
 */
package unnamed;

import android.view.View;

class DeleteCertificateClickListener
	implements View.OnClickListener
{
	final ShowCertificatesClickListener owner;
	
	DeleteCertificateClickListener(final ShowCertificatesClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		// The tag is the SimpleItem set in CertificateAdapter.bindView.
		this.owner.login.confirmDeleteCertificate((SimpleItem)v.getTag());
	}
}
