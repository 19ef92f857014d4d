/*
 * A Hibernate entity for t_sys_msg holding one message in Chinese and English plus a type code.
 * Dynamic insert writes only non-null columns, and dynamic update writes only changed columns.
 * Renaming chsName or enName changes the lang keys read from it.
 */
package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.StringEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * One message text in Chinese and English. The property names chsName and enName are also the
 * lang keys RedisUtils.getLang reads.
 */
@Entity
@Table(name = "t_sys_msg")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysMsg extends StringEntity {
	private static final long serialVersionUID = 5238870617480941323L;
	private String chsName;
	private String enName;
	private String msgType;

	/**
	 * Each language's text is capped at 200 characters, and the type code at 20.
	 */
	@Column(length = 200)
	public String getChsName() {
		return chsName;
	}
	public void setChsName(String chsName) {
		this.chsName = chsName;
	}
	@Column(length = 200)
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	@Column(length = 20)
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
