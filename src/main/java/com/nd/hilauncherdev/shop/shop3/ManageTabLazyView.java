/*
 * Builds the theme shop's manage area as tabbed pages. The constructor inflates a pager-plus-tab
 * layout, adds a settings page and a download-task page, and adds an order-list page only when
 * PlatformHelper.isAvailable returns false. Tab titles are chosen by the same check, so two pages
 * get two titles and three pages get three. Each page comes from a cached getter that creates it
 * once and passes it an empty params map through setData. The find methods return the cached view,
 * or null if it was never created.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.shop.customview.LazyViewPager;
import com.nd.hilauncherdev.shop.customview.ViewPagerTab;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;

import java.util.HashMap;

/**
 * 主题商城管理视图
 */
public class ManageTabLazyView extends CommonAppView {

	private Context context;
	
	public LazyViewPager viewPager;
	public ViewPagerTab tabBar;
	/**
	 * Each is null until its getter runs; orderListView stays null whenever the platform check
	 * skips the order list.
	 */
	private View manageSettingView, downTaskView, orderListView;
	
	private final int[] tabTitleIds = 
		{
			R.string.theme_shop_v2_manage_setting,
			R.string.theme_shop_v2_manage_downtasks,
			R.string.theme_shop_v2_manage_downtasks_orderlist
		};
	
	public ManageTabLazyView(final Context context) {
		super(context);
		this.context = context;
		
		inflateLayout(R.layout.theme_shop_v2_theme_manage_viewpager);
		viewPager = (LazyViewPager) findViewById(R.id.theme_shop_v2_viewpager);
				
		viewPager.addView(getManageSettingView());
		viewPager.addView(getDownTaskView());

		// This check and the title check below must stay in step, because three pages need three
		// titles and two pages need two.
		if(!PlatformHelper.isAvailable(context)){
			viewPager.addView(getOrderListView());
		}
		
		tabBar = (ViewPagerTab) findViewById(R.id.theme_shop_v2_tab_bar);
		
		if(!PlatformHelper.isAvailable(context)){
			tabBar.setTitles(new String[] 
					{	context.getResources().getString(tabTitleIds[0]),
						context.getResources().getString(tabTitleIds[1]),
						context.getResources().getString(tabTitleIds[2])
						});
		}else{
			tabBar.setTitles(new String[] 
					{	context.getResources().getString(tabTitleIds[0]),
						context.getResources().getString(tabTitleIds[1])
						});
		}
		
		tabBar.setPager(viewPager);
		viewPager.setTabBar(tabBar);
	}

	@Override
	public void inflateLayout(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, this);
	}
	
	public View getManageSettingView() {
		if (manageSettingView != null) {
			return manageSettingView;
		}
		// Each getter creates its view and calls setData with an empty map before returning it, so
		// the view is set up before the pager shows it.
		HashMap params = new HashMap();
		manageSettingView = new ThemeShopV2ForManageSetting(context);
		((ThemeShopV2ForManageSetting) manageSettingView).setData(params);
		return manageSettingView;
	}
	
	public View getDownTaskView() {
		if (downTaskView != null) {
			return downTaskView;
		}
		HashMap params = new HashMap();
		downTaskView = new ThemeShopV2ForManageDownTaskView(context);
		((ThemeShopV2ForManageDownTaskView) downTaskView).setData(params);
		return downTaskView;
	}
	
	public View getOrderListView() {
		if (orderListView != null) {
			return orderListView;
		}
		HashMap params = new HashMap();
		orderListView = new ThemeShopV2ForManageOrderList(context);
		((ThemeShopV2ForManageOrderList) orderListView).setData(params);
		return orderListView;
	}
	
	/**
	 * The constructor always calls getDownTaskView, so after construction this returns the cached
	 * view rather than null.
	 */
	public ThemeShopV2ForManageDownTaskView findDownTaskView() {
		if (downTaskView != null) {
			return (ThemeShopV2ForManageDownTaskView) downTaskView;
		}
		return null;
	}
	
	/**
	 * Returns null when the platform check left the order-list page out.
	 */
	public ThemeShopV2ForManageOrderList findOrderListView() {
		if (orderListView != null) {
			return (ThemeShopV2ForManageOrderList) orderListView;
		}
		return null;
	}
}
