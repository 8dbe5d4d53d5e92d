/*
 * Touch listener that returns true for every event, so touches on its view are consumed there and
 * are not passed on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talririo.cloud.phone.Login;

public class TouchConsumeListener
	implements View.OnTouchListener
{
	final Login login;
	
	public TouchConsumeListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		return true;
	}
}
