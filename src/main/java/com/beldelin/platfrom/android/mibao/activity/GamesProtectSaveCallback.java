/*
 * Handles the server reply after a game protection switch is saved, keeping the current user's
 * protected product ids and the screen in step. Code 0 replaces the history with the ids parsed
 * from the reply, then saves state and shows a success toast. Any other code shows an error and
 * redraws the list. The shared progress dialog is closed in every case.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;

import java.util.ArrayList;
import java.util.List;

class GamesProtectSaveCallback extends ApiCallback {
  final GamesProtect protect;

  private final boolean on;
  private final int pid;

  GamesProtectSaveCallback(GamesProtect protect, boolean on, int pid) {
    this.on = on;
    this.pid = pid;
    this.protect = protect;
  }

  @Override
  public void onResult(int resultCode, String resultMsg, String data) {
    if (resultCode == 0) {
      try {
        // data is an array of product ids such as ["1","2"]; strip brackets and quotes
        String[] pidList = data.replace("[", "").replace("]", "").replace("\"", "").split(",");
        List protectList = new ArrayList();
        for (String part : pidList) {
          protectList.add(Integer.valueOf(Integer.parseInt(part)));
        }

        GamesProtect.appContext.getCurrentUser().setHistory(protectList);
        this.protect.refreshList();
      } catch (Exception e) {
        // Any parse failure, including null data, falls back to applying just this toggle locally;
        // an empty reply "[]" leaves one empty string whose parseInt throws, so it also lands
        // here.
        if (this.on)
          GamesProtect.appContext.getCurrentUser().getHistory().add(Integer.valueOf(this.pid));
        else
          GamesProtect.appContext.getCurrentUser().getHistory().remove(Integer.valueOf(this.pid));
      }

      GamesProtect.appContext.saveState();
      this.protect.showToast(this.protect.getString(R.string.games_protect_save_success));
    } else if (resultCode < 0) {
      this.protect.showToast(this.protect.getString(R.string.network_error));
      this.protect.refreshList();
    } else {
      this.protect.showToast(resultMsg);
      this.protect.refreshList();
    }
    if (GamesProtect.progressDialog != null) {
      GamesProtect.progressDialog.dismiss();
      GamesProtect.progressDialog = null;
    }
  }
}
