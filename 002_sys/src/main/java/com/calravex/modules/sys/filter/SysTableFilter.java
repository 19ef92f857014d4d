/*
 * Plain bean of search criteria for SysTable rows, added to those BaseFilter supplies. Its four
 * properties mirror name, tableName, tableType and subSystem on SysTable, and each is null until a
 * caller sets it.
 */
package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

/**
 * name and tableName are substring criteria; tableType and subSystem must match exactly.
 */
public class SysTableFilter extends BaseFilter {
	private String name;
	private String tableName;
	private String tableType;
	private String subSystem;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getTableType() {
		return tableType;
	}
	public void setTableType(String tableType) {
		this.tableType = tableType;
	}
	public String getSubSystem() {
		return subSystem;
	}
	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}
}
