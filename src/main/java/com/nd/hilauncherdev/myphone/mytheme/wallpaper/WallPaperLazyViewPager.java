/*
 * Starts each page of the wallpaper pager loading the first time that position needs it, by
 * handing the child view a parameter map with an itemType. Positions 0 and 1 expect a
 * WallPaperListView (types 1 and 0), position 2 a WallPaperClassifyListView and position 3 a
 * WallPaperLocalListView. A child of another type, or any other position, is left alone.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

import java.util.HashMap;

/**
 * 我的壁纸
 *
 */
public class WallPaperLazyViewPager extends MyPhoneLazyViewPager {

	public WallPaperLazyViewPager(Context context) {
		super(context);
	}
	
	public WallPaperLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WallPaperLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A new map is built for each call and holds only itemType, so no url entry is present.
	 */
	private HashMap createParams(int itemType){
		HashMap params = new HashMap();
        params.put("itemType", itemType);
		return params;
	}
	
	@Override
	protected boolean loadItem(int pos) {
		View view = getChildAt(pos);
		switch (pos) {
		case 0:
			if(view instanceof WallPaperListView){
				WallPaperListView rc = (WallPaperListView) view;
				// setParams clears the first-load flag, so coming back to this page does not
				// reload it.
				if(rc.isFirstLoad()) {
					rc.setParams(createParams(1));//加载最新
				}
			}
			break;
		case 1:
			if(view instanceof WallPaperListView){
				WallPaperListView rc = (WallPaperListView) view;
				if(rc.isFirstLoad()) {
					rc.setParams(createParams(0));
				}
			}
			break;
        case 2:
            if(view instanceof WallPaperClassifyListView){
                WallPaperClassifyListView rc = (WallPaperClassifyListView) view;

                if(rc.isFirstLoad()) {
                    rc.setParams(createParams(2));//加载分类
                }
            }
            break;
            case 3: //加载壁纸文件夹
                if(view instanceof WallPaperLocalListView){
                    WallPaperLocalListView rc = (WallPaperLocalListView) view;
                    if(rc.isFirstLoad()) {
                        rc.setParams(createParams(0));
                    }
                }
                break;
		default:
			break;
		}
		// This returns true for every position, whether or not a load was started.
		return true;
	}

}
