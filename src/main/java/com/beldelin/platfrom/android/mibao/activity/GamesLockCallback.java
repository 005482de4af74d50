/*
 * Handles the reply that lists the current user's locked products on the GamesLock screen. On
 * success the data is read as comma-separated product ids, and these replace the user's bindings;
 * errors show a toast. The list is redrawn and the progress dialog closed whatever the code.
 */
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
    public void onResult(int code, String resultMsg, String data) {
        if (code == 0) {
            // An empty list from the server clears what was cached.
            List productIds = new ArrayList();
            if (!data.equals("")) {
                // For example "3,17" becomes [3, 17]. A part that is not an integer makes parseInt
                // throw.
                String[] split = data.split(",");
                for (String part : split) {
                    productIds.add(Integer.valueOf(Integer.parseInt(part)));
                }
            }
            GamesLock.appContext.getCurrentUser().setBindings(productIds);
        } else if (code < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(resultMsg);
        }
        owner.refreshList();
        if (GamesLock.progressDialog != null) {
            GamesLock.progressDialog.dismiss();
            GamesLock.progressDialog = null;
        }
    }
}
