/*
 * Makes the login activity's animView visible and then starts the given alpha animation on it. As
 * a Runnable, it can be posted to run later.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.talririo.cloud.oem.Loginzhongshan;

public class ShowAndStartRunnable implements Runnable {
    final Loginzhongshan activity;
    final AlphaAnimation animation;

    public ShowAndStartRunnable(Loginzhongshan activity, AlphaAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    public void run() {
        // Visibility is set first so the view is drawn while the animation plays.
        activity.animView.setVisibility(View.VISIBLE);
        activity.animView.startAnimation(animation);
    }
}
