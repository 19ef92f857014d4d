package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.StringEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * deptRelation is the path of ancestor deptIds, for example "/A/B/"; a root department has "/".
 * deptLevel is the number of '/' in that path, so a root department has level 1.
 */
@Entity
@Table(name = "t_sys_dept")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysDept extends StringEntity {
	private static final long serialVersionUID = 2654184391729035146L;
	private String deptId;
	private String deptName;
	private String deptEnname;
	private String deptRelation;
	private Integer deptLevel;
	private String bossId;

	@Column(length = 50)
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	@Column(length = 100)
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	@Column(length = 100)
	public String getDeptEnname() {
		return deptEnname;
	}
	public void setDeptEnname(String deptEnname) {
		this.deptEnname = deptEnname;
	}
	@Column(length = 500)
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
	/**
	 * Id of the department head, matched exactly by the dept query.
	 */
	@Column(length = 20)
	public String getBossId() {
		return bossId;
	}
	public void setBossId(String bossId) {
		this.bossId = bossId;
	}
}
