/*
 * Hands out threads for an ad view's background work. Every thread carries the same name,
 * BeldelinAdView, so all of that work shows up under one label.
 */
package com.beldelin.platform.android;

import java.util.concurrent.ThreadFactory;

/**
 * Background threads for the ad fetch and image loads of one BeldelinAdView.
 */
class AdThreadFactory implements ThreadFactory {
	final BeldelinAdView owner;

	AdThreadFactory(BeldelinAdView owner0) {
		owner = owner0;
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "BeldelinAdView");
	}
}
