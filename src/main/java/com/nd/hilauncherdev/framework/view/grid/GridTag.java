/*
 * Position of one grid child, set during layout; its fields stay -1 until then.
 */
package com.nd.hilauncherdev.framework.view.grid;

public class GridTag {
	public int index;
	public int row;
	public int column;
	final CustomizedGridView owner;

	public GridTag(CustomizedGridView owner){
	    this.owner = owner;
	    
		index = -1;
		row = -1;
		column = -1;
	}
}
