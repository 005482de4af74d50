/*
 * Forwards a toggle in the protection list to the owner's setGameProtect, passing the item index
 * and the new on or off state.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.widget.ToggleListener;

class ProtectSwitchListener implements ToggleListener {
	  final GamesProtectLoadRunnable host;

	ProtectSwitchListener(GamesProtectLoadRunnable host) {
	    this.host = host;
	  }

	@Override
	public void onItemToggled(int index, boolean open) {
		this.host.owner.setGameProtect(index, open);
	}
}
