/*
 * Manages a strip of workspace screen entries that slides in at the bottom of the drag layer,
 * while the drawer's folder container is shown as a top bar. attachLauncher must be called before
 * show, hide or any method that touches the workspace or drag layer, because those fields stay
 * null until then. show builds the top bar, inflates the preview layout once and fills its single
 * page with one placeholder per workspace screen; hide reverses the visibility and resets the
 * flags. Tapping an entry closes the drawer and scrolls the workspace to that screen, and the
 * arrow buttons jump between the first and second preview pages.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.folder.controller.FolderLayoutController;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPagesChangedListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.DragLayer;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览帮助类
 * <p/>
 * 该类的主要功能是：显示预览窗口，隐藏预览窗口等。
 */
public class DrawerPreviewHelper implements View.OnClickListener, OnSlideListener,
        OnPagesChangedListener, ConfigChangeListener {

    /**
     * 预览窗口每页的行数
     */
    public static int rowCount = 1;

    /**
     * 预览窗口每页的列数，也是一页所能容纳的最多item数量
     */
    public static int columnCount = 5;

    /**
     * 启动器类
     */
    private Launcher launcher;

    /**
     * 拖拽层类
     */
    private DragLayer dragLayer;

    /**
     * 工作区类
     */
    private Workspace workspace;

    /**
     * 布局填充器，用于加载预览窗口的布局文件
     */
    private LayoutInflater inflater;

    /**
     * 拖动控制类
     */
    private DragController dragController;

    /**
     * 文件夹布局控制器
     */
    private FolderLayoutController folderController;

    /**
     * 预览层布局类
     */
    private RelativeLayout topBar;

    /**
     * 预览时依赖的布局
     */
    private View anchorView;

    /**
     * 预览布局类
     */
    private RelativeLayout previewLayout;

    /**
     * 预览时的工作区
     */
    private DrawerPreviewWorkspace previewWorkspace;

    /**
     * 上一页按钮
     */
    private View prevButton;

    /**
     * 下一页按钮
     */
    private View nextButton;

    /**
     * 进行关闭时的动画标识，默认为真
     */
    private boolean animateOnClose = true;

    /**
     * 预览层是否已经被添加
     */
    private boolean topBarAdded = false;

    /**
     * 预览窗口是否被显示
     */
    private boolean previewShown = false;

    /**
     * 预览标题是否被显示
     */
    private boolean titleVisible = true;

    /**
     * Supplies the title bar used as anchor and the folder container reused as the top bar; it is
     * set once in the constructor.
     */
    private DrawerMainView drawerView;

    /**
     * 带参数构造函数
     *
     * @param drawerView 抽屉视图类
     */
    public DrawerPreviewHelper(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    /**
     * 显示预览窗口的逻辑
     */
    private void showPreview() {
        // 首次加载布局
        if (this.previewLayout == null) {
            // Inflated with a null parent, so the layout params are supplied later, when
            // showPreview adds it to the drag layer.
            this.previewLayout = (RelativeLayout) this.inflater.inflate(
                    R.layout.drawer_layout_preview, null);
            this.previewWorkspace = (DrawerPreviewWorkspace) this.previewLayout
                    .findViewById(R.id.drawer_preview_view);
            // Endless scrolling is disabled, which keeps page indices in line with the first-page
            // and last-page checks in onPagesChanged.
            this.previewWorkspace.setEndlessScrolling(false);
            // Registers this helper as the preview workspace's host and as its slide and
            // page-change listener, so item taps reach onItemScroll and page changes reach
            // onPagesChanged.
            this.previewWorkspace.bindHost(this);
            this.previewWorkspace.setOnSlideListener(this);
            this.previewWorkspace.setOnPagesChangedListener(this);
            this.prevButton = this.previewLayout
                    .findViewById(R.id.pv_bottom_scroll_left_image);
            this.prevButton.setOnClickListener(this);
            this.nextButton = this.previewLayout
                    .findViewById(R.id.pv_bottom_scroll_right_image);
            this.nextButton.setOnClickListener(this);
        }

        final List models = new ArrayList();
        final int count = this.workspace.getChildCount();
        for (int i = 0; i < count; i++) {
            models.add(new EmptySlidingListener());
        }

        // A null page list means setPages has not been called yet. In that case one PageDataImpl
        // holding all models is built with the computed cell size, columnCount columns and
        // rowCount rows. Otherwise the existing first page's item list is refilled in place. With
        // 7 workspace screens and columnCount 5, the 7 placeholders span two preview pages.
        final List pages = this.previewWorkspace.getPages();
        // 如果存储页面的集合为空，则需要进行初始化
        if (pages == null) {
            // 计算每一页的单元格大小
            final int[] swCellSize = this.previewWorkspace.computeCellSize();
            // 初始化一个PageData，并放入到列表中，最后交给预览工作区
            final PageData pageData = new PageDataImpl(swCellSize[0],
                    swCellSize[1], columnCount, rowCount, models);
            // The preview always holds a single PageData; how many screens it spans comes from its
            // page count, read in onPagesChanged.
            final List list = new ArrayList();
            list.add(pageData);
            this.previewWorkspace.setPages(list);
            // 如果一页不够用，则需要显示向右的布局
            if (models.size() > columnCount) {
                // On first build the arrows are only changed when paging is needed, otherwise they
                // keep their inflated visibility; e.g. 6 screens against 5 columns shows only the
                // next arrow.
                this.prevButton.setVisibility(View.INVISIBLE);
                this.nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            // 如果存储页面的集合不为空，则只需刷新内部数据即可
            this.previewWorkspace.releaseCells();
            // Cells are released before the model list is cleared and refilled, then refreshPages
            // rebuilds from the same list object and the strip returns to page 0 so the arrows set
            // below match it.
            final List items = ((PageData) pages.get(0)).getItems();
            items.clear();
            items.addAll(models);
            this.previewWorkspace.refreshPages();
            this.previewWorkspace.scrollToPage(0);

            // Unlike the first build, both arrows are set in either case, so arrows left over from
            // an earlier, larger screen count are hidden.
            if (models.size() > columnCount) {
                this.prevButton.setVisibility(View.INVISIBLE);
                this.nextButton.setVisibility(View.VISIBLE);
            } else {
                this.prevButton.setVisibility(View.INVISIBLE);
                this.nextButton.setVisibility(View.INVISIBLE);
            }
        }

        // The add-and-animate step runs only while previewShown is false, so repeated show calls
        // refresh the data without re-adding the layout or replaying the slide-in.
        if (!this.previewShown) {
            // 如果当前界面上找不到预览的布局，则需要添加，否则只做变更
            if (this.dragLayer.indexOfChild(this.previewLayout) == -1) {
                // Full width, height from the drawer_prepview_height dimension, and gravity BOTTOM
                // pins the strip to the bottom of the drag layer.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        this.dragLayer
                                .getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.drawer_prepview_height));
                layoutParams.gravity = Gravity.BOTTOM;
                this.dragLayer.addView(this.previewLayout, layoutParams);
            } else {
                // An already-added layout gets fresh params first, since the dimension can change
                // after a configuration change, and is made visible again after hide set it GONE.
                this.refreshPreviewLayout();
                this.previewLayout.setVisibility(View.VISIBLE);
            }
            // 为布局添加弹出动画
            this.previewLayout.startAnimation(AnimationUtils.loadAnimation(
                    this.launcher, R.anim.push_bottom_in));
            this.previewShown = true;
        }
    }

    /**
     * 刷新预览layout的方法，可以在配置变化时进行调用
     */
    private void refreshPreviewLayout() {
        // Only updates a layout that is already a child of the drag layer, so an onConfigChanged
        // before the first show has no effect.
        if (this.dragLayer.indexOfChild(this.previewLayout) != -1) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    this.dragLayer
                            .getContext()
                            .getResources()
                            .getDimensionPixelSize(
                                    R.dimen.drawer_prepview_height));
            layoutParams.gravity = Gravity.BOTTOM;
            this.previewLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示预览窗口的头部
     */
    private void showTopBar() {
        // The title bar is hidden but keeps its space (INVISIBLE), and hide restores it only if it
        // is still INVISIBLE at that point.
        anchorView = drawerView.findViewById(R.id.drawer_title_bar);
        if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
            anchorView.setVisibility(View.INVISIBLE);
        }
        if (this.topBar == null) {
            // The drawer's folder container is reused as the top bar and cast to RelativeLayout,
            // so it must be one.
            this.topBar = (RelativeLayout) drawerView.getFolderContainer();
        }
        final boolean isshowstatus = PersonalSettings.getInstance()
                .isStatusBarSwitchOn();
        // offsetY stays 0 unless the status bar setting is on, in which case the workspace
        // vertical offset is added both to the bar height and to the title's top padding; e.g. a
        // 48px bar with a 25px offset becomes 73px high with 25px padding.
        int offsetY = 0;
        if (isshowstatus)
            offsetY = PersonalSettings.getInstance()
                    .getWorkspaceVerticalOffset();
        // New params are built on every call, so the bar height follows the current status bar
        // setting each time it is shown.
        FrameLayout.LayoutParams topparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topparams.height = launcher.getResources().getDimensionPixelSize(
                R.dimen.drawer_prepview_top_height)
                + offsetY;
        this.topBar.setLayoutParams(topparams);
        View topSpace = this.topBar.findViewById(R.id.top_bar_title);
        topSpace.setPadding(topSpace.getPaddingLeft(), offsetY,
                topSpace.getPaddingRight(), topSpace.getPaddingBottom());

        // Adds the top bar to the drag layer on first show, or only makes it visible when it is
        // already a child; hide clears topBarAdded so the next show reaches this again.
        if (!this.topBarAdded) {
            // 如果不能找到布局，则进行添加
            if (this.launcher.getDragLayer().indexOfChild(this.topBar) == -1) {
                this.topBar.setGravity(Gravity.CENTER);
                dragLayer.addView(this.topBar);
            } else {
                this.topBar.setVisibility(View.VISIBLE);
            }
            this.topBarAdded = true;
        }
    }

    /**
     * 切换当前屏幕到选择的页面
     *
     * @param page 当前被选的页面
     */
    public void switchToPage(final int page) {
        // animateOnClose is cleared first so a hide that runs before it is reset skips the
        // slide-out animation; hide itself sets it back to true.
        this.animateOnClose = false;
        this.hideFolder();
        // The drawer is closed without animation before the workspace scrolls to the chosen
        // screen.
        this.launcher.closeDrawerAnimated(false);
        this.workspace.scrollToPage(page, 0, false, true, true);
    }

    /**
     * 实现启动器配置变化监听接口
     *
     * @see ConfigChangeListener#onConfigChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigChanged(final Configuration config) {
        // Only the preview strip's height is refreshed here; the top bar gets new params on the
        // next show.
        this.refreshPreviewLayout();
    }

    /**
     * 监听滑动对象的滑动点击事件，实现切换到选定的页面。
     *
     * @see OnSlideListener#onItemScroll(android.view.View, int, int, int,
     * PageData)
     */
    @Override
    public void onItemScroll(final View view, final int offSet,
                             final int idx, final int width, final PageData pageData) {
        // offSet is used as the target workspace screen index; idx, width and pageData are not
        // read.
        this.switchToPage(offSet);
    }

    /**
     * 设置文件夹控制器
     *
     * @param folderController 要设置的文件夹控制器类
     */
    public void setFolderController(final FolderLayoutController folderController) {
        this.folderController = folderController;
    }

    /**
     * 绑定启动器到预览帮助类
     *
     * @param launcher 要绑定的启动器类
     */
    public void attachLauncher(final Launcher launcher) {
        // Every other method reads these cached references, so this must run before show, hide,
        // isCellEmpty or switchToPage.
        this.launcher = launcher;
        this.workspace = this.launcher.getWorkspace();
        this.inflater = this.launcher.getLayoutInflater();
        this.dragController = this.launcher.getDragController();
        this.dragLayer = this.launcher.getDragLayer();
    }

    /**
     * 根据给予的页面更新头部栏标题的可显示性
     *
     * @param items 给定的页面数据
     */
    public void updateNavVisibility(final List items) {
        // Does nothing until the launcher has finished binding and showTopBar has set up the top
        // bar.
        if (!this.launcher.isBindingReady() || topBar == null) {
            return;
        }
        final View title = this.topBar.findViewById(R.id.top_bar_title);
        if (title != null) {
            // titleVisible mirrors the title's state so the view is only changed when the state
            // differs. The title is shown while the preview is closed, hidden when items has more
            // than one entry, and shown otherwise; e.g. preview open with 2 items hides it.
            if (!this.isPreviewShown() && !this.titleVisible) {
                title.setVisibility(View.VISIBLE);
                this.titleVisible = true;
            } else if (items.size() > 1) {
                if (this.titleVisible) {
                    title.setVisibility(View.GONE);
                    this.titleVisible = false;
                }
            } else if (!this.titleVisible) {
                title.setVisibility(View.VISIBLE);
                this.titleVisible = true;
            }
        }
    }

    /**
     * 页面变化时的监听事件。当屏幕滑动时，需要动态地切换左右的图标。
     *
     * @see OnPagesChangedListener#onPagesChanged(java.util.List, int, int)
     */
    @Override
    public void onPagesChanged(final List pages, final int currentPage,
                               final int previousPage) {
        // mainPage is the number of screens reported by the single PageData, not the index of a
        // page.
        final int mainPage = ((PageData) pages.get(0)).getPageCount();

        // Arrows follow previousPage, not currentPage: 0 shows only next, the last index shows
        // only previous, a middle page shows both, and a single page hides both. onClick passes
        // its target page as previousPage, so its calls land on the matching case.
        if (previousPage == 0 && mainPage > 1) {
            this.prevButton.setVisibility(View.INVISIBLE);
            this.nextButton.setVisibility(View.VISIBLE);
        } else if (previousPage == mainPage - 1 && mainPage > 1) {
            this.prevButton.setVisibility(View.VISIBLE);
            this.nextButton.setVisibility(View.INVISIBLE);
        } else if (mainPage > 1) {
            this.prevButton.setVisibility(View.VISIBLE);
            this.nextButton.setVisibility(View.VISIBLE);
        } else {
            this.prevButton.setVisibility(View.INVISIBLE);
            this.nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 检查标识
     *
     * @return 预览是否可见
     */
    public boolean isPreviewShown() {
        // True only after both showTopBar and showPreview have set their flags and before hide
        // clears them.
        return topBarAdded && previewShown;
    }

    /**
     * 检测指定的布局单元格上是否存在数据
     *
     * @param screen      要查询的屏序号
     * @param cellX       要查询的横向位置
     * @param cellY       要查询的纵向位置
     * @return 如果给定的位置上找不到对应单元数据，则返回true
     */
    public boolean isCellEmpty(final int screen, final int cellX,
                               final int cellY) {
        // Returns whether findVacantCell on that screen's CellLayout returned null; an
        // out-of-range screen index gives a null child from getChildAt, and the call then throws
        // NullPointerException.
        return ((CellLayout) this.workspace.getChildAt(screen)).findVacantCell(
                cellX, cellY, null) == null;
    }

    /**
     * 显示预览窗口
     */
    public void show() {
        // The top bar is prepared before the preview strip, and neither runs until binding is
        // ready.
        if (launcher.isBindingReady()) {
            this.showTopBar();
            this.showPreview();
        }
    }

    /**
     * 隐藏预览窗口的方法
     */
    public void hide() {
        // Requires an earlier show, because previewWorkspace, previewLayout and topBar are used
        // here without null checks.
        if (this.launcher.isBindingReady()) {
            previewWorkspace.releaseCells();
            if (animateOnClose) {
                this.previewLayout.startAnimation(AnimationUtils.loadAnimation(
                        this.launcher, R.anim.push_bottom_out));
            }
            this.previewLayout.setVisibility(View.GONE);
            this.topBar.setVisibility(View.GONE);
            // Flags are reset so the next show re-adds or re-shows both parts and animates again,
            // and animateOnClose returns to true after switchToPage suppressed one slide-out.
            this.animateOnClose = true;
            this.previewShown = false;
            this.topBarAdded = false;
            // The title bar is restored only if it is still INVISIBLE as showTopBar left it, so a
            // title bar that is GONE stays hidden.
            if (anchorView != null && anchorView.getVisibility() == View.INVISIBLE) {
                anchorView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 隐藏文件夹的方法
     */
    public void hideFolder() {
        // reloadFolder(false) runs only when a controller has been set and reports itself visible.
        if (this.folderController != null && this.folderController.isVisible()) {
            this.folderController.reloadFolder(false);
        }
    }

    /**
     * 重置头部栏上的标题，使其变为可见
     */
    public void restoreTopBarTitle() {
        if (this.topBar != null) {
            final View title = this.topBar.findViewById(R.id.top_bar_title);
            // Only a GONE title is restored, and titleVisible is updated with it so
            // updateNavVisibility stays in step.
            if (title != null && title.getVisibility() == View.GONE) {
                title.setVisibility(View.VISIBLE);
                this.titleVisible = true;
            }
        }
    }

    /**
     * 获取启动器类
     *
     * @return 启动器类
     */
    public Launcher getLauncher() {
        return this.launcher;
    }

    /**
     * 获取拖动控制类
     *
     * @return 拖动控制类
     */
    public DragController getLauncherConfig() {
        // Returns the DragController cached in attachLauncher.
        return this.dragController;
    }

    /**
     * 监听点击事件，当预览窗口的跳转按钮被点击时，需要进行跳转处理。
     *
     * @see View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The left arrow always jumps to page 0 and the right arrow to page 1, and the arrows
            // are updated at once, with the target passed as previousPage.
            case R.id.pv_bottom_scroll_left_image:
                this.previewWorkspace.scrollToPage(0);
                this.onPagesChanged(this.previewWorkspace.getPages(), 1, 0);
                break;
            case R.id.pv_bottom_scroll_right_image:
                this.previewWorkspace.scrollToPage(1);
                this.onPagesChanged(this.previewWorkspace.getPages(), 0, 1);
                break;
            default:
                break;
        }
    }
}
