/*
 * Folder panel view holding the title, add and encrypt buttons, a page indicator, and a
 * FolderSlidingView that shows the folder's items as a paged grid. bindFolder stores the
 * FolderInfo and passes it on; setItems and reloadFolder refill the single DragGrid page and hand
 * it to the sliding view. Item taps launch items or toggle selection, long presses start drags,
 * and drag-over and drop events are forwarded to the sliding view. setLauncher and
 * setDragController need to run before item events or registerListeners, because those read the
 * two fields.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.app.LauncherIntentHandler;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.framework.DragStateListener;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.DragTarget;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DragGrid;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.launcher.DeleteZone;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FolderView extends RelativeLayout implements
        OnSlideListener, OnSlideLongClickListener, DropTarget {

    /**
     * These are static, so each constructed FolderView replaces the pair for all instances;
     * onFinishInflate gives normalDrawable to the lightbar's selected state and selectedDrawable
     * to its normal state.
     */
    private static Drawable normalDrawable;
    private static Drawable selectedDrawable;

    /**
     * FolderButtonClickListener reads slidingView, titleView, folderInfo, launcher and
     * doubleTapTimeout directly.
     */
    FolderSlidingView slidingView;
    TextView titleView;
    ImageButton addButton;
    ImageButton encryptButton;
    private CommonLightbar lightbar;
    FolderInfo folderInfo;

    /**
     * Returned by getDropMode; setVisibility sets it to 0 when the view is visible and to 1
     * otherwise.
     */
    private int visibilityMode;

    Launcher launcher;

    /**
     * Pixel size from app_background_size; the grid is built with 1.68 and 2.0 times this value,
     * truncated, so 60 px gives 100 and 120.
     */
    private int cellSize;
    /**
     * These defaults are replaced from resources in the constructor and on each configuration
     * change.
     */
    private int rowCount = 3;
    private int columnCount = 6;

    private DragController dragController; //拖曳控制器
    private DragStateListener dragCallback; //拖曳回调接口

    private DragGrid grid;
    /**
     * A single listener instance serves all three header buttons.
     */
    private FolderButtonClickListener clickListener = new FolderButtonClickListener(this);

    /**
     * The system double-tap timeout in milliseconds; a header button stays unclickable for this
     * long after a tap.
     */
    int doubleTapTimeout;
    /**
     * buildChooserIntent reuses this list, clears it on each call, and passes it as the selected
     * extra.
     */
    private List selectedItems = new ArrayList();

    /**
     * Guards registerListeners so the drag controller receives these views only once.
     */
    private boolean listenersRegistered = false;
    /**
     * Set by the overridden setClickable; while it is false, onItemScroll ignores item taps.
     */
    private boolean clickable = true;


    public FolderView(Context context, AttributeSet attr) {
        super(context, attr);
        Resources res = context.getResources();
        normalDrawable = res.getDrawable(R.drawable.drawer_lightbar_checked);
        selectedDrawable = res.getDrawable(R.drawable.drawer_lightbar_normal);
        cellSize = res.getDimensionPixelSize(R.dimen.app_background_size);

        // Compact screens with at most six cells across lose one row and one column; for example,
        // resource values of 4 rows and 5 columns become 3 and 4.
        boolean smallScreen = ScreenMetrics.isCompactScreen(context);
        int cellCountX = ScreenMetrics.getScreenCellCount(context);
        rowCount = res.getInteger(R.integer.folder_cell_row);
        if (smallScreen && cellCountX <= 6) {
            -- rowCount;
        }
        columnCount = res.getInteger(R.integer.folder_cell_col);
        if (smallScreen && cellCountX <= 6) {
            -- columnCount;
        }

        // The grid starts with an empty item list, which setItems and reloadFolder fill later.
        grid = new DragGrid((int) (cellSize * 1.68f),
                (int) (cellSize * 2.0f), columnCount, rowCount, new ArrayList());
        grid.setPagingEnabled(true);
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    }

    /**
     * Recomputes rowCount and columnCount with the constructor's rules on a configuration change;
     * the grid keeps its current shape until the next setItems or reloadFolder reads the new
     * counts.
     */
    private void reloadGridSizes() {
        if (grid == null) {
            return;
        }

        Resources res = getResources();
        boolean smallScreen = ScreenMetrics.isCompactScreen(mContext);
        int cellCountX = ScreenMetrics.getScreenCellCount(mContext);
        rowCount = res.getInteger(R.integer.folder_cell_row);
        if (smallScreen && cellCountX <= 6) {
            -- rowCount;
        }
        columnCount = res.getInteger(R.integer.folder_cell_col);
        if (smallScreen && cellCountX <= 6) {
            -- columnCount;
        }
    }

    /**
     * Runs after inflation and must come before bindFolder, setItems or the setters, since they
     * use slidingView, titleView and lightbar; every looked-up id has to exist in the layout.
     */
    @Override
    protected void onFinishInflate() {
        titleView = (TextView) findViewById(R.id.title);
        addButton = (ImageButton) findViewById(R.id.add_btn);
        encryptButton = (ImageButton) findViewById(R.id.insecure_btn);
        titleView.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        encryptButton.setOnClickListener(clickListener);

        slidingView = (FolderSlidingView) findViewById(R.id.folder_scroll_view);
        slidingView.setOnSlideListener(this);
        slidingView.setOnSlideLongClickListener(this);

        lightbar = (CommonLightbar) findViewById(R.id.lightbar);
        lightbar.setNormalDrawable(selectedDrawable);
        lightbar.setSelectedDrawable(normalDrawable);
        slidingView.setLightbar(lightbar);
    }

    /**
     * Sets the grid's page size directly; neither setItems nor reloadFolder calls this.
     */
    public void setGridValue(int itemsPerPage) {
    	grid.setPageSize(itemsPerPage);
    }

    /**
     * Handles a tap on an item. When moveTargetForward returns true, the item's selection is
     * toggled, with a toast if toggleCellSelection refuses; otherwise the item is launched.
     */
    @Override
    public void onItemScroll(View itemView, int itemIndex, int pageId,
            int selectedIndex, PageData pageData) {
        if (clickable) {
            ScrollInfo scrollInfo = (ScrollInfo) itemView.getTag(R.id.common_view_holder);
            ShortcutInfo2 itemInfo = (ShortcutInfo2) scrollInfo.page;
            if (slidingView.moveTargetForward()) {
                if (!slidingView.toggleCellSelection(pageData, (FolderBoxedViewGroup) itemView,
                        itemInfo)) {
                    ToastNotifier.showToast(mContext, R.string.drawer_select_max_reached);
                }
            } else {
                // Clearing clickable on the panel's folder view makes onItemScroll ignore later
                // taps until setClickable(true) is called.
                launcher.getFolderPanel().getFolderView().setClickable(false);
                // Item types 2015 and 2026 go through IntentSwitcherController with a
                // LauncherIntentHandler for the item; every other type starts its intent directly.
                if (itemInfo.itemType != 2015
                        && itemInfo.itemType != 2026) {
                    ActivityUtils.startActivitySafely(launcher,
                            itemInfo.intent);
                } else {
                    IntentSwitcherController controller = IntentSwitcherController.getInstance();
                    controller.register(new LauncherIntentHandler(itemInfo));
                    controller.dispatch(launcher, itemInfo);
                }
                // After launching, the drag callback, if one is set, is told the view was
                // released.
                if (dragCallback != null) {
                    dragCallback.onViewReleased(itemView);
                }
            }
        }
    }

    /**
     * Handles a long press on an item, acting only when WindowUtils.canShowToast allows; it always
     * returns true, so the press is consumed.
     */
    @Override
    public boolean onItemLongClick(View itemView, int itemIndex, int pageId,
            int selectedIndex, PageData pageData) {
        if (WindowUtils.canShowToast(mContext)) {
            ScrollInfo scrollInfo = (ScrollInfo) itemView.getTag(R.id.common_view_holder);
            if (dragCallback != null) {
                dragCallback.onViewPressed(itemView);
            }
            // Any running icon animation is cleared before a drag takes the view.
            itemView.findViewById(R.id.slidinggallery_item_icon).clearAnimation();
            // When isAppInView is true, the open folder is closed and, in mode 1, the delete zone
            // is shown for the item; otherwise mode 1 opens the popup menu for shortcut items.
            if (folderInfo.isAppInView()) {
                launcher.closeOpenFolder();
                if (launcher.getFolderPanel().getMode() == 1) {
                    ((DeleteZone) dragController.getDragListener())
                            .showZone(scrollInfo.page);
                }
            } else if (launcher.getFolderPanel().getMode() == 1) {
                if (scrollInfo.page instanceof ShortcutInfo2) {
                    dragController.showPopupMenu(null, itemView, this);
                }
            }
            // No drag starts while the sliding view is rearranging or forced visible.
            if (slidingView.isRearranging() || slidingView.isForceVisibleFlag()) {
                return true;
            }
            ShortcutInfo2 itemInfo = (ShortcutInfo2) scrollInfo.page;
            // If findCellFor finds a cell, all selected cells are dragged together, with the
            // pressed item's cell moved to the front, so [A, B, C] pressed on C becomes [C, A, B];
            // the loop breaks right after the move, so the removal never affects further
            // iteration.
            if (slidingView.findCellFor(itemInfo) != null) {
                ArrayList selectedCells = slidingView.getSelectedCells();
                for (DragTarget cell : (ArrayList<DragTarget>) selectedCells) {
                    if (cell.getTarget() == itemInfo) {
                        selectedCells.remove(cell);
                        selectedCells.add(0, cell);
                        break;
                    }
                }
                slidingView.beginDrag(itemView, itemIndex, pageId,
                        scrollInfo.page, selectedCells);
                return true;
            }
            // Otherwise only this one item is dragged.
            slidingView.startDrag(itemView, itemIndex, pageId, scrollInfo.page);
        }
        return true;
    }

    /**
     * Refuses every drop here, while onDragOver and onDrop still forward to the sliding view.
     */
    @Override
    public boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
        return false;
    }

    @Override
    public void onDragEnter(ViewStateListener source, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDragOver(ViewStateListener source, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        slidingView.onDragOver(source, x, y, xOffset, yOffset,
                dragView, dragInfo);
    }

    @Override
    public void onDragExit(ViewStateListener source, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    /**
     * Also hands the controller to the sliding view; it must be set before registerListeners runs
     * or a mode 1 long press uses it.
     */
    public void setDragController(DragController dragController) {
        this.dragController = dragController;
        slidingView.setDragController(dragController);
    }

    /**
     * Turns the sliding view's edit mode on or off; FolderItemClickListener checks edit mode
     * before removing items.
     */
    public void setSlidingEnabled(boolean enabled) {
        slidingView.setEditMode(enabled);
    }

    public void hideLightbar() {
        lightbar.setVisibility(View.INVISIBLE);
    }

    public void showLightbar() {
        lightbar.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the framework DropTarget type, not the launcher DropTarget that this class implements.
     */
    public void setDragHandler(com.nd.hilauncherdev.framework.DropTarget dragHandler) {
        slidingView.setCallback(dragHandler);
    }

    @Override
    public int getDropMode() {
        return visibilityMode;
    }

    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        slidingView.setLauncher(launcher);
    }

    public void setDragCallback(DragStateListener dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * cellSize goes only to the sliding view; this view's own cellSize field is unchanged.
     */
    public void bindFolder(FolderInfo folderInfo, int cellSize) {
        this.folderInfo = folderInfo; //绑定当前文件夹
        slidingView.bindFolder(folderInfo, cellSize);
        titleView.setText(folderInfo.title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Rebuilds the single grid page from items: rows come from calcPageCount, columns from the
     * current column count, and the view returns to the first page. For example, 20 items with 5
     * columns and 3 rows need 4 rows, capped to 3.
     */
    public void setItems(List items) {
        int pageCount = calcPageCount(items.size());
        List queueItems = grid.getItems();
        queueItems.clear();

        grid.setRows(pageCount);
        grid.setColumns(getColumnCount());
        queueItems.addAll(items);

        ArrayList pages = new ArrayList();
        pages.add(grid);
        slidingView.moveTargetBackward();
        lightbar.setSelection(0);
        slidingView.setPages(pages);
    }

    /**
     * Performs the same rebuild as setItems using the bound folder's contents; it does nothing
     * before inflation or bindFolder.
     */
    public void reloadFolder() {
        if ((slidingView != null) && (folderInfo != null)) {
            List items = folderInfo.contents;
            int pageCount = calcPageCount(items.size());
            List queueItems = grid.getItems();
            queueItems.clear();

            grid.setRows(pageCount);
            grid.setColumns(getColumnCount());
            queueItems.addAll(items);

            ArrayList pages = new ArrayList();
            pages.add(grid);
            slidingView.moveTargetBackward();
            lightbar.setSelection(0);
            slidingView.setPages(pages);
        }
    }

    @Override
    public void onDrop(ViewStateListener source, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        slidingView.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Returns the grid's current rows, as last set by setItems or reloadFolder through
     * calcPageCount.
     */
    public int getItemsPerPage() {
        return grid.getRows();
    }

    // rows needed for the items, at most the row count
    private int calcPageCount(int itemCount) {
    	// Ceiling division by the column count, capped at getRowCount: 7 items in 6 columns give
    	// 2, and 0 items give 0. columnCount must not be zero.
    	int pageCount = itemCount / columnCount;
    	if ((itemCount % columnCount) != 0) {
        	pageCount = pageCount + 1;
        }
    	int maxCount = getRowCount();
    	return pageCount > maxCount ? maxCount : pageCount;
    }

    /**
     * Registers the sliding view as a drop listener and both views as drop targets, only once;
     * dragController must already be set.
     */
    public void registerListeners() {
        if (!listenersRegistered) {
            dragController.addDropListener(slidingView);
            dragController.addDropTarget(this);
            dragController.addDropTarget(slidingView);
            listenersRegistered = true;
        }
    }

    /**
     * Does nothing before bindFolder; FolderItemClickListener calls this on every item tap.
     */
    public void resetFolderFlag() {
        if (folderInfo != null) {
            folderInfo.hidden = false;
        }
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public FolderSlidingView getSlidingView() {
        return slidingView;
    }

    /**
     * Only cancels the sliding view's auto-hide.
     */
    public void refreshSlidingView() {
        slidingView.cancelAutoHide();
    }

    /**
     * Builds the AppChooseDialogActivity intent with the title, the folder's items as serializable
     * info under selected, and, in mode 2, a filter list loaded by AppTableHelper. In mode 1 only
     * items with itemType 0 are listed, so contents of types 0, 1 and 0 give two entries.
     */
    final Intent buildChooserIntent() {
        int mode = launcher.getFolderPanel().getMode();
        Intent intent = new Intent(this.mContext, AppChooseDialogActivity.class);
        List selectedList = selectedItems;

        selectedList.clear();
        for (Object m : folderInfo.contents) {
            ShortcutInfo2 item = (ShortcutInfo2) m;
            if ((mode == 1) && (item.itemType != 0)) {
                continue;
            }
            selectedList.add(item.toSerializableInfo());
        }

        if (mode == 2) {
            List filterList = new ArrayList();
            AppTableHelper.loadFolderChildren(this.mContext, folderInfo, filterList);
            intent.putExtra("filter", (Serializable) filterList);
        }

        intent.putExtra("title", folderInfo.title);
        intent.putExtra("selected", (Serializable) selectedList);
        return intent;
    }

    /**
     * When a theme empty icon exists and icon masking is on, the children are drawn into an
     * offscreen layer from 0,0 to getRight, getBottom and then restored onto the canvas. The
     * restore runs only if both conditions still hold after drawing.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layerId = -1;
        if ((ThemeStorage.emptyIcon != null) && PersonalSettings
                .getInstance().isIconMaskEnabled()) {
            layerId = canvas.saveLayer(0, 0, this.getRight(), this.getBottom(), null,
                    31);
        }
        super.dispatchDraw(canvas);
        if ((layerId != -1) && (ThemeStorage.emptyIcon != null)
                && PersonalSettings.getInstance().isIconMaskEnabled()) {
            canvas.restoreToCount(layerId);
        }
    }

    /**
     * Overrides View.setClickable without calling super, so it only sets the flag that gates
     * onItemScroll.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Calls super first; INVISIBLE and GONE both map to drop mode 1, and the sliding view gets the
     * same visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setVisibilityMode(0);
        } else {
            setVisibilityMode(1);
        }
        slidingView.setVisibility(visibility);
    }

    /**
     * Consumes every touch, so events that reach this view do not go on to its parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Only the row and column counts are refreshed here.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        reloadGridSizes();
    }
}
