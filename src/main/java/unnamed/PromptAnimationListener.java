/*
 * Listens to the animation that dismisses the first-run prompt. When it begins, the background's
 * frame animation stops. When it ends, the overlay and pager are hidden, the pager's animation is
 * cleared, and the first-run flag is cleared through AppInfoUtil.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;

final class PromptAnimationListener extends AnimationAdapter {

    final AnimationDrawable background;
    final View overlay;
    final ViewPager pager;
    final Activity activity;

    PromptAnimationListener(AnimationDrawable drawable, View prompt, ViewPager pager, Activity activity) {
        background = drawable;
        overlay = prompt;
        this.pager = pager;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        overlay.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        pager.clearAnimation();
        AppInfoUtil.clearFirstRun(activity);
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        background.stop();
    }
}
