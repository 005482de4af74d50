/*
 * Runs on the view's handler as a loop that reposts itself. Each tick shows the next ad whose
 * image is cached, logs the first display of each ad, and ends the popup when it is closed or
 * times out.
 */
package com.beldelin.platform.android;

class AdRotationTask implements Runnable {
	final BeldelinAdView owner;

	AdRotationTask(BeldelinAdView owner0) {
		owner = owner0;
	}

	@Override
	public void run() {
		// keep rotating the popup every 8 seconds
		// user can click to stop
		if(owner.state > BeldelinAdView.STATE_INIT || owner.activity.isFinishing()) {
			owner.release();
			return;
		}
		if(owner.loadState == BeldelinAdView.REQUEST_OK && owner.adItems.size() < 1) {
			owner.release();
			return;
		}
		// This wraps back to the first item after the last one has been shown.
		if(owner.currentIndex > owner.adItems.size() - 1) {
			owner.currentIndex = 0;
		}
		// The scan only moves forward from currentIndex and does not wrap. A cached item before
		// that index waits for a later tick.
		int index = owner.currentIndex;
		while(index < owner.adItems.size()) {
			ListItemHolder item = owner.adItems.get(index);
			if(item.imageKey != null) {
				owner.currentIndex = index;
				item.imageView.setImageBitmap(owner.getCachedBitmap(item.imageKey));
				owner.showAdView(item.imageView, item.gravity);
				
				if(!item.displayed) {
					item.displayed = true;
					owner.sendLog(owner.displayUrl + item.adId);
				}
				owner.state = BeldelinAdView.STATE_INIT;
				break;
			}
			index++;
		}
		owner.currentIndex++;
		// While state is 0 and nothing has been shown, the task polls every 200 ms. After an ad is
		// shown it rotates every 8000 ms.
		int interval = owner.state == 0 ? BeldelinAdView.POPUP_FIRST_LOAD_INTERVAL : BeldelinAdView.POPUP_LOAD_INTERVAL;
		owner.elapsedMs += interval;
		// If nothing is shown within 5000 ms of polling (25 ticks of 200 ms), the popup is
		// released.
		if(owner.elapsedMs >= 5*1000 && owner.state == 0) {
			owner.release();
		} else {
			owner.handler.postDelayed(owner.rotationTask, interval);
		}
	}
}
