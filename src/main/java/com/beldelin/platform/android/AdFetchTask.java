/*
 * Fetches the ad list for a BeldelinAdView on an executor thread. It requests the owner's start
 * URL and turns each entry of the JSON data array into a ListItemHolder that has its own ImageView
 * and click listener. It appends each holder to the owner's adItems, then marks the load as done
 * and asks the owner to download the images. Nothing is shown here; AdRotationTask displays an
 * item only after its image key is set.
 */
package com.beldelin.platform.android;

import android.view.Gravity;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdFetchTask implements Runnable {
	final BeldelinAdView owner;

	AdFetchTask(BeldelinAdView owner0) {
		owner = owner0;
	}

	@Override
	public void run() {
		try {
			String resp = CommonUtils.request(owner.startUrl, "GET", null, "");
			JSONObject json = CommonUtils.parseJson(resp);
			// A missing retcode defaults to -1, so a response without one counts as a failure in
			// the check below.
			int retcode = json.optInt("retcode", -1);
			JSONArray jarray = null;
			if(json.has("data"))
				jarray = json.getJSONArray("data");
			// A non-zero retcode, missing data or an empty array returns early. loadState then
			// keeps the STATE_INIT value set by startAdLoad, so startAdLoad will not fetch again
			// until setup resets it.
			if(retcode != 0 || jarray == null || jarray.length() < 1) {
				// no ad
				return;
			}
			for(int i = 0; i < jarray.length(); i++) {
				JSONObject jo = jarray.getJSONObject(i);
				ListItemHolder item= new ListItemHolder(owner);
				item.adId = jo.optString("id", "");
				item.horizontalPicUrl = jo.optString("horizontal_pic", "");
				item.verticalPicUrl = jo.optString("vertical_pic", ""); 
				item.upTime = jo.optLong("up_time", 0);
				int displayPosition = jo.optInt("display_position", 0);
				// 2: top, 3: bottom, otherwise centered
				int verticalGravity = 0;
				if(displayPosition == 2) {
					verticalGravity = Gravity.TOP;
				}
				else if(displayPosition == 3) {
					verticalGravity = Gravity.BOTTOM;
				}
				// For example, display_position 2 gives TOP | CENTER and 3 gives BOTTOM | CENTER.
				// Any other value leaves only CENTER.
				item.gravity = verticalGravity | Gravity.CENTER;
				item.openType = jo.optInt("open_type", 0);
				
				item.imageView = new ImageView(owner.activity);
				item.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				item.imageView.setAdjustViewBounds(true);
				// Capping the adjusted bounds at the screen size keeps the cropped image inside
				// the display.
				item.imageView.setMaxHeight(owner.screenHeight);
				item.imageView.setMaxWidth(owner.screenWidth);
				
				item.imageView.setOnClickListener(new AdItemClickListener(AdFetchTask.this, item));
				
				// save to the array list
				if(owner.adItems != null) {
					owner.adItems.add(item);
				}
			}
			// REQUEST_OK is set even when adItems was null and nothing was added. AdRotationTask
			// reads this value to end the loop on an empty list.
			owner.loadState = BeldelinAdView.REQUEST_OK;
			if(owner.adItems != null && owner.adItems.size() > 0 ) {
				owner.startImageLoads();
			}
		} catch (FileNotFoundException e) {
			CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "loadAd : FileNotFoundException");
		} catch (MalformedURLException e) {
			CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "loadAd : MalformedURLException");
		} catch (IOException e) {
			CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "loadAd : IOException");
		} catch (JSONException e) {
			CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "loadAd : JSONException");
		}
	}


}
