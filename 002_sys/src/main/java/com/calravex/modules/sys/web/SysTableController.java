/*
 * Provides list, form, detail and delete endpoints for table records under /modules/sys/table,
 * each behind a Shiro permission. Pages return view paths from getView, and the POST handlers
 * write through SysTableService and answer with a "200" Message. Record ids here are Long values,
 * so Spring's type conversion rejects a non-numeric id before the handler runs. No cache refresh
 * follows the writes, unlike in the message controller.
 */
package com.calravex.modules.sys.web;

import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.JqGrid;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.entity.SysTable;
import com.calravex.modules.sys.filter.SysTableFilter;
import com.calravex.modules.sys.service.SysTableService;

import java.util.List;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Title: 表Controller类
 * @ClassName: SysTableController.java
 */
@Controller
@RequestMapping(value = {"/modules/sys/table"})
public class SysTableController extends JsonBaseController {

	@Autowired
	private SysTableService sysTableService;
	
	@Override
	protected String getView(String view) {
	    // Maps a view name into the module folder, for example "detail" becomes
	    // "/modules/sys/table/detail".
	    return new StringBuilder("/modules/sys/table/").append(view).toString() ;
	}
	
	@RequiresPermissions("modules:sys:table:query")
	@RequestMapping(method = RequestMethod.GET)
	public String initPage(){
	    return this.getView("query");
	}
	
	@ResponseBody()
	@RequiresPermissions("modules:sys:table:query")
	@RequestMapping(method = RequestMethod.POST)
	public JqGrid query(@ModelAttribute SysTableFilter filter){
	    List<SysTable> sysTables = sysTableService.query(filter);
	    // coverJqGrid turns the filter and the matched rows into the grid reply.
	    return this.coverJqGrid(filter, sysTables);
	}
	
	@RequiresPermissions("modules:sys:table:query")
    @RequestMapping("/filter")
    public String filter(@ModelAttribute SysTableFilter filter){
        return this.getView("filter");
    }
	
	@ResponseBody
	@RequiresPermissions("modules:sys:table:create")
	@RequestMapping(value="/create", method={RequestMethod.POST})
	public Message create(@ModelAttribute Message message, @ModelAttribute SysTable sysTable){
	    // The fields of the new row come from request parameters bound by @ModelAttribute.
	    sysTableService.save(sysTable);
	    return this.coverMessage("200");
	}
	
	@RequiresPermissions("modules:sys:table:create")
    @RequestMapping(value="/create", method={RequestMethod.GET})
    public String showAddView(@ModelAttribute SysTable sysTable){
        // Spring exposes the bound sysTable to the form, so parameters on the GET request can
        // prefill it.
        return this.getView("form");
    }
	
	@RequiresPermissions("modules:sys:table:edit")
	@RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
	public String showEditView(Model model,@PathVariable Long id){
	    SysTable sysTable = sysTableService.getById(id);
	    // A missing row raises a ServiceException rather than rendering an empty form.
	    if(sysTable == null) {
	        throw new ServiceException("object is empty");
	    }
	    model.addAttribute("sysTable", sysTable);
	    return this.getView("form") ;
	}
	
	@ResponseBody
	@RequiresPermissions("modules:sys:table:edit")
	@RequestMapping(value = "/edit", method = RequestMethod.POST)
	public Message update(@ModelAttribute SysTable sysTable){
	    // This URL carries no id segment, so the record's id has to arrive with the bound form
	    // fields.
	    sysTableService.update(sysTable);
	    return this.coverMessage("200");
	}
	
	
	/**
	 * 查看表详情
	 * @param id
	 * @param model
	 * @return
	 */
	@RequiresPermissions("modules:sys:table:detail")
	@RequestMapping(value = {"/detail/{id}"})
	public String detail(@PathVariable Long id,Model model){
	    SysTable sysTable = sysTableService.getById(id);
	    // Same missing-row rule as the edit view, with the message text "message".
	    if(sysTable == null){
	        throw new ServiceException("message");
	    }
	    model.addAttribute("sysTable",sysTable);
	    return this.getView("detail");
	}
	
	@ResponseBody()
	@RequiresPermissions("modules:sys:table:delete")
	@RequestMapping(value={"/delete/{id}"})
	public Message delete(@PathVariable List<Long> id){
	    // Spring splits a path such as /delete/4,7 into the ids 4 and 7, and both are removed in
	    // one batch call.
	    sysTableService.batchDelete(id);
	    return this.coverMessage("200");
	}

}
