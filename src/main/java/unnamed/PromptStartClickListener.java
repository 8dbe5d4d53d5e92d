/*
 * Start button handler that plays the prepared fade animation on the whole pager; what happens
 * after the fade is left to that animation's listener.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;

final class PromptStartClickListener implements View.OnClickListener {

    final ViewPager pager;
    final Animation animation;

    PromptStartClickListener(ViewPager pager, Animation animation) {
        this.pager = pager;
        this.animation = animation;
    }

    @Override
    public void onClick(View view) {
        pager.startAnimation(animation);
    }
}
