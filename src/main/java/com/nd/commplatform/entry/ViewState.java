/*
 * Holds a view's mode, which starts at 1, together with an optional page index and a
 * BindTypeParams configuration, all set through plain setters.
 */
package com.nd.commplatform.entry;

public class ViewState {

	private int mode;

	private PageIndex pageIndex;

	private BindTypeParams config;

	public ViewState() {
		mode = 1;
	}

	public BindTypeParams getConfig() {
		return config;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPageIndex(PageIndex pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setConfig(BindTypeParams config) {
		this.config = config;
	}

	public PageIndex getPageIndex() {
		return pageIndex;
	}

}
