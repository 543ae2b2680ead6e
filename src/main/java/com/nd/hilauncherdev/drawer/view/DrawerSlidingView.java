/*
 * Pages the launcher's app drawer: it builds item views for the "app", "widget" and "myPhone" page
 * groups, moves apps by drag and drop, merges them into folders or creates new folders, and keeps
 * a multi-selection of shortcuts that can be dragged as one group. The selection lives in
 * selectedItems as DragTarget pairs of view and shortcut, and the rearranging and
 * dragFromSelection flags, together with the drag controller's multi-drag and rearrange flags,
 * carry a group drag from onDragEnter through updatePage and onViewStateChanged. Work that can
 * only run once the screens exist again is stored in pending fields and used in onLayoutFinished.
 * This includes starting a drag, selecting a sort target, jumping to a page, adding a hotword and
 * highlighting a new folder, and it usually follows a refreshPages call. Position and
 * folder-membership changes are written through AppTableHelper as soon as the in-memory lists
 * change.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.app.view.EditableIconView;
import com.nd.hilauncherdev.app.view.RefreshCallback;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.drawer.appdb.NewAppTracker;
import com.nd.hilauncherdev.drawer.item.DrawerItemBase;
import com.nd.hilauncherdev.drawer.sort.DrawerAnimations;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchView;
import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.transition.StateHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageSelectedListener;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DragTarget;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPage;
import com.nd.hilauncherdev.framework.view.folderdraggersliding.FolderDraggerSlidingView;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.LauncherItemRemover;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Each child of this view is one screen (a DrawerLayout), and a page group such as "app" spans the
 * screen range returned by getPageRange, with rows times columns items per screen.
 */
public class DrawerSlidingView extends FolderDraggerSlidingView {

    /**
     * Created in init and used by createItemView to inflate every item layout, so init must run
     * before any page is built.
     */
    private LayoutInflater inflater;

    /**
     * Handed to every app icon view that createItemView builds.
     */
    private RefreshCallback refreshCallback;

    /**
     * While its search is visible, onTouchEvent returns false, so the drawer does not page under
     * the search results.
     */
    private SearchView searchView;

    /**
     * Used once: the next onLayoutFinished passes it to addHotword and sets it back to null, but
     * only when no pending page or pending scroll takes precedence.
     */
    private PositionHolder positionHolder;

    /**
     * Folder to highlight after the next layout; set by a group merge and by createFolderFrom, and
     * cleared by clearSelectedView when a selected view is dropped.
     */
    private FolderInfo pendingFolder;
    private Launcher launcher;

    /**
     * Item that setPageState locates when onLayoutFinished sees pending action 3; set through
     * setFolderTarget.
     */
    private SlidingItem sortItem;

    /**
     * Last confirmation dialog shown, kept so setVisibility can dismiss it when the drawer is
     * hidden.
     */
    private CustomDialog dialog;

    // -999 means no page is pending
    private int pendingPage = -999;

    /**
     * Single highlighted view used to point at a located item, separate from the multi-selection;
     * at most one view holds this state.
     */
    private View selectedView = null;

    /**
     * Read by createItemView so that views built while editing start in edit mode with their
     * animation, matching views already updated by setEditMode.
     */
    private boolean editMode = false;

    /**
     * DragTarget entries pairing a shortcut with its current view. updateSelection caps it at one
     * screen's worth of items. Group moves keep the first entry in place and line the rest up
     * behind the dropped item, so order matters.
     */
    private ArrayList selectedItems = new ArrayList();

    /**
     * True only when the current drag was started in onLayoutFinished from a selection of more
     * than one item; onDragStart resets it, and updatePage uses it to set the controller's
     * multi-drag flag.
     */
    private boolean dragFromSelection = false;

    /**
     * 0 while this view is visible and 1 while it is hidden (see setVisibility); reported to the
     * framework through getDropMode.
     */
    private int dropMode = 0;

    // 2: start dragging after layout, 3: select the sort target after layout
    private int pendingAction = 0;

    /**
     * When set, the next onLayoutFinished asks the drawer to move to the current screen if the
     * scroll offset does not match it, then clears the flag.
     */
    private boolean pendingScroll = false;

    /**
     * True while a group of selected shortcuts is being dragged within this view; it hides their
     * rebuilt views and drives the group reordering in updatePage and finishMultiDrag in
     * onLayoutFinished.
     */
    private boolean rearranging = false;

    /**
     * Only stored and returned here, through setForceVisible and isForceVisible.
     */
    private boolean forceVisible = false;

    /**
     * Indices the drag items had before createFolderFrom renumbered them, kept so a failed folder
     * insert can restore them.
     */
    private List oldOrder = new ArrayList();

    /**
     * Applied to the canvas in dispatchDraw so that every child is drawn with anti-aliasing and
     * bitmap filtering; the 0 means no paint flags are cleared.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Created lazily by saveFolderAsync and reused for later saves.
     */
    ProgressDialog progressDialog;

    /**
     * Told the current screen and then the end of the slide each time a scroll settles.
     */
    private OnPageSelectedListener pageSelectedListener;

    public DrawerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawerSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerSlidingView(Context context) {
        super(context);
    }


    /**
     * Finds the on-screen view of a data item so a drag can start from it. It first checks that
     * the item is in the "app" page list, then scans every screen's children for the one whose
     * icon tag equals the item. That view becomes the controller's source view and is hidden.
     * Returns null when the item is not in the list or no view carries it.
     */
    private View findViewFor(Object target) {
        int length = this.getChildCount();
        PageData currentPage = getPage("app");
        List items = currentPage.getItems();
        View targetView = null;
        if (items.contains(target)) {
            // startY and initialY get the index in the whole app list, while startX and startSlot
            // below get the child index within the screen where the view sits. For example, item
            // 10 on a 2x4 grid would be child 2 of its screen.
            startY = initialY = items.indexOf(target);
            for (int i = 0; i < length; i++) {
                ViewGroup screen = (ViewGroup) this.getChildAt(i);
                int count = screen.getChildCount();
                for (int j = 0; j < count; j++) {
                    View child = screen.getChildAt(j);
                    Object tag = child.findViewById(R.id.tab_itemIcon).getTag();
                    if (tag != null && tag.equals(target)) {
                        startX = startSlot = j;
                        targetView = child;
                        dragController.setSourceView(child);
                        // Hiding the source view leaves only the floating drag view visible while
                        // the drag runs.
                        child.setVisibility(View.GONE);
                        return targetView;
                    }
                }
            }
        }
        return targetView;
    }

    /**
     * Tells whether the last screen already shows the current "myPhone" data; onLayoutFinished
     * posts a ScrollResetTask when it does not. With fewer than three page groups there is nothing
     * to check, so the result is true. When the third group is not "myPhone", the result is false.
     */
    private boolean isMyPhoneReady() {
        int length = this.getChildCount();
        List pages = this.pages;
        if (pages == null || pages.size() < 3) {
            return true;
        }
        boolean ready = false;
        PageData mPhonePage = (PageData) pages.get(2);
        if (!"myPhone".equals((String) mPhonePage.getTag())) {
            return false;
        }
        // The last child screen is taken to host the "myPhone" page.
        DraggerLayout screen = (DraggerLayout) this.getChildAt(length - 1);

        List pageList = mPhonePage.getItems();
        View child = screen.getChildAt(0);
        // No view and no items means the screen is correctly empty. No view while items exist
        // means it has not been built yet. Otherwise the first view must show an item that is
        // still in the list.
        if (child == null && (pageList == null || pageList.size() == 0)) {
            ready = true;
        } else if (child == null && pageList.size() > 0) {
            ready = false;
        } else {

            // Every item view carries a ScrollInfo under the common_view_holder tag, whose page
            // field is the data item it shows.
            ScrollInfo di = (ScrollInfo) child.getTag(R.id.common_view_holder);
            SlidingItem sp = di.page;
            int index = mPhonePage.getItems().indexOf(sp);
            if (index >= 0) {
                ready = true;
            }
        }

        return ready;
    }

    /**
     * Drops the dragged item onto another item. It returns 1 when nothing is merged (a folder was
     * dragged, or the new folder could not be stored). It returns 2 when a whole selection went
     * into an existing folder; in that case the dragged view has already been removed and the
     * screens reloaded. It returns 0 when one app joined an existing folder or a new folder was
     * made.
     */
    @Override
    protected int mergeIntoFolder(View item, View dropTarget, DragView dragView) {
        int result = 0;
        ScrollInfo dropInfo = (ScrollInfo) dropTarget.getTag(R.id.common_view_holder);
        final SlidingItem curItem = dropInfo.page;
        ScrollInfo dragInfo = (ScrollInfo) this.draggedView.getTag(R.id.common_view_holder);
        final SlidingItem dragItem = dragInfo.page;
        // Folders are never nested, so dragging a folder onto any item only returns 1.
        if (dragItem.isFolder()) {
            result = 1;
        } else {
            // Single-app case: the target is a folder and no group drag applies, either because at
            // most one item is selected or because the dragged app is not part of the selection.
            if (curItem.isFolder() && (selectedItems == null || selectedItems.size() <= 1
                    || findSelectedDrag((ShortcutInfo2) dragItem) == null)) {
                // 将应用加入文件夹
                FolderInfo folderInfo = (FolderInfo) curItem;
                folderInfo.contents.add((ShortcutInfo2) dragItem);

                // The app is appended, so its index inside the folder is the old content count.
                // For example, a folder holding 3 apps gives the new app index 3.
                int pos = folderInfo.contents.indexOf(dragItem);

                dragItem.setIndex(pos);

                ((ShortcutInfo2) dragItem).containerId = folderInfo.itemId;

                // 将图标移动出页面
                List items = currentPage.getItems();
                // Only the drawer list changes here; the remaining apps keep their stored indices
                // until positions are saved.
                items.remove(dragItem);

                List list = new ArrayList();
                list.add((ShortcutInfo2) dragItem);
                // 在数据库中记录数据
                AppTableHelper.updateItemsContainer(mContext, folderInfo.itemId, list);
                list.clear();

                StatisticsReporter.report(mContext, 2030302, "");
            } else if (curItem.isFolder() && selectedItems != null && selectedItems.size() > 1) {
                List currentPageItems = currentPage.getItems();
                List list = new ArrayList();
                FolderInfo targetFolder = (FolderInfo) curItem;
                // 将应用迁移到文件夹中
                for (int i = 0; i < selectedItems.size(); i++) {
                    ShortcutInfo2 shortcut = ((DragTarget) selectedItems.get(i)).getTarget();
                    targetFolder.contents.add(shortcut);
                    int pos = targetFolder.contents.indexOf(shortcut);
                    shortcut.setIndex(pos);
                    shortcut.containerId = targetFolder.itemId;
                    currentPageItems.remove(shortcut);
                    list.add(shortcut);
                }
                // 在数据库中记录数据
                AppTableHelper.updateItemsContainer(mContext, targetFolder.itemId, list);
                list.clear();

                // The screen range of the current group is captured before the dragged view is
                // removed, so exactly those screens are rebuilt from the shortened list.
                PageData page = getPageAt(getCurrentPage());
                int[] range = getPageRange(page);

                DraggerLayout layout = (DraggerLayout) getChildAt(originPage);
                layout.removeView(item);
                // Lets onLayoutFinished highlight the target folder once the reloaded screens are
                // laid out.
                pendingFolder = targetFolder;

                reloadPageRange(page, range);

                clearSelection();
                result = 2;
            } else {
                // The target is a plain app, so a new folder is made from the two apps.
                FolderInfo folderInfo = new FolderInfo();
                folderInfo.title = mContext.getText(R.string.folder_name);
                // The folder takes the target app's index, and its contents list the dragged app
                // first, so the two apps get folder indices 0 and 1.
                folderInfo.setIndex(curItem.getIndex());
                folderInfo.parentId = 0L;

                folderInfo.contents.add((ShortcutInfo2) dragItem);
                folderInfo.contents.add((ShortcutInfo2) curItem);

                // The old indices are kept so a failed insert, signalled by -1, can put both apps
                // back unchanged.
                int dragItemIndex = dragItem.getIndex();
                int curItemIndex = curItem.getIndex();

                dragItem.setIndex(folderInfo.contents.indexOf(dragItem));
                curItem.setIndex(folderInfo.contents.indexOf(curItem));
                // 插入到db中
                long folderId = AppTableHelper.insertFolder(mContext, folderInfo);
                if (folderId == -1) {
                    dragItem.setIndex(dragItemIndex);
                    curItem.setIndex(curItemIndex);
                    return 1;
                } else {
                    ((ShortcutInfo2) dragItem).containerId = folderId;
                    ((ShortcutInfo2) curItem).containerId = folderId;
                }

                // 插入到文件夹到首页
                List items = currentPage.getItems();
                // The folder is inserted at the target's position and then both apps are removed.
                // For example, with the dragged app at 2 and the target at 5, the folder goes to
                // 5, the target moves to 6, and removing the dragged app brings the folder to 4.
                int index = items.indexOf(curItem);
                items.add(index, folderInfo);

                items.remove(dragItem);
                items.remove(curItem);

                StatisticsReporter.report(mContext, 2030102, "");
            }

            // In every merge case, the icon inside the drop target gets its drop feedback when it
            // implements DragListener.
            if (dropTarget instanceof ViewGroup) {
                View view = dropTarget.findViewById(R.id.tab_itemIcon);
                if (view != null && view instanceof DragListener) {
                    ((DragListener) view).onDropped(dragView);
                }
            }
        }
        return result;
    }

    /**
     * Builds the view for one item according to the page group's tag; an unknown tag yields null.
     * App shortcuts become AppDrawerIconMaskTextView and folders become FolderIconTextView.
     */
    @Override
    public View createItemView(PageData data, int itemIndex) {
        String tag = (String) data.getTag();
        View itemView = null;
        if ("app".equals(tag)) {
            SlidingItem sp = (SlidingItem) data.getItems().get(itemIndex);
            if (!sp.isFolder()) {
                AppDrawerIconMaskTextView textView = (AppDrawerIconMaskTextView) inflater.inflate(R.layout.widget_drawer_item, this, false);
                itemView = textView;
                ShortcutInfo2 di = (ShortcutInfo2) sp;
                textView.setTitle(di.label);
                textView.setIconBitmap(di.icon);
                textView.setTag(di);
                textView.setBadge(di.badge);
                textView.setRefreshCallback(refreshCallback);
                textView.setSlidingView(this);
                // The corner mark is shown only for apps NewAppTracker reports as newly installed.
                if (NewAppTracker.getInstance().isNewInstalled(di.componentName.getPackageName(), di.componentName.getClassName())) {
                    textView.setCornerVisible(true);
                } else {
                    textView.setCornerVisible(false);
                }

                if (editMode) {
                    textView.setEditMode(true);
                    // The wobble animation is started 500 ms later by a posted task rather than
                    // here.
                    postDelayed(new SlidingIconAnimationTask(this, textView), 500L);
                } else {
                    textView.setEditMode(false);
                }

                // The screens are rebuilt during a group drag and after selection changes, so each
                // selected shortcut's new view is bound to its DragTarget. During a group drag it
                // is kept INVISIBLE, so the group appears lifted; otherwise it is drawn as
                // selected. clearSelectedItems and onLayoutFinished work on these bound views.
                if (rearranging) {
                    DragTarget target = findSelectedDrag(di);
                    if (target != null) {
                        target.setView(itemView);
                        textView.setVisibility(View.INVISIBLE);
                    }
                } else if (selectedItems != null && selectedItems.size() > 0) {
                    DragTarget target = findSelected(di, false);
                    if (target != null) {
                        target.setView(itemView);
                        textView.setSelected(true);
                    }
                }
            } else {
                SlidingItem item = (SlidingItem) data.getItems().get(itemIndex);
                if (item != null && item instanceof FolderInfo) {
                    FolderInfo info = (FolderInfo) item;
                    FolderIconTextView folderView = (FolderIconTextView) inflater.inflate(R.layout.widget_folder_item, this, false);
                    itemView = folderView;
                    folderView.setTitle(info.title);
                    folderView.setTag(info);
                    folderView.setExpanded(false);
                    folderView.setFolderInfo(info);
                    folderView.launcher = launcher;
                    folderView.setSlidingView(this);
                    // The folder data keeps a reference to its icon view.
                    info.setIconView(folderView);

                    if (editMode) {
                        folderView.setEditMode(true);
                        postDelayed(new FolderIconAnimationTask(this, folderView), 500L);
                    } else {
                        folderView.setEditMode(false);
                    }

                    // Folder icons are tinted while any selection exists, the same rule
                    // setFolderLabelsVisible applies to views already on screen.
                    if (selectedItems != null && selectedItems.size() > 0) {
                        folderView.setTinted(true);
                    } else {
                        folderView.setTinted(false);
                    }
                }
            }

        } else if ("widget".equals(tag)) {
            // A widget group with more than one row shows previews; a one-row group shows a
            // centred empty-state message instead.
            if (data.getRows() != 1) {

                DrawerItemBase item = (DrawerItemBase) data.getItems().get(itemIndex);

                int[] pageRange = getPageRange(data);
                // The screen holding the item is the group's first screen plus the item index
                // divided by items per screen. For example, first screen 4 on a 2x4 grid puts item
                // 10 on screen 4 + 10/8 = 5.
                int pageIndex = pageRange[0] + itemIndex / (data.getRows() * data.getColumns());

                WidgetPreviewView workspace = (WidgetPreviewView) inflater.inflate(R.layout.widget_preview_item, this, false);

                itemView = workspace;
                // Previews created for screens other than the current one start in placeholder
                // mode.
                if (getCurrentPage() != pageIndex) {
                    workspace.setPlaceholderMode(true);
                }
                workspace.setTag(item);

            } else {
                RelativeLayout layout = new RelativeLayout(mContext);
                itemView = layout;
                TextView tipView = new TextView(mContext);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                tipView.setText(mContext.getString(R.string.drawer_tab_widget_empty));
                tipView.setTextSize(25);
                tipView.setShadowLayer(1.0F, 2.0F, 2.0F, Color.parseColor(""));
                tipView.setLayoutParams(lp);
                layout.addView(tipView);
                // The full-size layout lets the centred message sit in the middle of the whole
                // screen.
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
            }

        } else if ("myPhone".equals(tag)) {
            // Every "myPhone" item is cast to a shortcut and gets its own layout with no edit-mode
            // or selection handling; an enabled activity switches it to the alternate background.
            SlidingItem sp = (SlidingItem) data.getItems().get(itemIndex);
            ShortcutInfo2 di = (ShortcutInfo2) sp;
            AppDrawerIconMaskTextView textView = (AppDrawerIconMaskTextView) inflater.inflate(R.layout.widget_drawer_item_mphone, this, false);
            itemView = textView;
            textView.setTitle(di.label);
            textView.setIconBitmap(di.icon);
            textView.setTag(di);

            if (ConfigPreferences.getInstance().isActivityEnabled(
                    (di.componentName).getClassName())) {
                textView.setUseAltBackground(true);
            }
        }
        return itemView;
    }

    /**
     * Same as findSelected for a drag, so a selection of exactly one item never counts as a group
     * drag.
     */
    public DragTarget findSelectedDrag(ShortcutInfo2 info) {
        return findSelected(info, true);
    }

    /**
     * Matches by reference (==), not by equals, and returns the first DragTarget holding the
     * shortcut, or null when the selection is empty or has no match.
     */
    public DragTarget findSelected(ShortcutInfo2 info, boolean forDrag) {
        if (selectedItems == null || selectedItems.size() == 0)
            return null;
        DragTarget targetMatch = null;
        if (forDrag && selectedItems.size() == 1)
            return targetMatch;
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            DragTarget target = (DragTarget) iterator.next();
            Object dragTarget = target.getTarget();
            if (dragTarget == info) {
                targetMatch = target;
                return targetMatch;
            }
        }
        return targetMatch;
    }

    /**
     * Creates the inflater that createItemView depends on, after the superclass has set itself up.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Selecting the view already selected does nothing. Otherwise the previous view is cleared
     * first, which also drops pendingFolder. The argument must not be null.
     */
    public void selectView(View v) {
        if (selectedView != v) {
            clearSelectedView();
            selectedView = v;
            selectedView.setSelected(true);
            selectedView.invalidate();
        }
    }

    /**
     * A drag started this way is never a group drag, so dragFromSelection is reset and folders are
     * untinted before the superclass begins the drag.
     */
    @Override
    public void onDragStart(View v, int x, int y, Object dragItem, ArrayList items) {
        dragFromSelection = false;
        setFolderLabelsVisible(false);
        super.onDragStart(v, x, y, dragItem, items);
    }

    /**
     * Ends a drag: target is where the drop landed and success tells whether it was taken. A drop
     * on this view goes through updatePage. Any other outcome ends a group drag, reorders if the
     * item moved from its starting index, and stops dragging. Both paths then share the cleanup
     * below, which reads draggedView first and then clears it.
     */
    @Override
    public void onViewStateChanged(View target, boolean success) {
        ScrollInfo dragInfo = (ScrollInfo) draggedView.getTag(R.id.common_view_holder);
        if (success) {
            if (target == this) {
                updatePage(currentPage, dragInfo);
            } else {
                if (rearranging) {
                    rearranging = false;
                }
                int ind = 0;
                // pageIndex is the item's position when the drag began, so the list is reordered
                // only if the item is still present but sits elsewhere.
                if ((ind = currentPage.getItems().indexOf(dragInfo.page)) != -1
                        && dragInfo.pageIndex != ind) {
                    reorderAfterDrop(isShown());
                }
                dragController.setDragging(false);
            }
        } else {
            // A refused drop explains itself: the delete zone shows the restore prompt, and a full
            // dock that rejects the drop shows the item limit.
            if (target == launcher.getDeleteZoneText()) {
                Toast.makeText(mContext,
                        mContext.getString(R.string.settings_restoreLabelDefault_prompt),
                        Toast.LENGTH_SHORT)
                        .show();
            }
            if (target instanceof MagicDockbar && ((MagicDockbar) target).isFull() && !((MagicDockbar) target).canAcceptDrop(this)) {
                Toast.makeText(mContext, R.string.reached_maxnumofitems, Toast.LENGTH_SHORT).show();
            }
            if (rearranging) {
                rearranging = false;
            }
            int ind = 0;
            if ((ind = currentPage.getItems().indexOf(dragInfo.page)) != -1
                    && dragInfo.pageIndex != ind) {
                reorderAfterDrop(isShown());
            }
            dragController.setDragging(false);
            // On the failure path the controller's multi-drag flag is also turned off.
            dragController.setMultiDrag(false);
        }
        if (launcher.isDrawerHintShowing()) {
            launcher.hideDrawerHint();
        }

        // Folder tinting follows the selection again once the drop is over.
        if (selectedItems != null && selectedItems.size() != 0) {
            setFolderLabelsVisible(true);
        } else {
            setFolderLabelsVisible(false);
        }

        draggedView = null;

        // The first ShowAppDetailsZone drop target not in DETAIL mode is switched back to it, and
        // the loop stops there.
        ArrayList list = launcher.getDragController().getDropTargets();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            DropTarget tmp = (DropTarget) iterator.next();
            if (tmp instanceof ShowAppDetailsZone) {
                ShowAppDetailsZone showAppDetailsZone = (ShowAppDetailsZone) tmp;
                if (showAppDetailsZone.getMode() != DisplayMode.DETAIL) {
                    showAppDetailsZone.setMode(DisplayMode.DETAIL);
                    break;
                }
            }
        }
        if (launcher.getDragController().getDragItems() != null) {
            launcher.getDragController().getDragItems().clear();
        }
    }

    /**
     * Empties the selection. For each selected app icon except the one passed in, localHighlight
     * clears its selected state and hover clears its forced dim. It also ends any group rearrange
     * and untints the folders.
     */
    public void clearSelectedItems(View except, boolean localHighlight, boolean hover) {
        this.rearranging = false;
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            DragTarget tmp = (DragTarget) iterator.next();
            View view = tmp.getView();
            if (view != null && view != except) {
                if (view instanceof AppDrawerIconMaskTextView) {
                    if (localHighlight) {
                        ((AppDrawerIconMaskTextView) view).setSelected(false);
                    }
                    if (hover) {
                        ((AppDrawerIconMaskTextView) view).setForceDim(false);
                    }
                    view.postInvalidate();
                }
            }
        }
        selectedItems.clear();
        setFolderLabelsVisible(false);
    }

    public void setRefreshCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    public void setSearchView(SearchView view) {
        this.searchView = view;
    }

    /**
     * Stored until the next layout, where onLayoutFinished hands it to the drawer's addHotword.
     */
    public void setPositionHolder(PositionHolder positionHolder) {
        this.positionHolder = positionHolder;
    }

    /**
     * Switches to another page group. A running fling is aborted, with -999 marking no target
     * screen, and the pending scroll is cancelled. The screen picked here is the group's last
     * screen when already on its first, else its first. showPage below then moves to the group's
     * first screen either way, and the three indicators are updated for that screen.
     */
    @Override
    public void setPage(PageData pageData) {
        if (pageData != null) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                targetIndex = -999;
            }
            cancelScroll();
            currentPage = pageData;

            if (getCurrentPage() == getPageRange(currentPage)[0]) {
                setCurrentPage(getPageRange(currentPage)[1] - 1);
            } else {
                setCurrentPage(getPageRange(currentPage)[0]);
            }

            showPage(getPageRange(currentPage)[0]);
            scrollTo(getCurrentPage() * pageWidth, getScrollY());

            if (lightbar != null) {
                lightbar.setSelection(getCurrentPage());
            }

            if (dataLightbar != null) {
                // The data lightbar counts screens relative to the group. For example, screen 5 in
                // a group starting at screen 4 shows as position 1.
                dataLightbar
                        .setPageCount(currentPage.getPageCount(), getCurrentPage() - getPageRange(currentPage)[0]);
            }

            if (lineLightbar != null) {
                lineLightbar.moveHighlight(getCurrentPage() * pageWidth);
            }
        }
    }

    /**
     * Runs when a drop lands on this view, and acts only during a group drag or when the dropped
     * item's position differs from its starting index. App pages are then sorted, a group is lined
     * up behind the dropped item, and all positions are saved. Otherwise only the controller's
     * multi-drag flag is set from dragFromSelection.
     */
    @Override
    public void updatePage(PageData page, ScrollInfo info) {
        if (rearranging || info.pageIndex != currentPage.getItems().indexOf(info.page)) {

            if ("app".equals(page.getTag())) {
                Collections.sort(page.getItems(), new SortOrderComparator(this));
                List itemList = page.getItems();
                if (itemList.indexOf(info.page) != -1 && info.page instanceof ShortcutInfo2) {
                    DragTarget tmp = findSelectedDrag((ShortcutInfo2) info.page);
                    if (tmp != null) {
                        // The other selected shortcuts are taken out and put back right after the
                        // dropped item in selection order. For example, [A,B,X,C,D] with selection
                        // [X,B,D] becomes [A,X,C], then [A,X,B,C], then [A,X,B,D,C], and is
                        // renumbered 0 to 4.
                        for (int i = 1; i < selectedItems.size(); i++) {
                            DragTarget target = (DragTarget) selectedItems.get(i);
                            ShortcutInfo2 shortcut = target.getTarget();
                            itemList.remove(shortcut);
                        }

                        for (int j = 1; j < selectedItems.size(); j++) {
                            DragTarget target = (DragTarget) selectedItems.get(j);
                            ShortcutInfo2 shortcut = target.getTarget();

                            int index1 = itemList.indexOf(info.page);
                            itemList.add(index1 + j, shortcut);
                        }

                        for (int m = 0; m < itemList.size(); m++) {
                            SlidingItem item = (SlidingItem) itemList.get(m);
                            item.setIndex(m);
                        }

                    }
                } else {
                    // The dropped shortcut is no longer in the list, for example after it went
                    // into a folder; if it was selected, the whole selection is cleared.
                    if (itemList.indexOf(info.page) == -1 && info.page instanceof ShortcutInfo2) {
                        ShortcutInfo2 shortcut = (ShortcutInfo2) info.page;
                        DragTarget tmp = findSelected(shortcut, false);
                        if (tmp != null) {
                            clearSelection();
                        }
                    }
                }

                // 在数据库中更新数据
                AppTableHelper.updatePositions(mContext, page.getItems());

                StatisticsReporter.report(mContext, 1030301);

                // After a group drop, a ScrollToEndTask is posted 200 ms later.
                if (rearranging) {
                    this.postDelayed(new ScrollToEndTask(this), 200L);
                }
            }
        } else {
            if (dragFromSelection) {
                dragController.setMultiDrag(true);
            } else {
                dragController.setMultiDrag(false);
            }
        }
    }

    /**
     * Stores the item that pending action 3 will locate after the next layout.
     */
    public void setFolderTarget(SlidingItem item) {
        this.sortItem = item;
    }

    /**
     * Finds an item on a page and highlights its cell. The item may be a folder matched by itemId,
     * an app at the top level, or an app inside any folder, the last two matched by reference. The
     * screen is the group start plus the list index divided by items per screen, and the cell is
     * the index modulo items per screen. For example, list index 11 on a 2x4 grid gives screen
     * start+1, cell 3.
     */
    public void setPageState(SlidingItem item, PageData page) {
        clearSelectedView();
        List list = page.getItems();
        int pageIndex = 0;
        FolderInfo folderInfo = null;
        boolean found = false;
        int folderIndex = 0, itemIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            ItemInfo info = (ItemInfo) list.get(i);
            if (info instanceof FolderInfo) {
                FolderInfo mFolderInfo = (FolderInfo) info;
                if (item instanceof FolderInfo) {
                    // Folders are compared by itemId, so a FolderInfo rebuilt from storage still
                    // matches.
                    if (((FolderInfo) item).itemId == mFolderInfo.itemId) {
                        found = true;
                        folderInfo = mFolderInfo;
                        folderIndex = i;
                        pageIndex = getPageRange(page)[0] + i / (page.getRows() * page.getColumns());
                        break;
                    }
                }
                for (int j = 0; j < mFolderInfo.contents.size(); j++) {
                    info = (ItemInfo) mFolderInfo.contents.get(j);
                    if (info == item) {
                        found = true;
                        folderInfo = mFolderInfo;
                        itemIndex = j;
                        folderIndex = i;
                        pageIndex = getPageRange(page)[0] + i / (page.getRows() * page.getColumns());
                        break;
                    }
                }
            } else if (info == item) {
                found = true;
                itemIndex = i;
                pageIndex = getPageRange(page)[0] + i / (page.getRows() * page.getColumns());
                break;
            }
        }
        if (found) {
            DraggerLayout dl = (DraggerLayout) this.getChildAt(pageIndex);
            // A top-level app is reached with an animated snap; for a folder, or an app inside
            // one, the view jumps to the screen and selects the folder's cell.
            if (folderInfo == null) {
                snapToPage(pageIndex);
                selectView(dl.getChildAt(itemIndex % (page.getRows() * page.getColumns())));
            } else {
                showPage(pageIndex);
                selectView(dl.getChildAt(folderIndex % (page.getRows() * page.getColumns())));
            }
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Only in edit mode; shared folders get their own confirmation text, and the dialog's listener
     * is given this view, the folder and the page.
     */
    public void confirmFolderDelete(FolderInfo folder, PageData pageData) {
        if (editMode) {
            boolean shared = folder.shared;
            String text = getResources().getString(R.string.drawer_tab_folder_delete_cofirm);
            if (shared) {
                text = getResources().getString(R.string.drawer_tab_shared_folder_delete_cofirm);
            }
            dialog = ViewFactory.createSimpleDialog(mContext,
                    mContext.getText(R.string.menu_delete),
                    text,
                    new SlidingViewConfirmListener(this, folder, pageData));
            dialog.show();
        }
    }

    /**
     * Deletes the confirmed folder; its apps go back to the drawer page in its place.
     */
    void handleFolderConfirm(FolderInfo folder, PageData pageData) {
        ((DrawerMainView) launcher.getAppDrawer()).onItemsDropped(folder, new ArrayList());
    }

    /**
     * Only in edit mode. System apps go straight to LauncherItemRemover with no dialog, and other
     * apps get a confirmation dialog first. The statistics report is sent in both cases.
     */
    public void confirmAppRemove(List list, ShortcutInfo2 info, PageData pageData) {
        if (editMode) {
            if (AppLauncherUtils.isSystemApp(mContext, info.componentName.getPackageName())) {
                LauncherItemRemover.removeLauncherItem(launcher, info.componentName.getPackageName());
            } else {
                dialog = ViewFactory.createSimpleDialog(mContext,
                        mContext.getText(R.string.remove_app_title),
                        mContext.getText(R.string.remove_app_msg),
                        new AppRemoveConfirmListener(this, pageData, info, list));
                dialog.show();
            }
            StatisticsReporter.report(mContext, 1020101);
        }
    }

    public void setPendingScroll(boolean scroll) {
        pendingScroll = scroll;
    }

    /**
     * Applies the mode to the screens from range[0] up to but not including range[1], stopping at
     * the first missing screen. Leaving edit mode also clears the selection, and each editable
     * icon starts or clears its animation.
     */
    public void setEditMode(boolean mode, int[] range) {
        editMode = mode;
        if (!editMode)
            clearSelection();
        int length = range[1];
        for (int i = range[0]; i < length; i++) {
            DraggerLayout panel = (DraggerLayout) this.getChildAt(i);
            if (panel == null)
                break;
            int count = panel.getChildCount();
            for (int j = 0; j < count; j++) {
                if (panel.getChildAt(j) instanceof EditableIconView) {
                    EditableIconView itemView = (EditableIconView) panel.getChildAt(j);
                    if (editMode) {
                        itemView.setEditMode(true);
                        Animation anim = DrawerAnimations.createAnimation(mContext);
                        // createAnimation may return null, in which case the icon only switches
                        // mode.
                        if (anim != null) {
                            itemView.startAnimation(anim);
                        }
                    } else {
                        itemView.setEditMode(false);
                        itemView.clearAnimation();
                    }
                }
            }
        }
    }

    /**
     * Toggles a shortcut in the selection. A selected shortcut is removed and deselected.
     * Otherwise it is added, unless the selection already fills one screen, for example 20 items
     * on a 4x5 grid. It returns true when something was toggled and false when the add was
     * refused.
     */
    public boolean updateSelection(PageData pageData, AppDrawerIconMaskTextView iconView, ShortcutInfo2 shortcut) {
        boolean selectedItem = false;
        boolean removed = false;
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            DragTarget target = (DragTarget) iterator.next();
            Object dragTarget = target.getTarget();
            if (dragTarget == shortcut) {
                selectedItems.remove(target);
                removed = true;
                selectedItem = true;
                if (iconView != null) {
                    iconView.setSelected(false);
                }
                // Leaving right after the remove keeps the iterator from being advanced over a
                // list it did not modify itself.
                break;
            }
        }

        int maxCount = pageData.getColumns() * pageData.getRows();
        if (!removed && selectedItems.size() < maxCount) {
            DragTarget target = new DragTarget(iconView, shortcut);
            selectedItems.add(target);
            selectedItem = true;
            if (iconView != null) {
                iconView.setSelected(true);
            }
        }

        if (iconView != null) {
            iconView.postInvalidate();
        }

        // Folder tinting is refreshed to match whether anything is still selected.
        if (selectedItems == null || selectedItems.size() == 0) {
            setFolderLabelsVisible(false);
        } else {
            setFolderLabelsVisible(true);
        }

        return selectedItem;
    }

    /**
     * Drags coming from a folder's sliding view, other than this view, are always accepted; the
     * superclass decides all other drops.
     */
    @Override
    public boolean acceptDrop(ViewStateListener currentListener, int touchX, int touchY,
            int scrollX, int scrollY, DragView dragView, Object dragInfo) {
        if (currentListener != this && currentListener instanceof FolderSlidingView) {
            return true;
        }
        return super.acceptDrop(currentListener, touchX, touchY, scrollX, scrollY, dragView, dragInfo);
    }

    /**
     * Makes a new folder from the controller's drag items at the position of the given shortcut.
     * The folder is stored first, and then the drag items are moved into it in the page list. It
     * returns 0 on success and 1 when the insert fails. On success it also clears the drag items,
     * sets pendingFolder and refreshes the screens.
     */
    public int createFolderFrom(ShortcutInfo2 item) {
        int folderIndex = 0;
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = mContext.getText(R.string.folder_name);
        folderInfo.setIndex(item.getIndex());
        folderInfo.parentId = 0L;

        oldOrder.clear();

        Iterator iterator = launcher.getDragController().getDragItems().iterator();
        while (iterator.hasNext()) {
            ShortcutInfo2 shortcut = (ShortcutInfo2) iterator.next();
            folderInfo.contents.add(shortcut);
            // Old indices are recorded in drag-item order, and the drag items are then renumbered
            // to their folder positions 0, 1, 2 and so on.
            oldOrder.add(Integer.valueOf(shortcut.getIndex()));
        }

        Iterator iterator2 = launcher.getDragController().getDragItems().iterator();
        while (iterator2.hasNext()) {
            ShortcutInfo2 shortcut = (ShortcutInfo2) iterator2.next();
            shortcut.setIndex(folderInfo.contents.indexOf(shortcut));
        }

        // 插入到db中
        long folderId = AppTableHelper.insertFolder(mContext, folderInfo);
        if (folderId == -1) {
            // The restore pairs oldOrder with selectedItems by position, so it expects the
            // selection to hold the same shortcuts in the same order as the drag items.
            for (int i = 0; i < selectedItems.size(); i++) {
                DragTarget target = (DragTarget) selectedItems.get(i);
                ShortcutInfo2 shortcut = target.getTarget();
                shortcut.setIndex((Integer) oldOrder.get(i));
            }
            return 1;
        }

        // 插入到文件夹到首页
        List items = currentPage.getItems();
        // The folder takes the target's list slot, and each drag item is then reparented and
        // removed, so earlier items shift the folder toward the front as in mergeIntoFolder.
        int singleTargetPos = items.indexOf(item);
        items.add(singleTargetPos, folderInfo);

        Iterator iterator3 = launcher.getDragController().getDragItems().iterator();
        while (iterator3.hasNext()) {
            ShortcutInfo2 shortcut = (ShortcutInfo2) iterator3.next();
            shortcut.containerId = folderId;
            items.remove(shortcut);
        }

        launcher.getDragController().getDragItems().clear();

        StatisticsReporter.report(mContext, 2030102, "");
        pendingFolder = folderInfo;
        refreshPages();
        return folderIndex;
    }

    /**
     * Clears both the selected highlight and the forced dim on every selected icon.
     */
    public void clearSelection() {
        clearSelectedItems(null, true, true);
    }

    public void setDropMode(int dropMode) {
        this.dropMode = dropMode;
    }

    /**
     * The hover is forwarded only when the target view itself implements DragListener.
     */
    @Override
    protected void onItemHover(View item, View dropTarget, DragView dragView) {
        if (dropTarget != null && dropTarget instanceof DragListener) {
            ((DragListener) dropTarget).onDragOver(dragView);
        }
    }

    /**
     * Decides on entry whether this is a group rearrange, meaning a selected shortcut is dragged
     * while more than one is selected. Over a folder on a mergeable page, the drag falls back to a
     * normal enter so a merge can happen. A group whose dragged item is still at its start index
     * is not rearranged. Otherwise the controller switches to rearrange mode and the superclass is
     * skipped.
     */
    @Override
    public void onDragEnter(ViewStateListener currentListener, int touchX, int touchY, int scrollX, int scrollY, DragView dragView, Object dragObject) {
        if (dragObject instanceof ShortcutInfo2 && selectedItems != null && selectedItems.size() > 1) {
            ShortcutInfo2 info = (ShortcutInfo2) dragObject;
            DragTarget target = findSelectedDrag(info);
            if (target != null) {
                rearranging = true;
            } else {
                rearranging = false;
            }
        } else {
            rearranging = false;
        }
        View target = findTargetView(touchX, touchY, scrollX, scrollY, dragView);
        if (rearranging) {
            // draggedView must already be set, because its tag gives the item's starting index.
            ScrollInfo dropInfo = (ScrollInfo) this.draggedView.getTag(R.id.common_view_holder);
            if (target != null && target instanceof FolderIconTextView && ((DraggerPage) currentPage).isMergeable()) {
                super.onDragEnter(currentListener, touchX, touchY, scrollX, scrollY, dragView, dragObject);
                rearranging = false;
            } else {
                if (currentPage.getItems().indexOf(dropInfo.page) == dropInfo.pageIndex) {
                    rearranging = false;
                } else {
                    dragController.setRearrange(true);
                }
            }
        } else {
            // Outside a group drag, entering over a selected shortcut is ignored, so selected
            // items never react as drop targets.
            if (target != null) {
                ScrollInfo info = (ScrollInfo) target.getTag(R.id.common_view_holder);
                if (info.page instanceof ShortcutInfo2) {
                    DragTarget selectedTarget = findSelected((ShortcutInfo2) info.page, false);
                    if (selectedTarget != null) {
                        return;
                    }
                }
            }
            super.onDragEnter(currentListener, touchX, touchY, scrollX, scrollY, dragView, dragObject);
        }
    }

    /**
     * Shows an indeterminate progress dialog and runs a PageMoveTask with the page and folder
     * through ThreadUtils; the dialog is not dismissed here.
     */
    void saveFolderAsync(final FolderInfo folder, final PageData newPage) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getText(R.string.processing));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
        ThreadUtils.execute(new PageMoveTask(this, newPage, folder));
    }

    /**
     * Sets or clears the tint on every folder icon in the "app" group's screens, skipping screens
     * that do not exist yet.
     */
    public void setFolderLabelsVisible(boolean visible) {
        PageData page = getPage("app");
        int[] range = getPageRange(page);
        for (int i = range[0]; i < range[1]; i++) {
            DraggerLayout panel = (DraggerLayout) this.getChildAt(i);
            if (panel == null)
                continue;
            int count = panel.getChildCount();
            for (int j = 0; j < count; j++) {
                if (panel.getChildAt(j) instanceof FolderIconTextView) {
                    FolderIconTextView view = (FolderIconTextView) panel.getChildAt(j);
                    view.setTinted(visible);
                    view.invalidate();
                }
            }
        }
    }

    @Override
    public int getDropMode() {
        return dropMode;
    }

    /**
     * Also forgets pendingFolder, but only when a view was selected; it runs on every intercepted
     * touch.
     */
    public void clearSelectedView() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
            pendingFolder = null;
        }
    }

    public void setPendingPage(int pendingPage) {
        this.pendingPage = pendingPage;
    }

    @Override
    protected void onItemDragOver(View item, View dropTarget, DragView dragView) {
        // No drag-over feedback is given when the dragged shortcut belongs to a group or the
        // target is a selected shortcut; both items are treated as shortcuts here.
        ScrollInfo dragInfo = (ScrollInfo) item.getTag(R.id.common_view_holder);
        ScrollInfo dropInfo = (ScrollInfo) dropTarget.getTag(R.id.common_view_holder);
        DragTarget dragSelected = findSelectedDrag((ShortcutInfo2) dragInfo.page);
        if (dragSelected != null) {
            return;
        }
        DragTarget dropSelected = findSelected((ShortcutInfo2) dropInfo.page, false);
        if (dropSelected != null) {
            return;
        }
        if (dropTarget != null && dropTarget instanceof DragListener) {
            ((DragListener) dropTarget).onDragOver(dragView);
        }
    }

    public void setRearranging(boolean rearranging) {
        this.rearranging = rearranging;
    }

    /**
     * The refresh leads to a layout pass, where onLayoutFinished carries out the action and resets
     * it to 0.
     */
    public void setPendingAction(int action) {
        pendingAction = action;
        refreshPages();
    }

    /**
     * No exit event is sent while leaving a selected shortcut, or while dragging a shortcut that
     * belongs to a group. Exits are forwarded only when an app icon is dragged and the target
     * implements DragListener.
     */
    @Override
    protected void onItemDragExit(View item, View dropTarget, DragView dragView) {
        ScrollInfo dragInfo = (ScrollInfo) item.getTag(R.id.common_view_holder);
        ScrollInfo dropInfo = (ScrollInfo) dropTarget.getTag(R.id.common_view_holder);

        if (item instanceof AppDrawerIconMaskTextView && (dropInfo.page instanceof ShortcutInfo2)) {
            DragTarget selectedTarget = findSelected((ShortcutInfo2) dropInfo.page, false);
            if (selectedTarget != null) {
                return;
            }
            selectedTarget = findSelectedDrag((ShortcutInfo2) dragInfo.page);
            if (selectedTarget != null) {
                return;
            }
        }

        if (dropTarget != null && dropTarget instanceof DragListener && item instanceof AppDrawerIconMaskTextView) {
            ((DragListener) dropTarget).onDragExit(dragView);
        }
    }

    public void setForceVisible(boolean forceVisible) {
        this.forceVisible = forceVisible;
    }

    public boolean isEditing() {
        return editMode;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        super.dispatchDraw(canvas);
    }

    /**
     * Carries out work that needs the rebuilt screens. Pending action 2 starts a drag from the
     * current screen; when more than one item is selected this becomes a group drag. Pending
     * action 3 highlights the sort target. At most one follow-up step then runs, and any group
     * drop that has not finished is completed.
     */
    @Override
    protected void onLayoutFinished() {
        super.onLayoutFinished();

        if (pendingAction == 2) {
            lastPage = originPage = getCurrentPage();
            Object info = dragController.getDragInfo();
            if (info != null) {
                // For a group drag, folders are untinted, selected views other than the current
                // dragInfo are dimmed, and the selection becomes the controller's drag items.
                if (selectedItems != null && selectedItems.size() > 1) {
                    rearranging = true;
                    setFolderLabelsVisible(false);
                    for (int i = 0; i < selectedItems.size(); i++) {
                        DragTarget target = (DragTarget) selectedItems.get(i);
                        ShortcutInfo2 destInfo = target.getTarget();
                        AppDrawerIconMaskTextView view = (AppDrawerIconMaskTextView) target.getView();
                        if (destInfo != dragInfo) {

                            view.setForceDim(true);
                        }
                    }
                    dragController.setDragItems(selectedItems);
                    dragFromSelection = true;
                }

                dragInfo = info;
                // findViewFor also makes the found view the source view and hides it.
                draggedView = findViewFor(dragInfo);
            }
            dragController.setDragSource(this);
            launcher.hideBanner();
        } else if (pendingAction == 3) {
            setPageState(sortItem, getPage("app"));
        }

        // Only the first applicable step runs: a pending screen jump (which also clears
        // NewAppTracker's find-latest request), a scroll correction, a hotword, a folder
        // highlight, or else a drawer cache update.
        if (pendingPage != -999) {
            ((DrawerMainView) launcher.getAppDrawer()).setCurrentPage(pendingPage);
            NewAppTracker.getInstance().clearNeedToFindLatest();
            pendingPage = -999;
        } else if (getCurrentPage() * getPageWidth() != getScrollX() && pendingScroll) {
            ((DrawerMainView) launcher.getAppDrawer()).setCurrentPage(getCurrentPage());
            pendingScroll = false;
        } else if (positionHolder != null) {
            ((DrawerMainView) launcher.getAppDrawer()).addHotword(positionHolder);
            positionHolder = null;
        } else if (pendingFolder != null) {
            setPageState(pendingFolder, getPage("app"));
        } else {
            ((DrawerMainView) launcher.getAppDrawer()).updateDrawerCache();
        }
        // A group drop that left rearranging set is completed with the first selected view; this
        // is skipped on the pass that just started a drag. selectedItems must not be empty here.
        if (rearranging && pendingAction != 2) {
            rearranging = false;
            DragTarget target = (DragTarget) selectedItems.get(0);
            dragController.finishMultiDrag(getCurrentPage(), target.getView(), this);
        }
        pendingAction = 0;

        if (!isMyPhoneReady()) {
            // A stale "myPhone" screen gets a ScrollResetTask 500 ms later.
            this.postDelayed(new ScrollResetTask(this), 500);
        }
    }

    /**
     * 抽屉的翻页特效
     */
    public void setSlideEffect(int effect) {
        // StateHolder.setMode is a static call, so the effect is not stored on this view.
        StateHolder.setMode(effect);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    @Override
    protected void onScrollSettled() {
        // The listener is told the settled screen first and then that the slide ended.
        super.onScrollSettled();
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(getCurrentPage());
            pageSelectedListener.onSlideEnd();
        }
    }

    /**
     * 手指正在拖动页面
     */
    public boolean isScrolling() {
        return getLayoutState() != 0;
    }

    /**
     * 页面正在滑动动画中
     */
    public boolean isAnimating() {
        return !scroller.isFinished();
    }

    /**
     * 滑动到当前数据组的最后一页
     */
    public void scrollToEnd() {
        // Nothing happens before a page group has been set.
        if (currentPage != null) {
            scrollToPage(getPageRange(currentPage)[1] - 1);
        }
    }

    /**
     * Jumps without animation to the screen at the top scroll position, and makes the page group
     * owning that screen current.
     */
    public void showPage(int pageIndex) {
        setCurrentPage(pageIndex);
        scrollTo(pageIndex * pageWidth, 0);
        currentPage = getPageAt(pageIndex);
    }

    /**
     * Every screen is a DrawerLayout with its drawer shown; onPageHidden casts back to this type
     * to hide it.
     */
    protected DrawerLayout createLayout() {
        DrawerLayout workspace = new DrawerLayout(getContext(), this);
        workspace.showDrawer();
        return workspace;
    }

    @Override
    protected void onPageHidden(int index) {
        DrawerLayout workspace = (DrawerLayout) getChildAt(index);
        workspace.hideDrawer();
        super.onPageHidden(index);
    }

    /**
     * Returns the live selection list itself, so changes made by callers affect this view.
     */
    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    public boolean isRearranging() {
        return this.rearranging;
    }

    public boolean isForceVisible() {
        return forceVisible;
    }

    /**
     * Gives the screen-coordinate bounds of the first app icon at child index 4 or later on the
     * current screen. The rect stays empty when the screen has four or fewer children or no such
     * icon.
     */
    public Rect getFirstItemBounds() {
        Rect rect = new Rect();
        ViewGroup vg = (ViewGroup) getChildAt(getCurrentPage());
        if (vg.getChildCount() > 4) {
            View tmp;
            int[] tlpt = new int[2];
            for (int i = 4; i < vg.getChildCount(); i++) {
                tmp = vg.getChildAt(i);
                if (tmp instanceof AppDrawerIconMaskTextView) {
                    tmp.getLocationOnScreen(tlpt);
                    rect.set(tlpt[0], tlpt[1], tlpt[0] + tmp.getWidth(), tlpt[1] + tmp.getHeight());
                    break;
                }
            }
        }
        return rect;
    }

    /**
     * Resets the state first, so the refreshed screens are built from it.
     */
    public void resetAndRefresh() {
        resetState();
        refreshPages();
    }

    @Override
    protected DraggerLayout createDraggerLayout() {
        return createLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch that reaches this view drops the single highlight, along with pendingFolder,
        // before the superclass decides on interception.
        clearSelectedView();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the search results are visible, touches are left unhandled so the screens do not
        // page.
        if (searchView != null && searchView.isSearchVisible()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A visible drawer reports drop mode 0; hiding it switches to 1 and closes any open
        // confirmation dialog.
        if (visibility == VISIBLE) {
            setDropMode(0);
        } else {
            setDropMode(1);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
