/*
 * Holds paging and sort parameters and derives page numbers from them. setRecords computes
 * pageCount from pageSize, so the page size must be set before the record total; the navigation
 * getters then read currentPage and pageCount.
 */
package com.calravex.modules.core.filter;

import java.io.Serializable;

/**
 * 分页参数.
 *
 */
public class Paging implements Serializable{
	private static final long serialVersionUID = 7468721784590351690L;
	private int records;
	private int pageSize=10;
	private int pageCount;
	private int currentPage=1;
	private String sortCol;
	private String sortVal;

	public Paging() {
		
	}
	
	public Paging(int pageSize){
		this.pageSize=pageSize;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		// Values below 1, including 0 and negatives, become page 1.
		this.currentPage = currentPage<1?1:currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		// Negative sizes are flipped, so -20 becomes 20.
		this.pageSize = Math.abs(pageSize);
	}

	public int getRecords() {
		return records;
	}
	
	public void setRecords(int records) {
		// A total of 0 returns early, keeping the previous records and pageCount.
		if(records==0) {
			return;
		}
		this.records = records;
		if(pageSize>0){
			// Integer division floors, then one is added. For example, 25 records at size
			// 10 give (24/10)+1 = 3 pages, and exactly 10 records give 1 page.
			this.pageCount = (this.records-1)/pageSize + 1;
			if(this.currentPage<1){
				currentPage = 1;
			}
		}
	}
	
	public int getFirstPage(){
		return 1;
	}
	
	public int getPrePage(){
		return (this.currentPage-1)>=1?this.currentPage-1:1;
	}
	
	public int getNextPage(){
		// Capped at pageCount, so on page 3 of 3 it returns 3.
		return (this.currentPage+1)>this.pageCount?this.pageCount:this.currentPage+1;
	}
	
	public boolean isFirst(){
		return this.currentPage==1;
	}
	
	public boolean isLast(){
		return this.currentPage==this.pageCount;
	}
	
	public int getStartRow(){
		// Zero-based offset for the query: page 3 with size 10 starts at row 20.
		return  (this.currentPage - 1) * this.pageSize;
	}

	public String getSortCol() {
		return sortCol;
	}

	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}

	public String getSortVal() {
		return sortVal;
	}

	public void setSortVal(String sortVal) {
		this.sortVal = sortVal;
	}
}
