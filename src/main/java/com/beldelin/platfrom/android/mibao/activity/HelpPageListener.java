package com.beldelin.platfrom.android.mibao.activity;

import android.support.v4.view.ba;

class HelpPageListener implements ba {

  final Help help;

  private int pageState;

  HelpPageListener(Help help) {
    super();
    this.pageState = 0;
    this.help = help;
  }

  @Override
  public void a(int state) {
  }

  @Override
  public void a(int position, float offset, int offsetPixels) {
    if (offset + offsetPixels == 0 && this.pageState == 1 && position == 1) {
      this.help.goToLogin();
    }
  }

  @Override
  public void b(int state) {
    this.pageState = state;
  }
}
