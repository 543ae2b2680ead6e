/*
 * Builds and shows a drop-down of four search types, listed from the parallel typeLabels and
 * typeIcons arrays so that one index gives the label, the icon and the type. A tap goes through
 * ItemClickListener, which saves the index, reports it through onTypeSelected and dismisses the
 * popup. Every dismissal, including a touch outside, goes through DismissListener, which reads the
 * saved type and notifies the listener given to setListener. The package-private context, adapter
 * and listener fields are what those two listeners read.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索类型选择下拉
 * 
 *
 */
public class SearchTabPopup {
	
	Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	SearchTabAdapter adapter;
	SearchTabSelectListener listener;

	/**
	 * The index order here is the type number that ItemClickListener saves, so it must match
	 * typeIcons and the cases in onTypeSelected.
	 */
	public static final int[] typeLabels = {R.string.navigation_search_type_web, 
		R.string.navigation_search_type_news, //新闻
		R.string.navigation_search_type_video, //视频 
		R.string.navigation_search_type_shopping};//购物类型
	public static final int[] typeIcons = {R.drawable.mynavigation_baidu_search_featured_icon, //百度
		R.drawable.mynavigation_baidu_search_news_icon, //新闻
		R.drawable.mynavigation_baidu_search_video_icon, //视频
		R.drawable.mynavigation_baidu_search_shopping_icon}; //购物
	
	public SearchTabPopup(Context context){
		this.context = context;
		initPopup();
	}

	/**
	 * 初始化下拉窗口
	 */
	private void initPopup() {
		
		View baiduSearchPopup = LayoutInflater.from(context).inflate(
				R.layout.mynavigation_search_tab_popup_view, null);
		baiduSearchPopup.setFocusableInTouchMode(true);
		listView = (ListView) baiduSearchPopup
				.findViewById(R.id.mynavigation_search_tab_listview);
		List items = new ArrayList();
		for(int i = 0;i<typeLabels.length;i++){
			SearchTabItem item = new SearchTabItem(this);
			item.iconRes = typeIcons[i];
			item.labelRes = typeLabels[i];
			item.index = i;
			items.add(item);
		}
		adapter = new SearchTabAdapter(this, context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		popupWindow = new PopupWindow(baiduSearchPopup);
		popupWindow.setWidth(ScreenMetrics.dipToPx(context, 150.0F));
		
		// The height fits the list at 55 dp per row, so the four types give 220 dp.
		popupWindow.setHeight(ScreenMetrics.dipToPx(context, 55.0F) * typeLabels.length);
		popupWindow.setAnimationStyle(R.style.BaiduSearchPopupAnim);
		// The background drawable, outside touchability and focus let a touch outside the window
		// dismiss it, which still fires DismissListener with the previously saved type.
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.mynavigation_search_tab_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new DismissListener(this));
	}

	/**
	 * Does nothing when the window is not showing.
	 */
	final void dismiss() {
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 选择搜索类型后的操作
	 */
	protected void onTypeSelected(int type) {
		// Positions 0 to 3 each submit their own event, and any other position reports nothing.
		switch (type) {
			case 0: //网页
				StatisticsReporter.submitEvent(context, 8008039);
				break;
			case 1: //新闻
				StatisticsReporter.submitEvent(context, 8008040);
				break;
			case 2: //视频
				StatisticsReporter.submitEvent(context, 8008041);
				break;
			case 3: //购物
				StatisticsReporter.submitEvent(context, 8008042);
				break;
		}
	}
	
	/**
	 * 显示在指定view下方
	 * @param anchor
	 */
	public void show(View anchor){
		// With NO_GRAVITY the offsets are screen coordinates, so the popup's top-left corner lands
		// at the anchor's left edge, just under its bottom. A null anchor shows nothing.
		if(anchor != null && popupWindow != null){
			int[] loc = new int[2];
			anchor.getLocationOnScreen(loc);
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0], loc[1] + anchor.getHeight());
		}
	}
	
	/**
	 * 选择了某个类型之后，需要通知一定的listener
	 * 
	 * @param listener
	 */
	public void setListener(SearchTabSelectListener listener){
		// May stay null, in which case dismissals notify no one.
		this.listener = listener;
	}
}
