/*
 * Fills the GamesLock list from the shared product list and the current user's bindings. Each
 * product whose id is bound is marked pinned. A ProductAdapter in lock mode is then attached, with
 * GamesLockCheckListener for toggles.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.widget.ProductAdapter;

class GamesLockLoadRunnable implements Runnable {
    final GamesLock owner;

    GamesLockLoadRunnable(GamesLock gamesLock) {
        owner = gamesLock;
    }

    @Override
    public void run() {
        owner.gameItems = GamesLock.appContext.getProductList().getProducts();
        owner.cachedGames = GamesLock.appContext.getCurrentUser().getBindings();
        for (int i = 0; i < owner.gameItems.size(); i++) {
            // The id is boxed so that contains compares it with the Integer entries of the
            // bindings.
            owner.gameItems.get(i).setPinned(owner.cachedGames.contains(Integer.valueOf(owner.gameItems.get(i).getProductId())));
        }
        owner.gameAdapter = new ProductAdapter(owner.getApplicationContext(), owner.gameItems, "lock", new GamesLockCheckListener(this));
        owner.gameList.setAdapter(owner.gameAdapter);
    }
}
