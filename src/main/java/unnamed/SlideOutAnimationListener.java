/*
 * Listens to the settings screen's slide animation. On start it offsets the content by distance
 * and shows the target view. On end it clears the animation, resets the margins, and hides the
 * base panel, plus the account panel when the target view is the password panel.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.Setting;

public class SlideOutAnimationListener extends AnimationAdapter {

    final Setting setting;
    final int distance;
    final View view;

    public SlideOutAnimationListener(Setting setting, int distance, View view) {
        this.setting = setting;
        this.distance = distance;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        setting.contentView.clearAnimation();
        setting.setContentMargins(0, 0);
        if (view == setting.passwordPanel)
            setting.myAccountPanel.setVisibility(View.GONE);

        setting.basePanel.setVisibility(View.GONE);
    }

    public void onAnimationStart(Animation animation) {
        setting.setContentMargins(0, distance);
        view.setVisibility(View.VISIBLE);
    }
}
