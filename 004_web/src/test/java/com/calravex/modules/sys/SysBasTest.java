/*
 * Drives one dictionary class over HTTP through create, grid query, rename, Excel export,
 * duplicate create and bulk delete, and checks results through SysBasService. The steps depend on
 * each other and run in this order within one test. The class id carries the per-run suffix so
 * rows from earlier runs do not change the counts.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.sys.entity.SysBas;
import com.calravex.modules.sys.service.SysBasService;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fasterxml.jackson.databind.JsonNode;

public class SysBasTest extends WebTestBase {

	@Autowired
	private SysBasService sysBasService;

	@Test
	public void dictionaryCreateQueryEditExportDelete() throws Exception {
		// For example, a RUN of lx3k9 gives the class id Clx3k9.
		String cla = "C" + RUN;
		// Code "200" in the JSON body marks success; basId 00 is the big class and 01 a small
		// class under it.
		assertEquals("200", form("/modules/sys/bas/create", "claId", cla, "basId", "00", "name", "大类").get("code").asText());
		form("/modules/sys/bas/create", "claId", cla, "basId", "01", "name", "小类");

		JsonNode grid = form("/modules/sys/bas", "claId", cla);
		// records is the total count and rows the returned page, and both are 2 because the class
		// id is new.
		assertEquals(2, grid.get("records").asInt());
		assertEquals(2, grid.get("rows").size());

		// renaming the big class renames its small classes
		SysBas big = sysBasService.getByClaIdBasId(cla, "00");
		// Only the 00 row is edited, yet the query under cla+X must find both rows, which checks
		// that the new claId carried over to the 01 row.
		form("/modules/sys/bas/edit", "sysId", big.getSysId().toString(), "claId", cla + "X", "basId", "00", "name", "大类");
		List<SysBas> renamed = sysBasService.queryByClaId(cla + "X", true);
		assertEquals(2, renamed.size());

		MockHttpServletResponse export = mvc.perform(get("/modules/sys/bas/export").param("claId", cla + "X")).andReturn().getResponse();
		assertTrue(export.getHeader("Content-Disposition").contains(".xls"));
		try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(export.getContentAsByteArray()))) {
			Row header = book.getSheetAt(0).getRow(0);
			assertEquals("类型编号", header.getCell(0).getStringCellValue());
			assertEquals("属性6", header.getCell(9).getStringCellValue());
			// Three physical rows: the header plus the two entries. The header's tenth cell, index
			// 9, reads 属性6.
			assertEquals(3, book.getSheetAt(0).getPhysicalNumberOfRows());
		}

		// the same claId and basId again
		mvc.perform(post("/modules/sys/bas/create").param("claId", cla + "X").param("basId", "01"))
				.andExpect(forwardedUrl("/WEB-INF/views/error/503json.jsp"))
				.andExpect(model().attribute("message", "您输入的大类或小类已经存在"));

		// The delete path takes both sysIds joined by a comma.
		form("/modules/sys/bas/delete/" + renamed.get(0).getSysId() + "," + renamed.get(1).getSysId());
		assertTrue(sysBasService.queryByClaId(cla + "X", true).isEmpty());
	}
}
