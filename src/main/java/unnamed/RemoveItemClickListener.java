package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class RemoveItemClickListener
	implements View.OnClickListener
{
	final Login login;
	final int mode;
	final ServerListAdapter holder;
	
	public RemoveItemClickListener(final Login login, final int mode, final ServerListAdapter holder) {
		this.login = login;
		this.mode = mode;
		this.holder = holder;
	}
	
	@Override
	public void onClick(final View v) {
		this.login.deleteServer((String)v.getTag(), mode);
		holder.remove((String)v.getTag());
	}
}
