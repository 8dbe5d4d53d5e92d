/*
 * Ends the fade started by FadeOutRunnable. It clears the image view's animation and calls the
 * activity's onFadeOutEnd with true; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
	
	final FadeOutRunnable owner;
	
	FadeOutAnimationListener(final FadeOutRunnable owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		owner.view.clearAnimation();
		owner.activity.onFadeOutEnd(owner.view, true);
	}
	@Override
	public void onAnimationRepeat(final Animation animation) {}
	@Override
	public void onAnimationStart(final Animation animation) {}
}
