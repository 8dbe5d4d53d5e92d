package unnamed;

import android.animation.Animator;
import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

public class InvisibleOnEndAnimatorListener extends BaseAnimatorListener
{
    final ICabDisplay display;

    public InvisibleOnEndAnimatorListener(ICabDisplay display)
    {
        super(display);
        this.display = display;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
    	ICabDisplay.getIcabMenu(display).setVisibility(View.INVISIBLE);
    }
}
