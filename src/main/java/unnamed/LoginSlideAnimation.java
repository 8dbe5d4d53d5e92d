/*
 * Slides a view across or down the Login screen over 420 ms and manages its visibility. Showing
 * moves the view in from one full screen width or height away; hiding moves it out by the same
 * distance. At the start the view is made visible, and a HideAfterAnimation is posted for after
 * the duration to fix the final visibility and the login frame's state.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.talririo.cloud.phone.Login;

public class LoginSlideAnimation extends TranslateAnimation
        implements Animation.AnimationListener {

    View target;
    boolean hiding;
    final Login login;

    public LoginSlideAnimation(Login login, View target) {
        this(login, target, false);
    }

    public LoginSlideAnimation(Login login, View target, boolean hiding) {
        // Example on a 1080-pixel-wide screen: showing moves X from 1080 to 0 and hiding moves it
        // from 0 to 1080, while Y stays at 0.
        super(hiding ? 0.0F:login.getResources().getDisplayMetrics().widthPixels, hiding ? login.getResources().getDisplayMetrics().widthPixels:0.0F, 0.0F, 0.0F);
        this.login = login;
        configure(target, hiding);
    }

    public LoginSlideAnimation(Login login, View target, boolean hiding,boolean vertical) {
        super(0.0F, 0.0F, hiding ? 0.0F:login.getResources().getDisplayMetrics().heightPixels, hiding ? login.getResources().getDisplayMetrics().heightPixels:0.0F);
        this.login = login;
        configure(target, hiding);
    }

    void configure(View target, boolean hiding) {
        this.target = target;
        this.hiding = hiding;
        // Hiding speeds up as the view leaves; showing slows as the view settles into place.
        setInterpolator(hiding ? new AccelerateInterpolator() : new DecelerateInterpolator());
        setDuration(420L);
        setAnimationListener(this);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        this.target.setVisibility(this.hiding ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (this.hiding) {
            // When hiding, the login frame is made visible at the start so that it lies under the
            // view as it slides away.
            this.login.loginFrame.setVisibility(View.VISIBLE);
        }
        this.target.setVisibility(View.VISIBLE);
        this.target.postDelayed(new HideAfterAnimation(this), animation.getDuration());
    }
}
