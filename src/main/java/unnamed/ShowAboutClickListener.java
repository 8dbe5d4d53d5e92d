/*
 * Opens the about frame when clicked.
 */
package unnamed;

import android.view.View;

import com.talririo.cloud.phone.Login;

public class ShowAboutClickListener
	implements View.OnClickListener
{
	final Login login;
	
	public ShowAboutClickListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onClick(final View v) {
		this.login.showAboutFrame();
	}
}
