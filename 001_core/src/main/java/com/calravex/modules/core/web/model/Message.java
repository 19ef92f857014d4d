/*
 * A serializable response envelope pairing a text status code and a message with an arbitrary data
 * payload. Nothing has a default, so unset fields stay null.
 */
package com.calravex.modules.core.web.model;

import java.io.Serializable;

/**
 * 返回给客户端的消息
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 2712693557462519476L;
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String message;
	/**
	 * 数据
	 */
	private Object data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
