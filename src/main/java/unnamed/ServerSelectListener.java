/*
 * Fills the right login fields when a saved server is picked from a dropdown; the mode chooses
 * which form is filled.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.Login;

public class ServerSelectListener
	implements AdapterView.OnItemClickListener
{
	final Login login;
	final int mode;
	final ServerListAdapter adapter;
	
	public ServerSelectListener(final Login login, final int mode, final ServerListAdapter adapter) {
		this.login = login;
		this.mode = mode;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final String value = (String)parent.getItemAtPosition(position);
		switch (this.mode) {
		case 0: {
			// In each mode the field's old text goes into adapter.selected before the field is
			// changed.
			this.adapter.selected = this.login.etServer.getText().toString();
			this.login.fillSavedUser(value, null);
			break;
		}
		case 1: {
			this.adapter.selected = this.login.etServerCe.getText().toString();
			// A null result means there is no stored account for the server, and then the form is
			// left as it was.
			final String[] fields = AccountStore.accountFields(this.login, value, 1);
			if (fields != null) {
				this.login.etServerCe.setText(value);
				// Index 1 is the label, index 2 the detail kept as a tag, and index 3 the PIN.
				this.login.etCertificate.setText(fields[1]);
				this.login.etCertificate.setTag(fields[2]);
				// The PIN is filled in only if remember password is checked.
				if (this.login.rememberPwdBox.isChecked()) {
					this.login.etPin.setText(fields[3]);
				}
				break;
			}
			break;
		}
		case 2: {
			this.adapter.selected = this.login.etServerDownload.getText().toString();
			this.login.etServerDownload.setText(value);
			break;
		}
		default:
			break;
	}
	}
}
