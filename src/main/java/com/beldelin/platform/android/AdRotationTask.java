package com.beldelin.platform.android;

import android.widget.ImageView;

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
		if(owner.currentIndex > owner.adItems.size() - 1) {
			owner.currentIndex = 0;
		}
		int displayed = owner.currentIndex;
		while(displayed < owner.adItems.size()) {
			ListItemHolder item = (ListItemHolder)owner.adItems.get(displayed);
			if(item.label != null) {
				owner.currentIndex = displayed;
				final ImageView imageView = item.iconView;
				imageView.setImageBitmap(owner.getCachedBitmap(item.label));
				owner.showAdView(item.iconView, item.progress);
				
				if(!item.selected) {
					item.selected = true;
					owner.sendLog(owner.displayUrl + item.title);
				}
				owner.state = BeldelinAdView.STATE_INIT;
				break;
			}
			displayed++;
		}
		owner.currentIndex++;
		int interval = owner.state == 0 ? BeldelinAdView.POPUP_FIRST_LOAD_INTERVAL : BeldelinAdView.POPUP_LOAD_INTERVAL;
		owner.elapsedMs += interval;
		if(owner.elapsedMs >= 5*1000 && owner.state == 0) {
			owner.release();
		} else {
			owner.handler.postDelayed(owner.rotationTask, interval);
		}
	}
}
