/*
 * Caches child lookups for one list row and carries the row's data object.
 */
package com.nd.hilauncherdev.kitset.holder;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表一行的视图缓存：按id取行中的子视图(查一次后记住)，并带上该行的数据
 */
public class MenuItemHolder {

	private final View root;
	private final SparseArray<View> views = new SparseArray<View>();
	private Object data;

	public MenuItemHolder(View root) {
		this.root = root;
	}

	public View getView(int id) {
		View view = views.get(id);
		// A null result is stored too, but since null also means not cached, a missing id is
		// searched again on every call.
		if (view == null) {
			view = root.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
