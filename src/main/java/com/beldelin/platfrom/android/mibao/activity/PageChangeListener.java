package com.beldelin.platfrom.android.mibao.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tabs on Main in step with the ViewPager. Each newly selected page index goes to
 * Main.selectTab, and scroll events are ignored.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Main owner;

    PageChangeListener(Main main) {
        owner = main;
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
