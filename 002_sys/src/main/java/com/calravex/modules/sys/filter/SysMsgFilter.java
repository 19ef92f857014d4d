package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

/**
 * Criteria mirror the chsName, enName and msgType properties of SysMsg; all start null.
 */
public class SysMsgFilter extends BaseFilter {
	private String chsName;
	private String enName;
	private String msgType;

	public String getChsName() {
		return chsName;
	}
	public void setChsName(String chsName) {
		this.chsName = chsName;
	}
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
