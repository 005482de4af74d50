/*
 * Access-ordered LinkedHashMap used as the hard bitmap cache. After each insertion that takes it
 * past 10 entries, the least recently used bitmap moves into BeldelinAdView's static
 * soft-reference map instead of being dropped.
 */
package com.beldelin.platform.android;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class BitmapLruCache extends LinkedHashMap<String, Bitmap> {
	final BeldelinAdView owner;

	BitmapLruCache(BeldelinAdView owner0, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		owner = owner0;
	}

	@Override
	protected boolean removeEldestEntry(
			Map.Entry<String, Bitmap> eldest) {
		// With 11 entries, the eldest moves to the soft cache and is removed, leaving 10. The
		// initial capacity of 5 only sizes the table.
		if (size() > 10) {
		    // Entries push-out of hard reference cache are transferred to soft reference cache
		    BeldelinAdView.bitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
		    return true;
		} else
		    return false;
	}
	
}
