/*
 * A click handler that hides the about frame by passing it, with true, to the login screen's
 * startViewAnimation.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class CloseAboutClickListener
	implements View.OnClickListener
{
	final Login login;
	
	public CloseAboutClickListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final View v) {
		this.login.startViewAnimation(this.login.aboutFrame, true);
	}
}
