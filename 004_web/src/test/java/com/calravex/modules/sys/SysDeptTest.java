/*
 * Drives the department screens end to end through MockMvc as the shipped account and checks the
 * results through SysDeptService. It creates a root and a child named with the run suffix, then
 * moves the root under another path. It checks that the child's relation and level follow the
 * move, that the parent picker leaves out the moved node, and that deleting the root removes the
 * child too.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.sys.entity.SysDept;
import com.calravex.modules.sys.filter.SysDeptFilter;
import com.calravex.modules.sys.service.SysDeptService;
import com.calravex.modules.utils.date.DateUtils;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDeptTest extends WebTestBase {

	@Autowired
	private SysDeptService sysDeptService;

	/**
	 * Answers the first department the name query returns; get(0) throws if the create stored
	 * nothing.
	 */
	private SysDept find(String name) {
		SysDeptFilter filter = new SysDeptFilter();
		filter.setDeptName(name);
		return sysDeptService.query(filter).get(0);
	}

	@Test
	public void departmentTreeCreateMoveDelete() throws Exception {
		String a = "A" + RUN, b = "B" + RUN;
		form("/modules/sys/dept/create", "deptId", a, "deptName", a);
		form("/modules/sys/dept/create", "deptId", b, "deptName", b, "deptRelation", "/" + a + "/");
		SysDept parent = find(a), child = find(b);
		// Generated sysIds begin with today's date in yyyyMMdd form.
		assertTrue(parent.getSysId().startsWith(DateUtils.getDate("yyyyMMdd")));
		assertEquals("/", parent.getDeptRelation());
		assertEquals(1, (int) parent.getDeptLevel());
		// The child's relation "/A.../" holds two slashes, so its level is 2.
		assertEquals(2, (int) child.getDeptLevel());

		// moving the parent rewrites the child's relation and level
		form("/modules/sys/dept/edit", "sysId", parent.getSysId(), "deptId", a, "deptName", a, "deptRelation", "/Z/");
		child = find(b);
		assertEquals("/Z/" + a + "/", child.getDeptRelation());
		// The relation "/Z/A.../" holds three slashes, so the level becomes 3.
		assertEquals(3, (int) child.getDeptLevel());

		// the parent picker leaves the node's own subtree out
		String tree = json(get("/modules/sys/dept/json").param("sysId", parent.getSysId())).toString();
		assertFalse(tree.contains(a));
		assertTrue(json(get("/modules/sys/dept/json")).toString().contains("/Z/" + a + "/" + b + "/"));

		form("/modules/sys/dept/delete/" + parent.getSysId());
		assertNull(sysDeptService.getById(child.getSysId()));
	}
}
