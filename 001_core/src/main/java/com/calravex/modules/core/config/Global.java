/*
 * Resolves the upload root directory. A JVM system property with the same key wins over
 * calravex.properties, and when neither is set the root falls back to a calravex folder under the
 * JVM temp directory.
 */
package com.calravex.modules.core.config;

import com.calravex.modules.core.util.PropertiesLoader;
import com.calravex.modules.utils.StringUtils;
import com.calravex.modules.utils.file.FileUtils;

/**
 * 全局配置
 * @ClassName: Global
 * @Description: 读取calravex.properties中的全局配置
 */
public class Global {

	/**
	 * 上传文件的URL标识，例如 /userfiles/2024/01/01/xxx.jpg
	 */
	public static final String USER_DIR = "userfiles";

	/**
	 * 上传目录的配置项
	 */
	private static final String UPLOAD_BASE_DIR = "upload.baseDir";

	private static PropertiesLoader loader = new PropertiesLoader("calravex.properties");

	/**
	 * 获取上传文件的根目录，总是以"/"结尾。
	 * 未配置时使用 java.io.tmpdir 下的 calravex 目录；JVM系统属性 upload.baseDir 优先。
	 */
	public static String getUploadBaseDir() {
		String dir = loader.getProperty(UPLOAD_BASE_DIR);
		if (StringUtils.isBlank(dir)) {
			dir = System.getProperty("java.io.tmpdir") + "/calravex/";
		}
		// Separators are normalized and runs of slashes are merged. For example, a temp dir of
		// "C:\Temp\" gives "C:\Temp\/calravex/", which becomes "C:/Temp/calravex/".
		dir = FileUtils.path(dir.trim());
		// A configured value such as "/data/up" gains the trailing slash, so callers can append a
		// relative path directly.
		if (!dir.endsWith("/")) {
			dir = dir + "/";
		}
		return dir;
	}
}
