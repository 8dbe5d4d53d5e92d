package unnamed;

import android.animation.Animator;
import android.view.View;

import com.talririo.cloud.phone.ICabDisplay;

public class ShowOnStartAnimatorListener extends BaseAnimatorListener
{
    final ICabDisplay display;

    public ShowOnStartAnimatorListener(ICabDisplay display)
    {
        super(display);
        this.display = display;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        ICabDisplay.getIcabMenu(display).setVisibility(View.VISIBLE);
    }
}
