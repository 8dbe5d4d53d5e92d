/*
 * Animation callback for FadeOutTask: when the fade ends it removes the animation from the image
 * view and passes that view to restoreLoginMode; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

class FadeOutListener
	implements Animation.AnimationListener
{
	final FadeOutTask owner;
	
	FadeOutListener(final FadeOutTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		this.owner.view.clearAnimation();
		this.owner.login.restoreLoginMode(this.owner.view, true);
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
