/*
 * Stores rows through the bas, menu, msg and dept screens, then reads them back through the
 * /api/sys/dict endpoints that answer from the cache. It checks that deletes drop the cached
 * entries. It also checks that a key holding the wrong Redis type is answered as a miss rather
 * than as an error.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.sys.filter.SysDeptFilter;
import com.calravex.modules.sys.filter.SysMenuFilter;
import com.calravex.modules.sys.filter.SysMsgFilter;
import com.calravex.modules.sys.service.RedisService;
import com.calravex.modules.sys.service.SysDeptService;
import com.calravex.modules.sys.service.SysMenuService;
import com.calravex.modules.sys.service.SysMsgService;
import com.calravex.modules.sys.util.RedisUtils;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDictApiTest extends WebTestBase {

	@Autowired
	private SysMenuService sysMenuService;
	@Autowired
	private SysMsgService sysMsgService;
	@Autowired
	private SysDeptService sysDeptService;
	@Autowired
	private RedisService redisService;

	/**
	 * Answers the whole JSON body as text, so callers check it with contains rather than field by
	 * field.
	 */
	private String name(String url) throws Exception {
		return json(get(url)).toString();
	}

	@Test
	public void cacheApiReadsWhatTheScreensStored() throws Exception {
		String cla = "D" + RUN;
		form("/modules/sys/bas/create", "claId", cla, "basId", "00", "name", "大类" + RUN);
		form("/modules/sys/bas/create", "claId", cla, "basId", "01", "name", "小类" + RUN);
		assertTrue(name("/api/sys/dict/bas/" + cla + "/01").contains("小类" + RUN));
		// The two basList calls differ only in the last path segment: true answers both rows of
		// the class, while with false the first row has basId 01.
		assertEquals(2, json(get("/api/sys/dict/basList/" + cla + "/true")).size());
		assertEquals("01", json(get("/api/sys/dict/basList/" + cla + "/false")).get(0).get("basId").asText());

		form("/modules/sys/menu/create", "menuId", "DM" + RUN, "menuName", "DM" + RUN);
		SysMenuFilter menuFilter = new SysMenuFilter();
		menuFilter.setMenuId("DM" + RUN);
		// The dict endpoints are keyed by the generated sysId rather than by menuId, so the id is
		// read back through the service first.
		String menuId = sysMenuService.query(menuFilter).get(0).getSysId();
		assertTrue(name("/api/sys/dict/menu/" + menuId).contains("DM" + RUN));

		form("/modules/sys/msg/create", "chsName", "消息" + RUN, "enName", "msg");
		SysMsgFilter msgFilter = new SysMsgFilter();
		msgFilter.setChsName("消息" + RUN);
		String msgId = sysMsgService.query(msgFilter).get(0).getSysId();
		assertTrue(name("/api/sys/dict/msg/" + msgId).contains("消息" + RUN));
		// getLang reads the enName kept for the message, so creating it also wrote its language
		// entry.
		assertEquals("msg", RedisUtils.getLang(msgId, "enName"));

		form("/modules/sys/dept/create", "deptId", "DD" + RUN, "deptName", "DD" + RUN);
		SysDeptFilter deptFilter = new SysDeptFilter();
		deptFilter.setDeptName("DD" + RUN);
		String deptId = sysDeptService.query(deptFilter).get(0).getSysId();
		assertTrue(name("/api/sys/dict/dept/" + deptId).contains("DD" + RUN));

		// deleted rows are gone from the cache
		form("/modules/sys/menu/delete/" + menuId);
		form("/modules/sys/msg/delete/" + msgId);
		form("/modules/sys/dept/delete/" + deptId);
		// A miss still answers an object, with sysId null, and json() still demands HTTP 200.
		assertTrue(json(get("/api/sys/dict/menu/" + menuId)).get("sysId").isNull());
		assertTrue(json(get("/api/sys/dict/msg/" + msgId)).get("sysId").isNull());
		assertTrue(json(get("/api/sys/dict/dept/" + deptId)).get("sysId").isNull());

		// a Redis call that fails, here on a hash, reads as a miss
		redisService.set("menu:H" + RUN, Collections.singletonMap("a", "b"));
		// The failing read answers the same null sysId shape as a deleted row.
		assertTrue(json(get("/api/sys/dict/menu/H" + RUN)).get("sysId").isNull());
	}
}
