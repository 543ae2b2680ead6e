/*
 * Paged strip of DrawerPreviewCell thumbnails, one per workspace screen. createItemView inflates a
 * cell for each page index, binds it to the host, and picks its background from the host's
 * emptiness check. It registers the cell with the drag controller and shows that screen's
 * thumbnail. Every registered target is kept in attachedCells so releaseCells can unregister them
 * all. bindHost must come before createItemView or onSizeChanged, because both use the host, drag
 * controller and launcher. computeCellSize derives thumbnail size from the screen's aspect ratio,
 * and onSizeChanged applies it to every page.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.core.view.PreviewImageView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ViewStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * drawer预览屏幕Sliding
 */
public class DrawerPreviewWorkspace extends CommonSlidingView implements DropTarget {
    private DrawerPreviewHelper host;
    private DragController dragController;

    /**
     * Every DropTarget this strip registered, the strip itself included, so releaseCells can
     * remove each one.
     */
    private ArrayList attachedCells = new ArrayList();


    /**
     * Keeps the strip from registering itself more than once per cycle; releaseCells resets it.
     */
    private boolean attached = false;

    private Launcher launcher;
    private LayoutInflater inflater;

    public DrawerPreviewWorkspace(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public DrawerPreviewWorkspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerPreviewWorkspace(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createItemView(PageData pageData, int pageIndex) {
        // The first item view created also registers the strip itself as a drop target.
        if (!attached) {
            attached = true;
            dragController.addDropTarget(this);
            attachedCells.add(this);
        }

        DrawerPreviewCell newpage = (DrawerPreviewCell) inflater.inflate(R.layout.drawer_preview_cell, null);
        // Page i previews workspace screen i, matching the getChildAt(cellIndex) lookup inside the
        // cell.
        newpage.cellIndex = pageIndex;
        newpage.bindHost(host);
        // isCellEmpty(pageIndex, 1, 1) chooses between the full and the normal selector
        // background.
        if (host.isCellEmpty(pageIndex, 1, 1))
            newpage.setBackgroundResource(R.drawable.drawer_workspace_preview_cell_full_selector);
        else
            newpage.setBackgroundResource(R.drawable.drawer_workspace_preview_cell_selector);

        dragController.addDropTarget(newpage);
        attachedCells.add(newpage);


        PreviewImageView image = newpage.findViewById(R.id.previewImage);
        image.setPreview(launcher.getWorkspace().getScreenThumbnail(pageIndex));
        return newpage;
    }

    public void bindHost(DrawerPreviewHelper host) {
        this.host = host;
        // The DragController used for every registration comes from the host's getLauncherConfig.
        this.dragController = host.getLauncherConfig();
        this.launcher = host.getLauncher();
    }

    @Override
    public boolean acceptDrop(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // The strip itself never accepts drops; only its cells do.
        return false;
    }

    /**
     * Unregisters every attached target and empties the list. Clearing attached lets the next
     * createItemView register the strip again.
     */
    public void releaseCells() {
        if (!attachedCells.isEmpty()) {
            for (int i = 0; i < attachedCells.size(); i++) {
                dragController.removeDropTarget(
                        (DropTarget) attachedCells.get(i));
            }
            attachedCells.clear();
        }
        this.attached = false;
    }

    /**
     * Always sets currentPage to the first page's data, whatever the index, then scrolls
     * horizontally. With pageWidth 720, index 2 scrolls to x = 1440.
     */
    public void scrollToPage(int pageIndex) {
        currentPage = (PageData) pages.get(0);
        setCurrentScreen(pageIndex);
        this.scrollTo(pageWidth * pageIndex, 0);
    }

    @Override
    public void onDragEnter(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    @Override
    public int getDropMode() {
        return 0;
    }

    @Override
    public void onDragOver(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDragExit(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDrop(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    protected void init(Context context) {
    }


    /**
     * Height is 55% of the strip's height dimension, and width follows the screen's
     * width-to-height ratio. On a 1080x1920 screen with a 200 px dimension, height is 110 and
     * width (int)(0.5625 * 110) = 61.
     */
    public int[] computeCellSize() {
        int screenWidth = ScreenMetrics.getScreenWidth(mContext);
        float screenHW = screenWidth * 1f / ScreenMetrics.getScreenHeight(mContext);
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.drawer_preview_workspace_height);
        int height = (int) (maxHeight * 0.55f);
        int width = (int) (screenHW * height);


        // five cells with four gaps between them and a gap on each side
        int p = Math.max((screenWidth - width * 5 - ScreenMetrics.dipToPx(mContext, 30f) * 4 - ScreenMetrics.dipToPx(mContext, 30f) * 2) / 2, 0);
        // Five cells, four 30 dp gaps and two 30 dp side gaps are centred. With 61 px cells and 30
        // dp = 90 px, p = (1080 - 305 - 360 - 180) / 2 = 117, clamped to 0 when the total is too
        // wide.
        setPadding(p, 0, p, 0);

        return new int[]{width, height};
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateCellSizes();

        // WorkspaceUpdateTask runs 20 ms after the resize, once the new page sizes are in place.
        postDelayed(new WorkspaceUpdateTask(this), 20);
    }

    private void updateCellSizes() {
        List pages = getPages();
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                Object page = pages.get(i);
                if (page != null && (page instanceof PageDataImpl)) {
                    PageDataImpl pd = (PageDataImpl) page;

                    // Computed per page, which also reapplies the same padding each time; the
                    // values are identical for every page.
                    int[] metrics = computeCellSize();
                    int width = metrics[0];
                    int height = metrics[1];

                    pd.setCellWidth(width);
                    pd.setCellHeight(height);
                }
            }
            // Setting the pages again applies the new cell sizes.
            setPages(pages);

            // The height is reset to the strip dimension only while the strip sits in the drag
            // layer.
            if (launcher.getDragLayer().indexOfChild(this) != -1) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = mContext.getResources().getDimensionPixelSize(
                        R.dimen.drawer_preview_workspace_height);
                setLayoutParams(lp);
            }
        }

    }

    /**
     * Reloading must precede the layout request so the pages are laid out with fresh data, and the
     * final invalidate redraws them.
     */
    final void relayout() {
        reloadPages();
        requestPagesLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Edge scrolling turns on only when the workspace has more screens than one preview page
        // holds. If rowCount times columnCount were 5 with 6 screens and pageWidth 1080, edgeSlop
        // would be 360. Before bindHost, launcher is null and edgeSlop stays 0.
        if (launcher != null && launcher.getWorkspace().getChildCount() > DrawerPreviewHelper.rowCount * DrawerPreviewHelper.columnCount) {
            edgeSlop = pageWidth / 3;
        } else {
            edgeSlop = 0;
        }
    }
}
