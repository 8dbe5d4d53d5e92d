package unnamed;

import android.animation.Animator;
import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

public class ShowIconOnStartAnimatorListener extends BaseAnimatorListener
{
    final ICabDisplay display;

    public ShowIconOnStartAnimatorListener(ICabDisplay display)
    {
        super(display);
        this.display = display;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    	ICabDisplay.getAppListView(display).setVisibility(View.VISIBLE);
    }
}
