/*
 * Shows a swipeable introduction over an activity on first run, or whenever the caller forces it.
 * It inflates a ViewStub and fills a ViewPager with four image pages and a final page that holds a
 * start button. The start button's animation drawable is passed both to the page-change listener
 * and to the fade-out's animation listener. Tapping start fades the pager out, and the animation
 * listener handles what comes after.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;

import com.talririo.icab.talririo.R;

import java.util.ArrayList;
import java.util.List;

public class PromptOverlay {

    /**
     * Shows the prompt only on first run and discards the returned pager.
     */
    public static void show(Activity activity) {
        show(activity, false);
    }

    public static ViewPager show(final Activity activity, boolean withForce) {
        // When neither condition holds, nothing is inflated and the method returns null.
        if (AppInfoUtil.isFirstRun(activity) || withForce) {
            View prompt = ((ViewStub)activity.findViewById(R.id.prompt)).inflate();
            ViewPager pager = (ViewPager)prompt.findViewById(R.id.myViewPager);
            int[] images = {
                    R.drawable.bg_prompt1,
                    R.drawable.bg_prompt2,
                    R.drawable.bg_prompt3,
                    R.drawable.bg_prompt4
            };

            List entries = new ArrayList();
            for (int res : images) {
                View view = new View(activity);
                view.setBackgroundResource(res);
                entries.add(view);
            }

            View content = View.inflate(activity, R.layout.prompt_last, null);
            View start = content.findViewById(R.id.start);
            // The start view's background must be an animation-list drawable, or this cast fails.
            AnimationDrawable drawable = (AnimationDrawable)start.getBackground();
            pager.setOnPageChangeListener(new PromptPageChangeListener(drawable));
            // The fade goes from fully opaque to fully transparent; it does not run here, only
            // when start is tapped.
            Animation animation = AnimationFactory.createAlphaAnimation(1.0F, 0.0F);
            animation.setAnimationListener(new PromptAnimationListener(drawable, prompt, pager, activity));
            start.setOnClickListener(new PromptStartClickListener(pager, animation));
            // Added after the loop, so the start page always comes fifth and last.
            entries.add(content);
            pager.setAdapter(new PromptPagerAdapter(entries));
            return pager;
        }
        return null;
    }

}
