package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.widget.ToggleListener;

class GamesLockCheckListener implements ToggleListener {
    final GamesLockLoadRunnable owner;

    GamesLockCheckListener(GamesLockLoadRunnable gamesLockLoadRunnable) {
        owner = gamesLockLoadRunnable;
    }

    @Override
    public void onItemToggled(int i, boolean z) {
        owner.owner.setGameLock(i, z);
    }
}
