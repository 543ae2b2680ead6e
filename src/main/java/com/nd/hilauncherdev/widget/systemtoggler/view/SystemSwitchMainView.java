/*
 * Hosts two toggle grids: the default area (category 0) and the switch area (category 1).
 * onFinishInflate finds both sliding views, gives each a one-page list and its listeners, then
 * starts a background load. loadCategory fills each page's item list from ToggleQuery and posts
 * the view update through the TaskQueue. The edit flag decides what happens on interaction:
 * outside edit mode a slide callback dispatches the toggle's action, and inside edit mode a long
 * click starts a drag.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageImpl;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageData;
import com.nd.hilauncherdev.kitset.TaskQueue;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleQuery;

import java.util.ArrayList;
import java.util.List;

public class SystemSwitchMainView extends LinearLayout implements  OnSlideListener,OnSlideLongClickListener{
	/**
	 * An Integer rather than an int, so it can be compared with equals against page tags, which
	 * are objects.
	 */
	public static final Integer systemCategory = 0;
	public SystemSwitchSlidingView switchSlidingView;
	public SystemSwitchSlidingView defaultSlidingView;
	private DraggerPageData switchPage;
	private DraggerPageData defaultPage;
	//data
	private List switchItems = new ArrayList();
	private List defaultItems = new ArrayList();
	/**
	 * loadCategory runs on a worker thread and hands its view work to this queue through postIdle.
	 */
	private TaskQueue uiHandler = new TaskQueue();
	private int columnCount = 5;
	// categories loaded by loadSwitchesAsync
	int[] pageCategories = new int[]
	{
		0,1
	};
	private boolean editMode = false;
	private IntentSwitcherController settingsManager;
	private int itemWidth;
	private int itemHeight;
	private Drawable lightbarNormal;
	private Drawable lightbarHighlight;
	public SystemSwitchMainView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		settingsManager = IntentSwitcherController.getInstance();
		// dimensions
		itemWidth = context.getResources().getDimensionPixelSize(
				R.dimen.sys_switch_cell_width);
		itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.sys_switch_cell_height);
		Resources resources = context.getResources();
		lightbarNormal = resources.getDrawable(R.drawable.drawer_lightbar_checked);
		lightbarHighlight = resources.getDrawable(R.drawable.drawer_lightbar_normal);

	}
	/**
	 * Category 0 gets the default page list; any other value, including 1, gets the switch page
	 * list. Each call clears and refills the list, so the list handed to a sliding view holds
	 * exactly one lazily built page object.
	 */
	private List getItemsFor(Object category){
		List items = null;
		if(systemCategory.equals(category)){
			defaultItems.clear();
			defaultItems.add(getDefaultPage());
			items = defaultItems;
		}
		else{
			switchItems.clear();
			switchItems.add(getSwitchPage());
			items = switchItems;
		}
		return items;
	}
	/**
	 * Category 0 fills defaultPage and category 1 fills switchPage. Any other value logs an error
	 * and fills a throwaway list, so those results are dropped. Both page objects must already
	 * exist, which onFinishInflate ensures by calling getItemsFor before loadSwitchesAsync.
	 */
	void loadCategory(int category){
		List items;
		ArrayList switchs = ToggleQuery.queryToggles(mContext, category);
		switch(category){
		case 0:
			items = defaultPage.getItems();
			break;
		case 1:
			items = switchPage.getItems();
			Log.i("app", "switchs.size() = "+switchs.size());
			// The switch page is built with 5 and 3, which makes fifteen items. A sixteenth item
			// needs a second page, so the lightbar is shown.
			if(switchs.size() > 15)
				uiHandler.postIdle(new LightbarShowTask(this));
			break;
		default:
			Log.e("com.nd.hilauncherdev",this.getClass().getName()+": Oh,Something wrong happened,please check it");
			items = new ArrayList();
			break;
		}
		// The page's own list is refilled in place rather than replaced, so the page object keeps
		// the same list.
		items.clear();
		items.addAll(switchs);
		uiHandler.postIdle(new MainViewUpdateTask(this,category));
	}
	/**
	 * moveTargetForward repaints item backgrounds from the editing flag, so setEditing must run
	 * first.
	 */
	private void setPagesEditable(boolean editable){
		switchSlidingView.setEditing(editable);
		defaultSlidingView.setEditing(editable);
		switchSlidingView.moveTargetForward();
		defaultSlidingView.moveTargetForward();
	}

	private PageData getDefaultPage(){
		if(defaultPage != null)
			return defaultPage;
		defaultPage = new DraggerPageImpl(itemWidth,itemHeight,columnCount,1,new ArrayList());
		// This tag is what getItemsFor, onItemLongClick and findPageDataByTag compare against when
		// telling the two pages apart.
		defaultPage.setTag(systemCategory);
		defaultPage.setDraggable(true);
		defaultPage.setChecked(true);
		return defaultPage;
	}
	private PageData getSwitchPage(){
		if(switchPage != null)
			return switchPage;
		// Built with 5 and 3 where the default page uses columnCount and 1, which matches the
		// fifteen-item threshold in loadCategory.
		switchPage = new DraggerPageImpl(itemWidth,itemHeight,5,3,new ArrayList());
		switchPage.setTag(1);
		switchPage.setDraggable(true);
		switchPage.setChecked(true);
		return switchPage;
	}

	private void loadSwitchesAsync(){
		ThreadUtils.execute(new SystemSwitchLoadTask(this));
	}

	public void refresh(){
		defaultSlidingView.refreshLayout();
		switchSlidingView.refreshLayout();
	}

	@Override
	public void onItemScroll(View target, int pageNum, int offsetX,
			int offsetY, PageData data) {
		// In edit mode the callback does nothing. Otherwise the view's tag must be a
		// ShortcutInfo2, and its action is dispatched.
		if(!editMode){
			ShortcutInfo2 applyItem = (ShortcutInfo2)target.getTag();
			settingsManager.dispatch(mContext, applyItem);
		}
	}
	/**
	 * Both grids become drop targets of the same controller, which lets a toggle be dragged from
	 * one grid into the other.
	 */
	public void bindLauncher(DragController dragController){
		dragController.addDropTarget(switchSlidingView);
		dragController.addDropTarget(defaultSlidingView);
		switchSlidingView.setDragController(dragController);
		defaultSlidingView.setDragController(dragController);
	}
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		setPagesEditable(editMode);
	}

	public boolean isEditMode(){
		return editMode;
	}

	@Override
	public boolean onItemLongClick(View target, int pageNum, int offsetX,
			int offsetY, PageData data) {
		// The drag starts on the grid whose page tag matches, and pageNum serves as the item index
		// into data.getItems(). Outside edit mode only a hint toast appears. Returning true
		// consumes the long click in both cases.
		if(editMode){
			if(systemCategory.equals(data.getTag()))
				defaultSlidingView.startDrag(target,pageNum,offsetX,data.getItems().get(pageNum));
			else
				switchSlidingView.startDrag(target,pageNum,offsetX,data.getItems().get(pageNum));
		}
		else{
			Toast.makeText(mContext, R.string.sys_switch_edit_hint, Toast.LENGTH_SHORT).show();
		}
		return true;
	}


	public void toggleEditMode(){
		if(editMode)
			setEditMode(false);
		else
			setEditMode(true);
	}
	CommonLightbar lightbar;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		switchSlidingView = (SystemSwitchSlidingView) this.findViewById(R.id.toggle_slide_view_1);

		// Only the switch grid gets the lightbar; the default area has none.
		lightbar = (CommonLightbar)this.findViewById(R.id.toggle_lightbar);
		lightbar.setNormalDrawable(lightbarHighlight);
		lightbar.setSelectedDrawable(lightbarNormal);
		switchSlidingView.setLightbar(lightbar);

		defaultSlidingView = (SystemSwitchSlidingView) this.findViewById(R.id.toggle_slide_view_2);

		this.setBackgroundDrawable(null);
		switchSlidingView.setDataList(this.getItemsFor(1));
		switchSlidingView.setOnSlideListener(this);
		switchSlidingView.setOnSlideLongClickListener(this);
		switchSlidingView.setEndlessScrolling(false);

		defaultSlidingView.setDataList(this.getItemsFor(systemCategory));
		defaultSlidingView.setOnSlideListener(this);
		defaultSlidingView.setOnSlideLongClickListener(this);
		defaultSlidingView.setEndlessScrolling(false);
		// The load must start after both setDataList calls, because loadCategory writes into the
		// page objects created by getItemsFor.
		loadSwitchesAsync();
	}
}
