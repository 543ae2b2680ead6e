/*
 * Keeps a page's data through PageDataImpl and adds one draggable flag, which starts false and is
 * read and written only through the two accessors.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.model;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;

import java.util.List;

public class DraggerPageDataImpl extends PageDataImpl implements DraggerPageData {

	private boolean draggable;

	public DraggerPageDataImpl(int offset, int start, int end, int maxSize, List children) {
		super(offset, start, end, maxSize, children);
	}
	
	@Override
	public void setDraggable(boolean draggable){
		this.draggable = draggable;
	}
	
	@Override
	public boolean isDraggable(){
		return draggable;
	}

}
