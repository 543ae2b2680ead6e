/*
 * A drag-enabled toggle grid used for both the default area and the switch area. cancelHover tells
 * the two apart: it is true when the grid holds a page tagged with category 0. A drag within one
 * grid goes through DraggerSlidingView, and on success the page is re-sorted and the whole list is
 * saved. A drag from the other grid either replaces the item under the finger or is appended, and
 * the source grid then replaces or removes the dragged item in onSwitchDropped. Each change is
 * written on a worker thread through the Toggle*Task runnables.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleConfig;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleViewFactory;

import java.util.Collections;
import java.util.List;

public class SystemSwitchSlidingView extends DraggerSlidingView{


	/**
	 * Selects item backgrounds through getBackgroundRes. After changing it, moveTargetForward must
	 * run to repaint the items already shown.
	 */
	public boolean editing;

	public Context appContext;

	/**
	 * The most items the default area accepts from the other grid, both in acceptDrop and in
	 * addSwitch.
	 */
	private int maxItems = 5;

	//data
	PageData currentPage;

	//view state
	public ToggleItem draggedSwitch;
	public int[] dragPosition = new int[2];
	protected View dropTarget;
	protected View lastDropTarget;


	private ToggleConfig itemFactory;
	private IntentSwitcherController themeManager;


	public SystemSwitchSlidingView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		appContext = context;
		this.themeManager = IntentSwitcherController.getInstance();
		itemFactory = new ToggleConfig(1);
	}
	private void addItem(PageData data,SlidingItem item){
		// The range is read before the item is added, so reloadPageRange rebuilds the pages that
		// covered the old range.
		int[] position = getPageRange(data);
		data.getItems().add(item);
		this.reloadPageRange(data, position);
	}

	@Override
	public View findTargetView(int x, int y, int xOffset,
			int yOffset, View dragView) {
		int pageNum = this.getCurrentScreen();
		// Only the page on the current screen is searched for a child at the point.
		DraggerLayout currentLayout = (DraggerLayout)this.getChildAt(pageNum);
		return currentLayout.findChildViewAt(x, y);
	}

	@Override
	public View createItemView(PageData data, int position) {
		ToggleItem toggle = (ToggleItem)data.getItems().get(position);
		View view = ToggleViewFactory.createToggleView(itemFactory, mContext, themeManager, toggle, false, false);
		view.setBackgroundResource(getBackgroundRes(editing));
		return view;
	}

	/**
	 * Runs on the grid the drag started from; source is the grid that received the item. If this
	 * is the switch area and the receiver displaced an item, that item takes the dragged item's
	 * slot here. Example: item A dragged onto B in the default area leaves B in A's old place.
	 * Otherwise the dragged item is removed from this grid's page.
	 */
	public void onSwitchDropped(View source){
		SystemSwitchSlidingView other = (SystemSwitchSlidingView)source;
		boolean cancelHover = cancelHover();
		boolean handleState = !cancelHover && other.draggedSwitch != null;
		if(handleState){
			ToggleItem switchItem = other.draggedSwitch;
			// idToState maps a toggle id to its category page. An id missing from the map fails
			// when the value is unboxed.
			int category = (Integer)itemFactory.idToState.get(switchItem.id);
			currentPage = this.findPageDataByTag(category);
			int position = currentPage.getItems().indexOf(dragInfo);
			switchItem.category = category;
			switchItem.position = currentPage.getItems().size();
			// If the dragged item is no longer in the page, slot 0 is overwritten instead.
			currentPage.getItems().set(position == -1 ? 0:position, switchItem);
			this.refreshLayout();
			ThreadUtils.execute(new ToggleApplyDeferredTask(this,switchItem));
			other.draggedSwitch = null;
			if(draggedView != null)
				draggedView.setTag(R.id.toggle_scroll_position, null);
			return;
		}
		ToggleItem toggle = (ToggleItem)dragInfo;
		PageData fromData;
		if(cancelHover)
			fromData = this.findPageDataByTag(0);
		else {
			int category = (Integer)itemFactory.idToState.get(toggle.id);
			fromData = this.findPageDataByTag(category);
		}
		if(fromData == null)
			return;
		int[] position = getPageRange(fromData);
		List draggedItems = fromData.getItems();
		if(draggedView != null)
			draggedView.setTag(R.id.toggle_scroll_position, null);
		draggedItems.remove(toggle);
		this.reloadPageRange(fromData, position);
		// Once the removal leaves a single page, the lightbar is hidden.
		if(fromData.getPageCount() == 1 && this.getLightbar() != null)
			getLightbar().setVisibility(View.GONE);
	}
	@Override
	public void onViewStateChanged(View sourceView, boolean success) {
		// When sourceView is this grid, the drag stayed inside it: the page is sorted by
		// ItemOrderComparator, rebuilt and saved as a whole list. Otherwise onSwitchDropped
		// handles it. Either path ends with the modify broadcast.
		if(success){
			PageData currentPage;
			if(sourceView == this){
				if(cancelHover())
					currentPage = this.findPageDataByTag(SystemSwitchMainView.systemCategory);
				else
					currentPage = getPageDataAt(getCurrentScreen());
				if(currentPage == null)
					return;
				List items = currentPage.getItems();
				Collections.sort(items,new ItemOrderComparator(this));
				// Clearing layouts and child views makes refreshLayout build every page again from
				// the sorted list.
				this.removeAllPages();
				this.refreshLayout();
				ThreadUtils.execute(new ToggleListApplyTask(this,items));
			}
			else{
				onSwitchDropped(sourceView);
			}
			this.moveTargetBackward();
		}
	}

	@Override
	public void updatePage(PageData data, ScrollInfo info) {
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}


	@Override
	public boolean acceptDrop(ViewStateListener source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Only the default area limits drops from the other grid. When maxItems are already shown,
		// a drop is refused unless it lands on an existing item, which will be replaced. The
		// position and target stored here are what onDragEnter reads.
		if(cancelHover() && source != this){
			List items = findPageDataByTag(SystemSwitchMainView.systemCategory).getItems();
			dragPosition[0] = x;
			dragPosition[1] = y;
			dropTarget = this.findTargetView(x, y, xOffset, yOffset, dragView);
			if(items.size() >= maxItems && dropTarget == null){
				return false;
			}
		}
		return true;
	}
	/**
	 * There are three backgrounds: editing in the default area, editing in the switch area, and
	 * the normal selector outside edit mode.
	 */
	public int getBackgroundRes(boolean editing){
		int res;
		if(editing){
			if(!cancelHover()){
				res = R.drawable.ic_switch_editable_all;
			}
			else res = R.drawable.ic_switch_editable_menu;
		}else{
			res = R.drawable.switch_detail_item_selector;
		}
		return res;
	}
	@Override
	public void onDragEnter(ViewStateListener source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if(source == this)
			super.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);
		else if(cancelHover() && dropTarget != null && dragInfo instanceof ToggleItem){
			ScrollInfo info = (ScrollInfo)dropTarget.getTag(R.id.toggle_scroll_position);
			PageData systemPage = findPageDataByTag(SystemSwitchMainView.systemCategory);
			draggedSwitch = (ToggleItem)systemPage.getItems().get(info.offsetX);
			ToggleItem switchItem = (ToggleItem)dragInfo;
			switchItem.category = 0;
			switchItem.position = draggedSwitch.position;
			systemPage.getItems().set(info.offsetX, switchItem);
			this.refreshLayout();
			ThreadUtils.execute(new ToggleApplyTask(this,switchItem));
		}
		else
			addSwitch(dragInfo);
	}
	public void addSwitch(Object dragInfo){
		if(dragInfo instanceof ToggleItem){
			ToggleItem dragItem = (ToggleItem)dragInfo;
			List items;
			// The default area refuses items past maxItems, and any other grid appends to the page
			// for the item's own category. position is the count before adding, so with 3 items
			// the new one gets 3.
			if(cancelHover()){
				currentPage = findPageDataByTag(SystemSwitchMainView.systemCategory);
				items = currentPage.getItems();
				if(items.size() >= maxItems)
					return;
				dragItem.category = 0;
			}
			else{
				int category = (Integer)itemFactory.idToState.get(dragItem.id);
				currentPage = this.findPageDataByTag(category);
				items = currentPage.getItems();
				dragItem.category = category;
			}
			dragItem.position = items.size();
			this.addItem(currentPage, dragItem);
			Log.i("app", "data.getPageNum() = "+currentPage.getPageCount());
			// Reaching exactly two pages is when the lightbar first becomes needed.
			if(currentPage.getPageCount() == 2 && this.getLightbar() != null){
				getLightbar().setVisibility(View.VISIBLE);
			}
			ThreadUtils.execute(new ToggleApplyRetryTask(this,dragItem));
			// The layout refresh is delayed by 100 ms, while the save runs on a worker thread with
			// the retry task.
			postDelayed(new SlidingRefreshTask(this), 100);
		}
	}
	public boolean cancelHover(){
		// True only on the default area's grid, because that is the only grid holding a page
		// tagged 0.
		return this.findPageDataByTag(SystemSwitchMainView.systemCategory) != null;
	}
	@Override
	public int getDropMode(){
		return 0;
	}
	public void moveTargetBackward(){
    	appContext.sendBroadcast(new Intent("com.nd.android.pandahome.widget.modify"));
	}
	public void moveTargetForward(){
		// Every item on every page gets the background for the current editing flag.
		int res = this.getBackgroundRes(editing);
		int pageCount = this.getChildCount();
		int itemCount;
		View itemView;
		for(int i = 0;i< pageCount;i++){
			ViewGroup page = (ViewGroup)this.getChildAt(i);
			itemCount = page.getChildCount();
			for(int j = 0;j < itemCount;j++){
				itemView = page.getChildAt(j);
				itemView.setBackgroundResource(res);
			}
		}
	}
	@Override
	public void onDragExit(ViewStateListener source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		if(source == this)
			super.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
		else if(cancelHover()){
			dragPosition[0] = x;
			dragPosition[1] = y;
			dropTarget = this.findTargetView(x, y, xOffset, yOffset, dragView);
			if (dropTarget != null)
				dropTarget.setBackgroundColor(Color.CYAN);
			if(lastDropTarget != null && lastDropTarget != dropTarget && editing)
				lastDropTarget.setBackgroundResource(R.drawable.ic_switch_editable_menu);
			lastDropTarget = dropTarget;
		}
	}
	@Override
	public void onDrop(ViewStateListener source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if(source == this)
			super.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
		else if(cancelHover()){
			dropTarget = this.findTargetView(x, y, xOffset, yOffset, dragView);
			// Restores the editable background of the cell that onDragExit tinted cyan.
			if(dropTarget != null && editing)
				dropTarget.setBackgroundResource(R.drawable.ic_switch_editable_menu);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Forces edgeSlop to 0 after each measure.
		this.edgeSlop = 0;
	}

	@Override
	public void removeAllPages() {
		layouts.clear();
		removeAllViews();
	}

}
