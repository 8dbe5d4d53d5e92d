package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;

// runs the animation of the guide's start button once the user pages through the guide
public class PromptPageChangeListener implements ViewPager.OnPageChangeListener {
    final AnimationDrawable drawable;

    public PromptPageChangeListener(AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        drawable.start();
    }

    public void onPageScrollStateChanged(int state) {
    }
}
