/*
 * Builds random strings by drawing each character independently from a 62-character alphabet with
 * one shared SecureRandom.
 */
package com.calravex.modules.utils;

import java.security.SecureRandom;

/**
 * 随机字符串生成工具
 */
public class UUIDGenerator {

	private static final char[] BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成长度为n的随机字符串，字符取自[0-9A-Za-z]
	 */
	public static String randomBase62(int n) {
		// An n of zero returns an empty string. A negative n throws NegativeArraySizeException.
		char[] chars = new char[n];
		for (int i = 0; i < n; i++) {
			chars[i] = BASE62[RANDOM.nextInt(BASE62.length)];
		}
		return new String(chars);
	}
}
