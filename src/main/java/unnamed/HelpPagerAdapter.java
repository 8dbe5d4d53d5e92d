/*
 * Pager adapter over a fixed list of prebuilt page views. When the pager asks for a position, the
 * adapter adds that list view to the pager and returns the same view as the page key. It removes
 * that view again when the pager destroys the position.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talririo.cloud.phone.Help;

import java.util.List;

//page adapter  
public class HelpPagerAdapter extends PagerAdapter {
	final List pages;
	final Help help;
	
	public HelpPagerAdapter(Help _help, List _pages) {
		this.help = _help;
		this.pages = _pages;
	}
	
	// create the page for the given position
	public View instantiatePage(View pager, int position) {
		((ViewPager) pager).addView((View) pages.get(position), 0);
		return (View) pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		return this.instantiatePage(container, position);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// Identity comparison is enough here because instantiateItem returns the view itself as
		// the page key.
		return container == object;
	}
}
