/*
 * Handles the reply to switching the lock for one product on the GamesLock screen. The constructor
 * keeps the requested state and product id, so the local bindings can be patched when the reply
 * can't be parsed. Success saves state and shows a success toast. Errors show a toast and redraw
 * the list. The progress dialog is closed in all cases.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class GamesLockSaveCallback extends ApiCallback {
    final GamesLock owner;
    private final boolean enable;
    private final int gameId;

    GamesLockSaveCallback(GamesLock gamesLock, boolean enable, int gameId) {
        owner = gamesLock;
        this.enable = enable;
        this.gameId = gameId;
    }

    @Override
    public void onResult(int code, String resultMsg, String data) {
        if (code == 0) {
            try {
                // Brackets and quotes are stripped, so ["3","17"] splits into 3 and 17. An empty
                // array leaves one empty part, which parseInt rejects, so the fallback below runs.
                String[] split = data.replace("[", "").replace("]", "").replace("\"", "").split(",");
                List productIds = new ArrayList();
                for (String part : split) {
                    productIds.add(Integer.valueOf(Integer.parseInt(part)));
                }
                GamesLock.appContext.getCurrentUser().setBindings(productIds);
                owner.refreshList();
            } catch (Exception e) {
                // fall back to updating the local list
                if (enable) {
                    GamesLock.appContext.getCurrentUser().getBindings().add(Integer.valueOf(gameId));
                } else {
                    // remove gets an Integer, so it drops the matching id, not the entry at that
                    // index.
                    GamesLock.appContext.getCurrentUser().getBindings().remove(Integer.valueOf(gameId));
                }
            }
            GamesLock.appContext.saveState();
            owner.showToast(owner.getString(R.string.games_protect_save_success));
        } else if (code < 0) {
            owner.showToast(owner.getString(R.string.network_error));
            owner.refreshList();
        } else {
            owner.showToast(resultMsg);
            owner.refreshList();
        }
        if (GamesLock.progressDialog != null) {
            GamesLock.progressDialog.dismiss();
            GamesLock.progressDialog = null;
        }
    }
}
