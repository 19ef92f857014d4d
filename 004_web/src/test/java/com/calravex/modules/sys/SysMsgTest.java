/*
 * Creates two messages through the msg screen and checks the grid query. It then sends one
 * editMore request that adds, updates and deletes in a single JSON body, and verifies each part
 * through SysMsgService.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.sys.databean.SysMsgDataBean;
import com.calravex.modules.sys.entity.SysMsg;
import com.calravex.modules.sys.filter.SysMsgFilter;
import com.calravex.modules.sys.service.SysMsgService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import com.fasterxml.jackson.databind.JsonNode;

public class SysMsgTest extends WebTestBase {

	@Autowired
	private SysMsgService sysMsgService;

	/**
	 * Answers every message the chsName query returns; the list is empty when none match.
	 */
	private List<SysMsg> find(String chsName) {
		SysMsgFilter filter = new SysMsgFilter();
		filter.setChsName(chsName);
		return sysMsgService.query(filter);
	}

	@Test
	public void messagesCreateQueryEditMore() throws Exception {
		String keep = "K" + RUN, gone = "G" + RUN;
		form("/modules/sys/msg/create", "chsName", keep, "enName", "keep", "msgType", "T");
		form("/modules/sys/msg/create", "chsName", gone, "enName", "gone", "msgType", "T");
		// The grid answer carries a records count and a rows array; filtering on keep must give
		// exactly one record.
		JsonNode grid = form("/modules/sys/msg", "chsName", keep);
		assertEquals(1, grid.get("records").asInt());
		assertEquals("keep", grid.get("rows").get(0).get("enName").asText());

		SysMsgDataBean bean = new SysMsgDataBean();
		SysMsg added = new SysMsg();
		added.setChsName("N" + RUN);
		// The update reuses the loaded entity, so its sysId and other fields go back unchanged
		// apart from enName.
		SysMsg updated = find(keep).get(0);
		updated.setEnName("kept");
		bean.setAddList(Collections.singletonList(added));
		bean.setUpdateList(Arrays.asList(updated));
		bean.setDeleList(Collections.singletonList(find(gone).get(0).getSysId()));
		// The body is the data bean written by JsonMapper; deleList holds sysIds only, while the
		// add and update lists hold whole entities.
		json(post("/modules/sys/msg/editMore").contentType(MediaType.APPLICATION_JSON)
				.content(JsonMapper.toJsonString(bean)));

		assertEquals("kept", sysMsgService.getById(updated.getSysId()).getEnName());
		assertEquals(1, find("N" + RUN).size());
		assertEquals(0, find(gone).size());
	}
}
