/*
 * Extends commons-io FileUtils with path normalization and directory creation.
 */
package com.calravex.modules.utils.file;

import java.io.File;

/**
 * 文件工具类，继承org.apache.commons.io.FileUtils
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

	/**
	 * 统一路径分隔符："\"替换为"/"，连续的"/"合并为一个，例如 "a\\b//c" 得到 "a/b/c"
	 */
	public static String path(String path) {
		if (path == null) {
			return null;
		}
		// Another example: "C:\\a\\\\b" becomes "C:/a/b".
		return path.replace('\\', '/').replaceAll("/{2,}", "/");
	}

	/**
	 * 创建目录（包括不存在的上级目录），目录存在时返回true
	 */
	public static boolean createDirectory(String dir) {
		if (dir == null || dir.isEmpty()) {
			return false;
		}
		File file = new File(dir);
		if (!file.exists()) {
			// The mkdirs result is ignored and isDirectory decides the answer. A regular file
			// already at that path therefore gives false.
			file.mkdirs();
		}
		return file.isDirectory();
	}
}
