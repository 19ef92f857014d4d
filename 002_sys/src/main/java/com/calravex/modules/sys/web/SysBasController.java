/*
 * Serves the admin pages and JSON endpoints for the dictionary table SysBas under
 * /modules/sys/bas, each guarded by a Shiro permission string. GET handlers return view names
 * built by getView, while POST handlers return jqGrid data or a Message. Every create, update and
 * delete calls sysBasService.refreshCache after the database write, so the cache refresh sees the
 * change. Entries are grouped by class: a class header gets basId "00", and an item is created
 * under the class id of an existing entry.
 */
package com.calravex.modules.sys.web;

import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.exceptions.SystemException;
import com.calravex.modules.core.util.ExcelUtil;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.JqGrid;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.entity.SysBas;
import com.calravex.modules.sys.filter.SysBasFilter;
import com.calravex.modules.sys.service.SysBasService;
import com.calravex.modules.sys.util.SysGlobals;
import com.calravex.modules.utils.date.DateUtils;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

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
 * 基本表控制器
 */

@Controller
@RequestMapping("/modules/sys/bas")
public class SysBasController extends JsonBaseController {


    @Autowired
    private SysBasService sysBasService;

    /**
     * 视图模型
     *
     * @param view 视图名字
     * @return 视图模型
     */
    @Override
    protected String getView(String view) {
        // getView("query") gives "/modules/sys/bas/query".
        return new StringBuilder("/modules/sys/bas/").append(view).toString();
    }

    /**
     * 初始化页面
     *
     * @return 查询页面
     */
    @RequiresPermissions("modules:sys:bas:query")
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
    @RequiresPermissions("modules:sys:bas:query")
    @RequestMapping(method = RequestMethod.POST)
    public JqGrid query(@ModelAttribute SysBasFilter filter) {
        // coverJqGrid, inherited from JsonBaseController, packs the filter and the rows into the
        // grid response.
        List<SysBas> sysBass = sysBasService.query(filter);
        return coverJqGrid(filter, sysBass);
    }

    /**
     * 过滤器
     *
     * @param filter
     * @return 过滤器页面
     */
    @RequestMapping("/filter")
    @RequiresPermissions("modules:sys:bas:query")
    public String filter(@ModelAttribute SysBasFilter filter) {
        // The filter is bound from the request and, as a @ModelAttribute, placed in the model, so
        // the filter view can show its current values.
        return getView("filter");
    }

    /**
     * 新建个人对象
     *
     * @param sysBas 待新建的对象
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:bas:create")
    @RequestMapping(value = "/create", method = RequestMethod.POST)
    public Message create(@ModelAttribute SysBas sysBas) {
        sysBasService.save(sysBas);
        // Runs after the save so that the refresh includes the new row.
        sysBasService.refreshCache();
        // The "200" code string is passed to coverMessage to build the reply.
        return coverMessage("200");
    }

    /**
     * 显示创建条目大类界面
     *
     * @param sysBas
     * @return 修改地址
     */
    @RequiresPermissions("modules:sys:bas:create")
    @RequestMapping(value = "/createCla", method = RequestMethod.GET)
    public String showCalAddView(@ModelAttribute SysBas sysBas, Model model) {
        // The bound sysBas is already in the model as "sysBas", so setting basId here opens the
        // class form with "00" filled in.
        sysBas.setBasId(SysGlobals.BIGCLASS);
        return getView("formCla");
    }

    /**
     * 显示创建条目小类界面
     *
     * @param id 大类条目主键
     * @return 修改地址
     */
    @RequiresPermissions("modules:sys:bas:create")
    @RequestMapping(value = "/createBas/{id}", method = RequestMethod.GET)
    public String showBasAddView(Model model, @PathVariable Long id) {
        // The chosen entry is loaded only to copy its claId. An unknown id stops the request with
        // a ServiceException.
        SysBas sysBasBefore = sysBasService.getById(id);
        if (sysBasBefore == null) {
            throw new ServiceException("object is empty");
        }
        // The new item starts blank except for its class, so none of the chosen entry's other
        // fields carry over.
        SysBas sysBasAfter = new SysBas();
        sysBasAfter.setClaId(sysBasBefore.getClaId());
        model.addAttribute("sysBas", sysBasAfter);
        return getView("formBas");
    }

    /**
     * 显示编辑个人对象界面
     *
     * @param id 主键
     * @return 修改地址
     */
    @RequiresPermissions("modules:sys:bas:edit")
    @RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
    public String showEditView(Model model, @PathVariable Long id) {
        SysBas sysBas = sysBasService.getById(id);
        if (sysBas == null) {
            throw new ServiceException("object is empty");
        }
        model.addAttribute("sysBas", sysBas);
        return getView("form");
    }

    /**
     * 更新个人对象
     *
     * @param sysBas 需要更新的对象
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:bas:edit")
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public Message update(@ModelAttribute SysBas sysBas) {
        sysBasService.update(sysBas);
        // Runs after the update so that the refresh reads the changed row.
        sysBasService.refreshCache();
        return coverMessage("200");
    }

    /**
     * 个人对象的详细信息
     *
     * @param id 主键
     * @return 查看地址
     */
    @RequiresPermissions("modules:sys:bas:detail")
    @RequestMapping("/detail/{id}")
    public String detail(@PathVariable Long id, Model model) {
        SysBas sysBas = sysBasService.getById(id);
        if (sysBas == null) {
            // The same not-found check as the edit view, but with a different exception message.
            throw new ServiceException("message");
        }
        model.addAttribute("sysBas", sysBas);
        return getView("detail");
    }

    /**
     * 删除对象
     *
     * @param id id主键
     * @return json
     */
    @ResponseBody
    @RequiresPermissions("modules:sys:bas:delete")
    @RequestMapping("/delete/{id}")
    public Message delete(@PathVariable List<Long> id) {
        // Spring converts a comma-separated path such as "/delete/3,5" into the list [3, 5], so
        // one request can remove several rows.
        sysBasService.batchDelete(id);
        sysBasService.refreshCache();
        return coverMessage("200");
    }

    /**
     * 导出Excel对象
     *
     * @param response
     * @param filter
     */
    @RequiresPermissions("modules:sys:bas:excel")
    @RequestMapping("/export")
    public void export(HttpServletResponse response, @ModelAttribute SysBasFilter filter) {
        // The rows come from queryWithExport rather than query, using the same filter as the grid.
        List<SysBas> sysBas = sysBasService.queryWithExport(filter);
        // The file name is the fixed title followed by the text from DateUtils.getDate().
        String filename = new StringBuilder("基本表信息").append(DateUtils.getDate()).toString();
        try {
            ExcelUtil.getInstance().exportObj2Excel(response, filename, sysBas, SysBas.class, false);
        } catch (Exception e) {
            // Any failure during export is replaced by a SystemException that carries only "export
            // fail".
            throw new SystemException("export fail");
        }
    }


}
