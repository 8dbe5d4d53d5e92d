package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.ICabDisplay;

public class HideOnEndAnimListener extends AnimationAdapter
{
    final ICabDisplay display;

    public HideOnEndAnimListener(ICabDisplay display)
    {
        super();
        this.display = display;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    	ICabDisplay.getIcabMenu(display).setVisibility(View.GONE);
    	ICabDisplay.getMenuParent(display).clearAnimation();
    }
}
