/*
 * Lists SysMsg rows, adding a contains match for chsName, enName and msgType whenever that filter
 * value is not blank, then passes the filter on to listResult.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.StringDao;
import com.calravex.modules.sys.entity.SysMsg;
import com.calravex.modules.sys.filter.SysMsgFilter;
import com.calravex.modules.utils.StringUtils;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysMsgDao extends StringDao<SysMsg> {

  /**
   * 多条件查询
   * 
   * @param filter
   * @return List<SysMsg>
   */
  public List<SysMsg> query(SysMsgFilter filter) {
    GenericQuery query = createQuery("obj");

    if (StringUtils.isNotBlank(filter.getChsName())) {
      query.append(" and obj.chsName like :chsName");
      query.setParam("chsName", "%" + filter.getChsName() + "%");
    }

    if (StringUtils.isNotBlank(filter.getEnName())) {
      query.append(" and obj.enName like :enName");
      query.setParam("enName", "%" + filter.getEnName() + "%");
    }

    // msgType also uses like with % on both sides, so a value "A" matches any type containing A,
    // not just "A".
    if (StringUtils.isNotBlank(filter.getMsgType())) {
      query.append(" and obj.msgType like :msgType");
      query.setParam("msgType", "%" + filter.getMsgType() + "%");
    }
    return query.listResult(filter);
  }
}
