package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.widget.ToggleListener;

/**
 * Forwards a toggle in the lock list to GamesLock.setGameLock with the row position and its new
 * state.
 */
class GamesLockCheckListener implements ToggleListener {
    final GamesLockLoadRunnable owner;

    GamesLockCheckListener(GamesLockLoadRunnable gamesLockLoadRunnable) {
        owner = gamesLockLoadRunnable;
    }

    @Override
    public void onItemToggled(int position, boolean on) {
        owner.owner.setGameLock(position, on);
    }
}
