/*
 * Manages system parameter records grouped by a class id (claId) and an entry id (basId), with
 * persistence through SysBasDao via the LongPKService base. The save hook rejects a claId/basId
 * pair that already exists. The update hook propagates a changed claId of a big-class row to every
 * record filed under the old claId. refreshCache rebuilds the Redis dictionary entries from the
 * big-class list, one JSON value per record.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.sys.base.LongPKService;
import com.calravex.modules.sys.dao.SysBasDao;
import com.calravex.modules.sys.entity.SysBas;
import com.calravex.modules.sys.filter.SysBasFilter;
import com.calravex.modules.sys.util.SysGlobals;
import com.calravex.modules.utils.CollectionsUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统参数表服务类
 * 
 */
@Service
public class SysBasService extends LongPKService<SysBas> {
	
	@Autowired
	private SysBasDao sysBasDao;
	@Autowired
	private RedisService redisService;

	@Override
	protected BaseDao<SysBas, Long> getDao() {
		return sysBasDao;
	}

	@Override
	protected void beforeSave(SysBas entity) {
		// The DAO returns how many rows already use this claId and basId; any positive count
		// aborts the save.
		Integer count = sysBasDao.getByClaIdAndBasId(entity.getClaId(),entity.getBasId());
		if(count > 0){
			throw new ServiceException("您输入的大类或小类已经存在");
		}
	}

	@Override
	protected void beforeUpdate(SysBas entity) {
		// Only the row whose basId equals SysGlobals.BIGCLASS triggers the cascade; ordinary
		// entries are updated alone.
		if(entity.getBasId().equals(SysGlobals.BIGCLASS)){
			// The stored claId is read before the update is written, so comparing it with the
			// entity's claId detects a rename.
			String oldClaId = sysBasDao.getBasClaIdById(entity.getSysId());
			if(!entity.getClaId().equals(oldClaId)){  //如果某个大类编号修改，其下的所有小类编号也需要修改
				updateAllBasIdOfClaId(oldClaId,entity.getClaId());
			}
		}
	}

	public void updateAllBasIdOfClaId(String oldClaId, String newClaId) {
		// Called with containClaId false; each returned record gets the new claId and is saved
		// through updateObject.
		List<SysBas> sysBasLists = queryByClaId(oldClaId, false);
		for(SysBas sysBasList : sysBasLists){
			sysBasList.setClaId(newClaId);
			updateObject(sysBasList);
		}
		
	}

	public List<SysBas> query(SysBasFilter filter) {
		return sysBasDao.query(filter);
	}

	public List<SysBas> queryWithExport(SysBasFilter filter) {
		return sysBasDao.queryWithExport(filter);
	}

	public SysBas getByClaIdBasId(String claId, String basId) {
		return sysBasDao.getByClaIdBasId(claId,basId);
	}

	public List<SysBas> queryByClaId(String claId,boolean containClaId) {
		return sysBasDao.queryByClaId(claId,containClaId);
	}

	public List<SysBas> queryBigClaList() {
		return sysBasDao.queryBigClaList();
	}
	/**
	 * 重置Redis缓存
	 */
	public void refreshCache() {
		// All keys starting with the DICT prefix are deleted first, so records removed from the
		// table do not linger in Redis.
		String pattern = String.format("%s*", SysGlobals.DICT);
		redisService.delAll(pattern);
		List<SysBas> bigClaList = queryBigClaList();
		if (CollectionsUtils.isEmpty(bigClaList)) {
			return;
		}
		for (SysBas sysBas : bigClaList) {
			// Called with containClaId true here, unlike in updateAllBasIdOfClaId.
			List<SysBas> basList = queryByClaId(sysBas.getClaId(), true);
			for (SysBas bas : basList) {
				// For example, claId "A" and basId "01" give the key DICT:A:01, using the value of
				// SysGlobals.DICT.
				String key = String.format("%s:%s:%s", SysGlobals.DICT,
						bas.getClaId(), bas.getBasId());
				String val = JsonMapper.toJsonString(bas);
				redisService.set(key, val);
			}
		}
	}
}
