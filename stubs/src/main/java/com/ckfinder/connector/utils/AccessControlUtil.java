/*
 * Stand-in for CKFinder 2's Java connector, which no registry serves: answers whether an action
 * is allowed on a folder from the levels that loadACLConfig took from the configuration.
 */
package com.ckfinder.connector.utils;

import com.ckfinder.connector.configuration.Configuration;
import com.ckfinder.connector.data.AccessControlLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class AccessControlUtil {

	private static final AccessControlUtil INSTANCE = new AccessControlUtil();

	private Configuration configuration;
	private List<AccessControlLevel> levels = new ArrayList<AccessControlLevel>();

	public static AccessControlUtil getInstance(Configuration configuration) {
		synchronized (INSTANCE) {
			INSTANCE.configuration = configuration;
		}
		return INSTANCE;
	}

	/**
	 * 读入配置中的权限级别
	 */
	public synchronized void loadACLConfig() {
		levels = new ArrayList<AccessControlLevel>(configuration.getAccessConrolLevels());
	}

	/**
	 * 目录（以"/"开头、以"/"结尾）上是否允许某个操作，例如 isAllowed("/a/", AccessControlLevel::isFileUpload)
	 */
	public synchronized boolean isAllowed(String folder, Predicate<AccessControlLevel> action) {
		for (AccessControlLevel level : levels) {
			if (folder.startsWith(level.getFolder()) && action.test(level)) {
				return true;
			}
		}
		return false;
	}
}
