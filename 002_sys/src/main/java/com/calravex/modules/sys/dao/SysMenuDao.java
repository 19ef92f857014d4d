/*
 * Queries SysMenu rows arranged as a tree. A menu's menuRelation is its parent's relation plus the
 * parent's menuId and "/", and "/" alone marks top-level menus. Prefix LIKE matches on that path
 * select or exclude whole subtrees, and deleteByIdWithChild removes a menu with its descendants.
 * queryTopMenu and queryChildByRelation both delegate to queryByRelation, which keeps only menus
 * in a given id list whose state is NORMAL.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.StringDao;
import com.calravex.modules.sys.entity.SysMenu;
import com.calravex.modules.sys.filter.SysMenuFilter;
import com.calravex.modules.sys.util.SysGlobals;
import com.calravex.modules.utils.CollectionsUtils;
import com.calravex.modules.utils.StringUtils;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysMenuDao extends StringDao<SysMenu> {

  /**
   * 多条件查询
   * 
   * @param filter
   * @return List<SysMenu>
   */
  public List<SysMenu> query(SysMenuFilter filter) {
    GenericQuery query = createQuery("obj");

    // menuId and menuName are wrapped in % for contains matches; menuRelation must match exactly,
    // so it lists one menu's direct children only.
    if (StringUtils.isNotBlank(filter.getMenuId())) {
      query.append(" and obj.menuId like :menuId");
      query.setParam("menuId", "%" + filter.getMenuId() + "%");
    }

    if (StringUtils.isNotBlank(filter.getMenuName())) {
      query.append(" and obj.menuName like :menuName");
      query.setParam("menuName", "%" + filter.getMenuName() + "%");
    }

    if (StringUtils.isNotBlank(filter.getMenuRelation())) {
      query.append(" and obj.menuRelation=:menuRelation");
      query.setParam("menuRelation", filter.getMenuRelation());
    }

    return query.listResult(filter);
  }

  /**
   * 查询不属于该结点及其下层结点的其他菜单
   * 
   * @param sysId
   * @param relation
   * @return
   */
  public List<SysMenu> queryWithoutRelation(String sysId, String relation) {
    // Leaves out the menu itself and every menu whose relation starts with relation, that is, its
    // whole subtree when relation is the menu's own path.
    String hql = "from SysMenu where sysId!=:sysId and menuRelation not like :menuRelation";
    GenericQuery query = create(hql);
    query.setParam("sysId", sysId);
    query.setParam("menuRelation", relation + "%");
    return query.listResult();
  }

  /**
   * 按树关系查询所选及下层结点
   * 
   * @param relation
   * @return
   */
  public List<SysMenu> queryWithRelation(String relation) {
    String hql = "from SysMenu where menuRelation like :menuRelation";
    GenericQuery query = create(hql);
    // Prefix match: relation "/A/" returns menus with "/A/" as well as deeper ones such as
    // "/A/B/".
    query.setParam("menuRelation", relation + "%");
    return query.listResult();
  }

  /**
   * 删除菜单及其下层菜单，下层菜单的关系以 relation + menuId + "/" 开头
   */
  @Override
  public void deleteByIdWithChild(String sysId) {
    SysMenu menu = getById(sysId);
    if (menu != null) {
      // Descendants have relations that start with this menu's relation plus its menuId and "/".
      // They are deleted first, then the menu; an unknown sysId deletes nothing.
      for (SysMenu child : queryWithRelation(menu.getMenuRelation() + menu.getMenuId() + "/")) {
        delete(child);
      }
      delete(menu);
    }
  }

  /**
   * 按id获取树关系
   * 
   * @param sysId
   * @return
   */
  public String getMenuRelationById(String sysId) {
    String hql = "select menu.menuRelation from SysMenu menu where menu.sysId=:sysId";
    GenericQuery query = create(hql);
    query.setParam("sysId", sysId);
    return (String) query.singleResult();
  }

  /**
   * 查顶级元素
   * 
   * @return
   */
  public List<SysMenu> queryTopMenu(List<String> ids) {
    // Passing null as the relation makes queryByRelation look at relation "/", the top level.
    return queryByRelation(ids, null);
  }

  /**
   * 查其下菜单
   * 
   * @param relation menuRelation /A/
   * @return
   */
  public List<SysMenu> queryChildByRelation(List<String> ids, String relation) {
    return queryByRelation(ids, relation);
  }

  /**
   * 按树关系查询启用的菜单，relation为空时查顶级菜单
   * 
   * @param ids        菜单id列表
   * @param relation   menuRelation /A/
   * @return
   */
  public List<SysMenu> queryByRelation(List<String> ids, String relation) {
    // When CollectionsUtils.isEmpty reports no ids, the method returns null instead of a list, so
    // callers must handle null.
    if (CollectionsUtils.isEmpty(ids)) {
      return null;
    }

    String hql = "from SysMenu where menuRelation=:menuRelation";
    GenericQuery query = create(hql);
    query.append(" and sysId in (:ids)").setParamList("ids", ids);
    // The relation is matched exactly, so only direct children come back; a blank relation falls
    // back to "/" and yields top-level menus.
    if (StringUtils.isNotBlank(relation)) {
      query.setParam("menuRelation", relation);
    } else {
      query.setParam("menuRelation", "/");
    }
    query.append(" and state=:state").setParam("state", SysGlobals.MenuStates.NORMAL);

    // The order by clause is appended last because it has to follow every where condition.
    return query.append(" order by orderBy").listResult();
  }
  
  /**
   * 查询菜单列表
   * 
   * @return List<SysMenu>
   */
  @Override
  public List<SysMenu> query() {
    GenericQuery query = createQuery("obj");
    // Sorting by menuRelation, then orderBy, keeps menus that share a parent together and in their
    // set order.
    query.setOrder("menuRelation", "asc");
    query.setOrder("orderBy", "asc");

    return query.listResult();
  }

	public List<SysMenu> queryTopMenus(){
	  // Unlike queryTopMenu, lists every top-level menu regardless of any id list or state.
	  return create("from SysMenu where menuRelation=:menuRelation order by orderBy")
			  .setParam("menuRelation", "/").listResult();
  }

}
