package com.beldelin.platform.android;

import android.widget.ImageView;

class ListItemHolder {

    final BeldelinAdView adapter;

    public ImageView iconView;

    public String label;

    public String status;

    public String title;

    public String subtitle;

    public boolean selected;

    public int progress;

    public int maxProgress;

    public long size;


    ListItemHolder(BeldelinAdView adapter) {
        this.adapter = adapter;
        this.iconView = null;
        this.label = null;
        this.selected = false;
    }
}
