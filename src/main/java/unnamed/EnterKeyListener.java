/*
 * Makes the Enter key on a text field press the download button.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.talririo.cloud.phone.Login;

public class EnterKeyListener
	implements TextView.OnEditorActionListener
{
	final Login login;
	
	public EnterKeyListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent e) {
		// A null event means an editor action with no key event; returning false leaves it to the
		// default handling.
		if (e == null) {
			return false;
		}
		// Only ACTION_DOWN clicks, so one key press clicks only once, yet true is returned for
		// both down and up, which consumes both.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			this.login.downloadButton.performClick();
		}
		return true;
	}
}
