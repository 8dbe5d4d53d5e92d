package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talririo.cloud.phone.Login;

public class ServerSelectListener
	implements AdapterView.OnItemClickListener
{
	final Login login;
	final int mode;
	final ServerListAdapter holder;
	
	public ServerSelectListener(final Login login, final int mode, final ServerListAdapter holder) {
		this.login = login;
		this.mode = mode;
		this.holder = holder;
	}
	
	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final String value = (String)parent.getItemAtPosition(position);
		switch (this.mode) {
		case 0: {
			this.holder.selected = this.login.etServer.getText().toString();
			this.login.fillSavedUser(value, null);
			break;
		}
		case 1: {
			this.holder.selected = this.login.etServerCe.getText().toString();
			final String[] cache = AccountStore.accountFields(this.login, value, 1);
			if (cache != null) {
				this.login.etServerCe.setText(value);
				this.login.etCertificate.setText(cache[1]);
				this.login.etCertificate.setTag(cache[2]);
				if (this.login.rememberPwdBox.isChecked()) {
					this.login.etPin.setText(cache[3]);
				}
				break;
			}
			break;
		}
		case 2: {
			this.holder.selected = this.login.etServerDownload.getText().toString();
			final String account = (String)parent.getItemAtPosition(position);
			this.login.etServerDownload.setText(account);
			break;
		}
		default:
			break;
	}
	}
}
