/*
 * Lets the user add a certificate: a tap on the header row of the certificate popup opens the
 * certificate download frame for the server address typed in the certificate server field.
 */
package unnamed;

import android.view.View;

class AddCertificateClickListener
	implements View.OnClickListener
{
	final ShowCertificatesClickListener owner;
	
	AddCertificateClickListener(final ShowCertificatesClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		// The server field's current text is passed on, so the download starts from whatever
		// server the user has entered.
		this.owner.login.showDownloadCeFrame(this.owner.login.etServerCe.getText().toString());
	}
}
