/*
 * The base for query filters. It holds a Paging that is never null and an insertion-ordered map
 * from property to direction. GenericQuery.listResult reads that map after the paging sort column.
 */
package com.calravex.modules.core.filter;

import java.util.LinkedHashMap;

/**
 * 查询过滤器的父类，包含分页信息和排序条件
 * 分页参数可直接从请求绑定，例如 paging.currentPage=2
 */
public class BaseFilter {

	/**
	 * 分页信息，不为null
	 */
	private Paging paging = new Paging();

	/**
	 * 排序条件：属性名 -> 方向（asc/desc），按放入的顺序排序
	 */
	private final LinkedHashMap<String, String> order = new LinkedHashMap<String, String>();

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		// null时使用默认分页，保证getPaging()不为null
		this.paging = paging != null ? paging : new Paging();
	}

	/**
	 * Returns the live map, so callers add sort entries by putting them into it directly.
	 */
	public LinkedHashMap<String, String> getOrder() {
		return order;
	}
}
