package unnamed;

import android.view.View;

class AccountTagClickListener
	implements View.OnClickListener
{
	final ShowAccountsClickListener owner;
	
	AccountTagClickListener(final ShowAccountsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		this.owner.login.requestServerList((SimpleItem)v.getTag());
	}
}
