/*
 * Serves the menus of one system as ztree nodes under /api/sys/menu. The handler fetches the menus
 * for the given sysId through SysMenuService, then converts them to tree nodes with coverZtree,
 * telling it which SysMenu properties to read.
 */
package com.calravex.modules.sys.web.api;

import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.Ztree;
import com.calravex.modules.sys.entity.SysMenu;
import com.calravex.modules.sys.service.SysMenuService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/sys/menu")
public class SysMenuApiController extends JsonBaseController {
       
    @Autowired
    private SysMenuService sysMenuService;
	
	@Override
	protected String getView(String view) {
		return "/modules/api/sys/menu/" + view;
	}
	
	/**
	 * A missing sysId binds as the empty string through defaultValue, and Spring does not reject
	 * the request despite required = true.
	 */
	@ResponseBody
	@RequestMapping
	public List<Ztree> query(@RequestParam(required = true, defaultValue = "") String sysId) {
		List<SysMenu> sysMenus = this.sysMenuService.queryWithoutRelationBySysId(sysId);
		return coverZtree(sysMenus, "menuId", "menuName", "menuRelation");
	}
}
