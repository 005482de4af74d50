/*
 * Handles a tap on an ad image by passing the item's open type, and the click URL with the item's
 * ad id appended, to handleAction.
 */
package com.beldelin.platform.android;

import android.view.View;

class AdItemClickListener implements View.OnClickListener {
	private final ListItemHolder item;
	final AdFetchTask owner;

	AdItemClickListener(AdFetchTask owner0, ListItemHolder item0) {
		owner = owner0;
		item = item0;
	}

	@Override
	public void onClick(View v) {
		owner.owner.handleAction(item.openType, owner.owner.clickUrl + item.adId);
	}
}
