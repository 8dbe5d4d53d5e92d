package unnamed;

import android.view.animation.Animation;

public class AnimationAdapter implements Animation.AnimationListener {

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
