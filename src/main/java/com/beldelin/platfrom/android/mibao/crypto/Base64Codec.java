/*
 * Turns bytes into Base64 and back with the platform codec's DEFAULT flag, which breaks long
 * output into lines. decode accepts that wrapped form.
 */
package com.beldelin.platfrom.android.mibao.crypto;

import android.util.Base64;

/**
 * Base64 text for the lists saved in preferences, through the platform's codec.
 */
public class Base64Codec {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.DEFAULT);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
