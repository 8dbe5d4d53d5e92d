/*
 * Runs once the login slide's duration has passed and settles the final state. The sliding view
 * ends GONE after hiding or VISIBLE after showing, its animation is cleared, and the login frame
 * becomes visible after a hide or invisible after a show.
 */
package unnamed;

import android.util.Log;
import android.view.View;

class HideAfterAnimation
        implements Runnable
{
    final LoginSlideAnimation animation;

    HideAfterAnimation(LoginSlideAnimation animation2) {
        this.animation = animation2;
    }

    public void run()
    {
        this.animation.target.setVisibility(this.animation.hiding ? View.GONE : View.VISIBLE);
        this.animation.target.clearAnimation();
        if (this.animation.hiding) {
            this.animation.login.loginFrame.setVisibility(View.VISIBLE);
        }
        else {
            this.animation.login.loginFrame.setVisibility(View.INVISIBLE);
        }
        Log.e("big", "hide-->" + this.animation.hiding);
    }
}
