/*
 * Makes the Webcam top bar VISIBLE as the animation starts, so the animation can be seen, and
 * clears the animation from the bar when it ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.Webcam;

public class ShowAnimationListener implements Animation.AnimationListener
{
    final Webcam webcam;

    public ShowAnimationListener(Webcam webcam)
    {
        this.webcam = webcam;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        webcam.topBar.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        webcam.topBar.setVisibility(View.VISIBLE);
    }
}
