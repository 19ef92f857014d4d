/*
 * Lists SysScheduleJob rows by passing the filter to listResult without adding any condition.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.StringDao;
import com.calravex.modules.sys.entity.SysScheduleJob;
import com.calravex.modules.sys.filter.SysScheduleJobFilter;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysScheduleJobDao extends StringDao<SysScheduleJob> {

  /**
   * 多条件查询
   * 
   * @param filter
   * @return List<SysScheduleJob>
   */
  public List<SysScheduleJob> query(SysScheduleJobFilter filter) {
    // No clause is appended, so only what listResult does with the filter can narrow the jobs.
    GenericQuery query = createQuery("obj");

    return query.listResult(filter);
  }

}
