/*
 * Serves the system message admin screens and JSON endpoints under /modules/sys/msg, and each one
 * is guarded by a Shiro permission that is checked before the method runs. Page methods put data
 * in the model and return a view path built by getView, while the @ResponseBody methods return
 * grid data or a Message with code "200". Every method that writes through SysMsgService (create,
 * batch edit, single edit, delete) calls refreshCache after the write, so reads served from the
 * cache follow the database. The refresh is skipped when the write throws.
 */
package com.calravex.modules.sys.web;

import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.JqGrid;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.databean.SysMsgDataBean;
import com.calravex.modules.sys.entity.SysMsg;
import com.calravex.modules.sys.filter.SysMsgFilter;
import com.calravex.modules.sys.service.SysMsgService;
import com.calravex.modules.utils.CollectionsUtils;

import java.util.List;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 系统消息Controller类
 * @ClassName: SysMsgController.java
 */
@Controller
@RequestMapping(value = {"/modules/sys/msg"})
public class SysMsgController extends JsonBaseController{
	@Autowired
	private SysMsgService sysMsgService;
	
	@Override
	protected String getView(String view){
	    // Prefixes the module folder, so "form" becomes "/modules/sys/msg/form".
	    return new StringBuilder("/modules/sys/msg/").append(view).toString() ;
	}
	
	@RequiresPermissions("modules:sys:msg:query")
	@RequestMapping(method=RequestMethod.GET)
	public String initPage(){
		return getView("query");
	}
	
	@RequiresPermissions(value="modules:sys:msg:edit")
	@RequestMapping(value = "/queryEdit", method = RequestMethod.GET)
	public String queryEdit(@ModelAttribute SysMsgFilter filter,Model model){
		// Unlike the POST query, this puts the whole filtered list into the page as a JSON string
		// under "sysMsgJson", for the queryMore view to use in bulk editing.
		List<SysMsg> sysMsgs = sysMsgService.query(filter);
		String sysMsgJson = JsonMapper.toJsonString(sysMsgs);
		model.addAttribute("sysMsgJson", sysMsgJson);
		return this.getView("queryMore");
	}
	
	@ResponseBody
	@RequiresPermissions("modules:sys:msg:query")
	@RequestMapping(method=RequestMethod.POST)
	public JqGrid query(@ModelAttribute SysMsgFilter filter){
		List<SysMsg> sysMsgs = sysMsgService.query(filter);
		// coverJqGrid builds the grid reply from the filter and the matched rows.
		return this.coverJqGrid(filter, sysMsgs);
	}
	
	@RequiresPermissions("modules:sys:msg:query")
	@RequestMapping("/filter")
	public String filter(@ModelAttribute SysMsgFilter filter){
	    return this.getView("filter");
	}
	
	@ResponseBody
	@RequiresPermissions(value="modules:sys:msg:create")
	@RequestMapping(value="/create",method={RequestMethod.POST})
	public Message create(@ModelAttribute SysMsg sysMsg){
		sysMsgService.save(sysMsg);
		sysMsgService.refreshCache();
		return this.coverMessage("200");
	}
	
	@RequiresPermissions(value="modules:sys:msg:create")
	@RequestMapping(value="/create",method={RequestMethod.GET})
	public String showAddView(@ModelAttribute SysMsg sysMsg,Model model){
		// No lookup is done here; Spring binds any request parameters into sysMsg and exposes it
		// as model attribute "sysMsg", so the form can open prefilled.
		return this.getView("form");
	}
	
	@ResponseBody()
	@RequiresPermissions(value="modules:sys:msg:edit")
	@RequestMapping(value = "/editMore", method = RequestMethod.POST)
	public Message showEditmore(@RequestBody SysMsgDataBean sysMsgDataBean ) {
		// The body is JSON read by @RequestBody; its three lists carry changed rows, new rows and
		// ids to remove.
		List<SysMsg> updateSysMsgs = sysMsgDataBean.getUpdateList();
		List<SysMsg> addSysMsgs = sysMsgDataBean.getAddList();
		List<String> deleSysmsgs = sysMsgDataBean.getDeleList();
		
		// The batches run in a fixed order: updates, then inserts, then deletes. An empty list is
		// skipped, and an exception in one batch stops the later batches and the cache refresh.
		if(CollectionsUtils.isNotEmpty(updateSysMsgs)){
			sysMsgService.batchUpdate(updateSysMsgs);
		}
		if(CollectionsUtils.isNotEmpty(addSysMsgs)){
			sysMsgService.batchSave(addSysMsgs);
		}
		if(CollectionsUtils.isNotEmpty(deleSysmsgs)){
			sysMsgService.batchDelete(deleSysmsgs);
		}
		// A single refresh covers all three batches rather than one refresh per batch.
		sysMsgService.refreshCache();
		return this.coverMessage("200");
	}
	
	@RequiresPermissions(value="modules:sys:msg:edit")
	@RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
	public String showEditView(Model model,@PathVariable String id){
		SysMsg sysMsg = sysMsgService.getById(id);
		// An unknown id fails here with a ServiceException instead of rendering an empty form.
		if(sysMsg == null) {
			throw new ServiceException("object is empty");
		}
		model.addAttribute("sysMsg", sysMsg);
        return this.getView("form");
	}
	
	@ResponseBody()
	@RequiresPermissions(value="modules:sys:msg:edit")
	@RequestMapping(value="/edit",method={RequestMethod.POST})
	public Message update(@ModelAttribute SysMsg sysMsg){
		sysMsgService.update(sysMsg);
		sysMsgService.refreshCache();
		return this.coverMessage("200");
	}
	
	/**
	 * 查看详情 
	 * @param id
	 * @param model
	 * @return
	 */
	@RequiresPermissions(value = "modules:sys:msg:detail")
	@RequestMapping(value={"/detail/{id}"})
	public String detail(@PathVariable String id,Model model){
		SysMsg sysMsg = sysMsgService.getById(id);
		if(sysMsg == null) {
			// Same missing-row rule as the edit view, but with the message text "message".
			throw new ServiceException("message");
		}
		model.addAttribute("sysMsg", sysMsg);
		return this.getView("detail");
	}
	
	/**
	 * 删除数据，可多条
	 * @param id
	 * @return
	 */
	@ResponseBody()
	@RequiresPermissions(value="modules:sys:msg:delete")
	@RequestMapping(value={"/delete/{id}"})
	public Message delete(@PathVariable List<String> id){
		// Spring splits a comma-separated path segment into the list, so /delete/a,b,c removes
		// three rows in one batch call, and a single id gives a one-element list.
		sysMsgService.batchDelete(id);
		sysMsgService.refreshCache();
		return this.coverMessage("200");
	}

}
