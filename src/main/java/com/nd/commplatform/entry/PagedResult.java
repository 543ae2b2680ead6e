/*
 * Bundles one page of request results with its NdPagination and a total count.
 */
package com.nd.commplatform.entry;

import java.util.List;

public class PagedResult{

	private NdPagination pagination;
	private int totalCount = 0;
	/**
	 * 本次请求的结果列表
	 */
	private List items;
	
	public NdPagination getPagination() {
		return pagination;
	}
	
	public void setTotalCount(int totalCount)
	{
		this.totalCount = totalCount;
	}
	
	public void setPagination(NdPagination pagination) {
		this.pagination = pagination;
	}


	/**
	 * The first call keeps the caller's list itself; later calls clear that same list and copy the
	 * new items into it.
	 */
	public void setItems(List items) {
		if(this.items == null){
			this.items = items;
		}else{
			this.items.clear();
			this.items.addAll(items);
		}
	}
	
	public int getTotalCount() {
		return totalCount;
	}

	public List getItems() {
		return items;
	}



}
