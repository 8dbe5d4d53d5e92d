/*
 * Slide animation that is also its own listener. The horizontal constructors move a view in from
 * the screen's right edge, or back out when reverse is true; the four-argument constructor does
 * the same vertically from the bottom edge. configure sets the easing and a 420 ms duration. When
 * the animation ends, the view is left GONE after a reverse slide and VISIBLE otherwise.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.talririo.cloud.oem.Loginzhongshan;

public class ZhongshanSlideAnimation extends TranslateAnimation implements Animation.AnimationListener {
    boolean reverse;
    View view;
    final Loginzhongshan activity;

    /**
     * Defaults to a forward, horizontal slide in.
     */
    public ZhongshanSlideAnimation(Loginzhongshan activity, View view) {
        this(activity, view, false);
    }

    public ZhongshanSlideAnimation(
            Loginzhongshan activity,
            View view, boolean reverse) {
        // On a 1080 px wide screen, the forward slide runs X from 1080 to 0 and the reverse slide
        // from 0 to 1080; Y stays 0.
        super(reverse ? 0.0F
                : (float) activity.getResources()
                                 .getDisplayMetrics().widthPixels,
                reverse ? (float) activity.getResources()
                                  .getDisplayMetrics().widthPixels
                        : 0.0F,
                0.0F, 0.0F);
        this.activity = activity;
        this.configure(view, reverse);
    }

    public ZhongshanSlideAnimation(
            Loginzhongshan activity,
            View view, boolean reverse, boolean vertical) {
        // Uses the same scheme on Y with the screen height, for example 1920 to 0 going forward.
        // The vertical argument only selects this constructor.
        super(0.0F, 0.0F,
                reverse ? 0.0F : (float) activity.getResources().getDisplayMetrics().heightPixels,
                reverse ? (float) activity.getResources().getDisplayMetrics().heightPixels : 0.0F
        );
        this.activity = activity;
        this.configure(view, reverse);
    }

    void configure(View view, boolean reverse) {
        this.view = view;
        this.reverse = reverse;
        Interpolator interpolator;
        // Reverse slides accelerate as they leave; forward slides decelerate as they settle.
        if (reverse)
            interpolator = new AccelerateInterpolator();
        else
            interpolator = new DecelerateInterpolator();
        this.setInterpolator(interpolator);
        this.setDuration(420);
        // Registering itself makes onAnimationEnd below run when this animation finishes, unless a
        // caller replaces the listener.
        this.setAnimationListener(this);
    }

    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // Clearing the animation first removes the finished transform, so the visibility change
        // applies to the view at its layout position.
        view.setVisibility(reverse ? View.GONE : View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
