/*
 * Base mapping for entities keyed by a string sysId; no generator is declared, so each id must be
 * set before saving.
 */
package com.calravex.modules.core.entity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

/**
 * 以String类型为主键的实体类的父类，主键为‘sysId’
 * @ClassName: StringEntity
 * @Description: StringEntity结构体
 */
@MappedSuperclass
public class StringEntity extends BaseEntity {

	private static final long serialVersionUID = 3301338105755644799L;
	/**
	 * 主键id
	 */
	private String sysId;

	/**
	 * 标准sysId取长度为20的字符串
	 */
	@NotNull
	@Id
	@Column(length = 20)
	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
}
