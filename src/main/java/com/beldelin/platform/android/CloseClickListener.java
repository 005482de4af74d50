/*
 * Close button handler that releases the ad view, which removes the popup and stops its rotation.
 */
package com.beldelin.platform.android;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BeldelinAdView owner;

	CloseClickListener(BeldelinAdView owner0) {
		owner = owner0;
	}

	@Override
	public void onClick(View v) {
		owner.release();
	}
}
