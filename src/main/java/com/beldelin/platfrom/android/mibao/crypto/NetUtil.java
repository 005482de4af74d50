/*
 * Shared network helpers: form and multipart bodies from bundle strings, blocking HTTP calls, MD5
 * hex digests, one-time passwords, Base64 object serialization, JSON parsing and debug logging.
 * httpRequest is the main path. It turns a GET bundle into a query string and sends other methods
 * as a multipart POST built by toMultipartBody plus any byte-array entries. The reply is read in
 * full, falling back to the error stream. Nothing is logged unless debugLog is set.
 */
package com.beldelin.platfrom.android.mibao.crypto;

import android.os.Bundle;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NetUtil {

  /**
   * Set by BeldelinApi.init in debug mode; log writes nothing while it is false.
   */
  protected static boolean debugLog = false;

  /**
   * Keeps only String values and skips others. Keys and values are URL-encoded and joined with &
   * in the bundle's key order; for example, a key q with value "a b" gives q=a+b.
   */
  public static String toQueryString(Bundle params) {
    if (params != null) {
      StringBuilder postParamBuilder = new StringBuilder();
      boolean first = true;
      for (String key : params.keySet()) {
        if (params.get(key) instanceof String) {
          if (first)
            first = false;
          else
            postParamBuilder.append("&");
          postParamBuilder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(params.getString(key)));
        }
      }
      return postParamBuilder.toString();
    } else return "";
  }


  /**
   * Each String entry becomes a part: a boundary line, a form-data header naming the key, a blank
   * line, the raw value and a CRLF. Values are not encoded, and the closing boundary is left to
   * httpRequest.
   */
  public static String toMultipartBody(Bundle params, String boundaryStr) {
    if (params != null) {
      StringBuilder postParamBuilder = new StringBuilder();

      for (String key : params.keySet()) {
        if (params.get(key) instanceof String) {

          postParamBuilder.append("--" + boundaryStr + "\r\n"
              + "Content-Disposition: form-data; name=\""
              + key + "\"\r\n\r\n" + params.getString(key));
          postParamBuilder.append("\r\n");
        }
      }
      return postParamBuilder.toString();
    } else return "";
  }

  /**
   * Line breaks are dropped, so a multi-line reply comes back as one line; the stream is closed
   * after reading.
   */
  private static String readStream(InputStream is) throws IOException {
    StringBuilder sb = new StringBuilder();
    BufferedReader r = new BufferedReader(new InputStreamReader(is), 1000);
    for (String line = r.readLine(); line != null; line = r.readLine()) {
      sb.append(line);
    }
    is.close();
    return sb.toString();
  }

  /**
   * Encodes the Java serialization of o as Base64; a non-serializable object only logs an error.
   */
  public static String serializeToBase64(Object o) {
    ByteArrayOutputStream objOutputStream = new ByteArrayOutputStream();
    try {
      ObjectOutputStream oos = new ObjectOutputStream(objOutputStream);
      oos.writeObject(o);
    } catch (IOException e) {
      log("object to Base64 error:", e.getMessage());
    }
    return new String(Base64Codec.encode(objOutputStream.toByteArray()));
  }

  /**
   * Returns null if hashing fails. Each byte is ORed with 0x100 so toHexString always gives three
   * digits, and substring(1, 3) keeps the last two: byte 0x0A gives "10a", then "0a".
   */
  public static String md5(String string) {
    String result = null;
    StringBuffer sb = new StringBuffer(32);
    try {
      byte[] bs = MessageDigest.getInstance("MD5").digest(string.getBytes("utf-8"));
      for (int i = 0; i < bs.length; i++)
        sb.append(Integer.toHexString(0x100 |
            bs[i] & 0xFF).toUpperCase().substring(1, 3));
      result = sb.toString().toLowerCase();
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Returns an empty string on any failure, including a null secret or counter.
   */
  public static String generateOtp(String secret, Long counter) {
    String result = "";
    try {
      result = OtpGenerator.generateOtp(secret.getBytes(), counter.longValue(), 6, false, 15);
    } catch (Exception e) {
      log("get One Time Password error:", e.getMessage());
    }
    return result;
  }

  /**
   * Blocks the calling thread; ApiRequestTask calls it from doInBackground.
   */
  public static String httpRequest(String url, String method, Bundle params)
      throws IOException {
    if ((method.equals("GET")) && (params != null)) {
      url = url + "?" + NetUtil.toQueryString(params);
    }

    log("Lumen-Util", method + " URL: " + url);
    HttpURLConnection urlConn = (HttpURLConnection) new URL(url)
        .openConnection();
    urlConn.setRequestProperty("User-Agent",
        System.getProperties().getProperty("http.agent") + " Lumen Android SDK");
    urlConn.setConnectTimeout(10000);

    // A non-GET call with parameters is always sent as POST, with the requested method put in a
    // "method" field unless the caller set one. A non-GET call with null params sends no body.
    if ((!method.equals("GET")) && (params != null)) {

      String boundaryStr = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";
      Bundle dataparams = new Bundle();
      for (String key : params.keySet()) {
        Object parameter = params.get(key);
        // Byte arrays are set aside because toMultipartBody writes only String values; they follow
        // as parts of their own.
        if ((parameter instanceof byte[])) {
          dataparams.putByteArray(key, (byte[]) parameter);
        }
      }

      if (!params.containsKey("method")) {
        // This writes into the caller's bundle.
        params.putString("method", method);
      }

      method = "POST";
      urlConn.setRequestMethod(method);
      urlConn.setRequestProperty("Content-Type",
          "multipart/form-data;boundary=" + boundaryStr);

      urlConn.setDoOutput(true);
      urlConn.setDoInput(true);

      urlConn.setRequestProperty("Connection", "Keep-Alive");
      urlConn.connect();

      BufferedOutputStream bos = new BufferedOutputStream(
          urlConn.getOutputStream());

      // Each part opens with the boundary line and ends with CRLF; the closing boundary follows
      // the last one.
      bos.write(toMultipartBody(params, boundaryStr).getBytes());

      // Each byte-array part names the key as filename and uses a generic content type, followed
      // by a blank line, the raw bytes and a CRLF.
      if (!dataparams.isEmpty())
        for (String key : dataparams.keySet()) {
          bos.write(("--" + boundaryStr + "\r\n").getBytes());
          bos.write(("Content-Disposition: form-data; filename=\"" + key + "\"\r\n").getBytes());
          bos.write(("Content-Type: content/unknown").getBytes());
          bos.write(("\r\n").getBytes());

          bos.write("\r\n".getBytes());

          byte[] data = dataparams.getByteArray(key);
          bos.write(data);
          bos.write("\r\n".getBytes());
        }

      // The closing boundary ends the body after all string and byte parts.
      bos.write(("--" + boundaryStr + "--\r\n").getBytes());
      bos.flush();
    }

    String result;
    try {
      result = readStream(urlConn.getInputStream());
    } catch (FileNotFoundException e) {
      if (urlConn.getErrorStream() == null) throw e;
      result = readStream(urlConn.getErrorStream());
    }
    log("response", result);

    return result;
  }

  public static void log(String tag, String msg) {
    if ((debugLog) && (msg != null) && (!msg.equals("")))
      Log.d(tag, msg);
  }

  /**
   * Null gives an empty object instead of an exception; malformed text throws JSONException.
   */
  public static JSONObject parseJsonObject(String jsonString)
      throws JSONException {
    JSONObject json;
    if (jsonString == null) {
      json = new JSONObject();
    } else {
      JSONTokener jsonParser = new JSONTokener(jsonString);
      json = new JSONObject(jsonParser);
    }
    return json;
  }

  public static JSONArray parseJsonArray(String jsonString)
      throws JSONException {
    JSONTokener jsonParser = new JSONTokener(jsonString);
    return new JSONArray(jsonParser);
  }

  /**
   * Any decode or read failure is logged and returns null, so null also signals failure.
   */
  public static Object deserializeBase64(String s) {
    byte[] buffer = null;
    Object o = null;
    try {
      buffer = Base64Codec.decode(s);

      ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
      ObjectInputStream bis = new ObjectInputStream(bais);
      o = bis.readObject();
    } catch (Exception e) {
      log("base64 to Ojbect error:", e.getMessage());
    }
    return o;
  }

  /**
   * Accepts 6 to 20 word characters (letters, digits, underscore) across the whole string: "abc12"
   * fails, "player_01" passes; null throws.
   */
  public static boolean isValidAccountName(String username) {
    return username.matches("^[\\w]{6,20}$");
  }
}
