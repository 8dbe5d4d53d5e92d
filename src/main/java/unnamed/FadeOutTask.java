/*
 * Fades an ImageView from full to 40% opacity over 320 ms. When the fade ends, FadeOutListener
 * removes the animation and calls restoreLoginMode for that view.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.talririo.cloud.phone.Login;

public class FadeOutTask
	implements Runnable
{
	final Login login;
	final ImageView view;
	
	public FadeOutTask(final Login login, final ImageView view) {
		this.login = login;
		this.view = view;
	}
	
	@Override
	public void run() {
		final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.4f);
		anim.setDuration(320L);
		anim.setAnimationListener(new FadeOutListener(this));
		this.view.startAnimation(anim);
	}
}
