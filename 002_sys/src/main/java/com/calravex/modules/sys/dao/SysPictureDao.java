/*
 * Lists SysPicture rows, optionally narrowed to one updUser, then passes the filter on to
 * listResult.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.StringDao;
import com.calravex.modules.sys.entity.SysPicture;
import com.calravex.modules.sys.filter.SysPictureFilter;
import com.calravex.modules.utils.StringUtils;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysPictureDao extends StringDao<SysPicture> {

  /**
   * 多条件查询
   * 
   * @param filter
   * @return List<SysPicture>
   */
  public List<SysPicture> query(SysPictureFilter filter) {
    GenericQuery query = createQuery("obj");
	  // updUser is compared exactly, not with like; a blank value lists pictures from every user.
	  if (StringUtils.isNotBlank(filter.getUpdUser())) {
      query.append(" and obj.updUser = :updUser ");
      query.setParam("updUser", filter.getUpdUser());
    }
    
    return query.listResult(filter);
  }

}
