/*
 * Null-tolerant emptiness checks: null counts as empty, and isNotEmpty is the exact negation.
 */
package com.calravex.modules.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionsUtils {

	/**
	 * 集合为null或没有元素时返回true
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * 集合不为null且有元素时返回true
	 */
	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}
}
