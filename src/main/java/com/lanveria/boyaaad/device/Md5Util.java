/*
 * Hashes a string with MD5 in the platform default charset and returns the 16-byte digest as 32
 * lowercase hex characters, or null if hashing throws, as it does for null input.
 */
package com.lanveria.boyaaad.device;

import java.security.MessageDigest;

/**
 * 生成的MD5
 *
 */
public class Md5Util {

	/**
	 * MD5生成
	 */
    public static String md5(String text) {
		MessageDigest messageDigest;
		String encodeStr = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(text.getBytes());
			encodeStr = toHex(messageDigest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodeStr;
	}
	 
	// 对摘要进行16进制编码
	private static String toHex(byte[] buffer) {
		StringBuilder builder = new StringBuilder();
	
		for (int i = 0; i < buffer.length; i++) {
			String temp = Integer.toHexString(buffer[i] & 0xFF);
			// The & 0xFF makes the byte unsigned, and a single hex digit is padded, so 0x0A
			// becomes "0a".
			if (temp.length() <= 1) {
				builder.append("0");
			}
			builder.append(temp);
		}
		return builder.toString();
	}
}
