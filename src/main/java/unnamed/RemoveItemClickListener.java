/*
 * Delete button on a saved server row: it removes the server from storage for the given mode and
 * then from the list.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class RemoveItemClickListener
	implements View.OnClickListener
{
	final Login login;
	final int mode;
	final ServerListAdapter adapter;
	
	public RemoveItemClickListener(final Login login, final int mode, final ServerListAdapter adapter) {
		this.login = login;
		this.mode = mode;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View v) {
		// The tag holds the server string of the row; storage is updated before the list is.
		this.login.deleteServer((String)v.getTag(), mode);
		adapter.remove((String)v.getTag());
	}
}
