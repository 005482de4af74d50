/*
 * Holds the app-wide state: saved users, saved products, a device id and a server-minus-local time
 * offset. Current user, offset and device id are also copied into static fields of BeldelinApi.
 * loadState restores everything from one private preferences file and saveState writes it back.
 * Setting products or the offset saves at once. Network replies come back through
 * ProductListCallback and SystemTimeCallback, which call into this object. onCreate only
 * configures BeldelinApi; it does not call loadState, so stored state is absent until loadState
 * runs.
 */
package com.beldelin.platfrom.android.mibao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.beldelin.platform.android.NotificationHelper;
import com.beldelin.platform.android.BeldelinSdkCore;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;
import com.beldelin.platfrom.android.mibao.model.ProductList;
import com.beldelin.platfrom.android.mibao.model.User;
import com.beldelin.platfrom.android.mibao.model.UserList;

import java.util.Date;

public class AppContext extends Application
{
	private String deviceId = null;
	private User currentUser = null;
	private UserList userList = null;
	private boolean productListEmpty = false;
	private ProductList productList = null;
	/**
	 * Added to the local clock by getServerDate; stays 0 until loaded or synced.
	 */
	private long systemTimeDiff;

	public void loadState()
	{
		SharedPreferences preferences = getSharedPreferences("BELDELIN_SHARE_DATA",
				Context.MODE_PRIVATE);
		String userListData = preferences.getString("BELDELIN_SHARE_USER_LIST", "");
		String productListData = preferences.getString("BELDELIN_SHARE_PRODUCT_LIST","");
		// A null decode result falls back to an empty list, so later code never meets a null list
		// here.
		productList = (ProductList) NetUtil.deserializeBase64(productListData);
		if(productList==null)productList = new ProductList();
		userList = (UserList) NetUtil.deserializeBase64(userListData);
		if(userList==null)userList = new UserList();
		// Must come after the user list is restored, since picking the default reads userList and
		// hands the result to BeldelinApi.
		selectDefaultUser();
		// A never-saved offset reads as 0, which makes server time equal local time.
		systemTimeDiff = preferences.getLong("BELDELIN_SHARE_SYSTEM_TIME_DIFF", 0);
		BeldelinApi.timeStamp = systemTimeDiff;
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String tmDevice = tm.getDeviceId();
		// The ANDROID_ID setting is the fallback when telephony gives a null or empty id.
		if(tmDevice==null||"".equals(tmDevice))tmDevice = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A saved id wins over the one just read, so the id stays fixed once saveState has stored
		// it.
		deviceId = preferences.getString("BELDELIN_SHARE_DEVICE_ID",tmDevice);
		BeldelinApi.deviceNumber = deviceId;
		// Reflects only whether any product data was saved, not how many products decoded; nothing
		// else updates this flag.
		productListEmpty = (productListData.equals(""));
	}

	/**
	 * The offset is server time minus local time in milliseconds; it goes to BeldelinApi and is
	 * persisted immediately.
	 */
	public void updateSystemTimeDiff(long newSystemTimeDiff)
	{
		systemTimeDiff = newSystemTimeDiff;
		BeldelinApi.timeStamp = newSystemTimeDiff;
		saveState();
	}

	public void setProductList(ProductList list)
	{
		productList = list;
		saveState();
	}

	public void setCurrentUser(User user)
	{
		currentUser = user;
		BeldelinApi.setSession(user);
		// A null user is still passed to BeldelinApi, but the account store and device registration
		// run only for a user with a non-empty name.
		if (user != null && !"".equals(user.getUname())) {
			BeldelinSdkCore.prefsCache.setUserName(user.getUname());
			BeldelinSdkCore.prefsCache.setUid(user.getUid());
			NotificationHelper.registerDevice(getApplicationContext());
		}
	}

	public void saveState()
	{
		SharedPreferences preferences = getSharedPreferences("BELDELIN_SHARE_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Only a default-account user is merged back into the list; addUser replaces an entry with
		// the same uid rather than adding a duplicate.
		if (currentUser != null && currentUser.isDefaultAccount())userList.addUser(currentUser);
		// Null lists are skipped, leaving whatever was saved before under that key.
		if(productList!=null)editor.putString("BELDELIN_SHARE_PRODUCT_LIST",NetUtil.serializeToBase64(productList)).commit();
		if(userList!=null)editor.putString("BELDELIN_SHARE_USER_LIST",NetUtil.serializeToBase64(userList)).commit();
		if(deviceId!=null)editor.putString("BELDELIN_SHARE_DEVICE_ID",deviceId).commit();
		editor.putLong("BELDELIN_SHARE_SYSTEM_TIME_DIFF",systemTimeDiff).commit();
	}

	public boolean isProductListEmpty()
	{
		return productListEmpty;
	}

	public boolean hasCurrentUser()
	{
		return currentUser!=null;
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ((ni != null) && (ni.isConnectedOrConnecting()));
	}

	public String getDeviceSerial()
	{
		return deviceId;
	}

	public Date getServerDate()
	{
		Date date = new Date();
		// Local time 1,000,000 ms with an offset of -5,000 gives 995,000 ms.
		date.setTime(date.getTime() + systemTimeDiff);
		return date;
	}

	public String getSessionKey()
	{
		// Returns the user's mobile field, which User parsing may fill from s_key; with no user a
		// fixed literal string is returned instead.
		return (hasCurrentUser()) ? currentUser.getMobile() : "!@#$%^";
	}

	public void requestProductList()
	{
		BeldelinApi.getProductList(new ProductListCallback(this));
	}

	public void syncSystemTime()
	{
		BeldelinApi.getSystemTime(new SystemTimeCallback(this));
	}

	/**
	 * pickDefaultUser also drops stored users with an empty mobile. When the list has no usable
	 * user it returns null, which clears the current user.
	 */
	public void selectDefaultUser()
	{
		setCurrentUser(userList.pickDefaultUser());
	}

	public UserList getUserList()
	{
		return userList;
	}

	public ProductList getProductList()
	{
		return productList;
	}

	public User getCurrentUser()
	{
		return currentUser;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		BeldelinApi.init("cn", "YOUR_PRODUCT_ID","android", false);
	}
}
