/*
 * Animation listener that sets its owning runnable's view to GONE when the fade ends, so the view
 * no longer takes up layout space.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class DisplayFadeOutListener extends AnimationAdapter {
    final DisplayFadeOutRunnable owner;

    DisplayFadeOutListener(DisplayFadeOutRunnable runnable) {
        super();
        owner = runnable;
    }

    public void onAnimationEnd(Animation animation) {
        owner.view.setVisibility(View.GONE);
    }
}
