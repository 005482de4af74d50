package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class GamesLockCallback extends ApiCallback {
    final GamesLock owner;

    GamesLockCallback(GamesLock gamesLock) {
        owner = gamesLock;
    }

    @Override
    public void onResult(int i, String str, String str2) {
        if (i == 0) {
            // An empty list from the server clears what was cached.
            List arrayList = new ArrayList();
            if (!str2.equals("")) {
                String[] split = str2.split(",");
                for (String part : split) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(part)));
                }
            }
            GamesLock.appContext.getCurrentUser().setBindings(arrayList);
        } else if (i < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(str);
        }
        owner.refreshList();
        if (GamesLock.progressDialog != null) {
            GamesLock.progressDialog.dismiss();
            GamesLock.progressDialog = null;
        }
    }
}
