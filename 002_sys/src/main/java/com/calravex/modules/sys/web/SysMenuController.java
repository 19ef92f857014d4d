/*
 * Serves the admin pages and JSON endpoints for menus under /modules/sys/menu, each guarded by a
 * Shiro permission string. GET handlers return views under /modules/sys/menu/, while POST handlers
 * return jqGrid data or a Message. Every create, update and delete calls
 * sysMenuService.refreshCache after the write. Ids are strings. Updates use updateParent and
 * deletes use batchDeleteWithChild, the same as the department controller.
 */
package com.calravex.modules.sys.web;

import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.JqGrid;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.entity.SysMenu;
import com.calravex.modules.sys.filter.SysMenuFilter;
import com.calravex.modules.sys.service.SysMenuService;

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
 * 菜单表控制器
 */

@Controller
@RequestMapping("/modules/sys/menu")
public class SysMenuController extends JsonBaseController {

    @Autowired
    private SysMenuService sysMenuService;

    /**
     * 视图模型
     *
     * @param view 视图名字
     * @return 视图模型
     */
    @Override
    protected String getView(String view) {
        // getView("detail") gives "/modules/sys/menu/detail".
        return new StringBuilder("/modules/sys/menu/").append(view).toString();
    }

    /**
     * 初始化页面
     *
     * @return 查询页面
     */
    @RequiresPermissions("modules:sys:menu:query")
    @RequestMapping(method = RequestMethod.GET)
    public String initPage() {
        return getView("query");
    }

    /**
     * 查询页面
     *
     * @param filter 过滤器
     * @return
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:menu:query")
    @RequestMapping(method = RequestMethod.POST)
    public JqGrid query(@ModelAttribute SysMenuFilter filter) {
        // coverJqGrid, inherited from JsonBaseController, packs the filter and the rows into the
        // grid response.
        List<SysMenu> sysMenus = sysMenuService.query(filter);
        return coverJqGrid(filter, sysMenus);
    }

    /**
     * 过滤器
     *
     * @param filter
     * @return 过滤器页面
     */
    @RequestMapping("/filter")
    @RequiresPermissions("modules:sys:menu:query")
    public String filter(@ModelAttribute SysMenuFilter filter) {
        // The bound filter is placed in the model, so the filter view can show its current values.
        return getView("filter");
    }

    /**
     * 新建个人对象
     *
     * @param sysMenu 待新建的对象
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:menu:create")
    @RequestMapping(value = "/create", method = RequestMethod.POST)
    public Message create(@ModelAttribute SysMenu sysMenu) {
        sysMenuService.save(sysMenu);
        // Runs after the save so that the refresh includes the new menu.
        sysMenuService.refreshCache();
        return coverMessage("200");
    }

    /**
     * 显示创建条目界面
     *
     * @param sysMenu
     * @return 修改地址
     */
    @RequiresPermissions("modules:sys:menu:create")
    @RequestMapping(value = "/create", method = RequestMethod.GET)
    public String showAddView(@ModelAttribute SysMenu sysMenu,Model model) {
        // The empty bound SysMenu is in the model as "sysMenu", so the "form" view that editing
        // also uses opens blank.
        return getView("form");
    }

    /**
     * 显示编辑个人对象界面
     *
     * @param id 主键
     * @return 修改地址
     */
    @RequiresPermissions("modules:sys:menu:edit")
    @RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
    public String showEditView(Model model, @PathVariable String id) {
        // An unknown id stops the request with a ServiceException.
        SysMenu sysMenu = sysMenuService.getById(id);
        if (sysMenu == null) {
            throw new ServiceException("object is empty");
        }
        model.addAttribute("sysMenu", sysMenu);
        return getView("form");
    }

    /**
     * 更新个人对象
     *
     * @param sysMenu 需要更新的对象
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:menu:edit")
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public Message update(@ModelAttribute SysMenu sysMenu) {
        // Goes through updateParent instead of a plain update. The cache refresh runs only after
        // it returns.
        sysMenuService.updateParent(sysMenu);
        sysMenuService.refreshCache();
        return coverMessage("200");
    }

    /**
     * 个人对象的详细信息
     *
     * @param id 主键
     * @return 查看地址
     */
    @RequestMapping("/detail/{id}")
    @RequiresPermissions("modules:sys:menu:detail")
    public String detail(@PathVariable String id, Model model) {
        SysMenu sysMenu = sysMenuService.getById(id);
        if (sysMenu == null) {
            // The same not-found check as the edit view, but with a different exception message.
            throw new ServiceException("message");
        }
        model.addAttribute("sysMenu", sysMenu);
        return getView("detail");
    }

    /**
     * 删除对象
     *
     * @param id id主键
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:menu:delete")
    @RequestMapping("/delete/{id}")
    public Message delete(@PathVariable List<String> id) {
        // A comma-separated path such as "/delete/a,b" arrives as the list ["a", "b"], and each id
        // is passed to batchDeleteWithChild.
        sysMenuService.batchDeleteWithChild(id);
        sysMenuService.refreshCache();
        return coverMessage("200");
    }
}
