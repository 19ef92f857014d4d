/*
 * Registers a JSON controller under /api/sys/dept holding an injected department service; its own
 * logic only prefixes view names with a fixed template folder.
 */
package com.calravex.modules.sys.web.api;

import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.sys.service.SysDeptService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/api/sys/dept")
public class SysDeptApiController extends JsonBaseController {
       
    @Autowired
    private SysDeptService sysDeptService;
	
	@Override
	protected String getView(String view) {
		// The name is appended as given, so "list" resolves to /modules/api/sys/dept/list.
		return "/modules/api/sys/dept/" + view;
	}
		
}
