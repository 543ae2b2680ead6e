/*
 * On every close of the search type popup, looks up the item for the type saved in SearchSettings
 * and hands it to the popup's listener, if one is set.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.widget.PopupWindow;

import com.nd.hilauncherdev.mynavigation.b.SearchSettings;

/**
 * 搜索类型弹窗关闭后，将当前选择的类型通知给监听器
 * 
 */
class DismissListener implements PopupWindow.OnDismissListener{
	
	final SearchTabPopup popup;
	
	DismissListener(SearchTabPopup p){
		this.popup = p;
	}

	public void onDismiss() {
		if (popup.listener != null) {
			popup.listener.onTabSelected(popup.adapter.getItemAt(SearchSettings
					.getInstance(popup.context).getSearchType()));
		}
	}
}
