package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.sys.entity.SysTable;
import com.calravex.modules.sys.filter.SysTableFilter;
import com.calravex.modules.sys.service.SysTableService;
import com.calravex.modules.utils.date.DateUtils;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class SysTableTest extends WebTestBase {

	@Autowired
	private SysTableService sysTableService;
	@Autowired
	private PlatformTransactionManager transactionManager;

	@Test
	public void idCountersCreateNextReset() throws Exception {
		String tableName = "t_" + RUN;
		form("/modules/sys/table/create", "name", "测试", "tableName", tableName, "preNum", "8", "serialNum", "4");
		SysTableFilter filter = new SysTableFilter();
		filter.setTableName(tableName);
		SysTable table = sysTableService.query(filter).get(0);
		assertEquals("100000001000", table.getMaxSysId());
		assertEquals("1000", table.getMaxSerialNum());
		assertEquals(9999L, (long) table.getMaxVal());
		assertEquals(1001L, (long) table.getMinVal());

		String today = DateUtils.getDate("yyyyMMdd");
		assertEquals(today + "1001", sysTableService.updateMaxSysId(tableName, null));
		assertEquals(today + "1002", sysTableService.updateMaxSysId(tableName, null));

		// the midnight reset touches every counter, so it runs in a transaction that is rolled back
		new TransactionTemplate(transactionManager).execute(status -> {
			sysTableService.updateSerialNum();
			assertEquals("1000", sysTableService.getById(table.getSysId()).getMaxSerialNum());
			status.setRollbackOnly();
			return null;
		});
		assertEquals("1002", sysTableService.getById(table.getSysId()).getMaxSerialNum());
	}
}
