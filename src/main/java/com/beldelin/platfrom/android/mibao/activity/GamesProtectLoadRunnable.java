/*
 * Fills the GamesProtect list from the shared products. Each product whose id is in the current
 * user's history is flagged hot. A ProductAdapter in protect mode is then bound, and its switches
 * go to ProtectSwitchListener.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.widget.ProductAdapter;

class GamesProtectLoadRunnable implements Runnable {
    final GamesProtect owner;

    GamesProtectLoadRunnable(GamesProtect gamesProtect) {
        owner = gamesProtect;
    }

    @Override
    public void run() {
        owner.gameItems = GamesProtect.appContext.getProductList().getProducts();
        owner.cachedGames = GamesProtect.appContext.getCurrentUser().getHistory();
        // The loop runs over the products, so history ids with no matching product have no effect.
        for (int i = 0; i < owner.gameItems.size(); i++) {
            owner.gameItems.get(i).setHot(owner.cachedGames.contains(Integer.valueOf(owner.gameItems.get(i).getProductId())));
        }
        owner.gameAdapter = new ProductAdapter(owner.getApplicationContext(), owner.gameItems, "protect", new ProtectSwitchListener(this));
        owner.gameList.setAdapter(owner.gameAdapter);
    }
}
