/*
 * Pairs a result's data object with the PageData position it occupies; SearchResultItem stores one
 * under its positionInfo extra.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.result;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

public class PositionHolder {

	private Object data;
	private PageData position;
	private PositionHolder(){}
	
	public PositionHolder(Object data,PageData position) {
		this.data = data;
		this.position = position;
	}
	public Object getData(){
		return data;
	}
	public PageData getPosition(){
		return position;
	}
}
