package unnamed;

import android.view.animation.Animation;

class DisplayFadeOutListener extends AnimationAdapter {
    final DisplayFadeOutRunnable owner;

    DisplayFadeOutListener(DisplayFadeOutRunnable displayfadeoutrunnable) {
        super();
        owner = displayfadeoutrunnable;
    }

    public void onAnimationEnd(Animation animation) {
        owner.view.setVisibility(8);
    }
}
