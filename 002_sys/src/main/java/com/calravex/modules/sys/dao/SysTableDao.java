/*
 * Queries SysTable rows by name, tableName, tableType and subSystem, and reads them under
 * pessimistic locks. getByTableName and queryForLock both set LockMode.UPGRADE_SKIPLOCKED, so rows
 * held by another transaction are skipped rather than waited on. getPow is a static helper that
 * raises num to the power sort minus one and returns the result as text.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.LongDao;
import com.calravex.modules.sys.entity.SysTable;
import com.calravex.modules.sys.filter.SysTableFilter;
import com.calravex.modules.utils.StringUtils;

import java.util.List;

import org.hibernate.LockMode;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Repository;

/**
 * @ClassName: SysTableDao
 * @Description: SysTableDao 表ID的获取
 */
@Repository
@Scope("prototype")
public class SysTableDao extends LongDao<SysTable> {

  /**
   * 多条件分页查询
   * 
   * @param filter 过滤器
   * @return List<SysTable> 功能说明
   */
  public List<SysTable> query(SysTableFilter filter) {
    GenericQuery query = createQuery("obj");

    // name and tableName are contains matches, while tableType and subSystem must match exactly.
    if (StringUtils.isNotBlank(filter.getName())) {
      query.append(" and obj.name like :name");
      query.setParam("name", "%" + filter.getName() + "%");
    }

    if (StringUtils.isNotBlank(filter.getTableName())) {
      query.append(" and obj.tableName like :tableName");
      query.setParam("tableName", "%" + filter.getTableName() + "%");
    }

    if (StringUtils.isNotBlank(filter.getTableType())) {
      query.append(" and obj.tableType=:tableType");
      query.setParam("tableType", filter.getTableType());
    }

    if (StringUtils.isNotBlank(filter.getSubSystem())) {
      query.append(" and obj.subSystem=:subSystem");
      query.setParam("subSystem", filter.getSubSystem());
    }

    return query.listResult(filter);
  }
  
  //=========================================================================
  //= 以下为取序列方法
  //=========================================================================
  public SysTable getByTableName(String tableName) {
    String hql = "from SysTable tb where tb.tableName=:tableName";
    GenericQuery query = create(hql);
    query.setParam("tableName", tableName);
    query.setAlias("tb");
    // With the skip-locked upgrade lock, a row held by another transaction is skipped, so the
    // result can be null even when the table name exists; a lock taken lasts until the transaction
    // ends.
    query.setLockMode(LockMode.UPGRADE_SKIPLOCKED);
    return (SysTable) query.singleResult();
  }
  
  /**
   * 获取索出的数据并加锁
   * 
   * @return
   */
  public List<SysTable> queryForLock() {
    GenericQuery query = createQuery("obj");
    // Locks every row that is free, and rows locked elsewhere are left out of the returned list.
    query.setLockMode(LockMode.UPGRADE_SKIPLOCKED);
    return query.listResult();
  }
  
  /**
   * 计算num的(sort-1)次幂
   * 
   * @param num,sort
   * @return
   */
  public static String getPow(Integer num,Integer sort){
  	Long result = 1L;
  	// Multiplies num into 1 sort-1 times: num 10 and sort 3 give "100", and sort 1 or less gives
  	// "1". Long overflow wraps without an error.
  	for(int i = 1; i < sort; i++){
  		result = result * num;
  	}
  	return result.toString();
  }
}
