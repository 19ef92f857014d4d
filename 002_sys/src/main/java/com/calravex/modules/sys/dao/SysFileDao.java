/*
 * Lists SysFile rows by passing the filter straight to listResult, with no conditions of its own.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.StringDao;
import com.calravex.modules.sys.entity.SysFile;
import com.calravex.modules.sys.filter.SysFileFilter;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysFileDao extends StringDao<SysFile> {

  /**
   * 多条件查询
   * 
   * @param filter
   * @return List<SysFile>
   */
  public List<SysFile> query(SysFileFilter filter) {
    // No clause is appended, so nothing here matches the filter's fields.
    GenericQuery query = createQuery("obj");
    
    return query.listResult(filter);
  }

}
