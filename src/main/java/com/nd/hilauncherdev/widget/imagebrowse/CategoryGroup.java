/*
 * Holds one widget's category ids and its map from id to folder path; equals compares only
 * appWidgetId.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import java.util.HashMap;
import java.util.List;

public class CategoryGroup {
	public int appWidgetId;
	
	public List categoryIds;
	
	public HashMap categoryPaths;
	
	public CategoryGroup(){}
		
	@Override
	public boolean equals(Object o) {
		if (o instanceof CategoryGroup) {
			CategoryGroup other = (CategoryGroup)o;
			return appWidgetId == other.appWidgetId;
		}else{
			return false;
		}
	}
}
