/*
 * Merges classpath properties files into one Properties object at construction. Files are read in
 * argument order, so later files overwrite keys from earlier ones. Lookups give a JVM system
 * property precedence over the merged value. Missing files and read errors are logged at debug
 * level and skipped, so a loader may end up empty.
 */
package com.calravex.modules.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Properties文件载入工具类。
 * 按顺序载入classpath下的多个properties文件，后面的文件覆盖前面的同名项；
 * 不存在的文件直接跳过。同名的JVM系统属性优先于文件中的值。
 */
public class PropertiesLoader {

	private static Logger logger = LoggerFactory.getLogger(PropertiesLoader.class);

	private final Properties properties = new Properties();

	public PropertiesLoader(String... resources) {
		for (String resource : resources) {
			load(resource);
		}
	}

	/**
	 * 取出属性值，先取JVM系统属性，再取文件中的值，都没有时返回null
	 */
	public String getProperty(String key) {
		String value = System.getProperty(key);
		if (value != null) {
			return value;
		}
		return properties.getProperty(key);
	}

	/**
	 * 载入一个classpath下的properties文件（UTF-8），不存在时跳过
	 */
	private void load(String resource) {
		if (resource == null) {
			return;
		}
		// Class loader resource paths take no leading slash, so "/a.properties" and "a.properties"
		// find the same file.
		String path = resource.startsWith("/") ? resource.substring(1) : resource;
		// The context class loader sees the running application's resources. The class's own
		// loader serves when a thread has no context loader.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		if (classLoader == null) {
			classLoader = PropertiesLoader.class.getClassLoader();
		}
		try (InputStream in = classLoader.getResourceAsStream(path)) {
			if (in == null) {
				logger.debug("Properties file not found, skipped: {}", resource);
				return;
			}
			// Reading through a UTF-8 reader, rather than Properties.load on a stream (which uses
			// ISO-8859-1), lets non-Latin values load without escapes.
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
		} catch (IOException e) {
			logger.debug("Could not load properties from {}: {}", resource, e.getMessage());
		}
	}
}
