/*
 * Carries one batch of message changes in three lists: SysMsg rows to add, String keys to delete
 * and SysMsg rows to update. Each list stays null until its setter is called.
 */
package com.calravex.modules.sys.databean;

import com.calravex.modules.sys.entity.SysMsg;

import java.util.List;

public class SysMsgDataBean {
	private List<SysMsg> addList;
	private List<String> deleList;
	private List<SysMsg> updateList;
	public List<SysMsg> getAddList() {
		return addList;
	}
	public void setAddList(List<SysMsg> addList) {
		this.addList = addList;
	}
	public List<String> getDeleList() {
		return deleList;
	}
	public void setDeleList(List<String> deleList) {
		this.deleList = deleList;
	}
	public List<SysMsg> getUpdateList() {
		return updateList;
	}
	public void setUpdateList(List<SysMsg> updateList) {
		this.updateList = updateList;
	}
	
}
