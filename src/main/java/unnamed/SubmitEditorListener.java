/*
 * Makes the keyboard's submit action on a text field press the login button, but only while that
 * button is enabled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.talririo.cloud.phone.Login;

public class SubmitEditorListener
	implements TextView.OnEditorActionListener
{
	final Login login;
	
	public SubmitEditorListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// With no key event, false leaves the action to the default handling.
		if (event == null) {
			return false;
		}
		// Checking isEnabled stops the key from getting round a login button the form has
		// disabled.
		if (event.getAction() == KeyEvent.ACTION_DOWN && this.login.loginButton.isEnabled()) {
			this.login.loginButton.performClick();
		}
		return true;
	}
}
