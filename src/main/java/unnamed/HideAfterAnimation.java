package unnamed;

import android.util.Log;

class HideAfterAnimation
        implements Runnable
{
    final LoginSlideAnimation animation;

    HideAfterAnimation(LoginSlideAnimation animation2) {
        this.animation = animation2;
    }

    public void run()
    {
        this.animation.target.setVisibility(this.animation.hiding ? 8 : 0);
        this.animation.target.clearAnimation();
        if (this.animation.hiding) {
            this.animation.login.loginFrame.setVisibility(0);
        }
        else {
            this.animation.login.loginFrame.setVisibility(4);
        }
        Log.e("big", "hide-->" + this.animation.hiding);
    }
}
