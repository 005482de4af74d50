/*
 * Receives an API result as code, message and data; JSON parse errors arrive as code -5.
 */
package com.beldelin.platfrom.android.mibao.crypto;

import org.json.JSONException;

public abstract class ApiCallback {

  public abstract void onResult(int code, String resultMsg, String data);

  public void onError(JSONException e) {
    onResult(-5, e.getMessage(), null);
  }
}
