/*
 * Runnable that calls Main.refreshClock, letting the clock reschedule itself each second.
 */
package com.beldelin.platfrom.android.mibao.activity;

class MainClockTask implements Runnable {
	final Main main;

	MainClockTask(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		main.refreshClock();
	}
}
