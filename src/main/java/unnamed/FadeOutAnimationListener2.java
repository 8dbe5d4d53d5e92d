package unnamed;

import android.view.animation.Animation;

class FadeOutAnimationListener2 extends AnimationAdapter {
    final DisplayFadeOutRunnable owner;

    FadeOutAnimationListener2(DisplayFadeOutRunnable displayfadeoutrunnable) {
        super();
        owner = displayfadeoutrunnable;
    }

    public void onAnimationEnd(Animation animation) {
        owner.view.setVisibility(8);
    }
}
