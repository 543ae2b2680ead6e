/*
 * Holds one group of search results: its type, whether it is shown expanded, a raw list of items,
 * and a label derived from the type.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.result;

import java.util.List;

public class ResultGroup {

	public String label;
	
	public int type;
	
	public boolean expanded;
	
	public List items;
	
	public ResultGroup(int type,boolean expanded,List list) {
		this.type = type;
		label = labelFor(type);
		this.expanded = expanded;
		items = list;
	}
	
	/**
	 * Every listed type and the default yield the same value the variable starts with.
	 */
	public String labelFor(int type){
		String desc = "";
		switch (type) {
		case 1:
			desc="";
			break;
		case 2:
			desc="";
			break;
		case 3:
			desc="";
			break;
		case 4:
			desc="";
			break;	
		case 5:
			desc="";
			break;
		case 6:
			desc="";
			break;
		case 7:
			desc="";
			break;
		default:
			break;
		}
		return desc;
	}
}
