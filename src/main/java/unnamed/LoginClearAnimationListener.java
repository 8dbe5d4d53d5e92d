/*
 * Clears the login frame's animation once it has finished, so the frame no longer holds a finished
 * animation.
 */
package unnamed;

import android.view.animation.Animation;

import com.talririo.cloud.phone.Login;

public class LoginClearAnimationListener
	implements Animation.AnimationListener
{
	final Login login;
	
	public LoginClearAnimationListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		// Runs only on end; the repeat and start callbacks do nothing.
		this.login.loginFrame.clearAnimation();
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
