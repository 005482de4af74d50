/*
 * Mutable per-entry record for an ad shown by its owning BeldelinAdView, exposing image, URL, id
 * and display settings as public fields that callers read and write directly. The constructor
 * resets only the image and display fields; the rest keep Java defaults.
 */
package com.beldelin.platform.android;

import android.widget.ImageView;

class ListItemHolder {

    final BeldelinAdView owner;

    public ImageView imageView;

    public String imageKey;

    public String verticalPicUrl;

    public String adId;

    public String horizontalPicUrl;

    public boolean displayed;

    public int gravity;

    public int openType;

    public long upTime;


    ListItemHolder(BeldelinAdView owner) {
        this.owner = owner;
        this.imageView = null;
        this.imageKey = null;
        this.displayed = false;
    }
}
