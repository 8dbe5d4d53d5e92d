/*
 * Animation listener that only clears the finished animation from the login activity's animView.
 * Start and repeat do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.talririo.cloud.oem.Loginzhongshan;

public class ZhongshanClearAnimationListener implements Animation.AnimationListener {
    final Loginzhongshan activity;

    public ZhongshanClearAnimationListener(Loginzhongshan activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.animView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
