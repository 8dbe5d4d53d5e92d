package unnamed;

import android.animation.Animator;

import com.talririo.cloud.phone.ICabDisplay;

public class BaseAnimatorListener implements Animator.AnimatorListener
{
	final ICabDisplay display;

	public BaseAnimatorListener(ICabDisplay display)
	{
		this.display = display;
	}

	public void onAnimationCancel(Animator animator)
	{
	}

	public void onAnimationEnd(Animator animator)
	{
	}

	public void onAnimationRepeat(Animator animator)
	{
	}

	public void onAnimationStart(Animator animator)
	{
	}
}
