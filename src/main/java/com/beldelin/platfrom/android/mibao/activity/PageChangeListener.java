package com.beldelin.platfrom.android.mibao.activity;

import android.support.v4.view.ba;

class PageChangeListener implements ba {
    final Main owner;

    PageChangeListener(Main main) {
        owner = main;
    }

    @Override
    public void a(int i) {
        Main.changeTab(owner, i);
    }

    @Override
    public void a(int i, float f, int i2) {
    }

    @Override
    public void b(int i) {
    }
}
