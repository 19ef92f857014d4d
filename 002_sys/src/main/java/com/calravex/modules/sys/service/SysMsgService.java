/*
 * Stores system messages and assigns each new one a sysId from the t_sys_msg counter in
 * SysTableService, on both single and batch saves. refreshCache clears the "language:*" keys and
 * writes each message back to Redis as JSON under the SysGlobals.LANGUAGE prefix and its sysId.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.sys.base.StringPKService;
import com.calravex.modules.sys.dao.SysMsgDao;
import com.calravex.modules.sys.entity.SysMsg;
import com.calravex.modules.sys.filter.SysMsgFilter;
import com.calravex.modules.sys.util.SysGlobals;
import com.calravex.modules.utils.CollectionsUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysMsgService extends StringPKService<SysMsg> {
	
	@Autowired
	private SysMsgDao sysMsgDao;
	@Autowired
	private RedisService redisService;
	@Autowired
	private SysTableService tableService;

	@Override
	protected void beforeSave(SysMsg entity) {
		entity.setSysId(tableService.updateMaxSysId("t_sys_msg", null));
	}

	/**
	 * One counter call per entity, so a batch of N messages advances the t_sys_msg counter N
	 * times.
	 */
	protected void beforeBatchSave(List<SysMsg> entitys) {
		for (SysMsg entity : entitys) {
			entity.setSysId(tableService.updateMaxSysId("t_sys_msg", null));
		}	
	}

	@Override
	protected BaseDao<SysMsg, String> getDao() {
		return sysMsgDao;
	}

	/**
	 * 根据筛选条件查询消息
	 * @param filter
	 * @return
	 */
	public List<SysMsg> query(SysMsgFilter filter) {
		return sysMsgDao.query(filter);
	}

	/**
	 * 重置Redis缓存
	 */
	public void refreshCache() {
		// The literal pattern must match the SysGlobals.LANGUAGE prefix used for the keys below,
		// or stale entries remain.
		redisService.delAll("language:*");
		List<SysMsg> sysMsgs = query();
		if (CollectionsUtils.isEmpty(sysMsgs)) {
			return;
		}
		for (SysMsg sysMsg : sysMsgs) {
			String key = String.format("%s:%s", SysGlobals.LANGUAGE,
					sysMsg.getSysId());
			String val = JsonMapper.toJsonString(sysMsg);
			redisService.set(key, val);
		}
	}

}
