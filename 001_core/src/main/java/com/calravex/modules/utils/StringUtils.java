/*
 * Extends commons-lang StringUtils, so the inherited methods and the two added helpers are reached
 * through one class.
 */
package com.calravex.modules.utils;

/**
 * 字符串工具类，继承org.apache.commons.lang3.StringUtils
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

	/**
	 * 取得模糊查询的关键字，例如 "abc" 得到 "%abc%"
	 */
	public static String getLikewords(String s) {
		// A null s produces "%null%".
		return "%" + s + "%";
	}

	/**
	 * 统计字符c在字符串s中出现的次数，s为null时返回0
	 */
	public static int charCount(String s, char c) {
		return countMatches(s, c);
	}
}
