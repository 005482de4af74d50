/*
 * Feeds a fixed list of prebuilt views to a ViewPager. Each page is the list's view at that
 * position, added to the pager when instantiated and removed when destroyed, and a null list
 * yields zero pages.
 */
package com.beldelin.platfrom.android.mibao.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PageListAdapter extends PagerAdapter{

	private List<View> views;
	
	public PageListAdapter(List<View> views) {
		this.views = views;
	}
	
	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so an identity comparison is enough.
		return view == object;
	}
}
