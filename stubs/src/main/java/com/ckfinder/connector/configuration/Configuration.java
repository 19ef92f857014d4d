/*
 * Stand-in for CKFinder 2's Java connector, which no registry serves: the connector's settings,
 * with one access control level for the whole folder tree.
 */
package com.ckfinder.connector.configuration;

import com.ckfinder.connector.data.AccessControlLevel;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

public class Configuration {

	protected String baseURL;
	protected String baseDir;
	protected ServletConfig servletConf;
	private List<AccessControlLevel> accessControlLevels = new ArrayList<AccessControlLevel>();

	public Configuration(ServletConfig servletConf) {
		this.servletConf = servletConf;
		// 一个权限级别覆盖整个目录树，默认全部不允许
		AccessControlLevel level = new AccessControlLevel();
		level.setFolder("/");
		accessControlLevels.add(level);
	}

	/**
	 * 每次请求时创建新的配置实例，子类在此设置 baseURL 与 baseDir
	 */
	protected Configuration createConfigurationInstance() {
		return new Configuration(servletConf);
	}

	/**
	 * 供连接器 servlet（另一个包）调用受保护的 createConfigurationInstance
	 */
	public Configuration newConfigurationInstance() {
		return createConfigurationInstance();
	}

	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public List<AccessControlLevel> getAccessConrolLevels() {
		return accessControlLevels;
	}

	/**
	 * 默认不允许任何人访问，子类决定谁可以进入
	 */
	public boolean checkAuthentication(HttpServletRequest request) {
		return false;
	}
}
