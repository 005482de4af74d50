/*
 * Handles the reply that lists the products protected for the current user on the GamesProtect
 * screen. On success the data has its quotes removed and is read as comma-separated ids, which
 * replace the user's history; errors show a toast. The list is redrawn and the progress dialog
 * closed in every case.
 */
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
    public void onResult(int code, String resultMsg, String data) {
        if (code == 0) {
            // An empty list from the server clears what was cached.
            List productIds = new ArrayList();
            if (!data.equals("")) {
                // For example "3","17" becomes 3,17 and then [3, 17].
                String[] split = data.replace("\"", "").split(",");
                for (String part : split) {
                    productIds.add(Integer.valueOf(Integer.parseInt(part)));
                }
            }
            GamesProtect.appContext.getCurrentUser().setHistory(productIds);
        } else if (code < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(resultMsg);
        }
        owner.refreshList();
        if (GamesProtect.progressDialog != null) {
            GamesProtect.progressDialog.dismiss();
            GamesProtect.progressDialog = null;
        }
    }
}
