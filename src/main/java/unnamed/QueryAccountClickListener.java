package unnamed;

import android.view.View;

class QueryAccountClickListener
	implements View.OnClickListener
{
	final ShowAccountsClickListener owner;
	
	QueryAccountClickListener(final ShowAccountsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		this.owner.login.showDownloadCeFrame(this.owner.login.etServerCe.getText().toString());
	}
}
