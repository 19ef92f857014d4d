/*
 * Maintains menus as a tree encoded in the menuRelation path, using the same scheme as
 * departments: parent path plus menuId and "/", with "/" at the root and the level equal to the
 * slash count. updateParent sets the new relation and level, then rewrites the descendants, and
 * saves the menu itself only afterwards. updateChildRelation needs the stored old relation, so it
 * must run before the menu is saved. queryMenuByIds builds a nested menu tree from top menus,
 * descending recursively through child queries restricted to the given ids. refreshCache reloads
 * all menus into Redis as JSON.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.sys.base.StringPKService;
import com.calravex.modules.sys.dao.SysMenuDao;
import com.calravex.modules.sys.entity.SysMenu;
import com.calravex.modules.sys.filter.SysMenuFilter;
import com.calravex.modules.sys.util.SysGlobals;
import com.calravex.modules.utils.CollectionsUtils;
import com.calravex.modules.utils.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统菜单服务类
 * 
 */
@Service
public class SysMenuService extends StringPKService<SysMenu> {
	@Autowired
	private SysMenuDao sysMenuDao;
	@Autowired
	private RedisService redisService;
	@Autowired
	private SysTableService tableService;

	@Override
	protected BaseDao<SysMenu, String> getDao() {
		return sysMenuDao;
	}

	/**
	 * 根据条件查询菜单
	 * 
	 * @param filter
	 * @return
	 */
	public List<SysMenu> query(SysMenuFilter filter) {
		return sysMenuDao.query(filter);
	}

	@Override
	protected void beforeSave(SysMenu menu) {
		// Every new menu takes its sysId from the t_sys_menu counter before the insert.
		menu.setSysId(tableService.updateMaxSysId("t_sys_menu", null));
		if (StringUtils.isBlank(menu.getMenuRelation())) {
			menu.setMenuRelation("/");
		}
		setLevel(menu);
	}

	/**
	 * 更新父关系
	 * 
	 * @param menu
	 */
	public void updateParent(SysMenu menu) {
		if (StringUtils.isBlank(menu.getMenuRelation())) {
			menu.setMenuRelation("/");
		}
		setLevel(menu);
		// Must run before update(menu); afterwards the stored relation would already be the new
		// one, and descendants would no longer be found by the old prefix.
		updateChildRelation(menu);
		update(menu);
	}

	/**
	 * 更新子菜单关系
	 * 
	 * @param menu
	 */
	public void updateChildRelation(SysMenu menu) {
		String parentOldRelation = sysMenuDao.getMenuRelationById(menu
				.getSysId());
		// For example, old relation "/A/" and menuId "B" give "/A/B/", the prefix of every
		// descendant.
		String childOldRelation = new StringBuffer(parentOldRelation).append(
				menu.getMenuId()).append("/").toString();
		List<SysMenu> sysMenus = sysMenuDao.queryWithRelation(childOldRelation);
		if (CollectionsUtils.isEmpty(sysMenus)) {
			return;
		}
		for (SysMenu sysMenu : sysMenus) {
			// Replaces the old parent prefix: with old "/A/" and new "/X/", "/A/B/C/" becomes
			// "/X/B/C/" and setLevel makes it 4.
			String relation = new StringBuilder(String.valueOf(menu.getMenuRelation())).append(
					sysMenu.getMenuRelation().substring(
							parentOldRelation.length())).toString();
			sysMenu.setMenuRelation(relation);
			setLevel(sysMenu);
			update(sysMenu);
		}
	}

	/**
	 * 根据关系查询子菜单
	 * 
	 * @param relation
	 * @return
	 */
	public List<SysMenu> queryWithRelation(String relation) {
		return sysMenuDao.queryWithRelation(relation);
	}

	/**
	 * 获取菜单，排除本菜单及下级菜单
	 * 
	 * @param sysId
	 * @return
	 */
	public List<SysMenu> queryWithoutRelationBySysId(String sysId) {
		if (StringUtils.isNotBlank(sysId)) {
			SysMenu sysMenu = sysMenuDao.getById(sysId);
			// The DAO is given the menu's sysId and its own subtree prefix.
			return sysMenuDao.queryWithoutRelation(sysId,
					sysMenu.getMenuRelation() + sysMenu.getMenuId() + "/");
		} else {
			return sysMenuDao.query();
		}
	}

	/**
	 * 设置菜单级别
	 * 
	 * @param menu
	 */
	protected void setLevel(SysMenu menu) {
		// 取菜单关系"/"个数即为菜单级别
		Integer level = StringUtils.charCount(menu.getMenuRelation(), '/');
		menu.setMenuLevel(level);
	}

	/**
	 * 查询顶级菜单，返回部分字段
	 * 
	 * @param ids
	 * @return
	 */
	public List<SysMenu> queryTopMenu(List<String> ids) {
		return sysMenuDao.queryTopMenu(ids);
	}

	/**
	 * 查询子菜单
	 * 
	 * @param ids
	 * @param relation
	 * @return
	 */
	public List<SysMenu> queryMenuByRelation(List<String> ids, String relation) {
		return sysMenuDao.queryChildByRelation(ids, relation);
	}

	public List<SysMenu> queryTopMenus() {
		return sysMenuDao.queryTopMenus();
	}

	/**
	 * 查询顶级菜单及其子菜单
	 * 
	 * @param menuIds
	 * @return
	 */
	public List<SysMenu> queryMenuByIds(List<String> menuIds) {
		List<SysMenu> menus = queryTopMenu(menuIds);
		if (CollectionsUtils.isEmpty(menus)) {
			// Returns null, not an empty list, when no top menu matches the ids.
			return null;
		} else {
			for (SysMenu menu : menus) {
				setChildMenu(menuIds, menu);
			}
			return menus;
		}
	}

	/**
	 * 递归设置子菜单
	 * 
	 * @param menuIds
	 * @param menu
	 */
	public void setChildMenu(List<String> menuIds, SysMenu menu) {
		if (menu != null) {
			// Each node issues one child query by its subtree prefix and the allowed ids; the
			// recursion stops at nodes whose child list is empty.
			String relation = new StringBuffer(menu.getMenuRelation()).append(
					menu.getMenuId()).append("/").toString();
			List<SysMenu> childs = queryMenuByRelation(menuIds, relation);
			menu.setMenus(childs);
			for (SysMenu sysMenu : childs) {
				setChildMenu(menuIds, sysMenu);
			}
		}

	}

	/**
	 * 重置Redis缓存
	 */
	public void refreshCache() {
		// The delete pattern is a literal while the keys use SysGlobals.MENU; the two must name
		// the same prefix.
		redisService.delAll("menu:*");
		List<SysMenu> sysMenus = query();
		if (CollectionsUtils.isEmpty(sysMenus)) {
			return;
		}
		for (SysMenu sysMenu : sysMenus) {
			String key = String.format("%s:%s", SysGlobals.MENU,
					sysMenu.getSysId());
			String val = JsonMapper.toJsonString(sysMenu);
			redisService.set(key, val);
		}
	}
}
