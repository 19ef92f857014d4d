/*
 * A serializable holder for one page of grid data: current page, total record count, total page
 * count and that page's rows. It computes nothing itself.
 */
package com.calravex.modules.core.web.model;

import java.io.Serializable;
import java.util.List;

/**
 * jqGrid数据模型
 */
public class JqGrid implements Serializable {

	private static final long serialVersionUID = -1466423512787206351L;
	/**
	 * 当前页
	 */
	private int page;
	/**
	 * 总记录数
	 */
	private int records;
	/**
	 * 总页数
	 */
	private int total;
	/**
	 * 当前页数据
	 */
	private List<?> rows;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	/**
	 * The total is never derived from records. The caller sets it, for example 45 records at 20
	 * per page gives 3.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<?> getRows() {
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}
}
