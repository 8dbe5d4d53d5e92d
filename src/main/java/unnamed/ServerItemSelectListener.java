/*
 * When an entry in the server list is tapped, copies that item's string into the owner's input
 * field and dismisses the activity's popup window.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ServerItemSelectListener implements AdapterView.OnItemClickListener {
	
	final ServerListToggleListener owner;
	
	ServerItemSelectListener(final ServerListToggleListener owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The adapter's items must be Strings, or this cast throws.
		String server = (String)parent.getItemAtPosition(position);
		owner.inputField.setText(server);
		owner.activity.popupWindow.dismiss();
	}
}
