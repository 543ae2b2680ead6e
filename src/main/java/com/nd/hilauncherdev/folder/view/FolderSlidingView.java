/*
 * Shows a folder's shortcuts as a paged, draggable grid and lets several items be selected and
 * moved as a group. createItemView builds each cell, and toggleCellSelection and clearSelection
 * maintain selectedCells, a list of DragTarget pairs (view plus shortcut). A drop posts
 * dragEndTask. onViewStateChanged then either saves a reorder through updatePage or moves the
 * item, or the whole selection, out to the target through callback. For a group move, onDragEnter
 * sets dropPending, updatePage sorts and saves positions, and onDataLoaded finishes the group drag
 * on the reloaded views. bindFolder must come before the pages load, because loading reads
 * pendingPage.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.view.AppMaskTextView;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.drawer.sort.DrawerAnimations;
import com.nd.hilauncherdev.drawer.view.BackupAppZone;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerPreviewCell;
import com.nd.hilauncherdev.drawer.view.ShowAppDetailsZone;
import com.nd.hilauncherdev.folder.controller.FolderItemRemover;
import com.nd.hilauncherdev.folder.controller.FolderLayoutController;
import com.nd.hilauncherdev.framework.DropTarget;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DragTarget;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.launcher.DeleteZoneTextView;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FolderSlidingView extends DraggerSlidingView {

	private LayoutInflater inflater;
	private FolderInfo folderInfo;
	Launcher launcher;
	/**
	 * The view whose item index matched pendingPage. It is cleared on every intercepted touch.
	 */
	private View selectedView;
	/**
	 * Receives onDrop, onDragEnded, onDragStarted and acceptDrop for items leaving the folder. It
	 * must be set before any drag ends.
	 */
	private DropTarget callback;
	boolean editMode = false;
	/**
	 * When true, onViewStateChanged never moves items out of the folder.
	 */
	boolean suppressDrop = false;

	/**
	 * Value returned by getDropMode. It is set through isInEdgeZone: 0 when visible, 1 when
	 * hidden, or the page given to selectPage.
	 */
	private int pageIndex = 0;
	/**
	 * Item index from bindFolder, where -1 means none. createItemView compares it with item
	 * indexes, and onDataLoaded converts it to a page.
	 */
	private int pendingPage = -1;

	// 文件夹内多item拖拽
	private ArrayList selectedCells = new ArrayList();
	/**
	 * Reused buffer of ShortcutInfo2 handed to callback. It is cleared before each fill.
	 */
	private ArrayList dragItems = new ArrayList();
	/**
	 * True from an onDragEnter that moves a multi-cell selection until clearSelection or
	 * onDataLoaded ends it.
	 */
	private boolean dropPending = false;
	
	private boolean forceVisible = false;
	private Runnable dragEndTask = new FolderDragEndRunnable(this);

	public FolderSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Sends the whole selection when the dragged item is one of two or more selected cells,
	 * otherwise only the dragged item. Drop is reported before drag end.
	 */
	final void refreshSelection() {
		dragItems.clear();
		if (findCellFor((ShortcutInfo2) dragInfo) != null) {
			Iterator it = selectedCells.iterator();

			while (it.hasNext()) {
				DragTarget target = (DragTarget) it.next();
				ShortcutInfo2 si = target.getTarget();
				dragItems.add(si);
			}
		} else {
			dragItems.add(dragInfo);
		}
		callback.onDrop(folderInfo, dragItems);
		callback.onDragEnded(folderInfo, dragItems);
	}

	@Override
	protected void onDataLoaded() {
		// Page 0's grid size is used for every page. For example, pendingPage 13 on a 3x4 grid
		// gives capacity 12, so page 13/12 = 1.
		if (pendingPage != -1) {
			PageData pageData = getPageData(0);
			int rows = pageData.getRows();
			int cols = pageData.getColumns();
			int pageCapacity = rows * cols;
			int page = pendingPage / pageCapacity;
			scrollToPage(page);
		}

		super.onDataLoaded();

		// A multi-item drop waits for the reload so the first selected cell has its new view
		// before the group drag is finished on it.
		if (dropPending) {
			dropPending = false;
			// selectedCells is non-empty here, because dropPending is only set when it holds more
			// than one cell and clearSelection resets it.
			dragController.finishMultiDrag(getCurrentPage(),
					((DragTarget) selectedCells.get(0)).getView(), this);
		}
	}

	@Override
	public void onDrop(ViewStateListener source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		super.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
		// The drag-end task runs 700 ms later unless onViewStateChanged, onDragOver or
		// cancelAutoHide removes it first.
		postDelayed(dragEndTask, 700L);
	}

	/**
	 * Records the page as the drop mode and moves the folder panel's page indicator to it.
	 */
	final void selectPage(int pageIndex) {
		isInEdgeZone(pageIndex);
		launcher.getFolderPanel().getPageIndicator().setSelection(pageIndex);
	}

	public View getSelectedView() {
		return selectedView;
	}

	public void clearSelectedView() {
		if (selectedView != null) {
			selectedView.setSelected(false);
			selectedView = null;
		}
	}

	/**
	 * Returns null when fewer than two cells are selected, so a single selection never counts as a
	 * group. Matching is by reference, not equals.
	 */
	public DragTarget findCellFor(ShortcutInfo2 shortcutInfo2) {
		if (selectedCells == null || selectedCells.size() <= 1)
			return null;

		Iterator it = selectedCells.iterator();

		DragTarget target;
		do {
			if (!it.hasNext())
				return null;

			target = (DragTarget) it.next();
		} while (target.getTarget() != shortcutInfo2);

		return target;
	}

	@Override
	public View createItemView(PageData pageData, int itemIndex) {

		View view = inflater.inflate(R.layout.folder_view_item, this, false);
		AppMaskTextView tv = (AppMaskTextView) view
				.findViewById(R.id.folder_item_textview);

		ShortcutInfo2 sc = (ShortcutInfo2) pageData.getItems().get(itemIndex);

		tv.setText(sc.title);
		tv.setIconBitmap(sc.icon);
		tv.setTag(sc);
		tv.setFlagA(sc.extraFlag);

		ImageView dragBtn = (ImageView) view
				.findViewById(R.id.folder_item_remove_btn);
		ImageView previousDragBtn = (ImageView) view
				.findViewById(R.id.folder_item_previous_remove_btn);
		previousDragBtn.setVisibility(View.INVISIBLE);
		dragBtn.setOnClickListener(new FolderItemClickListener(this, sc));

		if (editMode) {
			// Items with itemType 1 never show the remove button.
			if (sc.itemType != 1) {
				dragBtn.setVisibility(View.VISIBLE);
			}
			postDelayed(new FolderItemAnimationRunnable(this, view), 500);
		} else {
			dragBtn.setVisibility(View.INVISIBLE);
		}

		// Selection is keyed on the item index within this pageData.
		if (itemIndex == pendingPage) {
			view.setSelected(true);
			selectedView = view;
		}

		// During a pending group drop, each selected item's fresh view is bound to its DragTarget
		// and hidden. This lets onDataLoaded finish the drag onto the first cell's new view.
		if (dropPending) {
			DragTarget t = findCellFor(sc);
			if (t != null) {
				t.setView(view);
				view.setVisibility(View.INVISIBLE);
			}
		} else if (selectedCells != null && selectedCells.size() > 0) {
			DragTarget t = findCellFor(sc);
			if (t != null) {
				t.setView(view);
				dragBtn.setVisibility(View.INVISIBLE);
				previousDragBtn.setVisibility(View.VISIBLE);
				
			}
		}

		return view;
	}

	@Override
	public void onViewStateChanged(View target, boolean success) {
		if (dragEndTask != null) {
			removeCallbacks(dragEndTask);
		}
		ShortcutInfo2 dragItem = (ShortcutInfo2) this.dragInfo;
		if (success && target == this) {
			ScrollInfo info = (ScrollInfo) draggedView.getTag(R.id.common_view_holder);
			updatePage(currentPage, info);
		}
		// A delete zone in mode 0 counts only when the launcher allows removal. Drops onto this
		// view, a preview cell, the app details zone or the backup zone are never treated as
		// moving items out.
		if (!suppressDrop && success && !(target instanceof FolderSlidingView)
				&& !(target instanceof DrawerPreviewCell)
				&& !(target instanceof ShowAppDetailsZone)
				&& !(target instanceof BackupAppZone)
				&& (!(target instanceof DeleteZoneTextView)
						|| ((DeleteZoneTextView) target).getMode() != 0
						|| launcher.isRemoveAllowed())) {
			// Dropping on the dock closes the folder first. The item is taken out of the folder
			// here only if the dock does not restore it itself.
			if (target instanceof MagicDockbar) {
				MagicDockbar dockbar = (MagicDockbar) target;
				launcher.closeOpenFolder();
				if (!dockbar.restorePendingItem(this, this.dragInfo)) {
					FolderItemRemover.removeItem(folderInfo, dragItem);
					folderInfo.refreshIcon();
				}
				// The folder icon is redrawn only while it still holds more than one item and has
				// not been removed.
				if (folderInfo.getItemCount() > 1 && !folderInfo.isRemoved()) {
					folderInfo.iconView.invalidate();
				}
			} else {
				if (target instanceof Workspace) {
					folderInfo.invalidateIcon();
				}
				dragItems.clear();
				// Builds the same group as refreshSelection: the whole selection, or just the
				// dragged item.
				if (findCellFor(dragItem) != null) {
					Iterator it = selectedCells.iterator();
					while (it.hasNext()) {
						DragTarget cell = (DragTarget) it.next();
						ShortcutInfo2 si = cell.getTarget();
						dragItems.add(si);
					}
				} else {
					dragItems.add(dragItem);
				}
				// While the folder is hidden, the target is told a drag started instead of the
				// items being removed.
				if (getVisibility() != VISIBLE) {
					callback.onDragStarted(target, folderInfo, dragItems);
				} else if (this.dragInfo != null && this.dragInfo instanceof ShortcutInfo2) {
					// 文件夹内仍有剩余项时只取消选中，否则关闭文件夹
					if (folderInfo.contents.size() > 2 && (findCellFor(dragItem) == null
							|| selectedCells.size() < folderInfo.contents.size() - 1)) {
						cancelHover();
					} else {
						launcher.closeOpenFolder();
					}
					// Removal happens only if the callback accepts the drop. The dragged view's
					// position tag is cleared so the reload doesn't reuse it.
					if (callback.acceptDrop(folderInfo, dragItems)) {
						List items = currentPage.getItems();
						if (draggedView != null) {
							draggedView.setTag(R.id.common_view_holder, null);
						}
						Iterator it = dragItems.iterator();
						while (it.hasNext()) {
							ShortcutInfo2 si = (ShortcutInfo2) it.next();
							FolderItemRemover.removeItem(items, si);
						}
						reloadPages();
						return;
					}
				}
			}
		}
	}

	/**
	 * Ends any pending group drop and restores each selected view except v. isRecover brings back
	 * the remove button (except for itemType 1) and hides the previous button. isRestore turns the
	 * translucent layer off. The list is emptied and the drawer, if present, is notified.
	 */
	public void clearSelection(View v, boolean isRecover, boolean isRestore) {
		this.dropPending = false;
		Iterator it = selectedCells.iterator();

		while (it.hasNext()) {
			DragTarget target = (DragTarget) it.next();
			View view = target.getView();
			// Views that are missing, excluded by v, or not FolderBoxedViewGroup keep their
			// current look.
			if (view == null || view == v
					|| !(view instanceof FolderBoxedViewGroup)) {
				continue;
			}

			ImageView addBtn = (ImageView) view
					.findViewById(R.id.folder_item_remove_btn);
			ImageView preAddBtn = (ImageView) view
					.findViewById(R.id.folder_item_previous_remove_btn);
			ScrollInfo info = (ScrollInfo) view.getTag(R.id.common_view_holder);
			if (info != null) {
				int type = 0;
				if (info.page instanceof ShortcutInfo2) {
					if (((ShortcutInfo2) info.page).itemType == 1) {
						type = 1;
					} else {
						type = 0;
					}
				}

				if (isRecover) {
					if (type == 0)
						addBtn.setVisibility(View.VISIBLE);

					preAddBtn.setVisibility(View.INVISIBLE);
				}

				if (isRestore)
					((FolderBoxedViewGroup) view).setLayerEnabled(false);

				view.postInvalidate();
			}
		}

		selectedCells.clear();
		if (launcher.getAppDrawer() != null)
			((DrawerMainView) launcher.getAppDrawer()).onFolderSelectionChanged(selectedCells);
	}

	public void setCallback(DropTarget callback) {
		this.callback = callback;
	}

	@Override
	public void updatePage(PageData pageData, ScrollInfo info) {
		int i = 1;
		// Nothing moved and no group drop is pending, so the drop is only marked as not consumed.
		if (!dropPending && info.pageIndex == currentPage.getItems().indexOf(info.page)) {
			dragController.setDropConsumed(false);
		} else {
			Collections.sort(pageData.getItems(), new FolderItemComparator(this));
			List items = pageData.getItems();
			if (items.indexOf(info.page) != -1 && info.page instanceof ShortcutInfo2
					&& findCellFor((ShortcutInfo2) info.page) != null) {
				// 其余选中项排到拖动项之后
				for (int j = 1; j < selectedCells.size(); j++) {
					items.remove(((DragTarget) selectedCells.get(j)).getTarget());
				}
				for (; i < selectedCells.size(); i++) {
					ShortcutInfo2 si = ((DragTarget) selectedCells.get(i)).getTarget();
					items.add(items.indexOf(info.page) + i, si);
				}
				for (int j = 0; j < items.size(); j++) {
					((SlidingItem) items.get(j)).setPosition(j);
				}
			}
			// Positions are saved even when no group reordering took place.
			AppTableHelper.updatePositions(mContext, pageData.getItems());
			if (dropPending) {
				// The follow-up for a group drop runs after the hover delay.
				postDelayed(new FolderSlidingUpdateRunnable(this), hoverDelay);
			}
		}
	}

	@Override
	public void onDragEnter(ViewStateListener source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Only a dragged item inside a selection of two or more cells can start a group drop.
		if (dragInfo instanceof ShortcutInfo2 && selectedCells != null
				&& selectedCells.size() > 1
				&& findCellFor((ShortcutInfo2) dragInfo) != null) {
			dropPending = true;
		} else {
			dropPending = false;
		}

		if (dropPending) {
			ScrollInfo info = (ScrollInfo) draggedView.getTag(R.id.common_view_holder);
			// If the dragged item is still at its stored index, nothing moved and the group drop
			// is dropped. Otherwise the controller is told a group drag is pending, and the base
			// class's enter handling is skipped.
			if (info.pageIndex == currentPage.getItems().indexOf(info.page)) {
				dropPending = false;
			} else {
				dragController.setMultiDragPending(true);
			}

		} else {
			super.onDragEnter(source, x, y, xOffset, yOffset, dragView,
					dragInfo);
		}
	}

	@Override
	public void onDragOver(ViewStateListener source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
		// Continued dragging cancels the auto-hide task posted by onDrop.
		if (dragEndTask != null) {
			removeCallbacks(dragEndTask);
		}
	}
	
	/**
	 * Toggles sc in the selection by reference. Removing it restores the remove button (unless
	 * itemType is 1). Adding it creates a DragTarget only while the selection is below one page's
	 * capacity, e.g. 12 for a 3x4 grid. Returns false only when an add is refused because the
	 * selection is full. A view without a ScrollInfo tag changes nothing and returns true.
	 */
	public boolean toggleCellSelection(PageData pageData, FolderBoxedViewGroup v, ShortcutInfo2 sc){
		boolean isSelected = true;
			
			ImageView addBtn = (ImageView) v.findViewById(R.id.folder_item_remove_btn);
			ImageView preAddBtn = (ImageView) v.findViewById(R.id.folder_item_previous_remove_btn);
			
			ScrollInfo si = (ScrollInfo) v.getTag(R.id.common_view_holder);
			if (si != null) {
				int info=0;
				if (si.page instanceof ShortcutInfo2) {
					if (((ShortcutInfo2) si.page).itemType == 1) {
						info=1;
					}else{
						info=0;
					}
				}
				
				
				boolean isLarger=false;
				Iterator it = selectedCells.iterator();
				while(it.hasNext()){
					DragTarget gt = (DragTarget) it.next();
					if (gt.getTarget() == sc) {
						isLarger=true;
						// Breaking right after the removal keeps the iterator from being used on
						// the changed list.
						selectedCells.remove(gt);
						preAddBtn.setVisibility(View.INVISIBLE);
						if (info == 0)
							addBtn.setVisibility(View.VISIBLE);
						
						break;
					}
				}
				 int capacity = pageData.getColumns() * pageData.getRows();

                if (!isLarger && selectedCells.size() < capacity) {
                	DragTarget gt = new DragTarget(v, sc);
                	selectedCells.add(gt);
                	preAddBtn.setVisibility(View.VISIBLE);
            		addBtn.setVisibility(View.INVISIBLE);
                	
                    isSelected = true;
                } else {
                    isSelected = isLarger;
                }
            
                
                
                v.postInvalidate(); 
				
				if(selectedCells != null){
					if(launcher.getAppDrawer() != null)
					((DrawerMainView)launcher.getAppDrawer()).onFolderSelectionChanged(selectedCells);
				}
			}
		return isSelected;
	}

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Shows the folder again after an item was taken out of it.
	 */
	void refreshFolder(FolderInfo folder) {
		folder.refreshIcon();
		reloadPages();
	}

	/**
	 * pendingPage is stored as an item index, which onDataLoaded and createItemView use when the
	 * pages next load.
	 */
	void bindFolder(FolderInfo folderInfo, int target) {
		this.folderInfo = folderInfo;
		this.pendingPage = target;
	}

	/**
	 * Does nothing when the mode is unchanged, and leaving edit mode clears the selection.
	 * Existing views are updated only while the folder panel is in mode 2. Otherwise views pick up
	 * the state when createItemView next builds them.
	 */
	public void setEditMode(boolean editMode) {
		if (this.editMode == editMode) {
			return;
		}

		this.editMode = editMode;

		if (editMode == false) {
			cancelHover();
		}

		FolderLayoutController controller = launcher.getFolderPanel();
		if (controller == null || controller.getMode() != 2) {
			return;
		}

		int pageCnt = this.getChildCount();
		for (int i = 0; i < pageCnt; i++) {
			ViewGroup pageView = (ViewGroup) this.getChildAt(i);
			int childCnt = pageView.getChildCount();
			for (int j = 0; j < childCnt; j++) {
				View frontView = pageView.getChildAt(j);
				ViewGroup originView = (ViewGroup) frontView
						.findViewById(R.id.folder_front_viewgroup);
				ImageView dragBtn = (ImageView) frontView
						.findViewById(R.id.folder_item_remove_btn);
				ScrollInfo info = (ScrollInfo) frontView
						.getTag(R.id.common_view_holder);
				if (info != null) {
					int type = 0;
					if (info.page instanceof ShortcutInfo2) {
						if (((ShortcutInfo2) info.page).itemType == 1
								) {
							type = 1;
						} else {
							type = 0;
						}
					}

					if (editMode) {
						if (type == 0)
							dragBtn.setVisibility(View.VISIBLE);

						Animation anim = DrawerAnimations
								.createAnimation(mContext);
						if (anim != null) {
							// findViewById returns the view itself when its own id matches, so
							// this animates originView.
							View animView = originView
									.findViewById(R.id.folder_front_viewgroup);
							animView.startAnimation(anim);
						}
					} else {
						dragBtn.setVisibility(View.INVISIBLE);
						originView.clearAnimation();
					}
				}
			}
		}
	}

	/**
	 * Stores the number as the drop mode and returns it unchanged.
	 */
	public int isInEdgeZone(int pageNumber) {
		pageIndex = pageNumber;
		return pageNumber;
	}

	@Override
	public int getDropMode() {
		return this.pageIndex;
	}

	/**
	 * Clears the whole selection, restoring buttons and turning layers off.
	 */
	public void cancelHover() {
		clearSelection(null, true, true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any touch the container sees first clears the highlighted view.
		clearSelectedView();
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Resets to page 0 and discards cached layouts and all child views, so the next load rebuilds
	 * everything.
	 */
	public void moveTargetBackward() {
		this.setCurrentPage(0);
		this.scrollTo(0, 0);
		this.layouts.clear();
		this.removeAllViews();
	}

	public boolean moveTargetForward() {
		return this.editMode;
	}

	public void scrollToPage(int page) {
		setCurrentPage(page);
		// This jumps without animation. For example, page 2 with pageWidth 480 scrolls to x = 960.
		scrollTo(this.pageWidth * page, 0);
		if (lightbar != null) {
			lightbar.setSelection(page);
		}
	}

	public void setForceVisible(boolean visible) {
		forceVisible = visible;
	}

	@Override
	public void setVisibility(int vis) {
		// Any state other than VISIBLE (INVISIBLE or GONE) sets drop mode 1.
		super.setVisibility(vis);
		if (vis == VISIBLE) {
			isInEdgeZone(0);
		} else {
			isInEdgeZone(1);
		}
	}

	public View getCurrentView() {
		return this.draggedView;
	}

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	public boolean isRearranging() {
		return this.dropPending;
	}

	/**
	 * Returns the live list, which clearSelection and toggleCellSelection modify.
	 */
	public ArrayList getSelectedCells() {
		return selectedCells;
	}

	public boolean isForceVisibleFlag() {
		return forceVisible;
	}

	public void cancelAutoHide() {
		if (dragEndTask != null) {
			removeCallbacks(dragEndTask);
		}
	}

	public boolean isDrawerSource() {
		return this.callback != null
				&& this.callback instanceof DrawerMainView;
	}

}
