/*
 * Loads a page's content the first time the lazy pager asks for it. Page 0 gets the ranking tab
 * view's first tab and page 2 the firewall view, each only when it reports not loaded. Other
 * positions, and children of unexpected types, are ignored.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

/**
 * 支持lazy load的ViewPager
 */
public class NetTrafficViewPager extends MyPhoneLazyViewPager {

	public NetTrafficViewPager(Context context) {
		super(context);

	}

	public NetTrafficViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public NetTrafficViewPager(Context context, AttributeSet attrs, int theme) {
		super(context, attrs, theme);

	}

	@Override
	protected boolean loadItem(int position) {
		View child = getChildAt(position);
		switch (position) {
			case 0:
				if(child instanceof NetTrafficRankingTabContralView){
					NetTrafficRankingTabContralView ranking = (NetTrafficRankingTabContralView)child;
					if(!ranking.isLoaded()){
						ranking.loadFirstTab();
					}
				}				
				break;
			case 2:
				if(child instanceof NetTrafficFirewallView){
					NetTrafficFirewallView firewall = (NetTrafficFirewallView)child;
					if(!firewall.isLoaded()){
						firewall.loadView();
					}
				}		
				break;
		}
		// Returns false for every position, including those it just loaded.
		return false;
	}

}
