package com.beldelin.platfrom.android.mibao.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Computes HOTP-style one-time codes from a shared secret and a counter, with an optional Luhn
 * check digit.
 */
public class OtpGenerator {
	
	/**
	 * Digit sum of twice the index, e.g. 7 doubles to 14 and 1+4 = 5.
	 */
	private static final int[] DOUBLED_DIGITS = new int[] { 0, 2, 4, 6, 8, 1, 3, 5, 7, 9 };
	/**
	 * Indexed by codeDigits, so only 0 to 8 digits are accepted; 9 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] POWERS_OF_TEN = new int[] { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };

	/**
	 * Computes check digit using the Luhn algorithm
	 *
	 * @param num Credit card number, phone number or other numerical data to
	 * compute a Luhn check digit for.
	 * @param digits The number of digits that should be processed, starting
	 * from the rightmost digit, going left.
	 * @return The check digit
	 */
	public static int checksum(long num, int digits) {
		int c = 0;
		// The rightmost digit is doubled first because the check digit is appended to its right.
		boolean doubleDigit = true;
		while (digits-- > 0) {
			int d = (int) (num % 10);
			num /= 10;
			if (doubleDigit) {
				d = DOUBLED_DIGITS[d];
			}
			c += d;
			doubleDigit = !doubleDigit;
		}
		// A remainder of 0 gives check digit 0 rather than 10; e.g. a sum of 23 gives 3, so the
		// digit is 7.
		c %= 10;
		if (c > 0) {
			c = 10 - c;
		}
		return c;
	}

	/**
	 * Generate the OTP code
	 *
	 * @param secret The secret key
	 * @param movingFactor The moving factor
	 * @param codeDigits The number of code digits
	 * @param addChecksum use Luhn computation if true
	 * @param truncationOffset The truncation offset, default if < 0
	 */
	public static String generateOtp(byte[] secret, long movingFactor, int codeDigits, boolean addChecksum, int truncationOffset)
		throws InvalidKeyException, NoSuchAlgorithmException {

		byte[] text = new byte[8];
		long m = movingFactor;
		int totalDigits = addChecksum ? codeDigits + 1 : codeDigits;

		// Writes the counter big-endian into exactly 8 bytes.
		for (int i = text.length - 1; i >= 0; --i) {
			text[i] = (byte) (m & 0xff);
			m >>= 8;
		}

		// compute hmac hash, using RFC 2104
		byte[] hash = hmacSha1(secret, text);

		// put selected bytes into result int
		int offset = hash[hash.length - 1] & 0xf;
		// The offset must leave 4 bytes to read; the default low nibble (0 to 15) always fits a
		// 20-byte SHA-1 hash.
		if ((truncationOffset >= 0) && (truncationOffset < (hash.length - 4))) {
			offset = truncationOffset;
		}
		// Masking the top byte with 0x7f keeps btn non-negative, so the modulo below never yields
		// a negative code.
		int btn = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);

		btn %= POWERS_OF_TEN[codeDigits];

		// Leading zeros are lost by toString, so the loop pads back to totalDigits.
		String Result = Integer.toString(addChecksum ? (btn * 10) + checksum(btn, codeDigits) : btn);
		while (Result.length() < totalDigits) {
			Result = "0" + Result;
		}
		return Result;
	}

	/* RFC 2104
	 * H(K XOR opad, H(K XOR ipad, text))
	 */
	public static byte[] hmacSha1(byte[] keyBytes, byte[] text)
		throws InvalidKeyException, NoSuchAlgorithmException {

		// try to get an instance of HMAC SHA-1, based on the 
		// standarized "no dash" algorithm name
		Mac hmac = null;

		// Falls back to a second algorithm name if the first is not registered.
		try {
			hmac = Mac.getInstance("HmacSHA1");
		} catch (NoSuchAlgorithmException nsae1) {
			// fallback - try the algorithm name with a dash
			hmac = Mac.getInstance("HMAC-SHA-1");
		}

		// create a key spec and init the Mac with it.
		SecretKeySpec macKey = new SecretKeySpec(keyBytes, "RAW");
		hmac.init(macKey);

		return hmac.doFinal(text);
	}
}
