/*
 * Applies a picked certificate to the login form: it copies the row's label and detail into the
 * certificate field, then closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class CertificateItemClickListener
	implements AdapterView.OnItemClickListener
{
	final ShowCertificatesClickListener owner;
	
	CertificateItemClickListener(final ShowCertificatesClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final SimpleItem item = (SimpleItem)parent.getItemAtPosition(position);
		this.owner.login.etCertificate.setText(item.label);
		// The detail is kept in the field's tag and not as text, so it travels with the shown
		// label.
		this.owner.login.etCertificate.setTag(item.detail);
		// Puts the cursor after the last character of the label.
		this.owner.login.etCertificate.setSelection(item.label.length());
		this.owner.login.certificatePopup.dismiss();
	}
}
