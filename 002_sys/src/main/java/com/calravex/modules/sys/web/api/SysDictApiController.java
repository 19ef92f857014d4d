/*
 * Exposes JSON lookups under /api/sys/dict for dictionary entries, menus, messages and
 * departments. Each handler passes its path variables straight to a static RedisUtils getter and
 * returns the result as the response body. No service is injected, so every value here comes
 * through RedisUtils.
 */
package com.calravex.modules.sys.web.api;

import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.sys.entity.SysBas;
import com.calravex.modules.sys.entity.SysDept;
import com.calravex.modules.sys.entity.SysMenu;
import com.calravex.modules.sys.entity.SysMsg;
import com.calravex.modules.sys.util.RedisUtils;

import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/sys/dict")
public class SysDictApiController extends JsonBaseController {
	@Override
	protected String getView(String view) {
		return "/api/modules/sys/dict/" + view;
	}

	/**
	 * Both path segments must be present to match, and their values go to the lookup in the same
	 * order they appear in the path.
	 */
	@ResponseBody
	@RequestMapping("/bas/{cla}/{basId}")
	public SysBas getBas(@PathVariable String cla, @PathVariable String basId) {
		return RedisUtils.getDict(cla, basId);
	}
	
	/**
	 * Spring converts the second segment to Boolean before the call, so text it cannot convert
	 * fails binding and RedisUtils is never reached.
	 */
	@ResponseBody
	@RequestMapping("/basList/{cla}/{containBigCla}")
	public List<SysBas> getBasList(@PathVariable String cla, @PathVariable Boolean containBigCla) {
		return RedisUtils.getDictList(cla,containBigCla);
	}
	
	@ResponseBody
	@RequestMapping("/menu/{id}")
	public SysMenu getMenu(@PathVariable String id) {
		return RedisUtils.getMenu(id);
	}	
	
	@ResponseBody
	@RequestMapping("/msg/{id}")
	public SysMsg getMsg(@PathVariable String id) {
		return RedisUtils.getMsg(id);
	}	
	
	@ResponseBody
	@RequestMapping("/dept/{id}")
	public SysDept getDept(@PathVariable String id) {
		return RedisUtils.getDept(id);
	}	

}
