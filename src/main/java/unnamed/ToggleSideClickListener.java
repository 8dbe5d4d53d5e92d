/*
 * Switches Loginzhongshan between password and certificate login, depending on which one is
 * showing.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.oem.Loginzhongshan;

public class ToggleSideClickListener implements View.OnClickListener {

	final Loginzhongshan activity;
	
	public ToggleSideClickListener(final Loginzhongshan activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// The clicked view is disabled before switching so further taps do nothing, and nothing in
		// this listener re-enables it.
		view.setEnabled(false);
		if(activity.passwordLogin){
			activity.showCertificateLogin(true);
		}else{
			activity.showAccountLogin(true);
		}
	}
}
