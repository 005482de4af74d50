/*
 * Wraps RSA with PKCS#1 v1.5 padding around a Base64 X.509 public key. encrypt turns a UTF-8
 * string into Base64 ciphertext, and decrypt reverses Base64 text block by block with the same
 * public key. Both build the key through buildPublicKey first and swallow every exception: encrypt
 * then yields null and decrypt yields its input unchanged.
 */
package com.beldelin.platfrom.android.mibao.crypto;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
	
	/**
	 * Any failure returns null, so src is never handed back in place of ciphertext.
	 */
	public static String encrypt(String src, String publicKey) {
		String cipherText = null;
		try {
			PublicKey key = buildPublicKey("RSA", publicKey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] temp = cipher.doFinal(src.getBytes("UTF-8"));
			cipherText = new String(Base64.encode(temp, Base64.DEFAULT));
		} catch (Exception e) {
		}
		return cipherText;
	}
	
	public static String decrypt(String cipherText, String publicKey) {
		// Starting from the input means any failure, including bad Base64 or a wrong key, returns
		// cipherText exactly as given.
		String plainText = cipherText;
		try {
			PublicKey key = buildPublicKey("RSA", publicKey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			InputStream in = new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Each 128-byte chunk goes through its own doFinal, so the decoded bytes are treated
			// as a run of independent RSA blocks. A shorter last chunk is first copied into an
			// array of exactly its length.
			byte[] buffer = new byte[128];
			int len;
			while ((len = in.read(buffer)) != -1) {
				byte[] bytes = null;
				if (buffer.length == len) {
					bytes = buffer;
				} else {
					bytes = new byte[len];
					for (int i = 0; i < len; i++) {
						bytes[i] = buffer[i];
					}
				}
				byte[] temp = cipher.doFinal(bytes);
				out.write(temp);
			}
			plainText = new String(out.toByteArray(), "utf-8");
		} catch (Exception e) {
		}
		return plainText;
	}

	private static PublicKey buildPublicKey(String algorithm, String key)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] keyBytes;
		keyBytes = Base64.decode(key, Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory kf = KeyFactory.getInstance(algorithm);
		return kf.generatePublic(keySpec);
	}
}
