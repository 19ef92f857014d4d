/*
 * Query criteria adding a subsystem, a function scope, a class id, a function id and a name to
 * BaseFilter, each a String left null until set.
 */
package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

public class SysFunFilter extends BaseFilter {
	private String subSystem;
	private String funScope;
	private String classId;
	/**
	 * The field is spelled funID, so its accessors are getFunID and setFunID, unlike the camel
	 * case of classId.
	 */
	private String funID;
	private String name;
	public String getSubSystem() {
		return subSystem;
	}
	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}
	public String getFunScope() {
		return funScope;
	}
	public void setFunScope(String funScope) {
		this.funScope = funScope;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getFunID() {
		return funID;
	}
	public void setFunID(String funID) {
		this.funID = funID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
