/*
 * Watches the help pager and leaves for login when a drag on page index 1 moves nothing.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.support.v4.view.ViewPager;

class HelpPageListener implements ViewPager.OnPageChangeListener {

  final Help help;

  private int pageState;

  HelpPageListener(Help help) {
    this.pageState = 0;
    this.help = help;
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels) {
    // State 1 is the dragging state stored by onPageScrollStateChanged, and a zero offset means
    // the page did not move.
    if (offset + offsetPixels == 0 && this.pageState == 1 && position == 1) {
      this.help.goToLogin();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    this.pageState = state;
  }
}
