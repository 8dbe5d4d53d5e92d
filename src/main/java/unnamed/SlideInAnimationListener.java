/*
 * Drives a transition that hides a settings panel. At start it shifts the content margin left by
 * distance and shows the panel underneath. At end it resets the margins, hides the view and
 * restores the confirm button.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.Setting;
import com.talririo.icab.talririo.R;

public class SlideInAnimationListener extends AnimationAdapter {

    final Setting setting;
    final int distance;
    final View view;

    public SlideInAnimationListener(Setting setting, int distance, View view) {
        this.setting = setting;
        this.distance = distance;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        setting.contentView.clearAnimation();
        setting.setContentMargins(0, 0);
        view.setVisibility(View.GONE);

        // The confirm button is reset to its OK text only while it is shown.
        if (setting.confirmButton.isShown()) {
            setting.confirmButton.setText(R.string.SHORTCUT_OK);
            setting.confirmButton.setVisibility(View.GONE);
        }

    }

    public void onAnimationStart(Animation animation) {
        setting.setContentMargins(-distance, 0);
        // Leaving the password panel reveals the account panel, and any other view reveals the
        // base panel.
        if (view == setting.passwordPanel)
            setting.myAccountPanel.setVisibility(View.VISIBLE);
        else
            setting.basePanel.setVisibility(View.VISIBLE);
    }
}
