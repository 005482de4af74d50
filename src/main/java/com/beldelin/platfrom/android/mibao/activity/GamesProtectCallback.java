package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class GamesProtectCallback extends ApiCallback {
    final GamesProtect owner;

    GamesProtectCallback(GamesProtect gamesProtect) {
        owner = gamesProtect;
    }

    @Override
    public void onResult(int i, String str, String str2) {
        if (i == 0) {
            // An empty list from the server clears what was cached.
            List arrayList = new ArrayList();
            if (!str2.equals("")) {
                String[] split = str2.replace("\"", "").split(",");
                for (String part : split) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(part)));
                }
            }
            GamesProtect.appContext.getCurrentUser().setHistory(arrayList);
        } else if (i < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(str);
        }
        owner.refreshList();
        if (GamesProtect.progressDialog != null) {
            GamesProtect.progressDialog.dismiss();
            GamesProtect.progressDialog = null;
        }
    }
}
