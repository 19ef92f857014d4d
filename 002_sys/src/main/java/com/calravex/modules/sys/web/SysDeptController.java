/*
 * Serves the admin pages and JSON endpoints for departments under /modules/sys/dept, each mapped
 * to a view or a JSON reply. The create, update and delete handlers each write through
 * SysDeptService and then call refreshCache, so every change is followed by a cache refresh. Ids
 * are strings here. Updates go through updateParent and deletes through batchDeleteWithChild
 * rather than plain update and delete calls. The /json endpoint gives department nodes for a
 * tree-style picker.
 */
package com.calravex.modules.sys.web;

import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.JqGrid;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.core.web.model.Ztree;
import com.calravex.modules.sys.entity.SysDept;
import com.calravex.modules.sys.filter.SysDeptFilter;
import com.calravex.modules.sys.service.SysDeptService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 部门表控制器
 */

@Controller
@RequestMapping("/modules/sys/dept")
public class SysDeptController extends JsonBaseController {

    @Autowired
    private SysDeptService sysDeptService;

    /**
     * 视图模型
     *
     * @param view 视图名字
     * @return 视图模型
     */
    @Override
    protected String getView(String view) {
        // getView("form") gives "/modules/sys/dept/form".
        return new StringBuilder("/modules/sys/dept/").append(view).toString();
    }

    /**
     * 初始化页面
     *
     * @return 查询页面
     */
    @RequiresPermissions("modules:sys:dept:query")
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
    @RequiresPermissions("modules:sys:dept:query")
    @RequestMapping(method = RequestMethod.POST)
    public JqGrid query(@ModelAttribute SysDeptFilter filter) {
        // coverJqGrid, inherited from JsonBaseController, packs the filter and the rows into the
        // grid response.
        List<SysDept> sysDepts = sysDeptService.query(filter);
        return coverJqGrid(filter, sysDepts);
    }

    @ResponseBody
    @RequestMapping("/json")
    public List<Ztree> json(@RequestParam(required=true,defaultValue = "") String sysId, HttpServletRequest request) {
        // Builds the Ztree node list for a combo tree from the given sysId.
        return sysDeptService.queryDept2Combotree(sysId);
    }

    /**
     * 过滤器
     *
     * @param filter
     * @return 过滤器页面
     */
    @RequestMapping("/filter")
    @RequiresPermissions("modules:sys:dept:query")
    public String filter(@ModelAttribute SysDeptFilter filter) {
        // The bound filter sits in the model as "sysDeptFilter", so the filter view can show its
        // values.
        return getView("filter");
    }

    /**
     * 新建个人对象
     *
     * @param sysDept 待新建的对象
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:dept:create")
    @RequestMapping(value = "/create", method = RequestMethod.POST)
    public Message create(@ModelAttribute SysDept sysDept) {
        sysDeptService.save(sysDept);
        // Runs after the save so that the refresh includes the new department.
        sysDeptService.refreshCache();
        return coverMessage("200");
    }

    /**
     * 显示创建条目界面
     *
     * @param sysDept
     * @return 修改地址
     */
    @RequiresPermissions("modules:sys:dept:create")
    @RequestMapping(value = "/create", method = RequestMethod.GET)
    public String showAddView(@ModelAttribute SysDept sysDept) {
        // The empty bound SysDept is in the model as "sysDept", so the "form" view that the edit
        // page also uses opens blank.
        return getView("form");
    }

    /**
     * 显示编辑个人对象界面
     *
     * @param id 主键
     * @return 修改地址
     */
    @RequiresPermissions("modules:sys:dept:edit")
    @RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
    public String showEditView(Model model, @PathVariable String id) {
        // An unknown id stops the request with a ServiceException before any view is chosen.
        SysDept sysDept = sysDeptService.getById(id);
        if (sysDept == null) {
            throw new ServiceException("object is empty");
        }
        model.addAttribute("sysDept", sysDept);
        return getView("form");
    }

    /**
     * 更新个人对象
     *
     * @param sysDept 需要更新的对象
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:dept:edit")
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public Message update(@ModelAttribute SysDept sysDept) {
        // Goes through updateParent instead of a plain update. The cache refresh runs only after
        // that call returns.
        sysDeptService.updateParent(sysDept);
        sysDeptService.refreshCache();
        return coverMessage("200");
    }

    /**
     * 个人对象的详细信息
     *
     * @param id 主键
     * @return 查看地址
     */
    @RequiresPermissions("modules:sys:dept:detail")
    @RequestMapping("/detail/{id}")
    public String detail(@PathVariable String id, Model model) {
        SysDept sysDept = sysDeptService.getById(id);
        if (sysDept == null) {
            // The same not-found check as the edit view, but with a different exception message.
            throw new ServiceException("message");
        }
        model.addAttribute("sysDept", sysDept);
        return getView("detail");
    }

    /**
     * 删除对象
     *
     * @param id id主键
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:dept:delete")
    @RequestMapping("/delete/{id}")
    public Message delete(@PathVariable List<String> id) {
        // Spring splits a comma-separated path such as "/delete/a,b" into the list ["a", "b"]. The
        // service call is batchDeleteWithChild rather than a plain delete.
        sysDeptService.batchDeleteWithChild(id);
        sysDeptService.refreshCache();
        return coverMessage("200");
    }
}
