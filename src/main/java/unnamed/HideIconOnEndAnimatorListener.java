package unnamed;

import android.animation.Animator;
import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

public class HideIconOnEndAnimatorListener extends BaseAnimatorListener
{
    final ICabDisplay display;

    public HideIconOnEndAnimatorListener(ICabDisplay display)
    {
        super(display);
        this.display = display;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
    	ICabDisplay.getAppListView(display).setVisibility(View.GONE);
    }
}
