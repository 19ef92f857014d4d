/*
 * Hibernate entity for table t_sys_tab_column that records the description of one database column.
 * It holds the owning table name, a logical name, the field name, a data type, a length, key,
 * index and uniqueness flags, an initial value and a remark.
 */
package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.StringEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

@Entity
@Table(name = "t_sys_tab_column")
@DynamicUpdate
@DynamicInsert
public class SysTabColumn extends StringEntity {
	private static final long serialVersionUID = 318696811655208368L;
	private String tableName;
	private String logicName;
	private String fieldName;
	/**
	 * The field is spelled dateType, and its getter and setter use the same spelling.
	 */
	private String dateType;
	/**
	 * The length and the three flags use wrapper types, so null stays distinct from 0 or false,
	 * and none of them has a Column annotation.
	 */
	private Integer length;
	private Boolean keyed;
	private Boolean indexed;
	private Boolean uniqued;
	private String initValue;
	private String demo;
	
	
	/**
	 * Each name column, the type and the initial value allow 40 characters; the remark allows 100.
	 */
	@Column(length = 40)
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	@Column(length = 40)
	public String getLogicName() {
		return logicName;
	}
	public void setLogicName(String logicName) {
		this.logicName = logicName;
	}
	
	@Column(length = 40)
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	@Column(length = 40)
	public String getDateType() {
		return dateType;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	
	public Integer getLength() {
		return length;
	}
	public void setLength(Integer length) {
		this.length = length;
	}
	
	@Column(length = 40)
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}
	
	@Column(length = 100)
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public Boolean getKeyed() {
		return keyed;
	}
	public void setKeyed(Boolean keyed) {
		this.keyed = keyed;
	}
	public Boolean getIndexed() {
		return indexed;
	}
	public void setIndexed(Boolean indexed) {
		this.indexed = indexed;
	}
	public Boolean getUniqued() {
		return uniqued;
	}
	public void setUniqued(Boolean uniqued) {
		this.uniqued = uniqued;
	}
}
