/*
 * A serializable tree node holding an id, a parent id and a display name. It is built empty for
 * binding, or in one step through the three-argument constructor.
 */
package com.calravex.modules.core.web.model;

import java.io.Serializable;

/**
 * zTree节点
 */
public class Ztree implements Serializable {

	private static final long serialVersionUID = -3412598373201585739L;
	/**
	 * 节点id
	 */
	private String id;
	/**
	 * 上级节点id
	 */
	private String pId;
	/**
	 * 节点名称
	 */
	private String name;

	public Ztree() {
	}

	public Ztree(String id, String pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * With the getter named getpId, JavaBeans and Jackson naming both yield the property name pId.
	 */
	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
