/*
 * Adds current-date and current-time formatting on top of commons-lang DateUtils. Every helper
 * formats a new Date in the JVM default time zone.
 */
package com.calravex.modules.utils.date;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 日期工具类，继承org.apache.commons.lang3.time.DateUtils
 */
public class DateUtils extends org.apache.commons.lang3.time.DateUtils {

	/**
	 * 当前日期，格式为"yyyy-MM-dd"
	 */
	public static String getDate() {
		return getDate("yyyy-MM-dd");
	}

	/**
	 * 按指定格式取得当前日期，例如 "yyyy/MM/dd/"
	 */
	public static String getDate(String pattern) {
		// The pattern uses SimpleDateFormat letters. "yyyy/MM/dd/" yields a path fragment that
		// ends in a slash.
		return DateFormatUtils.format(new Date(), pattern);
	}

	/**
	 * 当前时间，格式为"HH:mm:ss"
	 */
	public static String getTime() {
		return getDate("HH:mm:ss");
	}
}
