package com.beldelin.platfrom.android.mibao.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Main owner;

    PageChangeListener(Main main) {
        owner = main;
    }

    @Override
    public void onPageSelected(int i) {
        owner.selectTab(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
