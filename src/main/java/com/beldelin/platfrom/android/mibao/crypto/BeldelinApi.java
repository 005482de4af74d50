/*
 * Static client for the account, product-lock and token endpoints. init must run before any other
 * call, because it sets every endpoint address. Each POST call starts from a bundle holding the
 * device number, encrypted with the built-in public key, and adds the user id and the session's
 * kl_sso. An ApiRequestTask then sends it, and the reply reaches the callback later on the UI
 * thread. The captcha download alone blocks on the network, which is why LoginCaptchaLoader runs
 * it on a worker thread.
 */
package com.beldelin.platfrom.android.mibao.crypto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.beldelin.platfrom.android.mibao.model.User;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class BeldelinApi {

	/**
	 * RSA public key for every encrypted value sent here: the device number and the hashed login
	 * password.
	 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDuoQ9QsI9JcrPue4Vuj1vbLOwU\rzAs+KpX2NN3uGhVQZaMxEVruiudslu23/2AJMcrfh3KKiuH8gcm6sQRxQKBvnxum\rj1W//TXHNAJQa07OrZkj7w6GiGD97CMwNP8KUHrimMfPeBCuzPhaa/pQzbR4JDhI\rTlMUlbTqhof6UZ9rewIDAQAB";

	/**
	 * Set by init; within this class they are only written to the debug log.
	 */
	private static String unionId;
	private static String unionSecretId;
	private static String acId;
	private static String platformDomain;
	/**
	 * Endpoint addresses, all null until init runs with region "cn".
	 */
	private static String loginUrl;
	private static String codeUrl;
	private static String lockedProductsUrl;
	private static String tokeningProductsUrl;
	private static String bindUrl;
	private static String unbindUrl;
	private static String lockUrl;
	private static String unlockUrl;
	private static String lockTokenUrl;
	private static String unlockTokenUrl;
	private static String systemTimeUrl;
	private static String productListUrl;
	private static String lastVersionUrl;

	/**
	 * Supplies the kl_sso token added to the user-bound requests; setSession replaces it.
	 */
	private static User session = new User();
	/**
	 * Plain device identifier, encrypted afresh on every call by newDeviceBundle and
	 * fetchCaptchaImage; empty until the caller sets it.
	 */
	public static String deviceNumber = "";
	public static long timeStamp = 0;

	/**
	 * Sends the encrypted device number URL-encoded in the r parameter and decodes the reply as a
	 * bitmap. Any connection, stream or decode failure is printed and yields null. The connect
	 * timeout is 30 seconds, against 10 in NetUtil.httpRequest.
	 */
	public static Bitmap fetchCaptchaImage() {
		Bitmap captchaImage = null;
		try {
			String number = RsaCipher.encrypt(deviceNumber,
					PUBLIC_KEY);
			NetUtil.log("lumen", codeUrl + "&r=" + URLEncoder.encode(number));
			URL localURL = new URL(codeUrl + "&r=" + URLEncoder.encode(number));
			URLConnection conn = localURL.openConnection();
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestProperty("User-Agent",
					System.getProperties().getProperty("http.agent")
							+ " Lumen Android SDK");
			httpConn.setConnectTimeout(30000);
			httpConn.setDoInput(true);
			httpConn.setUseCaches(false);

			httpConn.connect();
			InputStream inputStream = httpConn.getInputStream();
			captchaImage = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return captchaImage;
	}

	public static void setSession(User u) {
		session = u;
	}

	/**
	 * GET calls such as this one send no bundle, so no device number or kl_sso goes with them.
	 */
	public static void getSystemTime(ApiCallback callback) {
		request(systemTimeUrl, null, "GET", callback);
	}

	/**
	 * Returns at once; the callback runs when the task finishes. An empty address only logs an
	 * error, and the callback is then never called.
	 */
	public static void request(String url, Bundle params, String method,
			ApiCallback callback) {
		if (url.equals("")) {
			NetUtil.log("Async Request Error:", "Lumen Class not init.");
		} else {
			ApiRequestTask request = new ApiRequestTask(url, method, params,
					callback);
			request.execute();
		}
	}

	/**
	 * kl_sso is read from the session at call time, so setSession must come first.
	 */
	public static void getLockedProducts(String uid,
			ApiCallback callback) {
		Bundle param = newDeviceBundle();
		param.putString("uid", uid);
		param.putString("kl_sso", session.getKlSso());
		request(lockedProductsUrl, param, "POST", callback);
	}

	/**
	 * on chooses between the lock and unlock endpoints, which receive the same parameters.
	 */
	public static void lockProduct(String uid, String username,
			String serialNumber, int pid, boolean on, ApiCallback callback) {
		Bundle param = newDeviceBundle();
		param.putString("uid", uid);
		param.putString("username", username);
		param.putString("pid", String.valueOf(pid));
		param.putString("kl_sso", session.getKlSso());
		if (on) {
			request(lockUrl, param, "POST", callback);
		} else {
			request(unlockUrl, param, "POST", callback);
		}
	}

	/**
	 * The password is sent only as its lowercase MD5 hex digest encrypted with the public key; the
	 * captcha text goes as typed.
	 */
	public static void login(String username, String password, String usercode,
			ApiCallback callback) {
		Bundle param = newDeviceBundle();
		param.putString("username", username);
		param.putString("userpass",
				RsaCipher.encrypt(NetUtil.md5(password), PUBLIC_KEY));
		param.putString("usercode", usercode);
		request(loginUrl, param, "POST", callback);
	}

	/**
	 * isDebug can only switch debug logging on; false leaves NetUtil.debugLog as it was.
	 */
	public static void init(String region, String id, String secretId,
			boolean isDebug) {
		if (isDebug) {
			NetUtil.debugLog = isDebug;
		}
		// Addresses are assigned only for region "cn".
		if (region.equals("cn")) {
			acId = "1001";
			platformDomain = "lumen.example";

			loginUrl = "http://api.mobile.lumen.example/" + "?act=usernew.logina";

			codeUrl = "http://api.mobile.lumen.example/" + "?act=usernew.getcode";

			lockedProductsUrl = "http://api.mobile.lumen.example/"
					+ "?act=usernew.getLockedProducts";

			tokeningProductsUrl = "http://api.mobile.lumen.example/"
					+ "?act=usernew.getTokeningProducts";

			bindUrl = "http://api.mobile.lumen.example/" + "?act=usernew.bind";

			unbindUrl = "http://api.mobile.lumen.example/" + "?act=usernew.unbind";

			lockUrl = "http://api.mobile.lumen.example/" + "?act=usernew.lock";

			unlockUrl = "http://api.mobile.lumen.example/" + "?act=usernew.unlock";

			lockTokenUrl = "http://api.mobile.lumen.example/"
					+ "?act=usernew.lockToken";

			unlockTokenUrl = "http://api.mobile.lumen.example/"
					+ "?act=usernew.unlockToken";

			systemTimeUrl = "http://api.mobile.lumen.example/"
					+ "?act=system.getSystemTime";

			productListUrl = "http://api.mobile.lumen.example/"
					+ "?act=system.getProductList";

			lastVersionUrl = "http://api.mobile.lumen.example/"
					+ "?act=system.getLastVersion";
		}

		unionId = id;
		unionSecretId = secretId;
		if (isDebug) {
			NetUtil.log("INIT_UNION_ID:", String.valueOf(unionId));
			// the secret itself is never written to the log
			NetUtil.log("INIT_UNION_S_ID:",
					unionSecretId != null && !unionSecretId.equals("") ? "******" : "");
			NetUtil.log("INIT_AC_ID:", String.valueOf(acId));
			NetUtil.log("INIT_LATFORM_DOMAIN:", platformDomain);
		}
	}

	/**
	 * Every POST bundle starts here, so each one carries a freshly encrypted device number.
	 */
	private static Bundle newDeviceBundle() {
		Bundle params = new Bundle();
		params.putString("device_number",
				RsaCipher.encrypt(deviceNumber, PUBLIC_KEY));
		return params;
	}

	public static void getProductList(ApiCallback callback) {
		request(productListUrl, null, "GET", callback);
	}

	public static void getTokeningProducts(String uid,
			ApiCallback callback) {
		Bundle param = newDeviceBundle();
		param.putString("uid", uid);
		param.putString("kl_sso", session.getKlSso());
		request(tokeningProductsUrl, param, "POST", callback);
	}

	/**
	 * Same parameters as lockProduct, sent to the token lock or unlock endpoint instead.
	 */
	public static void lockToken(String uid, String username, String serialNumber,
			int pid, boolean on, ApiCallback callback) {
		Bundle param = newDeviceBundle();
		param.putString("uid", uid);
		param.putString("username", username);
		param.putString("pid", String.valueOf(pid));
		param.putString("kl_sso", session.getKlSso());
		if (on) {
			request(lockTokenUrl, param, "POST", callback);
		} else {
			request(unlockTokenUrl, param, "POST", callback);
		}
	}

	/**
	 * Binds the account to this device number using the stored session's kl_sso.
	 */
	public static void bindAccount(String uid, String username,
			String serialNumber, ApiCallback callback) {
		Bundle param = newDeviceBundle();
		param.putString("uid", uid);
		param.putString("username", username);
		param.putString("kl_sso", session.getKlSso());
		request(bindUrl, param, "POST", callback);
	}

	public static void getLastVersion(ApiCallback callback) {
		request(lastVersionUrl, null, "GET", callback);
	}

	/**
	 * Unlike the other calls, it takes kl_sso from the caller instead of the stored session.
	 */
	public static void unbindAccount(String uid, String serialNumber,
			String klSso, ApiCallback callback) {
		Bundle param = newDeviceBundle();
		param.putString("uid", uid);
		param.putString("kl_sso", klSso);
		request(unbindUrl, param, "POST", callback);
	}
}
