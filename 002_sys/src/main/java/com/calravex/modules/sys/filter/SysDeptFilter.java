/*
 * Query criteria for departments, adding a department name, an English name, a relation string, a
 * numeric level and a boss id to the fields of BaseFilter.
 */
package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

public class SysDeptFilter extends BaseFilter {
	private String deptName;
	private String deptEnname;
	private String deptRelation;
	/**
	 * deptLevel is an Integer rather than an int, so an unset level reads as null, not 0.
	 */
	private Integer deptLevel;
	private String bossId;
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDeptEnname() {
		return deptEnname;
	}
	public void setDeptEnname(String deptEnname) {
		this.deptEnname = deptEnname;
	}
	public String getDeptRelation() {
		return deptRelation;
	}
	public void setDeptRelation(String deptRelation) {
		this.deptRelation = deptRelation;
	}
	public Integer getDeptLevel() {
		return deptLevel;
	}
	public void setDeptLevel(Integer deptLevel) {
		this.deptLevel = deptLevel;
	}
	public String getBossId() {
		return bossId;
	}
	public void setBossId(String bossId) {
		this.bossId = bossId;
	}
	
}
