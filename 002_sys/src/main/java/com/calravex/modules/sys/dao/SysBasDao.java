/*
 * Reads SysBas rows by claId, basId and name through GenericQuery objects built with createQuery
 * or create and named parameters. Each optional condition is appended as an " and ..." clause only
 * when its input is not blank, with the value bound under the same name right after. queryByClaId
 * delegates to queryByClaIdWithLike. Several queries single out the row whose basId equals
 * SysGlobals.BIGCLASS.
 */
package com.calravex.modules.sys.dao;

import com.calravex.modules.core.dao.GenericQuery;
import com.calravex.modules.core.dao.LongDao;
import com.calravex.modules.sys.entity.SysBas;
import com.calravex.modules.sys.filter.SysBasFilter;
import com.calravex.modules.sys.util.SysGlobals;
import com.calravex.modules.utils.StringUtils;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SysBasDao extends LongDao<SysBas> {
  /**
   * 多条件分页查询
   * 
   * @param filter 过滤器
   * @return list<SysBas> 功能说明
   */
  public List<SysBas> query(SysBasFilter filter) {
    GenericQuery query = createQuery("tb");

    // A blank filter value leaves its clause out, so an empty filter lists every row; the like
    // patterns come from StringUtils.getLikewords.
    if (StringUtils.isNotBlank(filter.getClaId())) {
      query.append(" and tb.claId like :claId");
      query.setParam("claId", StringUtils.getLikewords(filter.getClaId()));
    }

    if (StringUtils.isNotBlank(filter.getBasId())) {
      query.append(" and tb.basId like :basId");
      query.setParam("basId", StringUtils.getLikewords(filter.getBasId()));
    }

    if (StringUtils.isNotBlank(filter.getName())) {
      query.append(" and tb.name like :name");
      query.setParam("name", StringUtils.getLikewords(filter.getName()));
    }

    // Hands the filter to listResult, unlike queryWithExport, which matches claId exactly and
    // calls listResult with no filter.
    return query.listResult(filter);
  }

  /**
   * 多条件查询
   * 
   * @param filter
   * @return List<SysBas>
   */
  public List<SysBas> queryWithExport(SysBasFilter filter) {
    GenericQuery query = createQuery("bas");

    if (StringUtils.isNotBlank(filter.getClaId())) {
      query.append(" and bas.claId=:claId");
      query.setParam("claId", filter.getClaId());
    }

    return query.listResult();
  }

  /**
   * 按ClaId、BasId查询SysBas
   * 
   * @param claId
   * @param basId
   * @return SysBas
   */
  public SysBas getByClaIdBasId(String claId, String basId) {
    // Both ids are compared exactly, and the result of singleResult is cast to SysBas.
    String hql = "from SysBas bas where bas.claId=:claId and basId=:basId";
    GenericQuery query = create(hql);
    query.setParam("claId", claId);
    query.setParam("basId", basId);
    return (SysBas) query.singleResult();
  }

  /**
   * 按claId获取下面的bas
   * 
   * @param claId
   * @param containClaId 是否要包含claId
   * @return
   */
  public List<SysBas> queryByClaId(String claId, boolean containClaId) {
    // Passing null as likeInfo makes queryByClaIdWithLike skip the name clause.
    return queryByClaIdWithLike(claId, containClaId, null);
  }
  
  /**
   * 按claId获取下面的bas，可按名称模糊过滤
   */
  public List<SysBas> queryByClaIdWithLike(String claId, boolean containClaId, String likeInfo){
	  GenericQuery query = create("from SysBas bas where bas.claId=:claId").setParam("claId", claId);

	  // With containClaId false, the row whose basId equals SysGlobals.BIGCLASS is left out, so
	  // only the other entries under claId remain.
	  if (!containClaId) {
		  query.append(" and bas.basId!=:basId");
		  query.setParam("basId", SysGlobals.BIGCLASS);
	  }
	  
	  if(StringUtils.isNotEmpty(likeInfo)){
		  query.append(" and bas.name like :like");
		  query.setParam("like", StringUtils.getLikewords(likeInfo));
	  }
	  // Alias and ordering are set after the clauses, and results come back sorted by orderBy
	  // ascending.
	  query.setAlias("bas");
	  query.setOrder("orderBy", "asc");
	  
	  return query.listResult();
  }

  /**
   * 按Id获取Bas对应ClaId
   * 
   * @param sysId
   * @return String
   */
  public String getBasClaIdById(Long sysId) {
    String hql = "select bas.claId from SysBas bas where bas.sysId=:sysId";
    GenericQuery query = create(hql).setParam("sysId", sysId);
    return (String) query.singleResult();
  }

  /**
   * 按claId、basId统计数量
   * 
   * @param claId
   * @param basId
   * @return
   */
  public int getByClaIdAndBasId(String claId, String basId) {
    GenericQuery query = create("from SysBas bas where bas.claId=:claId and bas.basId=:basId");
    query.setParam("claId", claId);
    query.setParam("basId", basId);
    // Returns how many rows match rather than a row, so 0 means no entry has this claId and basId
    // pair.
    return query.count();
  }

  /**
   * 查询总公司列表
   * 
   * @return
   */
  public List<SysBas> queryBigClaList() {
    String hql = "from SysBas bas where bas.basId=:basId";
    // Lists every row whose basId is SysGlobals.BIGCLASS, across all claId values.
    return create(hql).setParam("basId", SysGlobals.BIGCLASS).listResult();
  }
  
  /**
   * 查询列表
   * 
   * @return
   */
  public List<SysBas> query() {
    // Lists all rows with no condition, sorted by orderBy ascending.
    return createQuery("obj").setOrder("orderBy", "asc").listResult();
  }
}
