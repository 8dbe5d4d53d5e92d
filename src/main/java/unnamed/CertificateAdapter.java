/*
 * A list adapter for the certificate popup that shows each stored certificate's label and marks
 * the row that matches the certificate field.
 */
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
	protected void bindView(final ViewHolder holder, final int position) {
		final SimpleItem entry = (SimpleItem)this.getItem(position);
		// The delete view carries the row's item as its tag, so DeleteCertificateClickListener can
		// find the entry without knowing its position.
		holder.deleteView.setTag(entry);
		holder.valueView.setText(entry.label);
		// The marker uses the same view in both states, INVISIBLE or VISIBLE, so every row keeps
		// the same layout.
		if (entry.label.equals(this.login.etCertificate.getText().toString())) {
			holder.selectView.setVisibility(View.VISIBLE);
		}
		else {
			holder.selectView.setVisibility(View.INVISIBLE);
		}
	}
}
