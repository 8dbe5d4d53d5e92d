/*
 * Second half of the login card flip, posted by AnimationEndPoster. It hides tipView, makes
 * animView visible and swaps in the account or certificate side depending on activity.flipped. It
 * then starts a 320 ms decelerating FlipAnimation3d around the view's centre.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

class FlipViewRunnable implements Runnable {
    final AnimationEndPoster listener;

    FlipViewRunnable(AnimationEndPoster listener) {
        this.listener = listener;
    }

    public void run() {
        // tipView is null-checked and hidden only if it is currently shown.
        if (listener.activity.tipView != null && listener.activity.tipView.isShown())
            listener.activity.tipView.setVisibility(View.GONE);
        if (!listener.activity.animView.isShown())
            listener.activity.animView.setVisibility(View.VISIBLE);
        FlipAnimation3d animation;
        // The pivot is the view's centre: a 400 x 200 view gives centerX 200 and centerY 100.
        float centerX = ((float) listener.activity.animView.getWidth()) / 2.0f;
        float centerY = ((float) listener.activity.animView.getHeight()) / 2.0f;
        // When flipped, the account side is shown and rotates from 90 to 0. Otherwise the
        // certificate side is shown and rotates from 270 to 360.
        if (listener.activity.flipped) {
            listener.activity.showAccountSide();
            animation = new FlipAnimation3d(90.0f, 0.0f, centerX, centerY, 360.0f, false);
        } else {
            listener.activity.showCertificateSide();
            animation = new FlipAnimation3d(270.0f, 360.0f, centerX, centerY, 360.0f, false);
        }
        animation.setDuration(320);
        animation.setInterpolator(new DecelerateInterpolator());
        listener.activity.animView.startAnimation(animation);
    }
}
