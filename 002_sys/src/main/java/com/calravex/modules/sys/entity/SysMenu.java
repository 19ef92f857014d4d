package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.StringEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * menuRelation is the path of ancestor menuIds, for example "/A/B/"; top menus have "/".
 * menuLevel is the number of '/' in that path. Only menus with state "01" are shown.
 */
@Entity
@Table(name = "t_sys_menu")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysMenu extends StringEntity {
	private static final long serialVersionUID = -7316253906614452209L;
	private String menuId;
	private String menuName;
	private String menuRelation;
	private Integer menuLevel;
	private String orderBy;
	private String state;
	// child menus, filled when the tree is built; not stored
	private List<SysMenu> menus;

	@Column(length = 50)
	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	@Column(length = 100)
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	@Column(length = 500)
	public String getMenuRelation() {
		return menuRelation;
	}
	public void setMenuRelation(String menuRelation) {
		this.menuRelation = menuRelation;
	}
	public Integer getMenuLevel() {
		return menuLevel;
	}
	public void setMenuLevel(Integer menuLevel) {
		this.menuLevel = menuLevel;
	}
	/**
	 * Sort key among menus of the same parent; compared as text.
	 */
	@Column(length = 10)
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	@Column(length = 2)
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	@Transient
	public List<SysMenu> getMenus() {
		return menus;
	}
	public void setMenus(List<SysMenu> menus) {
		this.menus = menus;
	}
}
