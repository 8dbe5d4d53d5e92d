/*
 * Runnable that fades a view from full opacity to none. The attached DisplayFadeOutListener sets
 * the view to GONE when the animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.ICabDisplay;

public class DisplayFadeOutRunnable implements Runnable {
    final ICabDisplay display;
    final View view;

    public DisplayFadeOutRunnable(ICabDisplay display, View view) {
        this.display = display;
        this.view = view;
    }

    public void run() {
        Animation animation = AnimationFactory.createAlphaAnimation(1.0F, 0.0F);
        animation.setAnimationListener(new DisplayFadeOutListener(this));
        // Any running animation is cleared first so that the fade replaces it rather than running
        // alongside it.
        view.clearAnimation();
        view.setAnimation(animation);
        animation.start();
    }
}
