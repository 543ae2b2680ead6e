/*
 * Supplies the rows of the featured link list and acts as the touch listener for every row. Each
 * row is a FeaturedLinkView that gets its row index and the whole link list. One adapter instance
 * serves all rows, so the down position and the click flag are shared state that is reset when
 * each gesture ends. Down and move events pass the x position to select, and up or cancel passes
 * the click decision to commitSelection.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * “精品推荐”列表的适配器
 * 
 */
class FeaturedLinkAdapter extends BaseAdapter implements View.OnTouchListener{
	
	final NaviFeaturedLinkView linkView;
	
	private List links;
	
	//ACTION_DOWN事件时所记录的坐标
	private float downX,downY;
	//判断本次触摸是否视为点击，移动距离超过5像素时不视为点击
	private boolean clickable = true;

	public FeaturedLinkAdapter(NaviFeaturedLinkView linkView, List links) {
		this.linkView = linkView;
		this.links = links;
	}

	/**
	 * 每个视图显示一组链接，返回links大小除以每组链接数（向下取整）
	 */
	public int getCount() {
		// Each row shows columns links, so a partial last group is dropped; e.g. 10 links with
		// 4 per row gives 2 rows and the last 2 links are never shown.
		return links == null ? 0 : links.size() / linkView.columns;
	}

	/**
	 * Rows are not backed by item objects, since getView hands the row index and the full list to
	 * the view.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FeaturedLinkView view;
		if (convertView == null) {
			view = new FeaturedLinkView(linkView, linkView.getContext());
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			view.setClickable(true);
			view.setOnTouchListener(this);
		} else {
			view = (FeaturedLinkView) convertView;
		}

		view.setPage(position, links);
		return view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example: a down at (100, 50) followed by a move to (104, 56) differs by 6 in y,
				// so the gesture stops counting as a click even if the finger returns.
				if(Math.abs(event.getX()-downX) > 5 || Math.abs(event.getY()-downY) > 5){
					clickable = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cancel is handled the same as up, so a cancelled touch that never moved far is
				// still committed as clickable.
				if(v instanceof FeaturedLinkView){
					((FeaturedLinkView)v).commitSelection(clickable);
				}
				clickable = true;
				return true;
		}
		if(v instanceof FeaturedLinkView){
			((FeaturedLinkView)v).select(event.getX());
		}
		// Returning true consumes every event, so later events of the gesture keep arriving and
		// the row's own onTouchEvent is not called.
		return true;
	}
	
	
}
