/*
 * Drives the menu screens through MockMvc and checks the tree rules through SysMenuService: levels
 * taken from the relation path, the state filter when the nested tree is built, the parent picker
 * at /api/sys/menu, moving a subtree by editing its root, and cascading delete. Menus n (state 01)
 * and o (state 02) are both children of m.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.sys.entity.SysMenu;
import com.calravex.modules.sys.filter.SysMenuFilter;
import com.calravex.modules.sys.service.SysMenuService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysMenuTest extends WebTestBase {

	@Autowired
	private SysMenuService sysMenuService;

	/**
	 * Looks up by menuId; get(0) throws if the create stored no row.
	 */
	private SysMenu find(String menuId) {
		SysMenuFilter filter = new SysMenuFilter();
		filter.setMenuId(menuId);
		return sysMenuService.query(filter).get(0);
	}

	@Test
	public void menuTreeCreatePickMoveDelete() throws Exception {
		String m = "M" + RUN, n = "N" + RUN, o = "O" + RUN;
		form("/modules/sys/menu/create", "menuId", m, "menuName", m, "state", "01", "orderBy", "1");
		form("/modules/sys/menu/create", "menuId", n, "menuName", n, "state", "01", "menuRelation", "/" + m + "/");
		form("/modules/sys/menu/create", "menuId", o, "menuName", o, "state", "02", "menuRelation", "/" + m + "/");
		SysMenu top = find(m), child = find(n), off = find(o);
		assertEquals(2, (int) child.getMenuLevel());

		// the menu tree holds state "01" menus only, children nested
		List<SysMenu> tree = sysMenuService.queryMenuByIds(Arrays.asList(top.getSysId(), child.getSysId(), off.getSysId()));
		// Three ids go in and one root comes out: o is dropped for its state, and n is nested
		// under m rather than listed beside it.
		assertEquals(1, tree.size());
		assertEquals(1, tree.get(0).getMenus().size());
		assertEquals(n, tree.get(0).getMenus().get(0).getMenuId());

		// the parent picker leaves out the node's own subtree only: a child keeps its siblings
		String picks = json(get("/api/sys/menu").param("sysId", child.getSysId())).toString();
		// Picking for n still offers o's full path "/m/o/", while n's own path is absent.
		assertTrue(picks.contains("/" + m + "/" + o + "/"));
		assertFalse(picks.contains("/" + m + "/" + n + "/"));
		picks = json(get("/api/sys/menu").param("sysId", top.getSysId())).toString();
		// Every path containing m is absent, so m, n and o are all left out.
		assertFalse(picks.contains(m));

		// Moving m under "/Q/" rewrites n's relation to "/Q/m/", which holds three slashes, so
		// level 3.
		form("/modules/sys/menu/edit", "sysId", top.getSysId(), "menuId", m, "menuName", m, "state", "01", "menuRelation", "/Q/");
		child = find(n);
		assertEquals("/Q/" + m + "/", child.getMenuRelation());
		assertEquals(3, (int) child.getMenuLevel());

		// Deleting m removes both children, including o, whose state kept it out of the tree.
		form("/modules/sys/menu/delete/" + top.getSysId());
		assertNull(sysMenuService.getById(child.getSysId()));
		assertNull(sysMenuService.getById(off.getSysId()));
	}
}
