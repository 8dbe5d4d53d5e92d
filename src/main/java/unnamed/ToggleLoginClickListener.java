/*
 * Switches the login screen between the username and certificate frames. It disables the clicked
 * view first, so further taps are ignored until that view is enabled again.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class ToggleLoginClickListener
	implements View.OnClickListener
{
	final Login login;
	
	public ToggleLoginClickListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final View v) {
		v.setEnabled(false);
		if (this.login.isUsernameLogin) {
			this.login.showCertificateFrame(true);
		}
		else {
			this.login.showUsernameFrame(true);
		}
	}
}
