/*
 * Watches the help pager and starts the given animation when page index 4 is selected. Other pages
 * only log, and nothing in this class stops the animation.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.talririo.cloud.phone.Help;

public class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
	final Help help;
	final AnimationDrawable drawable;

	public HelpPageChangeListener(Help _help, AnimationDrawable _drawable) {
		help = _help;
		drawable = _drawable;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		if (position == 4) {
			drawable.start();
		}
		Log.i("Help", "onPageSelected" + position);
	}
}
