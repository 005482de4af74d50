package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class GamesLockSaveCallback extends ApiCallback {
    final GamesLock owner;
    private final boolean enable;
    private final int gameId;

    GamesLockSaveCallback(GamesLock gamesLock, boolean z, int i) {
        owner = gamesLock;
        enable = z;
        gameId = i;
    }

    @Override
    public void onResult(int i, String str, String str2) {
        if (i == 0) {
            try {
                String[] split = str2.replace("[", "").replace("]", "").replace("\"", "").split(",");
                List arrayList = new ArrayList();
                for (String part : split) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(part)));
                }
                GamesLock.appContext.getCurrentUser().setBindings(arrayList);
                owner.refreshList();
            } catch (Exception e) {
                // fall back to updating the local list
                if (enable) {
                    GamesLock.appContext.getCurrentUser().getBindings().add(Integer.valueOf(gameId));
                } else {
                    GamesLock.appContext.getCurrentUser().getBindings().remove(Integer.valueOf(gameId));
                }
            }
            GamesLock.appContext.saveState();
            owner.showToast(owner.getString(R.string.games_protect_save_success));
        } else if (i < 0) {
            owner.showToast(owner.getString(R.string.network_error));
            owner.refreshList();
        } else {
            owner.showToast(str);
            owner.refreshList();
        }
        if (GamesLock.progressDialog != null) {
            GamesLock.progressDialog.dismiss();
            GamesLock.progressDialog = null;
        }
    }
}
