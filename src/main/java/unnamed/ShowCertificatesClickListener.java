/*
 * Opens and closes the certificate popup, building it once and then refilling it with the stored
 * certificates of the current server on each click.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talririo.cloud.phone.Login;
import com.talririo.icab.talririo.R;

public class ShowCertificatesClickListener
	implements View.OnClickListener
{
	/**
	 * Holds the shared fields that the nested listeners reach through owner.login.
	 */
	final Login login;
	/**
	 * The view that opens or closes the popup.
	 */
	final View anchor;
	
	public ShowCertificatesClickListener(final Login login, final View anchor) {
		this.login = login;
		this.anchor = anchor;
	}
	
	@Override
	public void onClick(final View v) {
		// A null adapter means this is the first click; the popup, its header and its listeners
		// are set up once and kept on the login screen.
		if (this.login.certificateAdapter == null) {
			this.login.certificateAdapter = new CertificateAdapter(this.login, this.login);
			this.login.certificatePopup = this.login.getOrCreatePopup(this.login.certificatePopup, this.login.etCertificate);
			final ListView list = (ListView)this.login.certificatePopup.getContentView();
			final TextView header = (TextView)this.login.getLayoutInflater().inflate(R.layout.drop_textview, null);
			header.setText(this.login.getString(R.string.LOGIN_CERTIFICATE_ADD));
			header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_go, 0);
			// The header is added before setAdapter.
			list.addHeaderView(header);
			list.setAdapter(this.login.certificateAdapter);
			// The delete listener is stored on the login screen as well as given to the adapter.
			this.login.deleteCertificateListener = new DeleteCertificateClickListener(this);
			this.login.certificateAdapter.setClickListener(this.login.deleteCertificateListener);
			header.setOnClickListener(new AddCertificateClickListener(this));
			list.setOnItemClickListener(new CertificateItemClickListener(this));
		}
		// The list is cleared and then loaded from storage on every click, so rows for another
		// server or for deleted entries never stay.
		this.login.certificateAdapter.clear();
		AccountStore.loadCertificates(this.login, this.login.etServerCe.getText().toString(), this.login.certificateAdapter);
		// Opens or closes the popup next to the anchor, depending on its current state.
		Login.togglePopupWindowFor(this.login, this.login.certificatePopup, this.login.etCertificate, this.anchor);
	}
}
