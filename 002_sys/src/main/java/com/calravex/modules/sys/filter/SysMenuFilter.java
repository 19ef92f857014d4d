/*
 * Plain bean of menu search criteria, added to those inherited from BaseFilter. Each property is a
 * field with a getter and setter, and all start null until set.
 */
package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

/**
 * menuId and menuName are substring criteria; menuRelation must match exactly.
 */
public class SysMenuFilter extends BaseFilter {
	private String menuId;
	private String menuName;
	private String menuRelation;

	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public String getMenuRelation() {
		return menuRelation;
	}
	public void setMenuRelation(String menuRelation) {
		this.menuRelation = menuRelation;
	}
}
