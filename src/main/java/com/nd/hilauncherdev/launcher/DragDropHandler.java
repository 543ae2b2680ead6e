/*
 * Workspace drop target that tracks hovering while an item is dragged over a page and places the
 * item when it is dropped. onDragStart records the hovered layout. Each onDragOver then estimates
 * the target cell and asks updateHoverTarget whether the drag sits on a folder-capable icon; if it
 * does not, a DropPlacementTask is scheduled after 300 ms and the cells are reordered. onDrop
 * routes to placeMultipleItems, dropItemAt or relocateDragSource, and each of those first tries
 * dropOntoItem and dropIntoFolderIcon before falling back to a vacant cell through
 * placeItemInCell. targetCell, dropCell, hoverState and hoverView are shared between these calls,
 * so their order matters.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.drawer.item.DrawerItemBase;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.controller.FolderItemRemover;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.launcher.preview.PreviewItem;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

import java.util.ArrayList;

/**
 * Workspace处理drag事件
 */
public class DragDropHandler implements DropTarget2
{

    Workspace workspace;

    private Launcher launcher;

    DragController dragController;

    // 拖动位置
    int[] dragPosition;

    // 要放置单元的索引
    int[] targetCell;

    /**
     * Output of calcDropCell and getViewAtDropCell; it becomes null when findNearestVacantArea
     * finds no room, which placeOnPage and dropIntoFolder test for.
     */
    private int[] dropCell;

    /**
     * Holds the view, span and page index of an icon picked up from the workspace itself; null
     * after clearDragSource, in which case relocateDragSource does nothing.
     */
    private DragSource dragSource;

    private Context context;

    /**
     * Distance in pixels under which the drag centre counts as over a folder-capable icon, e.g. a
     * preview padding of 20 px gives 13 px.
     */
    private float hoverThreshold;

    // 0: 未悬停, 1: 已悬停在文件夹上
    int hoverState;

    /**
     * Set by onDragStart, refreshed on each onDragOver and nulled by onDragEnd; while it is null
     * onDragOver returns at once.
     */
    CellLayout hoverLayout;

    /**
     * Reset to -1 by the constructor and resetDragState; onDragOver schedules a placement only
     * when the target cell differs from this pair.
     */
    int lastCellX;

    int lastCellY;

    // 拖拽计时器
    private final DelayedTask dragTimer = new DelayedTask();

    // 上一次单元位置
    private int[] lastCell = new int[] {-1, -1};

    /**
     * When true, the next onDragOver calls reorderCells and then clears it; setDragActive and a
     * change of target cell set it again.
     */
    public boolean needsLayout;

    /**
     * Last DragListener icon the drag came over; isHovering reports its animation state and it is
     * not cleared by onDragEnd.
     */
    private DragListener hoverFolder;

    /**
     * Reported by isOverFolder; it is true only while updateHoverTarget finds a shortcut over a
     * DragListener icon.
     */
    private boolean overFolder;

    // 悬停View view
    private View hoverView;

    // 是否可以拖放标识
    private boolean acceptingDrops;

    /**
     * Cell rectangle of the last relocation done by relocateDragSource, returned by getDragRect.
     */
    private Rect dragRect = new Rect();

    public DragDropHandler(Workspace workspace, DragSource dragSource)
    {
        this.hoverState = 0;
        lastCellX = -1;
        lastCellY = -1;
        this.needsLayout = true;
        this.hoverFolder = null;
        this.overFolder = false;
        this.acceptingDrops = true;
        this.workspace = workspace;
        this.launcher = workspace.getLauncher();
        dragController = workspace.getDragController();
        this.context = launcher;
        this.dragSource = dragSource;
        hoverState = 0;
        // Scales the folder preview padding by 0.65 to get hoverThreshold, so hovering starts a
        // little inside that padding.
        hoverThreshold = 0.65F * context.getResources().getDimensionPixelSize(R.dimen.folder_icon_preview_padding);
    }

    /**
     * Does nothing when dragView is null; otherwise the cell under the drag view's centre is tried
     * as a new folder and then as an existing folder, and only if both refuse is the selection
     * spread over vacant cells.
     */
    private void placeMultipleItems(int x, int y, Object dragInfo, CellLayout cellLayout, DragView dragView, ArrayList items)
    {
        if (dragView != null)
        {
            int[] center = dragView.getCenter();
            targetCell = workspace.estimateDropCell(center[0], center[1], 1, 1, cellLayout, targetCell);
            // 判断Item是否能够放置在其它Item上面
            if (!dropOntoItem(dragInfo, cellLayout, cellLayout.getChildAtCell(targetCell[0], targetCell[1]), dragView, targetCell, true, items)
                    && !dropIntoFolderIcon(dragView, dragInfo, cellLayout, targetCell, true, items))
            {
                // 以上两步都失败没有落下去的图标
                // 最后找个最近空单元
                if (items != null)
                {
                    // 单个拖落
                    if (items.size() == 1)
                    {
                        ItemInfo info = (ItemInfo) dragInfo;
                        // A single item is searched for with its own span, at the drop point
                        // already shifted by the drag offset in onDrop.
                        int[] ds = workspace.findNearestVacantArea(x, y, info.spanX, info.spanY, null, cellLayout, null);
                        if (ds == null)
                        {
                            // 提示空间不足
                            Toast.makeText(context, R.string.library_not_enough_space, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            placeItemInCell(cellLayout, dragInfo, ds);
                        }
                    }
                    else if (items.size() > 1)
                    {
                        // 批量拖落
                        ItemInfo info = (ItemInfo) items.get(0);
                        // The first list entry's span is used, dragInfo is placed at the found
                        // cell, and that first entry is then dropped from the list before the rest
                        // are handled.
                        int[] ds = workspace.findNearestVacantArea(x, y, info.spanX, info.spanY, null, cellLayout, null);
                        if (ds == null)
                        {
                            // 提示空间不足
                            Toast.makeText(context, R.string.library_not_enough_space, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            placeItemInCell(cellLayout, dragInfo, ds);
                            // 以下代码需要考虑批量拖动到一个已经满了的页面的情况，所以得去判断一下
                            items.remove(0);
                            // The list holds vacant 1x1 cells; the cell just filled is removed
                            // from it in case it is still listed, so it is not reused.
                            ArrayList cellArrayList = cellLayout.findVacantCells(1, 1, (View) null);
                            CellUtils.removeCell(cellArrayList, ds[0], ds[1]);
                            // 当前的空单元列表为0，表示此页面已经满了
                            if (cellArrayList.size() == 0)
                            {
                                // 调用dropOntoItem处理剩下的Item
                                dropOntoItem(dragInfo, cellLayout, cellLayout.getChildAtCell(ds[0], ds[1]), dragView, ds, true, items);
                            }
                            else
                            {
                                // Example: 3 vacant cells and 5 remaining items put items 0 and 1
                                // in the first two cells, and the third cell gets a folder holding
                                // copies of items 2, 3 and 4.
                                if (cellArrayList.size() < items.size())
                                {
                                    // 此页面的空间不足以容纳所有的拖动图标，剩余的放入新建的文件夹
                                    for (int i = 0; i < cellArrayList.size() - 1; i++)
                                    {
                                        placeItemInCell(cellLayout, items.get(i), (int[]) cellArrayList.get(i));
                                    }
                                    String folderTitle = context.getResources().getString(R.string.folder);
                                    // The folder is created in the last vacant cell of the current
                                    // screen, which the loop above left free.
                                    FolderIconTextView folderIcon = launcher.addFolder(cellLayout, -100L,
                                            workspace.getCurrentScreen(), ((int[]) cellArrayList.get(cellArrayList.size() - 1))[0],
                                            ((int[]) cellArrayList.get(cellArrayList.size() - 1))[1], folderTitle);
                                    ArrayList lastItems = new ArrayList();
                                    for (int i = cellArrayList.size() - 1; i < items.size(); i++)
                                    {
                                        // Every overflow item is cast to ShortcutInfo2 and copied,
                                        // so a non-shortcut here would throw ClassCastException.
                                        lastItems.add(((ShortcutInfo2) items.get(i)).copyShortcut());
                                    }
                                    folderIcon.addItems(lastItems);
                                    folderIcon.loadPreview();
                                }
                                else
                                {
                                    // 直接进行原生的放置
                                    for (int i = 0; i < items.size(); i++)
                                    {
                                        // Enough room: item i goes to the i-th vacant cell, in the
                                        // order findVacantCells returned them.
                                        placeItemInCell(cellLayout, items.get(i), (int[]) cellArrayList.get(i));
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 批量放置Item到指定页面
     * 
     * @param pageIndex
     * @param items
     */
    private void placeItemsOnScreen(int pageIndex, ArrayList items)
    {

        // Used by placeItems for a batch; only 1x1 vacant cells are considered, whatever the
        // items' spans.
        CellLayout cellLayout = workspace.getCellLayout(pageIndex);
        // 1*1处理
        ArrayList cellArrayList = cellLayout.findVacantCells(1, 1, (View) null);
        // A full page places nothing: the user sees a toast and the preview overview is closed if
        // it is open.
        if (cellArrayList.size() == 0)
        {
            // 提示空间不足
            Toast.makeText(context, R.string.cell_cant_drop, Toast.LENGTH_SHORT).show();
            // 如果大纲视图已展开则关闭
            if (launcher.getPreviewManager().isShowing())
            {
                launcher.getPreviewManager().hide();
            }
        }
        else
        {
            // 列表个数比拖动的单元个数少，说明没办法放下所有想要拖动的单元.
            if (cellArrayList.size() < items.size())
            {
                // prepareDrop runs before any placement in both branches; the overflow scheme
                // matches placeMultipleItems, with the last vacant cell kept for a folder.
                workspace.prepareDrop();
                for (int i = 0; i < cellArrayList.size() - 1; i++)
                {
                    placeItemInCell(cellLayout, items.get(i), (int[]) cellArrayList.get(i));
                }
                String folderTitle = context.getResources().getString(R.string.folder);
                FolderIconTextView folderIcon = launcher.addFolder(cellLayout, -100L,
                        pageIndex, ((int[]) cellArrayList.get(cellArrayList.size() - 1))[0],
                        ((int[]) cellArrayList.get(cellArrayList.size() - 1))[1], folderTitle);
                ArrayList lastItems = new ArrayList();
                for (int i = cellArrayList.size() - 1; i < items.size(); i++)
                {
                    lastItems.add(((ShortcutInfo2) items.get(i)).copyShortcut());
                }
                folderIcon.addItems(lastItems);
                folderIcon.loadPreview();

            }
            else
            {
                // 列表个数不少于拖动的单元个数
                workspace.prepareDrop();
                for (int i = 0; i < items.size(); i++)
                {
                    placeItemInCell(cellLayout, items.get(i), (int[]) cellArrayList.get(i));
                }
            }

            // Shown once anything has been placed, including when part of the batch went into the
            // new folder.
            Toast.makeText(context, R.string.item_seted_success, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles an icon moved within the workspace: it is merged into a folder or another icon when
     * possible, otherwise it is moved to the nearest vacant area.
     */
    private void relocateDragSource(final CellLayout cellLayout, int x, int y, final int xOffset, final int yOffset,
            final DragView dragView, final Object dragInfo)
    {
        // 直接在Workspace上移动时
        if (dragSource == null)
        {
            return;
        }

        // The cell under the drag view's centre is tested first, so dropping over another icon
        // takes priority over a free-cell move.
        int[] dragCenter = dragView.getCenter();
        targetCell = workspace.estimateDropCell(dragCenter[0], dragCenter[1], 1, 1, cellLayout, targetCell);
        // Stops when the target is the source's own cell or a folder merge succeeded; passing
        // false makes those merges remove the source view from its parent first.
        if (workspace.isSourceCell(hoverLayout, targetCell)
                || dropOntoItem(dragInfo, cellLayout, cellLayout.getChildAtCell(targetCell[0], targetCell[1]), dragView, targetCell, false,
                        null) || this.dropIntoFolderIcon(dragView, dragInfo, cellLayout, targetCell, false, null))
        {
            return;
        }

        View sourceView = dragSource.view;
        // 是直接在Workspace上移动
        x = x - xOffset;
        y = y - yOffset;
        targetCell = workspace.findNearestVacantArea(x, y, dragSource.spanX, dragSource.spanY, sourceView, cellLayout, targetCell);

        if (targetCell == null)
        {
            // 提示空间不足
            Toast.makeText(context, R.string.library_not_enough_space, Toast.LENGTH_SHORT).show();
            return;
        }
        // Records the chosen cell's rectangle for getDragRect before the view is moved.
        dragRect = workspace.getCellRect(this.targetCell, null);

        // 跨页移动时传入源页面
        CellLayout layout = null;
        // For a move across pages the source page's layout is passed, so moveChildTo can take the
        // view from there.
        if (workspace.getCurrentPageIndex() != dragSource.pageIndex)
        {
            layout = (CellLayout) workspace.getChildAt(dragSource.pageIndex);
        }
        cellLayout.moveChildTo(sourceView, cellLayout.cellToPixel(sourceView, targetCell), layout);
    }

    /**
     * 计算拖落的单元位置，结果保存在dropCell中
     * 
     * @param cellLayout
     * @param info
     */
    private void calcDropCell(CellLayout cellLayout, ItemInfo info)
    {
        // Forces the item's span to 1x1 on the passed info itself, so the caller's object is
        // changed.
        info.spanX = 1;
        info.spanY = 1;
        DragController dragController = launcher.dragController;
        DragView mdragView = dragController.getDragView();
        int[] dragPos = dragController.getTouchPosition();
        int[] v = mdragView.getCenter();
        int mDragViewX = (int) dragController.getDragOffsetX();
        int mDragViewY = (int) dragController.getDragOffsetY();
        // The centre estimate is written into dropCell and then replaced by the nearest vacant 1x1
        // area around the offset touch point; the result is null when no room is found.
        dropCell = workspace.estimateDropCell(v[0], v[1], 1, 1, cellLayout, dropCell);
        dropCell = workspace.findNearestVacantArea(dragPos[0] - mDragViewX, dragPos[1] - mDragViewY, 1, 1, null, cellLayout, dropCell);
    }

    /**
     * Returns true only when the cell holds a FolderIconTextView that accepts the item; items,
     * when not empty, replace the single dragged item as the content added.
     */
    private boolean dropIntoFolderIcon(DragView dragView, Object dragInfo, CellLayout cellLayout, int[] targetCell, boolean success, ArrayList items)
    {
        boolean isFull = workspace.isFull((ItemInfo) dragInfo);
        if (isFull)
        {
            return false;
        }

        boolean alreadyDropped = false;
        // Looks at the child in the given cell, which the callers took from the drag view's
        // centre.
        View dropTarget = cellLayout.getChildAtCell(targetCell[0], targetCell[1]);
        if (dropTarget instanceof FolderIconTextView)
        {
            FolderIconTextView fi = (FolderIconTextView) dropTarget;
            if (fi.canAccept(dragInfo))
            {
                if (dropTarget instanceof DragListener)
                {
                    DragListener ltarget = (DragListener) dropTarget;
                    ltarget.onDragDrop(dragView);
                }
                // 在Workspace上移动时先移除源视图
                if (!success)
                {
                    // success false means a workspace move, so the source view is removed before
                    // the item joins the folder.
                    workspace.getParentLayout(dragSource.view).removeView(dragSource.view);
                }
                ShortcutInfo2 mDragInfo = (ShortcutInfo2) dragInfo;
                // An item with container -1 is copied, so the folder gets its own instance.
                if (((ShortcutInfo2) dragInfo).container == -1L)
                {
                    mDragInfo = mDragInfo.copyShortcut();
                }
                // 可能是批量拉落
                if (items != null && items.size() > 0)
                {
                    // For a batch each shortcut is copied; dragInfo itself is not added separately
                    // in this case.
                    ArrayList mItems = new ArrayList();
                    for (ShortcutInfo2 shortcutInfo : (ArrayList<ShortcutInfo2>) items)
                    {
                        mItems.add(shortcutInfo.copyShortcut());
                    }
                    fi.addItems(mItems);
                }
                else
                {
                    fi.addItem(mDragInfo);
                }
                alreadyDropped = true;
                
                //统计使用
                StatisticsReporter.report(context, 2030302, "");//移动到文件夹上
                return alreadyDropped;
            }

        }
        return alreadyDropped;
    }

    /**
     * Recomputes dropCell from the drag view's centre, overwriting a null from calcDropCell, and
     * returns the child there, which may be null.
     */
    private View getViewAtDropCell(CellLayout cellLayout, ItemInfo dragInfo)
    {
        DragView mDragView = launcher.dragController.getDragView();
        int[] dragCenter = mDragView.getCenter();
        this.dropCell = workspace.estimateDropCell(dragCenter[0], dragCenter[1], 1, 1, cellLayout, dropCell);
        return cellLayout.getChildAtCell(dropCell[0], dropCell[1]);
    }

    /**
     * 将dragObject放置到指定的单元上
     * 
     * @param cellLayout
     * @param dragObject
     * @param cell
     */
    private void placeItemInCell(CellLayout cellLayout, Object dragObject, int[] cell)
    {
        // Anything that is not an ItemInfo is ignored; otherwise size, cell and pixel position are
        // written into the passed info before the type decides how its view is built.
        ItemInfo dragInfo = null;

        if (null == dragObject || !(dragObject instanceof ItemInfo))
        {
            return;
        }
        dragInfo = (ItemInfo) dragObject;
        // Example: a 2x1 item gets the pixel width and height of two cells by one, and x, y become
        // the top-left pixel of the given cell.
        int[] itemSpan = CellLayoutConfig.getItemSize(dragInfo.spanX, dragInfo.spanY, dragInfo);
        dragInfo.width = itemSpan[0];
        dragInfo.height = itemSpan[1];
        dragInfo.cellX = cell[0];
        dragInfo.cellY = cell[1];
        int[] pos = CellLayoutConfig.getCellPixelPosition(cell[0], cell[1]);
        dragInfo.x = pos[0];
        dragInfo.y = pos[1];

        // 按物品类型分别创建视图
        if (dragInfo.itemType == 10000)
        {
            // Type 10000 is turned into a CustomShortcutInfo and added to the current screen
            // through the launcher, not to the passed cellLayout.
            CustomShortcutInfo shortcutInfo = ItemInfoFactory.fromDrawerItem(launcher, (WidgetItem) dragObject);
            View view = workspace.createItemView(shortcutInfo);
            if (null != view)
            {
                shortcutInfo.screen = workspace.getCurrentScreen();
                shortcutInfo.x = pos[0];
                shortcutInfo.y = pos[1];
                shortcutInfo.actualCellX = cell[0];
                shortcutInfo.actualCellY = cell[1];
                launcher.addWidgetToCurrentScreen(shortcutInfo, view);
                if (dragInfo instanceof WidgetItem)
                {
                    StatisticsReporter.report(context, 5000102, ((WidgetItem) dragInfo).getSummary());
                }
            }
        }
        else if (dragInfo.itemType == 2023)
        {
            // Type 2023 builds a widget view; it is added only when the view carries an ItemInfo
            // tag, which is used as the stored info.
            View view = LauncherWidgetHelper.createWidgetFromDrawerItem(launcher, (WidgetItem) dragInfo);
            if (view != null && view.getTag() != null) 
            {
                workspace.addItemView(view, cellLayout, (ItemInfo) view.getTag());
                if (dragInfo instanceof WidgetItem)
                {
                    StatisticsReporter.report(context, 5000102, ((WidgetItem) dragInfo).getSummary());
                }
            }
        }
        else
        {
            // A non-widget item with container -1 is copied, and the copy keeps container -1, so
            // the workspace does not share the dragged instance.
            if (!(dragObject instanceof WidgetItem) && dragInfo.container == -1L)
            {
                dragInfo = dragInfo.copy();
                dragInfo.container = -1L;
            }

            View view = workspace.createItemView(dragInfo);
            if (null != view)
            {
                workspace.addItemView(view, cellLayout, dragInfo);
            }
        }

    }

    /**
     * 将Item拖落到另一个Item上时，用这两个Item创建文件夹
     */
    private boolean dropOntoItem(Object dragInfo, CellLayout cellLayout, View target, DragView dragView, int[] targetCell, boolean isAddToTarget, ArrayList items)
    {
        // Refuses when the workspace reports no room for the item or the target is an ignored
        // view; otherwise a shortcut dropped on another shortcut replaces that icon with a new
        // folder holding both.
        boolean isFull = workspace.isFull((ItemInfo) dragInfo);

        boolean alreadyDropped = false;
        if (isFull)
        {
            return false;
        }
        // 被忽略的视图不进行任何操作
        if (workspace.isIgnoredView(target))
        {
            return false;
        }
        // Checks against the targetCell field rather than the parameter; the two are the same in
        // every shown call.
        if (isFolderDropTarget((ItemInfo) dragInfo, target, cellLayout, this.targetCell, false))
        {
            ShortcutInfo2 mDragInfo = (ShortcutInfo2) dragInfo;
            if (((ShortcutInfo2) dragInfo).container == -1L)
            {
                mDragInfo = mDragInfo.copyShortcut();
            }

            if (target instanceof DragListener)
            {
                DragListener ltarget = (DragListener) target;
                // The target is told of the drop before it is removed from the layout.
                ltarget.onDragDrop(dragView);
            }

            // 在Workspace上移动时先从视图上删除源视图
            if (!isAddToTarget)
            {
                workspace.getParentLayout(dragSource.view).removeView(dragSource.view);
            }

            // target必须视图上删除
            cellLayout.removeView(target);
            // 在target所在的单元上创建文件夹
            FolderIconTextView folderIcon = launcher.addFolder(cellLayout, -100L,
                    workspace.indexOfChild(cellLayout), targetCell[0], targetCell[1], "");

            // 可能是批量拉落
            if (items != null && items.size() > 0)
            {
                ArrayList mItems = new ArrayList();
                for (ShortcutInfo2 shortcutInfo : (ArrayList<ShortcutInfo2>) items)
                {
                    mItems.add(shortcutInfo.copyShortcut());
                }
                folderIcon.addItems(mItems);
            }
            else
            {
                folderIcon.addItem(mDragInfo);
            }

            // The target's own shortcut is added after the dragged items, so it follows them in
            // the folder.
            folderIcon.addItem((ShortcutInfo2) target.getTag());
            alreadyDropped = true;
            
            //统计使用
            StatisticsReporter.report(context, 2030102, "");//创建文件夹
        }
        return alreadyDropped;
    }

    /**
     * Returns true when hovering started or ended, or when a non-folder target is far enough from
     * the drag point; onDragOver skips reordering when this returns true.
     */
    private boolean updateHoverTarget(ViewStateListener source, int x, int y, int xOffset, int yOffset, final DragView dragView, Object dragInfo)
    {
        boolean isHover = false;

        // While cells animate, or for a TitledItemInfo, hovering is not evaluated and false lets
        // reordering go on.
        if (hoverLayout.isCellAnimating() || hoverLayout.isPendingAnimation()
                || (dragInfo instanceof TitledItemInfo))
        {
            overFolder = false;
            return isHover;
        }

        final View cellView = hoverLayout.getChildAtCell(targetCell[0], targetCell[1]);

        // 被忽略的视图不进行任何操作
        if (workspace.isIgnoredView(cellView))
        {
            return isHover;
        }

        if (cellView != null && cellView.getVisibility() == View.VISIBLE)
        {
            int[] dragPos = { dragPosition[0], dragPosition[1] };
            // In edit mode the drag point is adjusted before any distance is measured.
            if (workspace.isInEditMode())
            {
                CellUtils.adjustDragPoint(dragPos);
            }
            // For anything other than a shortcut over a DragListener, vertical distance alone
            // decides.
            if (!(dragInfo instanceof ShortcutInfo2) || !(cellView instanceof DragListener))
            {
                overFolder = false;
                int[] tx = new int[2];
                cellView.getLocationInWindow(tx);

                // Example: height 100 with top at 200 gives centre 250 and limit 40; dragY 280
                // returns false, while dragY 300 returns true.
                float heightCounter = cellView.getHeight() * 0.4f;
                float heightY = tx[1] + cellView.getHeight() / 2;

                float delta = dragPos[1] - heightY;

                // 拖动位置离图标中心较远时才算悬停
                return !(Math.abs(delta) < heightCounter);
            }

            hoverFolder = (DragListener) cellView;
            overFolder = true;
            // Distance from the drag point to the target cell decides entering and leaving the
            // hover state.
            float diff = hoverLayout.distanceToCell(dragPos[0], dragPos[1], targetCell);

            if ((cellView != dragController.getSourceView()) && (diff < hoverThreshold && hoverState != 1)
                    && acceptingDrops)
            {
                // 靠近文件夹图标时打开悬停状态
                resetDragState();
                workspace.hideDropHint();
                workspace.getCurrentCellLayout().resetAnimations();
                DragListener droptarget = (DragListener) cellView;
                droptarget.onDragEnter(dragView);
                // hoverState 1 stops onDragOver from scheduling placements until the drag leaves.
                hoverState = 1;
                hoverView = cellView;
                isHover = true;
                return isHover;
            }
            // Leaving by distance: the previous hover view is told to exit and the state goes back
            // to 0.
            if (diff >= hoverThreshold && hoverState == 1)
            {
                // 离开文件夹图标时关闭悬停状态
                if (dragInfo instanceof ShortcutInfo2 && hoverView instanceof DragListener)
                {
                    workspace.hideDropHint();
                    DragListener droptarget = (DragListener) hoverView;
                    droptarget.onDragExit(dragView);
                }
                else if (hoverView instanceof FolderIcon)
                {
                    workspace.hideDropHint();
                    ((FolderIcon) hoverView).onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
                }

                hoverState = 0;
                hoverView = cellView != null && cellView.getVisibility() == View.VISIBLE ? cellView : null;
                isHover = true;
                return isHover;
            }
        }
        else
        {
            overFolder = false;
        }

        // 拖动的Item已离开前一次悬停的文件夹图标
        if (hoverState == 1 && hoverView != null && cellView != hoverView)
        {
            if (dragInfo instanceof ShortcutInfo2 && hoverView instanceof DragListener)
            {
                workspace.hideDropHint();
                DragListener droptarget = (DragListener) hoverView;
                droptarget.onDragExit(dragView);
            }
            else if (hoverView instanceof FolderIcon)
            {
                workspace.hideDropHint();
                ((FolderIcon) hoverView).onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
            }
            hoverState = 0;
            isHover = true;
        }
        // Remembers the visible view in the current cell for the next call's exit check.
        hoverView = cellView != null && cellView.getVisibility() == View.VISIBLE ? cellView : null;
        return isHover;
    }

    /**
     * Single-item drop from outside the workspace; folder merges are tried only when a drag view
     * exists.
     */
    public void dropItemAt(int x, int y, Object dragInfo, CellLayout cellLayout, DragView dragView)
    {
        // 尝试在下面情况之下将Item放置到指定位置:
        // 1.没有拖落到其它应用图标或者Folder之上
        // 2.当前Folder没有满
        if (dragView != null)
        {
            int[] center = dragView.getCenter();
            targetCell = workspace.estimateDropCell(center[0], center[1], 1, 1, cellLayout, targetCell);
            // 判断Item是否能够放置在其它Item上面
            if (dropOntoItem(dragInfo, cellLayout, cellLayout.getChildAtCell(targetCell[0], targetCell[1]), dragView, targetCell, true, null)
                    || dropIntoFolderIcon(dragView, dragInfo, cellLayout, targetCell, true, null))
            {
                return;
            }
        }

        ItemInfo info = (ItemInfo) dragInfo;
        // 单格的项落在拖动视图中心下的单元(快捷栏、文件夹的拖动视图比桌面单元大)
        int[] ds = dragView != null && info.spanX == 1 && info.spanY == 1 ? cellLayout.findFreeCell(targetCell[0], targetCell[1], 1, 1, null)
                : workspace.findNearestVacantArea(x, y, info.spanX, info.spanY, null, cellLayout, null);
        // No free cell: a toast tells the user and nothing is placed.
        if (ds == null)
        {
            Toast.makeText(context, R.string.library_not_enough_space, Toast.LENGTH_SHORT).show();
        }
        else
        {
            placeItemInCell(cellLayout, dragInfo, ds);
        }
    }

    @Override
    public void placeItems(int pageIndex, Object dragObject, ArrayList items)
    {
        // A non-empty list goes to the batch path and dragObject is ignored; otherwise only an
        // ItemInfo is placed, in the first cell that fits its span.
        if (null != items && items.size() > 0)
        {
            // 批量拖落时走此处理
            placeItemsOnScreen(pageIndex, items);
        }
        else
        {
            CellLayout cellLayout = workspace.getCellLayout(pageIndex);
            if (dragObject instanceof ItemInfo)
            {
                ItemInfo info = (ItemInfo) dragObject;
                int[] ds = cellLayout.findCellForSpan(info.spanX, info.spanY, (View) null);
                if (ds == null)
                {
                    // 提示空间不足
                    Toast.makeText(context, R.string.cell_cant_drop, Toast.LENGTH_SHORT).show();
                    // A full page also closes the preview overview if it is open.
                    if (launcher.getPreviewManager().isShowing())
                    {
                        launcher.getPreviewManager().hide();
                    }
                }
                else
                {
                    workspace.prepareDrop();
                    placeItemInCell(cellLayout, dragObject, ds);
                    // Widgets get no success toast here.
                    if (!(dragObject instanceof WidgetItem))
                    {
                        Toast.makeText(context, R.string.item_seted_success, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void dropIntoFolder(View v, FolderInfo fi, ArrayList items)
    {
        
        // Only the first list element is examined; the item is taken out of the folder only when
        // the folder holds at least two items, is not live and the element is a shortcut.
        if (null != items)
        {
            Object info = items.get(0);
            // 1、Folder下的图标在2个以上
            // 2、Folder不能是live的
            // 3、拖动的必须是ShortcutInfo2对象
            if (fi.getItemCount() >= 2 && !fi.isAppInView() && info instanceof ShortcutInfo2)
            {
                // For a drop on the workspace, removal goes ahead when a vacant cell exists or
                // when the view under the drag is an icon or folder icon; otherwise it returns and
                // the folder is left unchanged.
                if (v instanceof Workspace)
                {
                    // 首先检测当前的Workspace点击的地方有没有空位置
                    CellLayout mDragTargetLayout = workspace.getCurrentDropLayout();
                    // calcDropCell also forces the shortcut's span to 1x1.
                    calcDropCell(mDragTargetLayout, (ShortcutInfo2) info);
                    if (dropCell == null)
                    {
                        View dropOverView = getViewAtDropCell(mDragTargetLayout, (ShortcutInfo2) info);
                        if (!(dropOverView instanceof IconMaskTextView) && !(dropOverView instanceof FolderIconTextView))
                        {
                            return;
                        }
                    }
                }

                // 将Item从文件夹中移除
                FolderItemRemover.removeItem(fi, (ShortcutInfo2) info);
                // The preview is reloaded only while more than one item remains in the folder.
                fi.refreshIcon();
                // 通过Folder的容量来判断是否需要刷新预览
                if (fi.getItemCount() > 1)
                {
                    fi.iconView.loadPreview();
                }
            }
        }
    }

    @Override
    public void placeItemAt(CellLayout cellLayout, Object object, int[] cell)
    {
        placeItemInCell(cellLayout, object, cell);
    }

    @Override
    public void setAcceptingDrops(boolean enabled)
    {
        this.acceptingDrops = enabled;
    }

    /**
     * 将拖动的Item放置到指定页面
     * 
     * @param screen
     * @param dropTargetInfo
     * @param dragObject
     */
    @Override
    public boolean placeOnPage(int screen, FolderInfo dropTargetInfo, Object dragObject)
    {
        // Takes the page by child index and searches a 1x1 vacant cell near the drag point; any
        // exception while placing is caught, reported with a toast and gives false.
        CellLayout dropWorkspacePageLayout = (CellLayout) workspace.getChildAt(screen);
        calcDropCell(dropWorkspacePageLayout, (ItemInfo) dragObject);
        boolean isConttectSuccess = false;
        if (dropCell == null)
        {
            // 提示空间不足
            ToastNotifier.showToast(context, R.string.dock_cell_cant_drop_from_layout_outline_view);
        }
        else
        {
            try
            {
                placeItemInCell(dropWorkspacePageLayout, dragObject, dropCell);
                
                isConttectSuccess = true;

            }
            catch (Exception e)
            {
                ToastNotifier.showToast(context, R.string.dock_folder_item_contect_exception);
                e.printStackTrace();
            }
        }

        return isConttectSuccess;

    }

    /**
     * Moves Drag View by page
     * 
     * @param dropScreen
     * @param p
     */
    @Override
    public boolean moveDragViewToPage(int dropScreen, int[] p)
    {
        // A null cell means the view does not fit and nothing moves; otherwise the source view is
        // moved, across pages if needed, and true is returned.
        boolean mCanFit = true;
        if (p == null)
        {
            mCanFit = false;
        }
        else
        {
            workspace.prepareDrop();
            // 界面转移源
            View rebindView = dragSource.view;

            // This local CellLayout hides the targetCell field inside the method.
            CellLayout targetCell = (CellLayout) workspace.getChildAt(dropScreen);
            // 如果不是源页面则把视图移到目标页面
            if (dropScreen != dragSource.pageIndex)
            {
                // A view can have one parent only, so it is removed from its source page before
                // being added to the target page.
                CellLayout sourceCell = (CellLayout) workspace.getChildAt(dragSource.pageIndex);
                sourceCell.removeView(rebindView);
                targetCell.addView(rebindView);
            }

            targetCell.moveChildTo(rebindView, targetCell.cellToPixel(rebindView, p), null);
        }
        return mCanFit;
    }

    @Override
    public boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
    {
        // Preview items are refused, and folder-panel drags are accepted without any cell check.
        if (dragInfo instanceof PreviewItem)
        {
            return false;
        }

        if (source instanceof FolderSlidingView && launcher.isFolderPanelOpen())
        {
            return true;
        }

        CellLayout cellLayout = workspace.getCurrentDropLayout();
        int[] spanXY = getItemSpan(dragInfo);
        View ignoreView = (dragSource == null ? null : dragSource.view);
        // This flag decides overlap mode: when set the layout lets the item cover a cell, and the
        // source view is ignored in both cases.
        boolean isFull = false;
        if (!workspace.isFull((ItemInfo) dragInfo))
        {
            // 下面段判断是否需要盖块
            if (source instanceof MagicDockbar || source instanceof FolderSlidingView)
            {
                int[] curDragTargetCell = dragView.getCenter();
                targetCell = workspace.estimateDropCell(curDragTargetCell[0], curDragTargetCell[1], 1, 1, cellLayout, targetCell);
                View eventView = cellLayout.getChildAtCell(targetCell[0], targetCell[1]);
                if (eventView != null && (eventView instanceof DragListener) && !(eventView.getTag() instanceof LiveFolderInfo) && !workspace.isIgnoredView(eventView))
                {
                    isFull = true;
                }
            }
            else
            {
                // From any other source every shortcut gets overlap mode.
                isFull = dragInfo instanceof ShortcutInfo2;
            }
        }
        if (isFull)
        {
            cellLayout.setOverlapMode(ignoreView, true);
        }
        else
        {
            cellLayout.setOverlapMode(ignoreView, false);
        }

        // The drop is accepted only when a vacant area of the item's span exists, ignoring the
        // source view.
        if (cellLayout.findVacantCell(spanXY[0], spanXY[1], ignoreView, false) == null)
        {
            return false;
        }
        return true;
    }

    public int[] getItemSpan(Object dragInfo)
    {
        // Default span is the workspace source's or 1x1; a drawer item's own span replaces it,
        // e.g. a 4x2 widget gives {4, 2}.
        int spanX = dragSource == null ? 1 : dragSource.spanX;
        int spanY = dragSource == null ? 1 : dragSource.spanY;
        if (dragInfo != null && dragInfo instanceof DrawerItemBase)
        {
            spanX = ((DrawerItemBase) dragInfo).spanX;
            spanY = ((DrawerItemBase) dragInfo).spanY;
        }
        return new int[] {spanX, spanY};
    }

    boolean isFolderDropTarget(ItemInfo info, View target, CellLayout cellLayout, int[] cell, boolean success)
    {
        // True only for a shortcut dropped on a view tagged with a shortcut, outside the source's
        // own cell when a drag source exists, with success false; the one shown caller passes
        // false.
        return (target != null && target.getTag() instanceof ShortcutInfo2
                && (dragSource != null ? !workspace.isSourceCell(cellLayout, cell) : true) && !success) ? (info instanceof ShortcutInfo2)
                : false;
    }

    @Override
    public boolean canPlaceItem(Object dragInfo)
    {
        // Checks the current drop layout for a vacant area of the item's span, with no view
        // ignored.
        int[] spanXY = getItemSpan(dragInfo);
        return workspace.getCurrentDropLayout().hasVacantCell(spanXY[0], spanXY[1], null, false);
    }

    @Override
    public int[] getTargetCell()
    {
        return targetCell;
    }

    @Override
    public Rect getDragRect()
    {
        return dragRect;

    }

    @Override
    public void onDragStart(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
    {
        // hoverLayout must be set here, because onDragOver returns at once while it is null.
        workspace.clearDragOutline();
        hoverLayout = workspace.getCurrentDropLayout();

    }

    @Override
    public void setDragActive(boolean active)
    {
        this.needsLayout = active;
    }
    
    @Override
    public void clearDragSource() {
        dragSource = null;
    }

    @Override
    public void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
    {
        if (hoverLayout == null)
        {
            return;
        }
        // Drags inside an open folder panel are not tracked by the workspace.
        if (source instanceof FolderSlidingView && launcher.isFolderPanelOpen())
        {
            return;
        }
        
        dragPosition = dragView.getCenter();
        hoverLayout = workspace.getCurrentDropLayout();

        int[] spanXY;
        ItemInfo itemInfo = (ItemInfo) dragInfo;
        // Drawer items with a positive span use it; otherwise the span is derived from the item's
        // pixel size.
        if ((source instanceof DrawerSlidingView) && (itemInfo.spanX > 0 && itemInfo.spanY > 0))
        {
            spanXY = new int[] { itemInfo.spanX, itemInfo.spanY };
        }
        else
        {
            spanXY = CellLayoutConfig.pixelToSpan(itemInfo.width, itemInfo.height);
        }
        targetCell = workspace.estimateDropCell(dragPosition[0], dragPosition[1], spanXY[0], spanXY[1], hoverLayout, targetCell);
        int cellX = targetCell[0];
        int cellY = targetCell[1];

        // 悬停在文件夹上或批量拖动时不进行移位
        if ((workspace.isFull(itemInfo) || !updateHoverTarget(source, x, y, xOffset, yOffset, dragView, dragInfo))
                && (launcher.getDragController().getDragItems() == null
                        || launcher.getDragController().getDragItems().size() <= 1))
        {
            View ignoreView = (this.dragSource == null ? null : this.dragSource.view);
            boolean foundCell = hoverLayout.canDropAt(dragPosition[0], dragPosition[1], spanXY[0], spanXY[1], ignoreView, this.targetCell);

            boolean dragScheduled = false;
            // A placement is scheduled 300 ms ahead only when the span fits, no folder hover is
            // active, no timer is pending, the cell changed and no cell is animating.
            if (foundCell && hoverState != 1 && !dragTimer.isScheduled() && (lastCellX != cellX || lastCellY != cellY)
                    && !workspace.getCurrentCellLayout().isCellAnimating())
            {
                dragScheduled = true;
                DropPlacementTask dropPlacementTask = new DropPlacementTask(this, dragPosition, spanXY[0], spanXY[1], spanXY[0], spanXY[1],
                        dragView, ignoreView);
                dragTimer.setTask(dropPlacementTask);
                dragTimer.start(300L);
            }
            // A new target cell marks the layout for another reorder.
            if (lastCell[0] != cellX || lastCell[1] != cellY)
            {
                lastCell[0] = cellX;
                lastCell[1] = cellY;
                needsLayout = true;
            }

            boolean nearestDropOccurred = false;
            if (this.needsLayout)
            {
                // Example: cell (2,1) with span 2x1 passes x 2 to 4 and y 1 to 2; the result tells
                // whether a nearest-cell drop happened.
                nearestDropOccurred = hoverLayout.reorderCells(cellX, cellX + spanXY[0], cellY, cellY + spanXY[1], dragScheduled);
                this.needsLayout = false;
            }

            // In edit mode the drop hint is hidden while a placement is pending and shown once a
            // nearest drop occurred.
            if (workspace.isInEditMode() && !hoverLayout.isCellAnimating())
            {
                if (dragScheduled && !nearestDropOccurred && !hoverLayout.isPendingAnimation())
                {
                    workspace.hideDropHint();
                }
                else if (nearestDropOccurred)
                {
                    workspace.showDropHint();
                }
            }
        }

    }

    @Override
    public void onDragEnd(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
    {
        workspace.clearDragOutline();

        if (source instanceof FolderSlidingView && launcher.isFolderPanelOpen())
        {
            return;
        }

        // A shortcut still over a DragListener icon is told to exit, so its hover state does not
        // outlast the drag.
        if (dragInfo instanceof ShortcutInfo2 && hoverView != null && hoverView instanceof DragListener)
        {
            DragListener droptarget = (DragListener) hoverView;
            droptarget.onDragExit(dragView);
        }

        // Clearing hoverLayout makes onDragOver ignore events until the next onDragStart.
        hoverLayout = null;
        hoverView = null;
    }

    /**
     * Hovering is reported only while the last folder icon is animating, and false when there is
     * none.
     */
    @Override
    public boolean isHovering()
    {
        // 是否悬停在一个文件夹图标上
        return (hoverFolder != null) ? hoverFolder.isAnimating() : false;
    }

    @Override
    public void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
    {
        CellLayout dragTargetLayout = workspace.getCurrentDropLayout();
        // A workspace source means an icon is moving on the workspace; other sources add new
        // items.
        boolean fromWorkspace = (source instanceof Workspace);
        // 是否是批量拖落
        boolean isAddToTarget = launcher.getDragController().isMultiDrag();
        if (!fromWorkspace)
        {

            if (isAddToTarget)
            {
                ArrayList items = launcher.getDragController().getDragItems();
                // 代表是批量拖落
                placeMultipleItems(x - xOffset, y - yOffset, dragInfo, dragTargetLayout, dragView, items);
                // The shared drag list is emptied after the drop, and a drawer in edit mode loses
                // its selection.
                items.clear();

                if (source instanceof DrawerSlidingView)
                {
                    DrawerSlidingView dv = (DrawerSlidingView) source;
                    if (dv.isEditing())
                    {
                        dv.clearSelection();
                    }
                }

            }
            else
            {
                // 单点拖落事件
                dropItemAt(x - xOffset, y - yOffset, dragInfo, dragTargetLayout, dragView);
            }
        }
        else
        {
            relocateDragSource(dragTargetLayout, x, y, xOffset, yOffset, dragView, dragInfo);
        }

        // Runs after every drop path to put hidden icons back and leave reorder mode.
        finishLayoutChange();
    }

    @Override
    public boolean isOverFolder()
    {
        return overFolder;
    }

    @Override
    public void resetDragState()
    {
        // 取消定时器
        dragTimer.cancel();

        lastCellX = -1;
        lastCellY = -1;
    }
    
    // 拖落结束后把隐藏的图标放回原位置
    public void finishLayoutChange()
    {
        // Only the current page is restored: each hidden child goes back to the pixel position of
        // its original cell.
        CellLayout cellLayout = workspace.getCurrentCellLayout();
        int childCount = cellLayout.getChildCount();
        for (int index = 0; index < childCount; index++)
        {
            View child = cellLayout.getChildAt(index);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.hidden)
            {
                // Animation is cleared unless the child is marked to skip layout.
                if (!lp.skipLayout)
                {
                    child.clearAnimation();
                }
                int[] pixelPos = CellLayoutConfig.getCellPixelPosition(lp.originalCellX, lp.originalCellY);
                cellLayout.moveChildTo(child, pixelPos, null);
            }
        }
        // Reorder mode is turned off before the workspace refreshes its layout.
        cellLayout.setReorderMode(false);
        workspace.refreshLayout();
    }

}
