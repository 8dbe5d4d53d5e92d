package unnamed;

import android.view.animation.Animation;

import com.talririo.cloud.oem.Loginzhongshan;

public class ClearAnimationListener implements Animation.AnimationListener {
    final Loginzhongshan activity;

    public ClearAnimationListener(Loginzhongshan activity) {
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
