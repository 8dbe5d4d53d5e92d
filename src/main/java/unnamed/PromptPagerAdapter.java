/*
 * Pager adapter over a fixed list of prebuilt views. Each page's key object is the view itself,
 * which is added to or removed from the pager by position.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class PromptPagerAdapter extends PagerAdapter {

    final List views;

    PromptPagerAdapter(List views) {
        this.views = views;
    }

    public View instantiatePage(View container, int position)
    {
        ((ViewPager)container).addView((View)this.views.get(position), 0);
        return (View)this.views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView((View)this.views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View view, int i) {
        return instantiatePage(view, i);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough here because instantiateItem returns the page view itself as
        // its key.
        return view == o;
    }
}
