package unnamed;

import android.view.animation.Animation;

import com.talririo.cloud.phone.Login;

public class ClearAnimationListener2
	implements Animation.AnimationListener
{
	final Login login;
	
	public ClearAnimationListener2(final Login login) {
		this.login = login;
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		this.login.loginFrame.clearAnimation();
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
