/*
 * Cache entry for one page: its load state, starting as INVALID, and its data.
 */
package com.nd.commplatform.request;

public class PageEntry {	
	public PageState state = PageState.INVALID;
	
	public Object data;
}
