/*
 * On click, asks the Loginzhongshan activity to show its server list for its serverInput field,
 * passing the view stored at construction rather than the clicked one.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.oem.Loginzhongshan;

public class ServerPopupClickListener implements View.OnClickListener{

	final Loginzhongshan activity;
	final View view;

	public ServerPopupClickListener(final Loginzhongshan activity, final View view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(final View arg0) {
		activity.showServerList(activity.serverInput, view, 2);
	}
}
