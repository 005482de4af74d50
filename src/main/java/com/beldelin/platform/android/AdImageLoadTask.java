/*
 * Downloads one item's image on the owner's executor and stores the returned cache key on the
 * item. A null key means the image is not available.
 */
package com.beldelin.platform.android;

class AdImageLoadTask implements Runnable {
	private final ListItemHolder item;
	final BeldelinAdView owner;

	AdImageLoadTask(BeldelinAdView owner0, ListItemHolder item0) {
		owner = owner0;
		item = item0;
	}

	@Override
	public void run() {
		// The vertical picture is chosen only when the screen is taller than it is wide. Otherwise
		// the horizontal one is used.
		item.imageKey = owner.downloadImage(owner.screenHeight > owner.screenWidth ? item.verticalPicUrl : item.horizontalPicUrl, item.upTime);
	}

}
