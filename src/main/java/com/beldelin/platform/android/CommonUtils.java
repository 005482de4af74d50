/*
 * Gathers the static helpers that the SDK calls: logging that only runs in debug mode, a blocking
 * HTTP call that returns the response body as text, JSON and MD5 helpers, and readers for device,
 * network and app facts. Logging happens only after a caller sets debugEnabled to true. Android
 * refuses network access on the main thread, so request and fetchNotification, which builds on
 * request and parseJson, must run on a background thread. Each device reader takes a Context and
 * goes straight to the matching system service.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's helpers: logging, HTTP, hashing and the facts of the device and the app.
 */
public class CommonUtils {
    /**
     * Off by default. While it is false, log and logInfo drop every message, so nothing reaches
     * logcat.
     */
    public static boolean debugEnabled = false;

    public static void log(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * Sends the params as a query (GET) or a form body (POST) and returns the response body. The
     * last argument is passed empty by every caller and is not used.
     */
    public static String request(String url, String method, Bundle params, String extra)
            throws IOException {
        // Builds key=value pairs joined by '&', with each side URL-encoded as UTF-8. A key whose
        // value is null is not sent at all. Example: name 'a b' and n 2 give name=a+b&n=2, with
        // the Bundle's key order deciding the order of the pairs.
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
        }
        boolean post = "POST".equals(method);
        if (!post && query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        log("com.beldelin.platform.android.Beldelin", method + " " + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting waits at most 10 s and each read at most 30 s. A timeout reaches the caller
        // as an IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        // Only the exact string POST sends a body. Any other method, including lowercase post, is
        // sent as a GET with the pairs in the URL.
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        // HttpURLConnection throws an IOException here for an error status, so the caller never
        // sees the body of a failed response.
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the stream 4 KB at a time until read returns -1, then decodes the whole body
            // as UTF-8.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Null where the text is null or empty.
     */
    public static JSONObject parseJson(String text) throws JSONException {
        if (text == null || text.length() == 0) {
            return null;
        }
        return new JSONObject(text);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits so that a leading zero survives. For
                // example, byte 0x0a becomes 0x10a, which is the text 10a, and substring(1) keeps
                // 0a.
                hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The cache file name of an ad image, without its extension.
     */
    public static String hashUrl(String url) {
        return md5(url);
    }

    /**
     * Asks the push server for this device's message; empty when there is none.
     */
    public static String fetchNotification(Context context, String url) throws IOException, JSONException {
        JSONObject json = parseJson(request(url, "GET", null, ""));
        // An empty body and a body without a message field both give an empty string.
        return json == null ? "" : json.optString("message", "");
    }

    public static String getPrimaryDeviceId(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String readAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String readSerialNumber(Context context) {
        return Build.SERIAL;
    }

    public static String readWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // Returns an empty string when there is no Wi-Fi service, no connection info, or no MAC
        // address in that info.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String readNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Empty when no network is active.
        return info == null ? "" : info.getTypeName();
    }

    /**
     * The network operator (MCC and MNC) that the phone is on.
     */
    public static String readPhoneState(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the version is an empty string instead of an
            // exception.
            return "";
        }
    }

    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static int toPx(Context context, float dp) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel. For example, 3 dp
        // at density 1.5 is 4.5, plus 0.5 gives 5.0, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
