/*
 * Queries SysDept rows and works on the department tree through deptRelation, a path string. A
 * child's path is its parent's deptRelation followed by the parent's deptId and "/". Subtrees are
 * selected or excluded with LIKE prefix matches on that path, and deleteByIdWithChild uses the
 * same match to remove a department together with its descendants. query adds a condition only for
 * each non-blank filter value.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.StringDao;
import com.calravex.modules.sys.entity.SysDept;
import com.calravex.modules.sys.filter.SysDeptFilter;
import com.calravex.modules.utils.StringUtils;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysDeptDao extends StringDao<SysDept> {

  /**
   * 多条件查询
   * 
   * @param filter
   * @return List<SysDept>
   */
  public List<SysDept> query(SysDeptFilter filter) {
    GenericQuery query = createQuery("obj");

    if (StringUtils.isNotBlank(filter.getDeptName())) {
      query.append(" and obj.deptName like :deptName");
      query.setParam("deptName", StringUtils.getLikewords(filter.getDeptName()));
    }

    if (StringUtils.isNotBlank(filter.getDeptEnname())) {
      query.append(" and obj.deptEnname like :deptEnname");
      query.setParam("deptEnname", StringUtils.getLikewords(filter.getDeptEnname()));
    }

    if (StringUtils.isNotBlank(filter.getDeptRelation())) {
      query.append(" and obj.deptRelation like :deptRelation");
      query.setParam("deptRelation", StringUtils.getLikewords(filter.getDeptRelation()));
    }

    // bossId must match exactly, while the name, English name and relation filters use like
    // patterns.
    if (StringUtils.isNotBlank(filter.getBossId())) {
      query.append(" and obj.bossId=:bossId");
      query.setParam("bossId", filter.getBossId());
    }

    return query.listResult(filter);
  }

  /**
   * 查询不属于该部门及其下子部门的其他部门
   * 
   * @return
   */
  public List<SysDept> queryWithoutDeptRelation(String sysId, String relation) {
    // Leaves out the department itself and every row whose relation starts with relation; for
    // "/A/", rows with "/A/" or "/A/B/" are excluded.
    GenericQuery query = createQuery("obj").append("and obj.sysId!=:sysId and obj.deptRelation not like :deptRelation");
    query.setParam("sysId", sysId);
    query.setParam("deptRelation", relation + "%");
    return query.listResult();
  }
  
  
  /**
   * 查询部门关系以relation开头的部门
   */
  public List<SysDept> queryWithDeptRelation(String relation){
	GenericQuery query = createQuery("obj").append(" and obj.deptRelation like :deptRelation");
	// Only a trailing % is added, so this is a prefix match, and any % or _ inside relation also
	// acts as a wildcard.
	query.setParam("deptRelation", relation + "%");
	return query.listResult();
  }

  /**
   * 删除部门及其下层部门，下层部门的关系以 relation + deptId + "/" 开头
   */
  @Override
  public void deleteByIdWithChild(String sysId) {
    SysDept dept = getById(sysId);
    if (dept != null) {
      // For a department with relation "/A/" and deptId "B", the prefix "/A/B/" matches "/A/B/"
      // and "/A/B/C/". Those children are deleted first, then the department; an unknown sysId
      // deletes nothing.
      for (SysDept child : queryWithDeptRelation(dept.getDeptRelation() + dept.getDeptId() + "/")) {
        delete(child);
      }
      delete(dept);
    }
  }

  /**
   * 按id获取部门关系
   * 
   * @param sysId
   * @return
   */
  public String getRelationById(String sysId) {
    // The 1=1 base lets the next clause begin with " and"; the method returns one department's
    // deptRelation string.
    GenericQuery query = create("select obj.deptRelation from SysDept obj where 1=1");
    query.append(" and obj.sysId=:sysId").setParam("sysId", sysId);
    return (String) query.singleResult();
  }
}
