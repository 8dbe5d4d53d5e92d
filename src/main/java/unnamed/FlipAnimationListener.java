/*
 * Listens for the end of the first half of the login panel flip and then queues the second half.
 */
package unnamed;

import android.view.animation.Animation;

import com.talririo.cloud.phone.Login;

public final class FlipAnimationListener
	implements Animation.AnimationListener
{
	final Login login;
	
	public FlipAnimationListener(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		// Posting defers FlipRunnable until this callback has returned, so the new animation
		// starts after the old one has ended.
		this.login.loginFrame.post(new FlipRunnable(this));
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
