/*
 * Handles Main's version check reply. On success it parses the JSON data and stores the update URL
 * and force flag on Main. It then shows the update dialog unless the reported version is exactly
 * "2.1", in which case it shows an up-to-date toast. Parse failures are logged and, like any
 * nonzero result code, reported as a network error.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends ApiCallback {
	final Main main;

	UpdateCheckCallback(Main main) {
		this.main = main;
	}

	@Override
	public void onResult(int resultCode, String message, String data) {
		if (resultCode == 0) {
			try {
				final JSONObject jsonData = NetUtil.parseJsonObject(data);
				// Missing keys fall back to "" and false, so a reply without last_version still
				// differs from "2.1" and offers an update.
				final String lastVersion = jsonData.optString("last_version", "");
				final String updateContent = jsonData.optString("update_content", "");
				main.updateUrl = jsonData.optString("update_url", "");
				main.forceUpdate = jsonData.optBoolean("force_update", false);
				
				if (!lastVersion.equals("2.1")) {
					main.showUpdateDialog(updateContent);
				} else {
					main.showToast(main.getString(R.string.setting_is_new));
				}
				
			} catch (JSONException e) {
				NetUtil.log("check system update error:", e.getMessage());
				main.showToast(main.getString(R.string.network_error));
			}
		} else {
			main.showToast(main.getString(R.string.network_error));
		}
	}
}
