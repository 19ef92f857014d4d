package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

/**
 * updUser selects the pictures last updated by one user.
 */
public class SysPictureFilter extends BaseFilter {
	private String updUser;

	public String getUpdUser() {
		return updUser;
	}
	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}
}
