/*
 * Handles the end of an animation on the login activity by posting a FlipViewRunnable to its
 * animView, which runs the second half of a card flip. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.talririo.cloud.oem.Loginzhongshan;

public final class AnimationEndPoster implements Animation.AnimationListener {
    final Loginzhongshan activity;

    public AnimationEndPoster(Loginzhongshan activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // Posting queues the flip on the view's message queue, so it runs after this callback has
        // returned rather than inside it.
        activity.animView.post(new FlipViewRunnable(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
