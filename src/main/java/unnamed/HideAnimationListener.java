/*
 * Hides the Webcam top bar once its animation ends by clearing the animation and setting the bar
 * GONE, so the bar disappears only after the animation has played.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.Webcam;

public class HideAnimationListener implements Animation.AnimationListener
{
    final Webcam webcam;

    public HideAnimationListener(Webcam webcam)
    {
        this.webcam = webcam;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        webcam.topBar.clearAnimation();
        webcam.topBar.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
