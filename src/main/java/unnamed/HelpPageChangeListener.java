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
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		if (arg0 == 4) {
			drawable.start();
		}
		Log.i("Help", "onPageSelected" + arg0);
	}
}
