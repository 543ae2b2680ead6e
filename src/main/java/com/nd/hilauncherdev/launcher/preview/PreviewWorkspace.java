/*
 * Sliding grid view showing a single GridPageData page of preview cells: one cell per launcher
 * workspace page, plus a trailing add cell when there are fewer than 9 pages. createItemView
 * builds each cell and wires its select and remove buttons to listeners that call
 * updatePageButtons and confirmRemovePage. A long-press drag removes the add cell in startDrag;
 * updatePage moves the dropped page in the launcher workspace and corrects its default and current
 * screens; onViewStateChanged restores the dragged cell and re-adds the add cell 500 ms later. Any
 * change to the page data is followed by cancelHover, which rebuilds every cell view from that
 * data. The mode stored by isInEdgeZone decides whether cells register as drop targets.
 */
package com.nd.hilauncherdev.launcher.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.hilauncherdev.core.view.PreviewImageView;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.framework.view.draggersliding.model.GridPageData;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览模式页面
 */
public class PreviewWorkspace extends DraggerSlidingView {

    /* android */
    private LayoutInflater mInflater;
    /* view */
    private View mDraggedView;

    /**
     * Cells registered as drop targets on the launcher's DragController while in mode 1.
     * cancelHover and moveTargetBackward unregister them.
     */
    private ArrayList mCellViews = new ArrayList();

    /* viewcontroller */
    private PreviewController mCallback;

    /* global */
    private int mMode;
    /**
     * Drop mode written by setDropMode (from setVisibility) and returned by getDropMode.
     */
    private int mCurrentPage = 0;

    /* dragging */
    private int mDragSourcePage = -1;
    /**
     * Records whether the dragged cell is the workspace's current screen, so that its
     * current-screen background is restored when the drag ends.
     */
    private boolean mDraggedIsCurrent = false;
    private Launcher mLauncher;

    public PreviewWorkspace(Context context) {
        this(context, null);
    }

    public PreviewWorkspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewWorkspace(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Compares the child's position in the grid with index. The matching cell gets pagedit_cell_bg
     * (the same background createItemView gives the current screen), and every other page cell
     * gets pagedit_cell_bg_selected. Untagged children and the add cell are left as they are.
     */
    private void highlightPage(int index) {
        DraggerLayout grid = (DraggerLayout) this.getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            View background = child.findViewById(R.id.cell_background);
            PreviewItem item = (PreviewItem) child.getTag();
            if (item == null || item.getType() == PreviewItem.TYPE_ADD) {
                //不是预览页
            } else {
                //是预览页
                if (i == index) {
                    //是当前选中页
                    background.setBackgroundResource(R.drawable.pagedit_cell_bg);
                } else {
                    //不是当前选中页
                    background.setBackgroundResource(R.drawable.pagedit_cell_bg_selected);
                }
            }
        }
    }

    /**
     * Unlike highlightPage, this compares each item's stored index, not its child position. The
     * matching cell's select button gets pagedit_btn_default, and that page becomes the launcher
     * workspace's default screen.
     */
    void updatePageButtons(int index) {
        DraggerLayout grid = (DraggerLayout) this.getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cellView = grid.getChildAt(i);
            PreviewItem item = (PreviewItem) cellView.getTag();
            if (item == null || item.getType() == PreviewItem.TYPE_ADD) {
                //不是预览页
            } else {
                //是预览页
                ImageButton button = (ImageButton) cellView.findViewById(R.id.cell_select);
                if (item.getIndex() == index) {
                    button.setImageResource(R.drawable.pagedit_btn_default);
                } else {
                    button.setImageResource(R.drawable.pagedit_btn_select);
                }
            }
        }

        mLauncher.getWorkspace().setDefaultScreen(index);
    }

    /**
     * Appends an add item whose index equals the current item count. The call to cancelHover then
     * rebuilds all cells from the data, which is what makes the new add cell appear.
     */
    final void addPage() {
        PreviewItem item = new PreviewItem();
        item.setIndex(getPageData(0).getItems().size());
        item.setType(PreviewItem.TYPE_ADD);
        PreviewCellView cellView = (PreviewCellView) mInflater.inflate(R.layout.preview_page_cell, null, false);
        cellView.setBackgroundResource(R.drawable.pagedit_cell_add_bg);
        cellView.setDropListener(mCallback);
        cellView.setTargetIndex(getPageData(0).getItems().size());
        cellView.setHighlighted(true);
        cellView.setTag(item);
        this.getPageData(0).getItems().add(item);
        cancelHover();
    }

    /**
     * Removes the last item and the grid child at the same position. The page data must hold at
     * least one item.
     */
    private void removeLastPage() {
        DraggerLayout grid = (DraggerLayout) this.getChildAt(0);
        View cellView = grid.getChildAt(getPageData(0).getItems().size() - 1);
        this.getPageData(0).getItems().remove(getPageData(0).getItems().size() - 1);
        grid.removeView(cellView);
    }

    final void confirmRemovePage(int index) {
        // Two items here means a single page plus the add cell; the last page may not be removed,
        // so a toast is shown instead.
        if (getPageData(0).getItems().size() == 2) {
            Toast.makeText(mContext, R.string.pageedit_delete_last_error, Toast.LENGTH_SHORT).show();
            return;
        }

        CellLayout cell = (CellLayout) mLauncher.getWorkspace().getChildAt(index);
        // A page with content needs confirmation through a dialog whose listener gets this
        // workspace and the index; an empty page is removed at once.
        if (cell.getChildCount() > 0) {
            ConfirmRemovePageListener click = new ConfirmRemovePageListener(this, index);
            ViewFactory.createSimpleDialog(mContext,
                    mContext.getString(R.string.common_string_tips),
                    mContext.getString(R.string.pageedit_delete_cell_content),
                    click).show();
        } else {
            removePage(index);
        }
    }

    final void removePage(int index) {
        DraggerLayout grid = (DraggerLayout) this.getChildAt(0);
        View cellView = grid.getChildAt(index);

        // The item and its view are taken out first, then the remaining children are rearranged to
        // fill the gap.
        getPageData(0).getItems().remove(index);
        grid.removeView(cellView);
        grid.rearrangeChildren(cellView,
                grid.getChildAt(grid.getChildCount() - 1), true, ScreenMetrics.getScreenWidth(mContext));

        int current = mLauncher.getWorkspace().getCurrentScreen();
        int selected = mLauncher.getWorkspace().getDefaultScreen();

        // Screens after the removed one move down by one. At this point the launcher workspace
        // still counts the removed page, so childCount - 1 is the new page count, and an index
        // that falls outside it resets to 0. For example, with 5 pages: removing page 2 while the
        // current screen is 4 gives 3, which is kept; removing page 4 while the current screen is
        // 4 leaves 4, and 4 <= 4 resets it to 0.
        if (index < current) {
            current--;
        }

        if (index < selected) {
            selected--;
        }

        if ((mLauncher.getWorkspace().getChildCount() - 1) <= current) {
            current = 0;
        }

        if ((mLauncher.getWorkspace().getChildCount() - 1) <= selected) {
            selected = 0;
        }

        highlightPage(current);
        mLauncher.getWorkspace().setCurrentScreen(current);
        updatePageButtons(selected);

        // If the grid was full (9 pages, no add cell), removing a page leaves room again, so the
        // add cell is restored.
        PreviewItem addItem = (PreviewItem) getPageData(0).getItems().get(getPageData(0).getItems().size() - 1);
        if (addItem.getType() != PreviewItem.TYPE_ADD) {
            addPage();
        }

        // The launcher screen is removed last, because the index math above relies on the count
        // from before removal.
        mLauncher.getWorkspace().getScreenHelper().removeScreen(index);
    }

    @Override
    public View createItemView(PageData page, int index) {
        PreviewItem item = (PreviewItem) page.getItems().get(index);
        PreviewCellView cellView = (PreviewCellView) mInflater.inflate(R.layout.preview_page_cell, null, false);
        // In mode 1 every new cell becomes a drop target and is remembered so it can be
        // unregistered later.
        if (mMode == 1) {
            mLauncher.getDragController().addDropTarget(cellView);
            mCellViews.add(cellView);
        }
        cellView.setDropListener(mCallback);

        PreviewImageView preview = (PreviewImageView) cellView.findViewById(R.id.cell_preview);
        View background = cellView.findViewById(R.id.cell_background);
        ImageView clear = (ImageView) cellView.findViewById(R.id.cell_close);
        ImageButton select = (ImageButton) cellView.findViewById(R.id.cell_select);
        ImageButton remove = (ImageButton) cellView.findViewById(R.id.cell_remove);

        if (page.getItems().size() - 1 == index) {
            // last page
            background.setBackgroundResource(R.drawable.pagedit_cell_bg_selected);
            // The add cell shows its close view and returns early, without a preview image or
            // buttons.
            if (item.getType() == PreviewItem.TYPE_ADD) {
                clear.setVisibility(View.VISIBLE);

                cellView.setTargetIndex(index);
                cellView.setHighlighted(true);
                cellView.setTag(item);

                return cellView;
            }
        } else {
            clear.setVisibility(View.GONE);
        }

        if (mMode == 1) {
            select.setVisibility(View.INVISIBLE);
            remove.setVisibility(View.INVISIBLE);
        }

        // normal preview page
        background.setBackgroundResource(R.drawable.pagedit_cell_bg_selected);
        // A normal cell shows the page's screen preview; the current screen gets pagedit_cell_bg
        // and the default screen's button gets pagedit_btn_default.
        preview.setPreview(mLauncher.getWorkspace().getScreenPreview(index));
        if (index == mLauncher.getWorkspace().getCurrentScreen()) {
            background.setBackgroundResource(R.drawable.pagedit_cell_bg);
        }

        select.setImageResource(R.drawable.pagedit_btn_select);
        if (index == mLauncher.getWorkspace().getDefaultScreen()) {
            select.setImageResource(R.drawable.pagedit_btn_default);
        }
        remove.setImageResource(R.drawable.pagedit_btn_delete);

        PageSelectClickListener selectListener = new PageSelectClickListener(this);
        PageRemoveClickListener removeListener = new PageRemoveClickListener(this);

        select.setOnClickListener(selectListener);
        remove.setOnClickListener(removeListener);

        // The target index is the item's position, so a drop on this cell refers to the page at
        // that position.
        cellView.setTargetIndex(index);
        cellView.setTag(item);

        return cellView;
    }

    @Override
    public void startDrag(View v, int pageIndex, int offsetY, Object type) {
        // While dragging, the add cell is taken out of the grid; onViewStateChanged brings it back
        // through AddPageTask.
        if (mLauncher.getWorkspace().getChildCount() < 9) {
            removeLastPage();
        }

        mDraggedView = v;
        View background = v.findViewById(R.id.cell_background);
        background.setBackgroundResource(R.drawable.pagedit_cell_bg_dragged);
        if (pageIndex == mLauncher.getWorkspace().getCurrentScreen()) {
            mDraggedIsCurrent = true;
        }

        super.startDrag(v, pageIndex, offsetY, type);
        // The source page is recorded after the base class starts the drag; updatePage reads it to
        // know which page was moved.
        mDragSourcePage = pageIndex;
        // The floating copy stands for the cell while it is dragged; the cell itself is hidden, so
        // the drop is not taken as a drop on the dragged cell.
        v.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewStateChanged(View v, boolean capture) {
        // Re-adds the add cell 500 ms after the drag ends, matching its removal in startDrag.
        if (mLauncher.getWorkspace().getChildCount() < 9) {
            postDelayed(new AddPageTask(this), 500);
        }

        // The dragged cell is shown again with its normal background: pagedit_cell_bg if it was
        // the current screen, pagedit_cell_bg_selected otherwise.
        if (mDraggedView != null) {
            mDraggedView.setVisibility(View.VISIBLE);
            View background = mDraggedView.findViewById(R.id.cell_background);
            if (mDraggedIsCurrent) {
                background.setBackgroundResource(R.drawable.pagedit_cell_bg);
                mDraggedIsCurrent = false;
            } else {
                background.setBackgroundResource(R.drawable.pagedit_cell_bg_selected);
            }
        }

        super.onViewStateChanged(v, capture);
    }

    @Override
    public void updatePage(PageData page, ScrollInfo info) {
        // Runs only during a drag (source not -1) that landed on a different position. The page is
        // moved in the screen helper and in the workspace, and scene desktops are refreshed.
        if (-1 != mDragSourcePage && mDragSourcePage != info.pageIndex) {
            mLauncher.getWorkspace().getScreenHelper().moveScreen(mDragSourcePage, info.pageIndex);
            mLauncher.getWorkspace().reorderScreens(mDragSourcePage, info.pageIndex);
            if (ThemeStorage.isSceneDesktop()) {
                mLauncher.getWorkspace().refreshScreens();
            }

            // A default screen that was dragged follows the page to its target. A default screen
            // lying between source and target (inclusive) shifts one step toward the source. For
            // example, dragging 1 to 4 with default 3 gives 2, and dragging 4 to 1 with default 2
            // gives 3.
            int selectPage = mLauncher.getWorkspace().getDefaultScreen();
            if (mDragSourcePage == selectPage) {
                updatePageButtons(info.pageIndex);
            } else if ((selectPage >= mDragSourcePage && selectPage <= info.pageIndex) || (selectPage <= mDragSourcePage && selectPage >= info.pageIndex)) {
                if (mDragSourcePage > info.pageIndex) {
                    updatePageButtons(mLauncher.getWorkspace().getDefaultScreen() + 1);
                } else if (mDragSourcePage < info.pageIndex) {
                    updatePageButtons(mLauncher.getWorkspace().getDefaultScreen() - 1);
                }
            }

            // The current screen is adjusted by the same rule as the default screen.
            int currentPage = mLauncher.getWorkspace().getCurrentScreen();
            if (mDragSourcePage == mLauncher.getWorkspace().getCurrentScreen()) {
                mLauncher.getWorkspace().setCurrentScreen(info.pageIndex);
            } else if ((currentPage >= mDragSourcePage && currentPage <= info.pageIndex) || (currentPage <= mDragSourcePage && currentPage >= info.pageIndex)) {
                if (mDragSourcePage > info.pageIndex) {
                    mLauncher.getWorkspace().setCurrentScreen(mLauncher.getWorkspace().getCurrentScreen() + 1);
                } else if (mDragSourcePage < info.pageIndex) {
                    mLauncher.getWorkspace().setCurrentScreen(mLauncher.getWorkspace().getCurrentScreen() - 1);
                }
            }
        }
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setCallback(PreviewController callback) {
        mCallback = callback;
    }

    /**
     * Unregisters and forgets all drop-target cells, clears the layouts, removes every child and
     * rebuilds through buildViews at the current screen. Any cell built again in mode 1 registers
     * again.
     */
    public void cancelHover() {
        for (int i = 0; i < mCellViews.size(); i++) {
            mLauncher.getDragController().removeDropTarget((DropTarget) mCellViews.get(i));
        }
        mCellViews.clear();
        layouts.clear();
        removeAllViews();
        buildViews(getCurrentScreen());
    }

    /**
     * Stores the mode that createItemView and moveTargetBackward read; cells that are already
     * built keep the mode they were built with.
     */
    public void isInEdgeZone(int mode) {
        mMode = mode;
    }

    @Override
    public int getDropMode() {
        // Returns the value stored by setDropMode, which is 0 while visible and 1 otherwise.
        return mCurrentPage;
    }

    /**
     * Returns the value it stores.
     */
    public int setDropMode(int pageIndex) {
        mCurrentPage = pageIndex;
        return pageIndex;
    }

    /**
     * Edge scroll while dragging: to the previous page of previews.
     */
    @Override
    public void show() {
        if (getCurrentScreen() > 0) {
            snapToScreen(getCurrentScreen() - 1);
        }
    }

    /**
     * Edge scroll while dragging: to the next page of previews.
     */
    @Override
    public void hide() {
        snapToScreen(getCurrentScreen() + 1);
    }

    /**
     * Unregisters the preview cells from the drag controller.
     */
    @SuppressWarnings("unchecked")
    public void moveTargetBackward() {
        // Only mode 1 registers drop targets, so only mode 1 unregisters them. The list is kept
        // and is cleared by the next cancelHover.
        if (mMode == 1) {
            for (int i = 0; i < mCellViews.size(); i++) {
                mLauncher.getDragController().removeDropTarget((DropTarget) mCellViews.get(i));
            }
        }
    }

    /**
     * Appends a new preview page and re-adds the add cell if there is room.
     */
    @SuppressWarnings("unchecked")
    public void moveTargetForward() {
        // Nothing happens when a toast cannot be shown, the same guard the button listeners use.
        if (!WindowUtils.canShowToast(mContext)) {
            return;
        }
        // The last item is the add cell here. It is removed so the new page takes its position,
        // then re-added at the end if there is still room. For example, 4 pages plus the add cell
        // (5 items) become 5 pages plus the add cell (6 items); with 8 pages the result is 9 pages
        // and no add cell.
        removeLastPage();

        PreviewItem newItem = new PreviewItem();
        int size = getPageData(0).getItems().size();
        newItem.setIndex(size);
        newItem.setType(PreviewItem.TYPE_NORMAL);

        PreviewCellView cellView = (PreviewCellView) mInflater.inflate(R.layout.preview_page_cell, null, false);
        View background = cellView.findViewById(R.id.cell_background);
        cellView.setTargetIndex(size);
        cellView.setDropListener(mCallback);

        ImageButton select = (ImageButton) cellView.findViewById(R.id.cell_select);
        ImageButton remove = (ImageButton) cellView.findViewById(R.id.cell_remove);

        background.setBackgroundResource(R.drawable.pagedit_cell_bg_selected);
        select.setImageResource(R.drawable.pagedit_btn_select);
        remove.setImageResource(R.drawable.pagedit_btn_delete);

        PageSelectAddClickListener selectListener = new PageSelectAddClickListener(this);
        PageRemoveAddClickListener removeListener = new PageRemoveAddClickListener(this);

        select.setOnClickListener(selectListener);
        remove.setOnClickListener(removeListener);

        cellView.setTag(newItem);
        this.getPageData(0).getItems().add(newItem);
        cancelHover();
        // The grid is rebuilt before the launcher screen is added; the add cell is restored only
        // while the page data holds fewer than 9 items.
        mLauncher.getWorkspace().getScreenHelper().addScreen();
        if (this.getPageData(0).getItems().size() < 9) {
            addPage();
        }
    }

    //主题支持 图标遮罩
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layerid = -1;
        // With a theme icon mask active, children are drawn into an offscreen layer covering this
        // view's bounds, so their drawing is composited as one layer. The layer is restored only
        // if it was saved and the same condition still holds.
        if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
            layerid = canvas.saveLayer(getLeft(), getTop(), getRight(), getBottom(), null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }

        super.dispatchDraw(canvas);

        if (layerid != -1 && ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
            canvas.restoreToCount(layerid);
        }
    }

    /**
     * Recomputes the cell size for the current screen size and rebuilds the views.
     */
    public void relayout() {
        List datas = getDataList();

        // Uses the same cell sizing as PreviewController.buildPreviewPages, so after a rotation
        // the cells take on the new screen aspect before the views are rebuilt.
        if (datas != null && datas.get(0) != null && datas.get(0) instanceof GridPageData) {
            int width = ScreenMetrics.getScreenWidth(mContext);
            int height = ScreenMetrics.getScreenHeight(mContext);
            float r = (float) height / (float) width;
            int cellWidth = (int) ((width / 3) * 0.9f);
            int cellHeight = (int) (cellWidth * r);
            GridPageData source = (GridPageData) datas.get(0);
            source.setCellWidth(cellWidth);
            source.setCellHeight(cellHeight);
            this.resizeToScreen();

            this.cancelHover();
        }
    }

    public void resizeToScreen() {
        // getLayoutParams must already be set, as it is for a view inflated from a layout; the
        // view then fills the whole screen.
        int width = ScreenMetrics.getScreenWidth(mContext);
        int height = ScreenMetrics.getScreenHeight(mContext);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = width;
        params.height = height;
        this.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Full screen is requested whenever this view is not visible.
        WindowUtils.setFullScreen(mLauncher, this.getVisibility() != VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        WindowUtils.setFullScreen(mLauncher, visibility != VISIBLE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Drop mode follows visibility: 0 while visible, 1 otherwise.
        if (visibility == VISIBLE) {
            this.setDropMode(0);
        } else {
            this.setDropMode(1);
        }
    }
}
