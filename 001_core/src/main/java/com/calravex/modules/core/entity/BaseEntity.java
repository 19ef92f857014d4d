/*
 * A mapped superclass holding six audit columns as plain strings: user, date and time for
 * creation, and the same three for the last update. Every subclassing entity inherits these as
 * columns of its own table. The mapping annotations sit on the getters.
 */
package com.calravex.modules.core.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 所有实体类的父类，包含创建和更新的审计字段
 * 日期格式为"yyyy-MM-dd"，时间格式为"HH:mm:ss"，用户为用户id
 * @ClassName: BaseEntity
 * @Description: BaseEntity结构体
 */
@MappedSuperclass
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = -2786443310530211247L;
	/**
	 * 创建者
	 */
	private String createUser;
	/**
	 * 创建日期
	 */
	private String createDate;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 更新者
	 */
	private String updUser;
	/**
	 * 更新日期
	 */
	private String updDate;
	/**
	 * 更新时间
	 */
	private String updTime;

	/**
	 * Twenty characters bounds the stored user id. The update user column uses the same limit.
	 */
	@Column(length = 20)
	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * Ten characters fit the yyyy-MM-dd form exactly. The update date column uses the same limit.
	 */
	@Column(length = 10)
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Eight characters fit the HH:mm:ss form exactly. The update time column uses the same limit.
	 */
	@Column(length = 8)
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Column(length = 20)
	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}

	@Column(length = 10)
	public String getUpdDate() {
		return updDate;
	}

	public void setUpdDate(String updDate) {
		this.updDate = updDate;
	}

	@Column(length = 8)
	public String getUpdTime() {
		return updTime;
	}

	public void setUpdTime(String updTime) {
		this.updTime = updTime;
	}
}
