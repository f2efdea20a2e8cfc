/*
 * Hex MD5 digests of strings, in upper or lower case.
 */
package com.android.splus.sdk.apiinterface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {
	/**
	 * MD5 of the UTF-8 bytes as 32 upper-case hex characters; "" on error.
	 */
	public static String getMd5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a negative byte into 0..255, so -1 prints as "FF" instead of a
				// long signed value.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMd5toLowerCase(String str) {
		return getMd5(str).toLowerCase();
	}
}
