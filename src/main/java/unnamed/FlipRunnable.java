/*
 * Second half of the login panel's 3D flip: it switches the panel to the chosen login mode and
 * then rotates it back into view.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

class FlipRunnable
	implements Runnable
{
	final FlipAnimationListener owner;
	
	FlipRunnable(final FlipAnimationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// When the about frame was the view being shown, it is hidden so the login frame can
		// replace it.
		if (this.owner.login.aboutFrame != null && this.owner.login.aboutFrame.isShown()) {
			this.owner.login.aboutFrame.setVisibility(View.GONE);
		}
		if (!this.owner.login.loginFrame.isShown()) {
			this.owner.login.loginFrame.setVisibility(View.VISIBLE);
		}
		// The pivot is taken from the frame's current size, after any change of visibility.
		final float centerX = this.owner.login.loginFrame.getWidth() / 2.0f;
		final float centerY = this.owner.login.loginFrame.getHeight() / 2.0f;
		FlipAnimation3d nextAnim;
		if (this.owner.login.isUsernameLogin) {
			this.owner.login.showUsernameMode();
			// Username mode turns from 90 to 0 degrees, and certificate mode from 270 to 360, so
			// each ends facing front, turning from the opposite side.
			nextAnim = new FlipAnimation3d(90.0f, 0.0f, centerX, centerY, 360.0f, false);
		}
		else {
			this.owner.login.showCertificateMode();
			nextAnim = new FlipAnimation3d(270.0f, 360.0f, centerX, centerY, 360.0f, false);
		}
		// The 320 ms decelerating rotation slows as the panel settles.
		nextAnim.setDuration(320L);
		nextAnim.setInterpolator(new DecelerateInterpolator());
		this.owner.login.loginFrame.startAnimation(nextAnim);
	}
}
