/*
 * Maintains departments as a tree encoded in the deptRelation path. A child's path is its parent's
 * path plus the parent's deptId and "/", with "/" at the root, and the level is the number of
 * slashes. New departments get their sysId from the t_sys_dept counter in SysTableService.
 * updateParent moves a department and rewrites every descendant path. queryDept2Combotree turns
 * departments into Ztree nodes, and refreshCache reloads all departments into Redis as JSON.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.core.web.model.Ztree;
import com.calravex.modules.sys.base.StringPKService;
import com.calravex.modules.sys.dao.SysDeptDao;
import com.calravex.modules.sys.entity.SysDept;
import com.calravex.modules.sys.filter.SysDeptFilter;
import com.calravex.modules.sys.util.SysGlobals;
import com.calravex.modules.utils.CollectionsUtils;
import com.calravex.modules.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDeptService extends StringPKService<SysDept> {
	
	@Autowired
	private SysDeptDao sysDeptDao;
	@Autowired
	private RedisService redisService;
	@Autowired
	private SysTableService tableService;

	@Override
	protected BaseDao<SysDept, String> getDao() {
		return sysDeptDao;
	}

	/**
	 * 根据筛选条件进行部门查询
	 * @param filter 筛选条件
	 * @return 部门
	 */
	public List<SysDept> query(SysDeptFilter filter) {
		return sysDeptDao.query(filter);
	}

	@Override
	public void beforeSave(SysDept dept) {
		// The sysId is assigned from the table counter before the insert, so callers need not set
		// it.
		dept.setSysId(tableService.updateMaxSysId("t_sys_dept", null));
		if (StringUtils.isBlank(dept.getDeptRelation())) {
			dept.setDeptRelation("/");
		}
		// For example, relation "/" gives level 1 and "/A/" gives level 2.
		setLevel(dept);
	}

	/**
	 * 更新父关系
	 * @param dept 部门
	 */
	public void updateParent(SysDept dept) {
		// A blank relation moves the department to the root; level 1 is set here and recomputed by
		// setLevel below.
		if (StringUtils.isBlank(dept.getDeptRelation())) {
			dept.setDeptRelation("/");
			dept.setDeptLevel(1);
		}
		// The stored relation is read before dept is saved, so it is the old path and serves as
		// the prefix to strip from descendants.
		String parentOldRelation = sysDeptDao.getRelationById(dept.getSysId());
		// For example, old path "/A/" and deptId "B" give "/A/B/", the prefix shared by every
		// descendant.
		String childOldRelation = new StringBuilder(String.valueOf(parentOldRelation))
				.append(dept.getDeptId()).append("/").toString();
		List<SysDept> depts = sysDeptDao
				.queryWithDeptRelation(childOldRelation);
		if (CollectionsUtils.isNotEmpty(depts)) {
			for (SysDept sysDept : depts) {
				// Swaps the old parent prefix for the new one. With old parent path "/A/" (length
				// 3) and new path "/X/", descendant "/A/B/C/" becomes "/X/B/C/" at level 4.
				sysDept.setDeptRelation(new StringBuilder(
						String.valueOf(dept.getDeptRelation())).append(
						sysDept.getDeptRelation()
								.substring(parentOldRelation.length()))
						.toString());
				sysDept.setDeptLevel(StringUtils.charCount(
						sysDept.getDeptRelation(), '/'));
				update(sysDept);
			}
		}
		// The moved department itself is saved last, after its descendants.
		setLevel(dept);
		update(dept);
	}

	/**
	 * 部门树
	 * @param sysId sysId
	 * @return Ztree 部门树
	 */
	public List<Ztree> queryDept2Combotree(String sysId) {
		List<SysDept> depts = null;
		if (StringUtils.isNotBlank(sysId)) {
			// The DAO is given this department's sysId and its subtree prefix, the path under
			// which its descendants are filed.
			SysDept entity = sysDeptDao.getById(sysId);
			String menuRelation = new StringBuilder(String.valueOf(entity.getDeptRelation()))
					.append(entity.getDeptId()).append("/").toString();
			depts = sysDeptDao.queryWithoutDeptRelation(entity.getSysId(),
					menuRelation);
		} else {
			depts = sysDeptDao.query();
		}
		return queryDept2Combotree(depts);
	}

	/**
	 * 部门树
	 * @param depts 部门
	 * @return 部门树
	 */
	public List<Ztree> queryDept2Combotree(List<SysDept> depts) {
		List<Ztree> zTrees = new ArrayList<Ztree>();
		for (SysDept dept : depts) {
			Ztree tree = new Ztree();
			// The id is the node's own subtree path and pId is its parent path, so a child's pId
			// equals its parent's id; for example, parent id "/A/" matches child pId "/A/".
			tree.setId(new StringBuilder(String.valueOf(dept.getDeptRelation())).append(dept.getDeptId()).append("/").toString());
			tree.setName(dept.getDeptName());
			tree.setpId(dept.getDeptRelation());
			zTrees.add(tree);
		}
		return zTrees;
	}
	
	public void setLevel(SysDept dept) {
		Integer level = StringUtils.charCount(dept.getDeptRelation(), '/');
		dept.setDeptLevel(level);
	}

	/**
	 * 重置Redis缓存
	 */
	public void refreshCache() {
		// The delete pattern is a literal while the keys are built from SysGlobals.DEPT; both must
		// name the same prefix or old entries survive a refresh.
		redisService.delAll("dept:*");
		List<SysDept> depts = query();
		if (CollectionsUtils.isEmpty(depts)) {
			return;
		}
		for (SysDept sysDept : depts) {
			String key = String.format("%s:%s", SysGlobals.DEPT,
					sysDept.getSysId());
			String val = JsonMapper.toJsonString(sysDept);
			redisService.set(key, val);
		}
	}
}
