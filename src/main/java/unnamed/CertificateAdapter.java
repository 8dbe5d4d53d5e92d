package unnamed;

import android.content.Context;
import android.view.View;

import com.talririo.cloud.phone.Login;

public class CertificateAdapter
	extends ViewHolderAdapter
{
	final Login login;
	
	public CertificateAdapter(final Login login, final Context context) {
		super(context);
		this.login = login;
	}
	
	@Override
	protected void bindView(final ViewHolder view, final int position) {
		final Object item = this.getItem(position);
		final SimpleItem entry = (SimpleItem)item;
		view.deleteView.setTag(entry);
		view.valueView.setText(entry.label);
		if (entry.label.equals(this.login.etCertificate.getText().toString())) {
			view.selectView.setVisibility(View.VISIBLE);
		}
		else {
			view.selectView.setVisibility(View.INVISIBLE);
		}
	}
}
