/*
 * Abstract base for services of String-keyed entities that records who created or last updated
 * each entity, and when, by filling audit fields just before persist and update.
 */
package com.calravex.modules.sys.base;

import com.calravex.modules.core.entity.StringEntity;
import com.calravex.modules.core.service.StringService;
import com.calravex.modules.sys.util.UserUtils;
import com.calravex.modules.utils.date.DateUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class StringPKService<T extends StringEntity> extends StringService<T> {

  public final static Logger log = LoggerFactory.getLogger(StringPKService.class);

  /**
   * Sets only the create fields, once, before the first save.
   */
  @Override
  protected void onPrePersist(T obj) {
    obj.setCreateUser(UserUtils.getUserId());
    obj.setCreateDate(DateUtils.getDate());
    obj.setCreateTime(DateUtils.getTime());
  }
  

  /**
   * Replaces the upd fields on each update; the create fields keep their first values.
   */
  @Override
  protected void onPreUpdate(T obj) {
    obj.setUpdUser(UserUtils.getUserId());
    obj.setUpdDate(DateUtils.getDate());
    obj.setUpdTime(DateUtils.getTime());
  }

  
}
