/*
 * JPA entity for the t_sys_table row that drives id generation for one table. Besides its
 * descriptive fields it holds the id layout (preNum, serialNum), the last serial and id issued,
 * and a value range. DynamicInsert leaves null properties out of the INSERT. DynamicUpdate writes
 * only the changed columns on update.
 */
package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.LongEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * Id strategy of one table: ids are a prefix of preNum characters (by default the date yyyyMMdd)
 * followed by a serial of serialNum digits. maxSerialNum is the last serial handed out and
 * maxSysId the last id.
 */
@Entity
@Table(name = "t_sys_table")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysTable extends LongEntity {
	private static final long serialVersionUID = 7719215838023376250L;
	private String name;
	private String tableName;
	private String tableType;
	private String subSystem;
	private Integer preNum;
	private Integer serialNum;
	private String maxSysId;
	/**
	 * The serial is kept as text, so a fixed-width serial such as 0007 keeps its leading zeros.
	 */
	private String maxSerialNum;
	private Long maxVal;
	private Long minVal;

	@Column(length = 100)
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Column(length = 50)
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	@Column(length = 20)
	public String getTableType() {
		return tableType;
	}
	public void setTableType(String tableType) {
		this.tableType = tableType;
	}
	@Column(length = 20)
	public String getSubSystem() {
		return subSystem;
	}
	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}
	public Integer getPreNum() {
		return preNum;
	}
	public void setPreNum(Integer preNum) {
		this.preNum = preNum;
	}
	public Integer getSerialNum() {
		return serialNum;
	}
	public void setSerialNum(Integer serialNum) {
		this.serialNum = serialNum;
	}
	/**
	 * The id is preNum characters plus serialNum digits, so preNum plus serialNum must stay within
	 * these 40 characters for the last id to fit.
	 */
	@Column(length = 40)
	public String getMaxSysId() {
		return maxSysId;
	}
	public void setMaxSysId(String maxSysId) {
		this.maxSysId = maxSysId;
	}
	/**
	 * At most 20 characters, which caps serialNum at 20 digits.
	 */
	@Column(length = 20)
	public String getMaxSerialNum() {
		return maxSerialNum;
	}
	public void setMaxSerialNum(String maxSerialNum) {
		this.maxSerialNum = maxSerialNum;
	}
	public Long getMaxVal() {
		return maxVal;
	}
	public void setMaxVal(Long maxVal) {
		this.maxVal = maxVal;
	}
	public Long getMinVal() {
		return minVal;
	}
	public void setMinVal(Long minVal) {
		this.minVal = minVal;
	}
}
