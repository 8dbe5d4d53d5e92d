package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.talririo.cloud.phone.ICabDisplay;

public class ViewHideShowAnimListener extends AnimationAdapter
{
    final ICabDisplay display;

    public ViewHideShowAnimListener(ICabDisplay display)
    {
        super();
        this.display = display;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        ICabDisplay.getMenuParent(display).clearAnimation();
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    	ICabDisplay.getIcabMenu(display).setVisibility(View.VISIBLE);
    }
}
