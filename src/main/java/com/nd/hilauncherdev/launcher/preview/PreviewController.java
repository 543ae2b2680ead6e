/*
 * Drives the page-preview overlay that sits on the launcher's drag layer. show() hides the banner,
 * fades out the workspace and builds one PreviewItem per workspace page into a single 3x3
 * GridPageData, adding an add cell when there are fewer than 9 pages; it then adds contentView to
 * the drag layer and animates it in. Callbacks from the PreviewWorkspace then add a page, start a
 * page drag, or close the preview and snap the workspace to a page. hide() and the back key
 * reverse show(), and mShowing keeps either one from running twice. setHolder must be called
 * before the first show, because building registers the preview workspace on that DragController.
 */
package com.nd.hilauncherdev.launcher.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.PreviewLifecycle;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPagesScrolledListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.model.GridPageData;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScaleAnimations;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.Workspace;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览模式控制器
 */
public class PreviewController implements PreviewLifecycle, OnSlideListener,
        OnSlideLongClickListener, OnPagesScrolledListener, ConfigChangeListener {

    /* builtin */
    public View contentView;
    /* views */
    private TextView hintView;
    /**
     * Created only on the first buildPreviewPages call, so it stays null until the first show.
     * switchMode and onConfigChanged check for null for this reason.
     */
    private PreviewWorkspace previewWorkspace;
    /* animations */
    private AnimationSet hideAnimation;
    /**
     * Built lazily by initAnimations during show. showHint and hideHint use them along with
     * hintView, so those methods only work after a show has run.
     */
    private AnimationSet showAnimation;
    /* android */
    private LayoutInflater inflater;
    /* global */
    private boolean mShowing = false;
    /**
     * Mode value, 0 or 1, handed to previewWorkspace.isInEdgeZone. In mode 1 the preview cells are
     * registered as drop targets and their select and remove buttons are hidden.
     */
    private int mTargetIndex = 0;
    private boolean mHintVisible = false;
    /**
     * Set to true so that the layout is inflated and wired once; later shows reuse the same
     * contentView and previewWorkspace.
     */
    private boolean mNeedsInflate = true;
    /**
     * Number of workspace pages at the last build; it decides whether an add cell is appended.
     */
    private int mCellCount = 1;

    private Launcher mLauncher;

    /* workspace */
    public Workspace workspace;

    /* drag */
    private DragController holder;

    /**
     * Creates a preview controller for the given launcher.
     *
     * @param launcher the launcher
     */
    public PreviewController(Launcher launcher) {
        mLauncher = launcher;
        this.workspace = mLauncher.getWorkspace();

        this.inflater = mLauncher.getLayoutInflater();
    }

    /**
     * Create specified preview animation set.
     *
     * @param index index of the screen the animation starts from
     * @return animation set
     */
    private AnimationSet createCellAnimation(int index) {
        // Maps a screen index onto a cell of the 3x3 grid, wrapping every 9 screens. The row is
        // taken from index%9 before the column is reduced. For example, index 5 gives row 1,
        // column 2, so the values passed are 1.0 and 0.5; index 10 gives row 0, column 1. The set
        // scales from 1.5 down to 1.0 over 500 ms.
        int column = index % 9;
        int row = column / 3;
        column = column % 3;
        return ScaleAnimations.createScaleAnimationSet(
                1.5f, 1.0f, 1.5f, 1.0f,
                0.5f * column, 0.5f * row, 500,
                new AccelerateDecelerateInterpolator());
    }

    /**
     * Builds each hint animation once and keeps it. The show animation slides from one own height
     * above (-1.0 of self) down to its place over 400 ms, and the hide animation runs the reverse.
     */
    private void initAnimations() {
        if (showAnimation == null) {
            showAnimation = new AnimationSet(true);
            showAnimation.setInterpolator(new AccelerateInterpolator());
            TranslateAnimation up
                    = new TranslateAnimation(
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            showAnimation.addAnimation(up);
            showAnimation.setDuration(400);
        }
        if (hideAnimation == null) {
            hideAnimation = new AnimationSet(true);
            hideAnimation.setInterpolator(new AccelerateInterpolator());
            TranslateAnimation down
                    = new TranslateAnimation(
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            hideAnimation.addAnimation(down);
            hideAnimation.setDuration(400);
        }
    }

    /**
     * Build preview pages for preview workspace.
     */
    @SuppressWarnings("unchecked")
    private void buildPreviewPages() {
        // One-time wiring: the same object serves as callback, slide listener, long-click listener
        // and pages-scrolled listener, and the preview workspace becomes a drop target on holder.
        // holder must already be set at this point.
        if (mNeedsInflate) {
            //Inflate preview layout
            this.contentView = inflater.inflate(R.layout.preview_container, null);
            this.hintView = (TextView) contentView.findViewById(R.id.preview_hint);
            this.previewWorkspace = (PreviewWorkspace) contentView.findViewById(R.id.preview_workspace);
            this.previewWorkspace.setLauncher(mLauncher);
            this.previewWorkspace.setCallback(this);
            this.previewWorkspace.setOnSlideListener((OnSlideListener) this);
            this.previewWorkspace.setOnSlideLongClickListener((OnSlideLongClickListener) this);
            this.previewWorkspace.setOnPagesScrolledListener((OnPagesScrolledListener) this);

            this.previewWorkspace.setDragController(holder);
            this.holder.addDropTarget(previewWorkspace);
            mNeedsInflate = false;
        }

        int width = ScreenMetrics.getScreenWidth((Context) mLauncher);
        int height = ScreenMetrics.getScreenHeight(mLauncher);
        // The screen's height-to-width ratio, used so that each cell keeps the screen's aspect.
        float r = (float) height / (float) width;

        mCellCount = workspace.getChildCount();
        List items = new ArrayList();
        //预览页最多到9页
        for (int i = 0; i < mCellCount; i++) {
            // One normal item per workspace page, with the item index equal to the page index.
            PreviewItem item = new PreviewItem();
            item.setIndex(i);
            item.setType(PreviewItem.TYPE_NORMAL);
            items.add(item);
        }

        // The add cell goes last and only when there is room, so the 3x3 page never holds more
        // than 9 cells. With 4 pages the list is items 0 to 3 (normal) plus item 4 (add).
        if (mCellCount < 9) {
            PreviewItem item = new PreviewItem();
            item.setIndex(mCellCount);
            item.setType(PreviewItem.TYPE_ADD);
            items.add(item);
        }

        // The mode is set before the data is set or reloaded, so createItemView sees the current
        // mode when it builds the cells.
        previewWorkspace.isInEdgeZone(mTargetIndex);

        List dataList = previewWorkspace.getDataList();
        if (dataList == null) {
            //GridSliding need a PageData
            int cellWidth = (int) ((width / 3) * 0.9f);
            int cellHeight = (int) (cellWidth * r);
            GridPageData pageData = new GridPageData(
                    cellWidth, cellHeight,
                    3, 3,
                    items);
            pageData.setDraggable(true);
            dataList = new ArrayList();
            dataList.add(pageData);

            previewWorkspace.setDataList(dataList);
        } else {
            // Later builds update the existing GridPageData and its item list in place, then
            // reloadPages rebuilds the views from it.
            int cellWidth = (int) ((width / 3) * 0.9f);
            GridPageData pageData = (GridPageData) dataList.get(0);
            pageData.setCellWidth(cellWidth);
            pageData.setCellHeight((int) (cellWidth * r));
            List itemList = ((PageData) dataList.get(0)).getItems();
            itemList.clear();
            itemList.addAll(items);

            previewWorkspace.reloadPages();
        }

        previewWorkspace.resizeToScreen();
    }

    public int getTargetIndex() {
        return mTargetIndex;
    }

    /**
     * Switches between the page-moving mode (0) and the mode that takes dropped items (1).
     */
    public void switchMode() {
        mTargetIndex = mTargetIndex == 1 ? 0 : 1;
        if (previewWorkspace != null) {
            previewWorkspace.isInEdgeZone(mTargetIndex);
        }
    }

    /**
     * Shows the preview pages.
     *
     * @param targetIndex mode handed on to the preview workspace
     */
    public void show(int targetIndex) {
        // The mode is stored even when the preview is already showing; only a call made while
        // hidden builds and attaches the overlay.
        mTargetIndex = targetIndex;
        if (!mShowing) {
            mShowing = true;

            Workspace workspace = this.workspace;
            if (workspace == null) {
                return;
            }

            mLauncher.getWorkspaceBanner().hideBanner(false);
            workspace.prepareForPreview();

            // Close the workspace in the background
            mLauncher.fadeOutWorkspace();
            initAnimations();
            // If building runs out of memory, hide() puts the workspace and banner back and clears
            // mShowing. hide() checks contentView for null, so a failed first inflate is also
            // handled.
            try {
                buildPreviewPages();
            } catch (OutOfMemoryError e) {
                this.hide();
                return;
            }

            // During a drag, the preview is inserted just below the drag layer's topmost child, so
            // that child keeps drawing above the overlay.
            if (holder.isDragging()) {
                int count = mLauncher.getDragLayer().getChildCount();
                mLauncher.getDragLayer().addView(contentView, count - 1);
            } else {
                mLauncher.getDragLayer().addView(contentView);
            }
            previewWorkspace.setVisibility(View.VISIBLE);

            // The zoom-in starts from the grid cell matching the workspace's current screen.
            contentView.startAnimation(createCellAnimation(
                    this.workspace.getCurrentScreen()));
        }
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        // Nothing is relaid out before the first show has built the preview workspace.
        if (previewWorkspace != null) {
            previewWorkspace.relayout();
        }
    }

    @Override
    public void onPagesScrolled(List addedPages, int left, int right) {

    }

    @Override
    public void onItemScroll(View v, int pageIndex,
                             int pageX, int pageY, PageData page) {
        // Tapping the add cell appends a new workspace page. Tapping any other cell closes the
        // preview and then snaps the workspace to the tapped page.
        PreviewItem clicked = (PreviewItem) v.getTag();
        if (clicked != null && clicked.getType() == PreviewItem.TYPE_ADD) {
            previewWorkspace.moveTargetForward();
            StatisticsReporter.reportEvent(mLauncher, 1040104);
        } else {
            hide();
            workspace.snapToScreen(pageIndex, 0, false, true, true);
        }
    }

    public void setHolder(DragController holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the preview, re-enables workspace touch and snaps to the current screen. The
        // screen index is clamped to the last page because pages may have been removed; for
        // example, current screen 5 with 5 pages snaps to 4.
        if (keyCode == KeyEvent.KEYCODE_BACK && mShowing) {
            hide();
            workspace.setTouchEnabled(true);
            if (workspace.getCurrentScreen() >= workspace.getChildCount()) {
                workspace.snapToScreen(workspace.getChildCount() - 1, 0, false, true, true);
            } else {
                workspace.snapToScreen(workspace.getCurrentScreen(), 0, false, true, true);
            }
            // Back is consumed only while the preview is showing; otherwise it is left to other
            // handlers.
            return true;
        }
        return false;
    }

    /**
     * Hide the preview page,change back to workspace.
     */
    public void hide() {
        if (mShowing) {
            mShowing = false;
            mLauncher.getWorkspaceBanner().showBanner();

            mLauncher.showWorkspace(true);
            // Pages can be moved or removed in the preview (updatePage, removePage), so each
            // CellLayout is asked to update its tag index afterwards.
            for (int pageIndex = 0; pageIndex < mLauncher.getWorkspace().getChildCount(); pageIndex++) {
                CellLayout cl = (CellLayout) mLauncher.getWorkspace().getChildAt(pageIndex);
                cl.updateTagIndex();
            }

            if (contentView != null) {
                previewWorkspace.setVisibility(View.GONE);
                // Unregisters the cells that mode 1 registered as drop targets before the overlay
                // is detached.
                previewWorkspace.moveTargetBackward();
                mLauncher.getDragLayer().removeView(contentView);
            }
            System.gc();
        }
    }

    /**
     * Long click to sort pages.
     */
    @Override
    public boolean onItemLongClick(View v, int pageIndex,
                                   int pageX, int pageY, PageData page) {
        // Returning true consumes the long click without starting a drag, both when a toast cannot
        // be shown and on a scene desktop.
        if (!WindowUtils.canShowToast(previewWorkspace.getContext())) {
            return true;
        }

        if (ThemeStorage.isSceneDesktop()) {
            return true;
        }

        // With fewer than 9 pages the last item is the add cell, which cannot be dragged. For
        // example, with 5 pages there are 6 items, and long-pressing item 5 does nothing.
        if (workspace.getChildCount() < 9 &&
                pageIndex == page.getItems().size() - 1) {
            return false;
        } else {
            PreviewItem clicked = (PreviewItem) v.getTag();
            previewWorkspace.startDrag(v, pageIndex, pageX, clicked);
            return false;
        }
    }

    /**
     * Get visibility of current preview container.
     *
     * @return true if it is visible,false otherwise
     */
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Show a small hint bar inside the preview pages.
     */
    public void showHint() {
        // The mHintVisible flag makes repeated calls harmless and keeps a running animation from
        // restarting.
        if (!mHintVisible) {
            hintView.startAnimation(showAnimation);
            hintView.setVisibility(View.VISIBLE);
            mHintVisible = true;
        }
    }

    /**
     * Hide the hint bar.
     */
    public void hideHint() {
        // Uses the same guard as showHint; the view becomes INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if (mHintVisible) {
            hintView.startAnimation(hideAnimation);
            hintView.setVisibility(View.INVISIBLE);
            mHintVisible = false;
        }
    }
}
