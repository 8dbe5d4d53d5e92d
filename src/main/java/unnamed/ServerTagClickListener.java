/*
 * Asks the activity to confirm deleting the server string stored as the tag of the clicked row
 * view.
 */
package unnamed;

import android.view.View;

class ServerTagClickListener implements View.OnClickListener {
	
	final ServerListToggleListener owner;
	
	ServerTagClickListener(final ServerListToggleListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.activity.confirmDeleteServer((String)v.getTag());
	}
}
