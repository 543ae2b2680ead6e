package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.myphone.myfile.model.FileInfo;
import com.nd.hilauncherdev.myphone.myfile.thumb.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base list adapter for media rows. It holds the item list, a selection list and a selection-mode
 * flag, and creates a ThumbnailLoader on demand. Subclasses supply getView and read items,
 * selected and selectionMode to bind rows. Methods that change items, selectAll, resetSelection
 * and the mode switches redraw the list. select, deselect and clearSelection do not, so callers
 * must notify the adapter after them.
 */
public abstract class MediaBaseAdapter extends BaseAdapter {

	protected Context context;
	/**
	 * Membership is tested with contains and remove, so it depends on the items' equals.
	 */
	protected List selected;
	/**
	 * Null until setItems is called. getCount treats null as empty, but getItem, getItemId,
	 * removeItem, removeItems and selectAll need it set.
	 */
	protected List items;
	protected boolean selectionMode = false;
	private AbsListView.OnScrollListener scrollListener;
	private ThumbnailLoader loader;
	AbsListView listView;

	/**
	 * Leaves loader and listView null and attaches no scroll listener. The loader is created on
	 * the first getLoader call.
	 */
	public MediaBaseAdapter(Context context) {
		scrollListener = new AdapterScrollListener(this);
		this.context = context;
		selected = new ArrayList();
	}

	public MediaBaseAdapter(Context context, AbsListView lv) {
		scrollListener = new AdapterScrollListener(this);
		this.context = context;
		selected = new ArrayList();
		loader = new ThumbnailLoader();
		listView = lv;
		listView.setOnScrollListener(scrollListener);
	}

	public List getSelected() {
		return selected;
	}

	public void removeItem(FileInfo item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	public void setItems(List list) {
		items = list;
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selected.clear();
	}

	public void select(FileInfo item) {
		// The contains check keeps a repeated select from adding the same item twice.
		if (!selected.contains(item)) {
			selected.add(item);
		}
	}

	public void removeItems(List list) {
		items.removeAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 添加所有待删除的值
	 */
	public void selectAll() {
		// Clearing first keeps the selection free of duplicates and in item order.
		selected.clear();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			FileInfo info = (FileInfo) iterator.next();
			selected.add(info);
		}
		notifyDataSetChanged();
	}

	public void deselect(FileInfo item) {
		selected.remove(item);
	}

	public void resetSelection() {
		selected.clear();
		notifyDataSetChanged();
	}

	public boolean isSelected(FileInfo info) {
		return selected.contains(info);
	}

	public void enterSelectionMode() {
		selectionMode = true;
		notifyDataSetChanged();
	}

	public void exitSelectionMode() {
		selectionMode = false;
		selected.clear();
		notifyDataSetChanged();
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row id is the item's own id, so every item must be a FileInfo.
		return ((FileInfo) items.get(position)).id;
	}

	/**
	 * Created lazily so adapters built without a list view still get a loader.
	 */
	protected final ThumbnailLoader getLoader() {
		if (loader == null) {
			loader = new ThumbnailLoader();
		}
		return loader;
	}

}
