package com.calravex.modules.core.web;

import com.calravex.modules.core.filter.BaseFilter;
import com.calravex.modules.core.filter.Paging;
import com.calravex.modules.core.web.model.JqGrid;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.core.web.model.Ztree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.bean.BeanUtil;

/**
 * <h1>Json响应控制器基类</h1>
 * <p>此抽象类是所有需要Json响应的控制器的基类</p>
 *
 */
public abstract class JsonBaseController extends BaseController {

    /**
     * <h1>封装jqGrid对象</h1>
     * <p>此方法将传入的jqGrid参数进行封装</p>
     * @param filter 过滤器
     * @param objects 数据集合
     * @return  jqGrid对象
     */
    protected JqGrid coverJqGrid(BaseFilter filter, List<?> objects) {
        return coverJqGridWithPaging(filter.getPaging(), objects);
    }

    /**
     * <h1>封装jqGrid对象</h1>
     * <p>此方法将传入的jqGrid参数进行封装</p>
     * @param filter 过滤器
     * @param objects 数据集合
     * @param properties 对指定的属性值设置为null
     * @return  jqGrid对象
     */
    protected JqGrid coverJqGrid(BaseFilter filter, List<?> objects, String ...properties){
        for (Object object : objects){
            for (String property:properties){
                BeanUtil.setDeclaredPropertyForcedSilent(object, property, null);
            }
        }
        return coverJqGrid(filter,objects);
    }

    /**
     * <h1>封装一个jqGrid对象</h1>
     * <p>此方法将传入的jqGrid参数进行封装</p>
     * @param paging 分页信息
     * @param objects 数据集合
     * @return  jqGrid对象
     */
    public JqGrid coverJqGridWithPaging(Paging paging, List<?> objects){
        JqGrid jqGrid = new JqGrid();
        jqGrid.setPage(paging.getCurrentPage());
        jqGrid.setRecords(paging.getRecords());
        jqGrid.setTotal(paging.getPageCount());
        jqGrid.setRows(objects);
        return jqGrid;
    }

    /**
     * <h1>封装zTree对象</h1>
     * <p>此方法将传入的zTree参数进行封装</p>
     * @param objects 数据集合
     * @param id id
     * @param name 名称
     * @param pid 上级id
     * @return  zTree对象集合
     */
    public List<Ztree> coverZtree(List<?> objects, String id, String name, String pid){
        List<Ztree> zTrees  = new ArrayList<Ztree>();
        for (Object object : objects){
            String ztreeId = (String)BeanUtil.getDeclaredPropertySilently(object, id);
            String ztreeName = (String)BeanUtil.getDeclaredPropertySilently(object, name);
            String ztreePid = (String)BeanUtil.getDeclaredPropertySilently(object, pid);
            // ztreeId 由上级id、自身id和"/"拼接而成
            ztreeId = new StringBuffer(ztreePid).append(ztreeId).append("/").toString();
            Ztree tree = new Ztree(ztreeId,ztreePid,ztreeName);
            zTrees.add(tree);
        }
        return zTrees;
    }

    /**
     * <h1>封装Message对象</h1>
     * <p>此方法将传入的参数封装为一个Message对象</p>
     * @param code 状态码
     * @param msg
     * @param data
     * @return  封装的Message对象
     */
    public Message coverMessage(String code, String msg, Object data) {
        Message message = new Message();
        message.setCode(code);
        message.setMessage(msg);
        message.setData(data);
        return message;
    }

    /**
     * <h1>封装Message对象</h1>
     * <p>此方法将传入的参数封装为一个Message对象</p>
     * @param code 状态码
     * @param msg
     * @return  封装的Message对象
     */
    public Message coverMessage(String code, String msg) {
        Message message = new Message();
        message.setCode(code);
        message.setMessage(msg);
        return message;
    }

    /**
     * <h1>封装Message对象</h1>
     * <p>此方法将传入的参数封装为一个Message对象</p>
     * @param code 状态码
     * @return  封装的Message对象
     */
    public Message coverMessage(String code) {
        Message message = new Message();
        message.setCode(code);
        return message;
    }

    /**
     * <h1>封装属性值为Map对象</h1>
     * <p>此方法将传入的属性和属性值封装为一个Map对象</p>
     * @param object 对象
     * @param properties 属性值
     * @return  封装的Map对象
     */
    public Map<String,Object> coverMap(Object object, String ... properties){
        Map<String,Object> map = new HashMap<String, Object>();
        try{
            for (String property:properties){
                Object value = BeanUtil.getDeclaredPropertySilently(object,property);
                if (value != null){
                    map.put(property,value.toString());
                }
            }
        }catch (Exception e){
            System.out.println("converMap:error!");
            e.printStackTrace();
        }
        return map;
    }
}
