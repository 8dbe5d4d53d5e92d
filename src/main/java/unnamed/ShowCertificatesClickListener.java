package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talririo.cloud.phone.Login;
import com.talririo.icab.talririo.R;

public class ShowCertificatesClickListener
	implements View.OnClickListener
{
	final Login login;
	final View view;
	
	public ShowCertificatesClickListener(final Login login, final View view) {
		this.login = login;
		this.view = view;
	}
	
	@Override
	public void onClick(final View anchor) {
		if (this.login.resultCache == null) {
			this.login.resultCache = new CertificateAdapter(this.login, this.login);
			this.login.downloadPopup = this.login.getOrCreatePopup(this.login.downloadPopup, this.login.etCertificate);
			final ListView list = (ListView)this.login.downloadPopup.getContentView();
			final TextView header = (TextView)this.login.getLayoutInflater().inflate(R.layout.drop_textview, null);
			header.setText(this.login.getString(R.string.LOGIN_CERTIFICATE_ADD));
			header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_go, 0);
			list.addHeaderView(header);
			list.setAdapter(this.login.resultCache);
			this.login.clickListener = new DeleteCertificateClickListener(this);
			this.login.resultCache.setClickListener(this.login.clickListener);
			header.setOnClickListener(new AddCertificateClickListener(this));
			list.setOnItemClickListener(new CertificateItemClickListener(this));
		}
		this.login.resultCache.clear();
		AccountStore.loadCertificates(this.login, this.login.etServerCe.getText().toString(), this.login.resultCache);
		Login.togglePopupWindowFor(this.login, this.login.downloadPopup, this.login.etCertificate, this.view);
	}
}
