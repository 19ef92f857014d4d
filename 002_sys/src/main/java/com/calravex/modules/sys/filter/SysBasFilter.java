/*
 * Query criteria for SysBas rows, adding the type code, sub-type code and name to what BaseFilter
 * already carries; each stays null unless set.
 */
package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

public class SysBasFilter extends BaseFilter {
	private String claId;
	private String basId;
	private String name;

	public String getBasId() {
		return basId;
	}
	public void setBasId(String basId) {
		this.basId = basId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getClaId() {
		return claId;
	}
	public void setClaId(String claId) {
		this.claId = claId;
	}
}
