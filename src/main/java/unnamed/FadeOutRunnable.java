/*
 * Fades the given image view from full opacity to 0.4 over 800 milliseconds. The attached
 * FadeOutAnimationListener reports the end to the Loginzhongshan activity.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.talririo.cloud.oem.Loginzhongshan;

public class FadeOutRunnable implements Runnable {
	
	final Loginzhongshan activity;
	final ImageView view;
	
	public FadeOutRunnable(final Loginzhongshan activity, final ImageView view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		// No fill-after is set, so the view returns to full opacity once the animation ends.
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.4f);
		fadeOut.setDuration(800);
		fadeOut.setAnimationListener(new FadeOutAnimationListener(this));
		view.startAnimation(fadeOut);
	}
}
