/*
 * Lays out CellLayout children side by side, each one page wide, and moves between them by
 * scrolling this view horizontally. currentScreen is the page in view, and nextScreen is the page
 * a running Scroller animation will settle on, with -1 meaning none. onInterceptTouchEvent and
 * onTouchEvent turn horizontal drags into scrolling and vertical ones into swipe gestures.
 * Drag-and-drop callbacks go to dropHelper, chosen in setLauncher. dragSource records the item
 * lifted by startDrag until onViewStateChanged ends the drag. The page count and default page are
 * copied into Launcher's static fields and the stored preferences whenever they change.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.framework.view.LineLightBar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.kitset.ScreenConfig;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a row of CellLayout pages scrolled sideways, the target of drags on the
 * desktop and the edit (spring) mode that shows every page smaller.
 */
public class Workspace extends ViewGroup implements DropTarget, com.nd.hilauncherdev.framework.DropTarget, PageVisibility, ConfigChangeListener, ViewStateListener {

    /**
     * REST is idle, SCROLLING means a horizontal drag is moving the pages, and SWIPE marks a
     * vertical gesture handed to gestureHandler on release.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_SWIPE = 2;
    /**
     * Fling threshold in pixels per second, compared with the velocity that onTouchEvent computes
     * over a 1000 ms window.
     */
    private static final int SNAP_VELOCITY = 600;
    /**
     * In edit mode pages are drawn at 80% size; getLeftOffset and DeviceInfo.setWorkspaceFrame use
     * the same factor.
     */
    private static final float EDIT_SCALE = 0.8f;

    Launcher launcher;
    DragController dragController;
    DropTarget2 dropHelper;
    CommonLightbar pageIndicator;
    int currentScreen;
    /**
     * Index of a page being moved in edit mode, or -1; setScreenMoving(false) puts it back to -1.
     */
    int movingScreen = -1;
    boolean springMode;
    /**
     * Set to true by onDrop once the drop handler has run, and read through isDropAccepted.
     */
    boolean dropCompleted;

    private int defaultScreen;
    /**
     * Page a snap is heading for, or -1; computeScroll copies it into currentScreen when the
     * Scroller finishes.
     */
    private int nextScreen = -1;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchState = TOUCH_STATE_REST;
    private GestureActionHandler gestureHandler;
    /**
     * 1 when snapping to a higher page, -1 to a lower one, and 0 at rest.
     */
    private int snapDirection;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Y of the ACTION_DOWN; swipe distance and offsetY are measured from it.
     */
    private float downMotionY;
    /**
     * Vertical finger offset during a horizontal scroll, reset to 0 when the touch ends.
     */
    private int offsetY;
    private final int touchSlop;
    private boolean allowLongPress = true;
    private boolean scrollEnabled = true;
    private boolean touchEnabled = true;
    /**
     * One-shot flag: the next onInterceptTouchEvent returns false and clears it.
     */
    private boolean touchIntercepted;
    private boolean scrollFinished = true;
    private boolean fastDrawerMode;
    private boolean previewing;
    private boolean zoomedOut;
    private boolean screenMoving;
    private boolean dropHintShown;
    private boolean overlayActive;
    private int drawerVisibleState;
    private int cellDrawLayer;
    private int dockbarHeight;

    private DragSource dragSource;
    private LineLightBar lineLightBar;
    private WorkspaceLayerController layerController;
    /**
     * Follows scroll changes to move the wallpaper; it is created in the constructor, so it exists
     * before the first scroll.
     */
    private final WallpaperOffsetController wallpaperController;
    private final List marqueeViews = new ArrayList();
    private final int[] tempCell = new int[2];
    /**
     * Last drag rectangle from computeDropRect; clearDragOutline empties it, and getDropBounds
     * reports an empty rectangle as null.
     */
    private final Rect dropBounds = new Rect();

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        wallpaperController = new WallpaperOffsetController(context);
        wallpaperController.setWorkspace(this);
        setHapticFeedbackEnabled(false);
        // Read before any page exists; setLauncher clamps it to the page count later.
        defaultScreen = Launcher.defaultScreen;
        currentScreen = defaultScreen;
    }

    /**
     * Default page, the one that DefaultFavoritesWriter fills on a first start: the middle one of
     * the configured page count on a phone, the second on a tablet (screen level 7 and above).
     */
    public static int getDefaultScreenIndex(Launcher launcher) {
        // With screenCount 5 a phone gets 5 / 2 = 2, the third page; with screenCount 0 the result
        // is still 0.
        return ScreenMetrics.getScreenLevel(launcher) >= 7 ? 1 : Math.max(0, Launcher.screenCount / 2);
    }

    // ---------------------------------------------------------------- set up

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        // Clamped to 0..screenCount-1, so a stored default from a larger page count still names an
        // existing page; with screenCount 0 the min gives -1 and the max raises it to 0.
        defaultScreen = Math.max(0, Math.min(Launcher.defaultScreen, Launcher.screenCount - 1));
        currentScreen = defaultScreen;
        // Pages are created only when none exist yet, so a second call to setLauncher does not
        // duplicate them.
        if (getChildCount() == 0) {
            int count = Launcher.screenCount;
            for (int i = 0; i < count; i++) {
                addScreen();
            }
        }
        dragSource = new DragSource();
        gestureHandler = new GestureActionHandler(launcher);
        // The drop strategy is chosen here from ThemeStorage.isSceneDesktop(); dragSource and
        // dropHelper are used by every drag callback, so setLauncher must run before any drag.
        dropHelper = ThemeStorage.isSceneDesktop() ? new IconDropHandler(this, dragSource) : new DragDropHandler(this, dragSource);
        wallpaperController.setWorkspaceLayer(launcher.workspaceLayer);
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public DragController getDragController() {
        return dragController;
    }

    public void setLayerController(WorkspaceLayerController controller) {
        this.layerController = controller;
    }

    public void setLineLightBar(LineLightBar lineLightBar) {
        this.lineLightBar = lineLightBar;
        // At least one segment, so an empty workspace still gives the bar a valid count.
        lineLightBar.setSegmentCount(Math.max(1, getChildCount()));
        lineLightBar.setScrollTarget(this);
    }

    public void setCommonLightbar(CommonLightbar lightbar) {
        this.pageIndicator = lightbar;
        refreshIndicator();
    }

    public void setDockbarHeight(int height) {
        dockbarHeight = height;
        requestLayout();
    }

    public List getMarqueeViews() {
        return marqueeViews;
    }

    /**
     * Falls back to this view when there is no launcher or no workspaceLayer yet.
     */
    public View getLauncherLayer() {
        return launcher != null && launcher.workspaceLayer != null ? launcher.workspaceLayer : this;
    }

    // ---------------------------------------------------------------- pages

    public Workspace getScreenManager() {
        return this;
    }

    public Workspace getScreenHelper() {
        return this;
    }

    public Workspace getScreenList() {
        return this;
    }

    /**
     * Appends an empty page.
     */
    public CellLayout addScreen() {
        CellLayout layout = new CellLayout(getContext());
        // The new page's index is the child count before it is added, which is its position once
        // appended.
        layout.setScreenIndex(getChildCount());
        // setLauncher assigns launcher before it calls addScreen, so pages created there get the
        // real long-click listener.
        layout.setOnLongClickListener(launcher);
        layout.setTag(new CellInfo());
        // A page added during edit mode starts in edit state like the others.
        layout.setEditing(springMode);
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Updates Launcher.screenCount, the stored count and both indicators from the new child
        // count.
        onScreenCountChanged();
        return layout;
    }

    /**
     * Removes a page; items on the pages after it move one page down in the database.
     */
    public void removeScreen(int index) {
        // Out-of-range indexes are ignored, and so is the last remaining page, so the workspace
        // always keeps at least one page.
        if (index < 0 || index >= getChildCount() || getChildCount() <= 1) {
            return;
        }
        CellLayout layout = getCellLayout(index);
        // Every item on the removed page loses its database row; the views leave together with the
        // page.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            Object tag = layout.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                LauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) tag);
            }
        }
        removeViewAt(index);
        // Pages after index now sit one lower, so each of their items gets a new screen field and
        // an updated database row.
        renumberScreens(index);
        // Default page 3 and page 1 removed from 5: 3 > 1, so the default becomes 2, the same
        // page. Removing page 3 itself leaves the default at 3, now the page that followed.
        // Removing page 4 while the default is 4 gives 4 >= 4, so the default moves to 3.
        if (defaultScreen >= getChildCount() || defaultScreen > index) {
            setDefaultScreen(Math.max(0, Math.min(defaultScreen - 1, getChildCount() - 1)));
        }
        // currentScreen is not shifted; it is only clamped when it now points past the last page.
        if (currentScreen >= getChildCount()) {
            setCurrentScreen(getChildCount() - 1);
        }
        onScreenCountChanged();
    }

    /**
     * Moves the page at from to to; reorderScreens then stores the new page numbers.
     */
    public void moveScreen(int from, int to) {
        // Equal or out-of-range indexes are ignored.
        if (from == to || from < 0 || to < 0 || from >= getChildCount() || to >= getChildCount()) {
            return;
        }
        // Removing and then adding at to puts the page at index to of the final list: with pages
        // A, B, C, D, moving 0 to 2 gives B, C, A, D. Stored screen numbers are not touched here.
        View page = getChildAt(from);
        removeViewAt(from);
        addView(page, to);
    }

    public void reorderScreens(int from, int to) {
        // Renumbers every page from 0, so each page and item takes its index from its position.
        renumberScreens(0);
        requestLayout();
    }

    /**
     * Each page from start on gets its index, and only items whose stored screen differs are
     * written, so unchanged items cause no database writes.
     */
    private void renumberScreens(int start) {
        for (int i = start; i < getChildCount(); i++) {
            CellLayout layout = getCellLayout(i);
            layout.setScreenIndex(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                Object tag = layout.getChildAt(j).getTag();
                if (tag instanceof ItemInfo && ((ItemInfo) tag).screen != i) {
                    ((ItemInfo) tag).screen = i;
                    LauncherModel.moveItemInDatabase(getContext(), (ItemInfo) tag);
                }
            }
        }
    }

    private void onScreenCountChanged() {
        // The static count, the stored ScreenConfig value and both indicators all come from the
        // live child count.
        Launcher.screenCount = getChildCount();
        ScreenConfig.setScreenCount(getContext(), getChildCount());
        if (lineLightBar != null) {
            lineLightBar.setSegmentCount(Math.max(1, getChildCount()));
        }
        refreshIndicator();
    }

    public void updateScreens() {
        renumberScreens(0);
        onScreenCountChanged();
    }

    public void refreshScreens() {
        // Renumbering and count updates come first, then every page refreshes itself.
        updateScreens();
        refreshCellLayouts();
    }

    public CellLayout getCellLayout(int index) {
        View child = getChildAt(index);
        // Returns null when there is no child at that index or the child is not a CellLayout.
        return child instanceof CellLayout ? (CellLayout) child : null;
    }

    public CellLayout getCellLayoutAt(int index) {
        return getCellLayout(index);
    }

    public CellLayout getScreenAt(int index) {
        return getCellLayout(index);
    }

    public CellLayout getScreenLayout(int index) {
        return getCellLayout(index);
    }

    public CellLayout getPage(int index) {
        return getCellLayout(index);
    }

    public CellLayout getPageLayout(int index) {
        return getCellLayout(index);
    }

    public CellLayout getCurrentCellLayout() {
        return getCellLayout(currentScreen);
    }

    public CellLayout getCurrentLayout() {
        return getCurrentCellLayout();
    }

    public CellLayout getCurrentDropLayout() {
        // During a snap the drop target is the page being snapped to, not the one still partly in
        // view.
        return getCellLayout(nextScreen >= 0 ? nextScreen : currentScreen);
    }

    public CellLayout getDropTargetLayout() {
        return getCurrentDropLayout();
    }

    public CellLayout getTargetCellLayout() {
        return getCurrentDropLayout();
    }

    public CellLayout getDragOverlay() {
        return getCurrentDropLayout();
    }

    public int getTargetScreen() {
        return nextScreen >= 0 ? nextScreen : currentScreen;
    }

    public CellLayout getParentLayout(View view) {
        // A view that is not directly inside a CellLayout falls back to the current page.
        return view != null && view.getParent() instanceof CellLayout ? (CellLayout) view.getParent() : getCurrentCellLayout();
    }

    /**
     * Returns -1 when the view's parent is none of the pages.
     */
    public int getPageIndexForView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            if (view.getParent() == getChildAt(i)) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- current and default page

    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getCurrentPage() {
        return currentScreen;
    }

    public int getCurrentPageIndex() {
        return currentScreen;
    }

    public int getCurrentScreenIndex() {
        return currentScreen;
    }

    public void setCurrentPage(int screen) {
        setCurrentScreen(screen);
    }

    public void setCurrentScreen(int screen) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Clamped to existing pages; the jump is instant, and clearing nextScreen stops
        // computeScroll from overwriting this choice after an aborted snap.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        nextScreen = -1;
        scrollTo(currentScreen * getPageWidth(), 0);
        refreshIndicator();
        invalidate();
    }

    public void moveToScreen(int screen) {
        setCurrentScreen(screen);
    }

    public int getDefaultScreen() {
        return defaultScreen;
    }

    public void setDefaultScreen(int screen) {
        // Kept in three places: this field, Launcher.defaultScreen and ConfigPreferences; no range
        // check is made, so callers pass an existing page index.
        defaultScreen = screen;
        Launcher.defaultScreen = screen;
        ConfigPreferences.getInstance().setDefaultScreen(screen);
    }

    public boolean isDefaultScreenShowing() {
        return currentScreen == defaultScreen;
    }

    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToScreen(defaultScreen);
        } else {
            setCurrentScreen(defaultScreen);
        }
        // Focus goes to the default page after the move, which relies on defaultScreen naming an
        // existing child.
        getChildAt(defaultScreen).requestFocus();
    }

    public void refreshScreen(int screen) {
        CellLayout layout = getCellLayout(screen);
        if (layout != null) {
            layout.refresh();
        }
    }

    public void refreshCurrentScreen() {
        refreshScreen(currentScreen);
    }

    // ---------------------------------------------------------------- scrolling

    public int getPageWidth() {
        // Before the first layout the width is 0, so the display width is used, which lets snaps
        // and previews still compute positions.
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    public int getScrollRange() {
        // Scroll X of the last page: 5 pages 1080 wide give 4 * 1080 = 4320; the result is never
        // negative.
        return Math.max(0, (getChildCount() - 1) * getPageWidth());
    }

    public void snapToScreen(int screen) {
        snapToScreen(screen, -1, false, false, false);
    }

    /**
     * Scrolls to the page; a negative duration takes one that grows with the distance.
     */
    public void snapToScreen(int screen, int duration, boolean fromEdge, boolean immediate, boolean fromDrag) {
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Compared with currentScreen, which during a running snap still holds the page it started
        // from.
        snapDirection = screen > currentScreen ? 1 : (screen < currentScreen ? -1 : 0);
        nextScreen = screen;
        int newX = screen * getPageWidth();
        // The delta is measured from the live scroll position, so a snap that starts mid-drag
        // travels only the remaining distance.
        int delta = newX - getScrollX();
        if (duration < 0) {
            // Default duration is half the distance plus 100 ms, capped at 600: a full 1080-pixel
            // page gives min(600, 540 + 100) = 600, and a 200-pixel remainder gives 200.
            duration = Math.min(600, Math.abs(delta) / 2 + 100);
        }
        scrollFinished = false;
        // A zero duration jumps at once and finishes in this call; any other duration is completed
        // frame by frame in computeScroll.
        if (duration == 0 || immediate && duration == 0) {
            scrollTo(newX, 0);
            currentScreen = screen;
            nextScreen = -1;
            onScrollFinished();
        } else {
            scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        }
        invalidate();
    }

    public void snapToPage(int screen, int duration, boolean fromEdge, boolean immediate, boolean fromDrag) {
        snapToScreen(screen, duration, fromEdge, immediate, fromDrag);
    }

    public void scrollToPage(int screen) {
        snapToScreen(screen);
    }

    public void scrollToPage(int screen, int duration, boolean fromEdge, boolean immediate, boolean fromDrag) {
        snapToScreen(screen, duration, fromEdge, immediate, fromDrag);
    }

    public void scrollLeft() {
        // Ignored while a snap is running, so repeated edge triggers during a drag move one page
        // at a time.
        if (scroller.isFinished() && currentScreen > 0) {
            snapToScreen(currentScreen - 1);
        }
    }

    public void scrollRight() {
        if (scroller.isFinished() && currentScreen < getChildCount() - 1) {
            snapToScreen(currentScreen + 1);
        }
    }

    /**
     * Edge scroll while dragging: to the previous page.
     */
    @Override
    public void show() {
        scrollLeft();
    }

    /**
     * Edge scroll while dragging: to the next page.
     */
    @Override
    public void hide() {
        scrollRight();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame scrolls and asks for another frame. On the first
        // call after it ends, a pending nextScreen becomes currentScreen, clamped in case pages
        // were removed meanwhile.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextScreen >= 0) {
            currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            nextScreen = -1;
            onScrollFinished();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (lineLightBar != null) {
            // The light bar gets the raw scroll X in pixels.
            lineLightBar.setProgress(l);
        }
        // The wallpaper moves only while the view is attached to a window and has a usable page
        // width.
        if (getWindowToken() != null && getPageWidth() > 0) {
            wallpaperController.onWorkspaceScroll(l, false);
        }
    }

    private void onScrollFinished() {
        scrollFinished = true;
        snapDirection = 0;
        refreshIndicator();
        wallpaperController.onScrollFinished();
        // If a drag is still going on, the page now in view has its drag state reset so it starts
        // clean for that drag.
        if (launcher != null && launcher.dragController != null && launcher.dragController.isDragging()) {
            getCurrentCellLayout().resetDragState();
        }
    }

    public boolean isScrolling() {
        // Counts both a running snap animation and a finger that is still scrolling or swiping.
        return !scroller.isFinished() || touchState != TOUCH_STATE_REST;
    }

    public boolean isScrollAnimating() {
        return !scroller.isFinished();
    }

    public boolean isBusy() {
        // Also busy while a page is being moved; see prepareScreenMove and setScreenMoving.
        return isScrolling() || screenMoving;
    }

    public int getSnapDirection() {
        return snapDirection;
    }

    public int getTouchState() {
        return touchState;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setScrollFinished(boolean finished) {
        scrollFinished = finished;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setTouchIntercepted(boolean intercepted) {
        touchIntercepted = intercepted;
    }

    /**
     * Puts touch handling back to idle and allows long presses again; the velocity tracker is left
     * to onTouchEvent.
     */
    public void resetScrollState() {
        touchState = TOUCH_STATE_REST;
        offsetY = 0;
        allowLongPress = true;
    }

    public void clearScrollState() {
        resetScrollState();
    }

    public void resetIdleState() {
        resetScrollState();
    }

    public void applyScrollEndConfig() {
        scrollFinished = true;
    }

    public void onWallpaperScrollFinished() {
        wallpaperController.onScrollFinished();
    }

    public void applyWallpaperRolling() {
        wallpaperController.onWorkspaceScroll(getScrollX(), false);
    }

    public void clearWallpaperCache() {
        wallpaperController.resetWallpaperOffset();
    }

    public void clearTransitionDrawable() {
        invalidate();
    }

    public void refreshIndicator() {
        if (pageIndicator != null) {
            // The indicator shows currentScreen, so during a snap onScrollFinished refreshes it
            // again once the page has changed.
            pageIndicator.setPageCount(getChildCount(), currentScreen);
        }
    }

    public void prepareScreenMove() {
        screenMoving = true;
    }

    public void setScreenMoving(boolean moving) {
        screenMoving = moving;
        if (!moving) {
            movingScreen = -1;
        }
    }

    public void setCellDrawLayer(int layer) {
        cellDrawLayer = layer;
        invalidate();
    }

    public void onScreenAnimationEnd(int screen) {
        refreshScreen(screen);
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getScrollOffsetY() {
        return offsetY;
    }

    // ---------------------------------------------------------------- geometry

    public float getScale() {
        // Only two scales exist: 0.8 in edit mode and 1 otherwise; the three getters that follow
        // return the same value.
        return springMode ? EDIT_SCALE : 1f;
    }

    public float getScaleFactor() {
        return getScale();
    }

    public float getWorkspaceScale() {
        return getScale();
    }

    public float getDragScale() {
        return getScale();
    }

    public int getGap() {
        return CellLayoutConfig.getGapX();
    }

    public int getSpacing() {
        return CellLayoutConfig.getGapY();
    }

    /**
     * Falls back to CellLayoutConfig when there is no current page.
     */
    public int getCellWidth() {
        CellLayout layout = getCurrentCellLayout();
        return layout != null ? layout.getCellWidth() : CellLayoutConfig.getCellWidth();
    }

    public int getCellHeight() {
        CellLayout layout = getCurrentCellLayout();
        return layout != null ? layout.getCellHeight() : CellLayoutConfig.getCellHeight();
    }

    public int getTopOffset() {
        return getPaddingTop();
    }

    public int getPageTop() {
        return getTop() + getPaddingTop();
    }

    public int getPageTopOffset() {
        return getPaddingTop();
    }

    public int getContentTop() {
        return getTop() + CellLayoutConfig.getTopPadding();
    }

    public int getVisibleTop() {
        return getTop();
    }

    public int getCellAreaTop() {
        return getTop() + CellLayoutConfig.getTopPadding();
    }

    public int getCellAreaHeight() {
        // Height left for cells after the configured top and bottom paddings are taken away.
        return getHeight() - CellLayoutConfig.getTopPadding() - CellLayoutConfig.getBottomPadding();
    }

    public int getCellLayoutOffsetY() {
        return getTop();
    }

    public int getLeftOffset() {
        // Side inset of a page shrunk around its centre: width 1080 in edit mode gives (int) (1080
        // * 0.2 / 2) = 108, and outside edit mode it is 0.
        return springMode ? (int) (getPageWidth() * (1f - EDIT_SCALE) / 2) : 0;
    }

    public int getDragSlop() {
        return touchSlop;
    }

    /**
     * Fills rect, or a new one when it is null, with the pixel bounds of one cell of the drop
     * page: cellToPoint gives the corner, and one cell width and height are added without regard
     * to span.
     */
    public Rect getCellRect(int[] cell, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        CellLayout layout = getCurrentDropLayout();
        int[] p = new int[2];
        layout.cellToPoint(cell[0], cell[1], p);
        rect.set(p[0], p[1], p[0] + layout.getCellWidth(), p[1] + layout.getCellHeight());
        return rect;
    }

    public Rect getDropBounds() {
        // Null rather than an empty rectangle when no drag rectangle is recorded.
        return dropBounds.isEmpty() ? null : dropBounds;
    }

    public boolean needsRotationFix() {
        return false;
    }

    public boolean hasNavigationScreen() {
        return launcher != null && launcher.navigationView != null;
    }

    // ---------------------------------------------------------------- adding items

    public void addInScreen(View child, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, screen, x, y, spanX, spanY, false, false);
    }

    public void addInScreen(View child, int screen, int x, int y, int spanX, int spanY, boolean insert, boolean animate) {
        // A screen index out of range makes the add a silent no-op.
        if (screen < 0 || screen >= getChildCount()) {
            return;
        }
        CellLayout group = getCellLayout(screen);
        group.addView(child, insert ? 0 : -1, x, y, spanX, spanY);
        // Folders keep their own long-click handling; every other child gets the launcher as
        // long-click listener and has haptic feedback turned off.
        if (!(child instanceof Folder)) {
            child.setHapticFeedbackEnabled(false);
            child.setOnLongClickListener(launcher);
        }
        // Children that are themselves drop targets are registered with the drag controller, so
        // drops can be routed to them.
        if (child instanceof DropTarget && dragController != null) {
            dragController.addDropTarget((DropTarget) child);
        }
    }

    public void addInScreenAt(View child, int screen, int x, int y, int spanX, int spanY, boolean insert, boolean animate) {
        addInScreen(child, screen, x, y, spanX, spanY, insert, animate);
    }

    public void addViewInScreen(View child, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, screen, x, y, spanX, spanY, false, false);
    }

    public void addInCurrentScreen(View child, int x, int y, int spanX, int spanY, boolean insert, boolean animate) {
        addInScreen(child, currentScreen, x, y, spanX, spanY, insert, animate);
    }

    public void addFolderInScreen(Folder folder, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(folder, screen, x, y, spanX, spanY, false, false);
    }

    /**
     * Adds the item at its stored cell, or at the nearest free cell when that one is taken, and
     * returns the cell used.
     */
    public int[] addItemInScreen(View child, int screen, int cellX, int cellY, int spanX, int spanY, long id, boolean insert) {
        // Missing pages are appended until the index exists: screen 6 with 5 pages adds two pages,
        // 5 and 6.
        while (screen >= getChildCount()) {
            addScreen();
        }
        // A negative screen falls back to page 0.
        CellLayout layout = getCellLayout(Math.max(0, screen));
        int[] cell = new int[] {cellX, cellY};
        View occupant = layout.getChildAtCell(cellX, cellY);
        // A negative cell, or a cell held by another view, starts a search for free space from the
        // requested cell, with negatives raised to 0. If nothing is free, the requested cell is
        // used anyway.
        if (cellX < 0 || cellY < 0 || (occupant != null && occupant != child)) {
            int[] free = layout.findFreeCell(Math.max(0, cellX), Math.max(0, cellY), spanX, spanY, null);
            if (free != null) {
                cell = free;
            }
        }
        addInScreen(child, Math.max(0, screen), cell[0], cell[1], spanX, spanY, insert, false);
        // Callers get the cell actually used, so they can store it when it differs from the
        // requested one.
        return cell;
    }

    public void addItemToScreen(View child, int screen, int x, int y, int width, int height, int cellX, int cellY, int spanX, int spanY,
            boolean insert, boolean animate) {
        addInScreen(child, screen, cellX, cellY, spanX, spanY, insert, animate);
    }

    public void addItemView(View view, CellLayout layout, ItemInfo info) {
        layout.addView(view, -1, info.cellX, info.cellY, info.spanX, info.spanY);
        view.setOnLongClickListener(launcher);
        // The stored screen comes from the layout's position, and the container value passed is
        // -100, the same value addItemAt sets.
        info.screen = indexOfChild(layout);
        LauncherModel.addOrMoveItemInDatabase(launcher, info, -100L);
    }

    public void addItemView(View view, CellLayout layout, ItemInfo info, int screen) {
        info.screen = screen;
        // The value set here is replaced by indexOfChild(layout) in the called method, so the
        // layout decides the stored screen.
        addItemView(view, layout, info);
    }

    /**
     * Adds an application shortcut at a cell of the current page and stores it.
     */
    public void addItemAt(ShortcutInfo2 info, int cellX, int cellY) {
        // The info is filled in and its row added before the icon is created from it; actualCellX
        // and actualCellY get the same cell.
        info.container = -100L;
        info.screen = currentScreen;
        info.cellX = info.actualCellX = cellX;
        info.cellY = info.actualCellY = cellY;
        LauncherModel.addItemToDatabase(launcher, info, false);
        addInScreen(launcher.createShortcutIcon(info), currentScreen, cellX, cellY, 1, 1, false, false);
    }

    public View createItemView(ItemInfo info) {
        // Shortcuts become icons, folders become folder icons on the current page, and any other
        // info goes to LiveFolderHelper.
        if (info instanceof ShortcutInfo2) {
            return launcher.createShortcutIcon((ShortcutInfo2) info);
        }
        if (info instanceof FolderInfo) {
            return FolderIconTextView.create(launcher, getCurrentCellLayout(), (FolderInfo) info);
        }
        return LiveFolderHelper.createView(launcher, info);
    }

    public View createItemView(CustomShortcutInfo info) {
        return LauncherWidgetHelper.createWidgetView(info, launcher);
    }

    public void addWidgetFromDrawer(WidgetItem widget) {
        launcher.closeDrawerAnimated(true);
    }

    /**
     * Also takes away the image that edit mode flies to a screen: Launcher.addDragImage lays it
     * on the drag layer, and the drop listeners remove it here. Its kept (fill-after) flight is
     * cleared first, else the drag layer goes on drawing it as a view still animating out.
     */
    @Override
    public void removeView(View view) {
        // A view whose parent is some other group is detached from that parent; pages and anything
        // else held directly by this workspace go through the normal removal.
        if (view != null && view.getParent() != this && view.getParent() instanceof ViewGroup) {
            view.clearAnimation();
            ((ViewGroup) view.getParent()).removeView(view);
        } else {
            super.removeView(view);
        }
    }

    public void removeViewFromScreen(int screen, View view) {
        CellLayout layout = getCellLayout(screen);
        if (layout != null) {
            layout.removeView(view);
        }
    }

    public void addDrawerItems(int screen, Object dragInfo, ArrayList items) {
        // All four placement entry points pass the list to dropHelper.placeItems; the last two
        // always target the current page.
        dropHelper.placeItems(screen, dragInfo, items);
    }

    public void moveItemsToScreen(int screen, Object dragInfo, ArrayList views) {
        dropHelper.placeItems(screen, dragInfo, views);
    }

    public void moveItemsToLauncher(Object dragInfo, ArrayList views) {
        dropHelper.placeItems(currentScreen, dragInfo, views);
    }

    public void addDragOutsideItem(Object dragInfo, ArrayList views) {
        dropHelper.placeItems(currentScreen, dragInfo, views);
    }

    // ---------------------------------------------------------------- items dragged out of an open folder

    public void onDragStarted(View target, FolderInfo folder, ArrayList items) {
        // The helper moves the items first. Then, if the drop was on this workspace and the first
        // item is not in the folder's contents, that item moves to the current page and its row to
        // container -100. items must hold a ShortcutInfo2 as its first element.
        dropHelper.dropIntoFolder(target, folder, items);
        ShortcutInfo2 item = (ShortcutInfo2) items.get(0);
        if (target == this && !folder.contents.contains(item)) {
            item.screen = currentScreen;
            LauncherModel.moveItemInDatabase(launcher, item, -100L);
        }
    }

    public boolean acceptDrop(FolderInfo folder, ArrayList items) {
        // Performs the move itself and always accepts.
        onDragStarted(this, folder, items);
        return true;
    }

    public void onDrop(FolderInfo folder, ArrayList items) {
    }

    public void onDragEnded(FolderInfo folder, ArrayList items) {
    }

    public void dropIntoScreen(int screen, FolderInfo folder, Object dragInfo) {
        dropHelper.placeOnPage(screen, folder, dragInfo);
    }

    public void placeDockedItem(CellLayout layout, Object dragInfo, int[] cell) {
        dropHelper.placeItemAt(layout, dragInfo, cell);
    }

    /**
     * Moves the view being dragged on the workspace to the given cell of another page.
     */
    public void addToScreen(int screen, int[] cell) {
        // Nothing happens without a dragged view or a target cell.
        if (dragSource.view == null || cell == null) {
            return;
        }
        CellLayout target = getCellLayout(screen);
        int[] pixel = new int[2];
        target.cellToPoint(cell[0], cell[1], pixel);
        // The view moves from its parent page, or from the current page when its parent is not a
        // CellLayout, to the pixel corner of the cell on the target page.
        target.moveChildTo(dragSource.view, pixel, getParentLayout(dragSource.view));
        Object tag = dragSource.view.getTag();
        if (tag instanceof ItemInfo) {
            LauncherModel.moveItemInDatabase(getContext(), (ItemInfo) tag);
        }
        // startDrag hid the view, so it is shown again at its new place.
        dragSource.view.setVisibility(VISIBLE);
    }

    // ---------------------------------------------------------------- finding cells

    public int[] estimateDropCell(int x, int y, int spanX, int spanY, CellLayout layout, int[] recycle) {
        // Converts to page-local coordinates. Pages sit side by side in scroll space, so the
        // page's left edge is subtracted and the scroll is added. Page 2 of 1080-wide pages has
        // left 2160; with scrollX 2160 and x 100, the local x is 100 - 2160 + 2160 = 100.
        int[] cell = layout.pixelToCell(x - layout.getLeft() + getScrollX(), y - layout.getTop());
        // Without a recycle array the raw cell is returned unclamped.
        if (recycle == null) {
            return cell;
        }
        // Clamped so the span fits: on a 4-column page a 2-wide item estimated at column 3 moves
        // to 4 - 2 = 2, and a negative result rises to 0.
        recycle[0] = Math.min(cell[0], layout.getCellCountX() - spanX);
        recycle[1] = Math.min(cell[1], layout.getCellCountY() - spanY);
        recycle[0] = Math.max(0, recycle[0]);
        recycle[1] = Math.max(0, recycle[1]);
        return recycle;
    }

    public int[] findNearestCell(int x, int y, int spanX, int spanY, CellLayout layout, int[] recycle) {
        return estimateDropCell(x, y, spanX, spanY, layout, recycle);
    }

    public int[] findNearestCellIgnoring(int x, int y, int spanX, int spanY, View ignore, CellLayout layout, int[] recycle) {
        return findNearestVacantArea(x, y, spanX, spanY, ignore, layout, recycle);
    }

    public int[] findNearestVacantArea(int x, int y, int spanX, int spanY, View ignore, CellLayout layout, int[] recycle) {
        // Starts from the unclamped estimate and lets findFreeCell search from there, skipping
        // ignore; null means the page has no room for the span.
        int[] cell = estimateDropCell(x, y, spanX, spanY, layout, null);
        int[] found = layout.findFreeCell(cell[0], cell[1], spanX, spanY, ignore);
        if (found == null) {
            return null;
        }
        if (recycle != null) {
            recycle[0] = found[0];
            recycle[1] = found[1];
            return recycle;
        }
        return found;
    }

    /**
     * Wraps the current page and the given occupancy array in a CellInfo; no vacancy is computed
     * here.
     */
    public CellInfo findAllVacantCells(boolean[] occupied, int spanX, int spanY) {
        CellInfo info = new CellInfo();
        info.screen = currentScreen;
        info.layout = getCurrentCellLayout();
        info.occupied = occupied;
        return info;
    }

    /**
     * First free area of the span, on the current page or else on the others in order.
     */
    public DragSource findVacantArea(int spanX, int spanY) {
        for (int i = 0; i < getChildCount(); i++) {
            // Pages are tried from the current one, wrapping around: with current page 3 of 5, the
            // order is 3, 4, 0, 1, 2.
            int screen = (currentScreen + i) % getChildCount();
            int[] cell = getCellLayout(screen).findVacantCell(spanX, spanY, null);
            if (cell != null) {
                DragSource area = new DragSource();
                area.screen = screen;
                area.cellX = cell[0];
                area.cellY = cell[1];
                area.spanX = spanX;
                area.spanY = spanY;
                return area;
            }
        }
        // Null when no page has room for the span.
        return null;
    }

    public boolean isSourceCell(CellLayout layout, int[] cell) {
        // Tests whether cell lies inside the rectangle the dragged view covers on its own page,
        // using its layout params.
        if (dragSource.view == null || layout == null || cell == null || dragSource.view.getParent() != layout) {
            return false;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragSource.view.getLayoutParams();
        // A view at (1, 2) spanning 2x1 covers columns 1 and 2 of row 2, so (2, 2) matches and (3,
        // 2) does not.
        return cell[0] >= lp.cellX && cell[0] < lp.cellX + lp.spanX && cell[1] >= lp.cellY && cell[1] < lp.cellY + lp.spanY;
    }

    public boolean isFull(ItemInfo info) {
        CellLayout layout = getCurrentDropLayout();
        int spanX = info != null ? info.spanX : 1;
        int spanY = info != null ? info.spanY : 1;
        // The dragged view's own cells count as free, a null info is treated as 1x1, and a missing
        // page counts as full.
        return layout == null || layout.findVacantCell(spanX, spanY, dragSource.view) == null;
    }

    public Folder getFolderForTag(Object tag) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = getCellLayout(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                View child = layout.getChildAt(j);
                // Matches by identity of the folder's info object, not by equality.
                if (child instanceof Folder && ((Folder) child).getInfo() == tag) {
                    return (Folder) child;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first Folder child of the current page, or null.
     */
    public Folder getOpenFolder() {
        CellLayout layout = getCurrentCellLayout();
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof Folder) {
                    return (Folder) layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    public ArrayList getOpenFolders() {
        ArrayList folders = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = getCellLayout(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                if (layout.getChildAt(j) instanceof Folder) {
                    folders.add(layout.getChildAt(j));
                }
            }
        }
        return folders;
    }

    // ---------------------------------------------------------------- updating items

    public void updateShortcuts(List apps) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = getCellLayout(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                View view = layout.getChildAt(j);
                Object tag = view.getTag();
                // Only shortcuts with an intent are considered. Matching is by component name, so
                // one entry in apps updates every shortcut for that component.
                if (!(tag instanceof ShortcutInfo2) || ((ShortcutInfo2) tag).intent == null) {
                    continue;
                }
                ShortcutInfo2 info = (ShortcutInfo2) tag;
                for (Object app : apps) {
                    if (app instanceof ShortcutInfo2 && ((ShortcutInfo2) app).intent != null
                            && info.intent.getComponent() != null
                            && info.intent.getComponent().equals(((ShortcutInfo2) app).intent.getComponent())) {
                        info.title = ((ShortcutInfo2) app).title;
                        info.icon = ((ShortcutInfo2) app).icon;
                        if (view instanceof IconMaskTextView) {
                            ((IconMaskTextView) view).setTitle(info.title);
                            ((IconMaskTextView) view).setIconBitmap(info.icon);
                        }
                        // Each match writes the new title and icon to the database.
                        LauncherModel.updateItemInDatabase(getContext(), info);
                        view.invalidate();
                    }
                }
            }
        }
    }

    public void removePackageItems(String packageName) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            // One removal task per page is posted to the view's queue instead of running now, so
            // the pages change after this call returns.
            post(new PackageRemovalTask(this, getCellLayout(i), packageName, getContext().getPackageManager(), widgets));
        }
    }

    public void refreshIcons() {
        for (int i = 0; i < getChildCount(); i++) {
            getCellLayout(i).refreshChildren();
        }
    }

    public void refreshCellLayouts() {
        for (int i = 0; i < getChildCount(); i++) {
            getCellLayout(i).refresh();
        }
    }

    public void reloadCellLayouts() {
        // Cell metrics are recomputed first, so the refreshed pages use the new sizes.
        CellLayoutConfig.recalculate();
        refreshCellLayouts();
        requestLayout();
    }

    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    public void refreshScreenLayout() {
        refreshLayout();
    }

    public void updateCellPositions(boolean animate) {
        refreshCellLayouts();
    }

    public void loadWorkspace() {
        if (launcher != null) {
            launcher.model.startLoader(launcher, true, false, true);
        }
    }

    public void notifyWidgetAttached() {
        refreshCurrentScreen();
    }

    public boolean isFixedItem(ItemInfo info) {
        // Items with itemType 2015 are fixed; isMergeDisabled also treats every non-shortcut as
        // unable to merge.
        return info instanceof ShortcutInfo2 && ((ShortcutInfo2) info).itemType == 2015;
    }

    public boolean isFixedView(View view) {
        return view != null && view.getTag() instanceof ItemInfo && isFixedItem((ItemInfo) view.getTag());
    }

    public boolean isIgnoredView(View view) {
        // Null views, the dragged view and folders are all ignored.
        return view == null || view == dragSource.view || view instanceof Folder;
    }

    public boolean isMergeDisabled(ItemInfo info) {
        return !(info instanceof ShortcutInfo2) || isFixedItem(info);
    }

    public boolean isLocked() {
        // Locked whenever LockHelper reports that editing is not allowed.
        return !com.nd.hilauncherdev.kitset.LockHelper.canEdit(getContext());
    }

    public void handleCommand(String command) {
        startEditMode(command);
    }

    // ---------------------------------------------------------------- edit (spring) mode

    public boolean isOnSpringMode() {
        return springMode;
    }

    public boolean isInEditMode() {
        return springMode;
    }

    public boolean isEditing() {
        return springMode;
    }

    public void enterSpringMode() {
        startEditMode(null);
    }

    /**
     * Enters edit mode with the edit view on the named page ("add", "widget", "individal"...).
     */
    public void startEditMode(String command) {
        // A second call while already in edit mode does nothing, and its command is ignored.
        if (springMode) {
            return;
        }
        springMode = true;
        // Every page switches to edit state before the frame is scaled and the edit view animates
        // in.
        for (int i = 0; i < getChildCount(); i++) {
            getCellLayout(i).setEditing(true);
        }
        // DeviceInfo gets the same 0.8 scale that dispatchDraw applies.
        DeviceInfo.setWorkspaceFrame(this, EDIT_SCALE);
        if (launcher != null) {
            launcher.ensureEditView();
            launcher.editView.enterWithAnimation(command);
            launcher.dockbar.setVisibility(INVISIBLE);
            // the edit pane takes the dock's and the banner's place at the bottom
            launcher.workspaceBanner.hideBanner(false);
        }
        // Scrolling is turned back on in case it was off before edit mode began.
        setScrollEnabled(true);
        requestLayout();
        invalidate();
    }

    public void leaveSpringMode() {
        exitSpringMode();
    }

    public void exitEditState() {
        exitSpringMode();
    }

    public void resetSpringMode() {
        exitSpringMode();
    }

    public void exitSpringMode() {
        if (!springMode) {
            return;
        }
        // Preview state ends together with edit mode.
        springMode = false;
        previewing = false;
        for (int i = 0; i < getChildCount(); i++) {
            getCellLayout(i).setEditing(false);
        }
        if (launcher != null) {
            if (launcher.editView != null) {
                launcher.editView.setVisibility(GONE);
            }
            // The dock comes back only if the launcher says it should be shown, and the banner
            // only while the drawer is closed.
            if (launcher.isDockbarShown()) {
                launcher.dockbar.setVisibility(VISIBLE);
            }
            if (!launcher.isDrawerOpen()) {
                launcher.workspaceBanner.showBanner(false);
            }
        }
        requestLayout();
        invalidate();
    }

    public void refreshSpringMode(int delay) {
        // The refresh runs after delay ms through WorkspaceRefreshChildrenTask on this view's
        // queue.
        postDelayed(new WorkspaceRefreshChildrenTask(this), delay);
    }

    public boolean isInPreview() {
        return previewing;
    }

    public void prepareForPreview() {
        previewing = true;
    }

    public void exitPreview() {
        previewing = false;
        invalidate();
    }

    public boolean isZoomedOut() {
        return zoomedOut;
    }

    public void zoomIn() {
        zoomedOut = false;
        previewing = false;
        invalidate();
    }

    public void enableScreenMode() {
        zoomedOut = true;
    }

    public void disableScreenMode() {
        zoomedOut = false;
    }

    public void prepareForAdd() {
        previewing = false;
    }

    public void prepareAddWidget() {
        exitPreview();
    }

    public void prepareFolderClose() {
        invalidate();
    }

    public void onFolderClosed() {
        refreshCurrentScreen();
    }

    public void prepareForDrawer(boolean animate, boolean hideDock) {
        // A drawer opened without animation turns on fast mode, which isDragAnimationDisabled
        // reports; long presses stay off until onDrawerClosed.
        fastDrawerMode = !animate;
        allowLongPress = false;
    }

    public void setFastDrawerMode(boolean fast) {
        fastDrawerMode = fast;
    }

    public void onDrawerClosed() {
        allowLongPress = true;
        fastDrawerMode = false;
    }

    public void setDrawerVisibleState(int state) {
        drawerVisibleState = state;
        // State 1 hides the workspace and any other value shows it.
        setVisibility(state == 1 ? INVISIBLE : VISIBLE);
    }

    public void onBannerShown() {
        invalidate();
    }

    public void onReturnToLauncher() {
        resetScrollState();
        refreshCurrentScreen();
    }

    public void onDialogConfirmed() {
        refreshCurrentScreen();
    }

    public boolean allowLongPress() {
        // A long press is allowed only when it has not been turned off, touch is idle and no snap
        // is running.
        return allowLongPress && touchState == TOUCH_STATE_REST && scroller.isFinished();
    }

    // ---------------------------------------------------------------- previews

    /**
     * A picture of the page at a quarter of its size.
     */
    public Bitmap getScreenPreview(int index) {
        CellLayout layout = getCellLayout(index);
        // Quarter size, at least 1x1 so createBitmap never gets a zero dimension: a 1080x1600 page
        // gives 270x400.
        int w = Math.max(1, getPageWidth() / 4);
        int h = Math.max(1, (layout != null && layout.getHeight() > 0 ? layout.getHeight() : getHeight()) / 4);
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, h), Bitmap.Config.ARGB_8888);
        // A page not yet laid out gives a blank, transparent bitmap of that size.
        if (layout != null && layout.getWidth() > 0) {
            Canvas canvas = new Canvas(bitmap);
            // The canvas is scaled by 0.25 so the full-size draw fits the quarter-size bitmap.
            canvas.scale(0.25f, 0.25f);
            layout.draw(canvas);
        }
        return bitmap;
    }

    public Bitmap getScreenThumbnail(int index) {
        return getScreenPreview(index);
    }

    public void drawCellLayout(Canvas canvas, CellLayout layout, long drawingTime) {
        drawChild(canvas, layout, drawingTime);
    }

    // ---------------------------------------------------------------- drag and drop

    /**
     * Starts dragging the item under a long press.
     */
    public void startDrag(CellInfo cellInfo) {
        View child = cellInfo.cell;
        // Ignored for a null cell or when the view is not in touch mode, for example after a
        // key-driven long press.
        if (child == null || !child.isInTouchMode()) {
            return;
        }
        // dragSource records the view with its cell, span and page; these stay until
        // onViewStateChanged clears the view.
        dragSource.view = dragSource.sourceView = child;
        dragSource.cellX = cellInfo.cellX;
        dragSource.cellY = cellInfo.cellY;
        dragSource.spanX = cellInfo.spanX;
        dragSource.spanY = cellInfo.spanY;
        dragSource.screen = dragSource.sourceScreen = dragSource.pageIndex = currentScreen;
        dropCompleted = false;
        // Hidden rather than removed, so it stays in its page and can be shown again if the drag
        // does not take it away.
        child.setVisibility(INVISIBLE);
        // The controller starts the drag in MODE_WITH_DELAY and then shows the popup menu for the
        // item.
        dragController.startDrag(child, this, child.getTag(), DragController.MODE_WITH_DELAY);
        dragController.showPopupMenu(dragSource, child, this);
        invalidate();
    }

    /**
     * Where the item dragged on the workspace came from.
     */
    public DragSource getDragInfo() {
        return dragSource;
    }

    public boolean isDragInProgress() {
        return dragController != null && dragController.isDragging();
    }

    public boolean isDragging() {
        return isDragInProgress();
    }

    public void cancelDrag() {
        if (dragController != null) {
            dragController.cancelDrag();
        }
    }

    @Override
    public void onViewStateChanged(View target, boolean success) {
        // A successful drop on another target means the item left this workspace, so its view is
        // detached and unregistered as a drop target. Otherwise, whether the drop failed or landed
        // here, the view is made visible again.
        View view = dragSource.view;
        if (view != null) {
            if (success && target != this && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                if (view instanceof DropTarget && dragController != null) {
                    dragController.removeDropTarget((DropTarget) view);
                }
            } else {
                view.setVisibility(VISIBLE);
            }
        }
        // Cleanup runs in every case, and clearing nextScreen means the next drag starts from
        // currentScreen.
        cleanUpDragState();
        dragSource.view = dragSource.sourceView = null;
        nextScreen = -1;
    }

    @Override
    public boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return dropHelper.acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // dropCompleted is false while the helper runs and true afterwards, even when the drop was
        // skipped.
        dropCompleted = false;
        // a finger that only passes over the desktop on its way to another target drops nothing here
        if (!Boolean.TRUE.equals(dragView.getTag(R.id.FLAG_DROP_BY_DRAG_OVER))) {
            dropHelper.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
        }
        dropCompleted = true;
        onDropFinished();
    }

    @Override
    public void onDragEnter(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Enter and exit map to the helper's onDragStart and onDragEnd.
        dropHelper.onDragStart(source, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        dropHelper.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    public void onDragExit(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        dropHelper.onDragEnd(source, x, y, xOffset, yOffset, dragView, dragInfo);
        clearDragOutline();
    }

    @Override
    public int getDropMode() {
        return 0;
    }

    public Rect computeDropRect(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Runs the drag-over step so the helper's rectangle is current, then copies it into
        // dropBounds; a null rectangle leaves the old bounds in place.
        dropHelper.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
        Rect rect = dropHelper.getDragRect();
        if (rect != null) {
            dropBounds.set(rect);
        }
        return rect;
    }

    public boolean isDropAccepted() {
        return dropCompleted;
    }

    public boolean isDropLocked() {
        // Drops are locked while a snap animation runs.
        return isScrollAnimating();
    }

    public boolean isDropBlocked(Object dragInfo) {
        // Only ItemInfo payloads can be dropped here.
        return !(dragInfo instanceof ItemInfo);
    }

    public boolean isOverlayActive() {
        return overlayActive;
    }

    public boolean isDragAnimationDisabled() {
        return fastDrawerMode;
    }

    public void relayoutForDrag() {
        getCurrentDropLayout().requestLayout();
    }

    public void prepareDrop() {
        dropCompleted = false;
    }

    public void prepareForDrop() {
        prepareDrop();
    }

    public void onDropFinished() {
        // After a drop, outlines and the hint are cleared, and the drop page leaves reorder mode.
        clearDragOutline();
        hideDropHint();
        CellLayout layout = getCurrentDropLayout();
        if (layout != null) {
            layout.setReorderMode(false);
        }
    }

    public void onDeleteBlocked() {
        if (dragSource.view != null) {
            dragSource.view.setVisibility(VISIBLE);
        }
    }

    public void showDropHint() {
        dropHintShown = true;
        invalidate();
    }

    public void hideDropHint() {
        dropHintShown = false;
        invalidate();
    }

    public void stopCellAnimation() {
        CellLayout layout = getCurrentDropLayout();
        if (layout != null) {
            layout.resetAnimations();
        }
    }

    public void clearDragOutline() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every page is cleared, because an outline may remain on a page that has since
            // scrolled out of view.
            getCellLayout(i).clearDragOutline();
        }
        dropBounds.setEmpty();
    }

    public void cancelDragPreview() {
        clearDragOutline();
    }

    public void resetDragPreview() {
        clearDragOutline();
    }

    public void finishDragFeedback() {
        clearDragOutline();
        overlayActive = false;
    }

    public void clearDragState() {
        for (int i = 0; i < getChildCount(); i++) {
            getCellLayout(i).resetDragState();
        }
        // Drag state is reset on every page and then in the drop helper.
        dropHelper.resetDragState();
    }

    public void clearDragStates() {
        clearDragState();
    }

    public void cleanUpDragState() {
        clearDragState();
    }

    // ---------------------------------------------------------------- configuration

    @Override
    public void onConfigChanged(Configuration newConfig) {
        // After the cell sizes are recomputed, setCurrentScreen scrolls back to the current page,
        // because the page width may have changed.
        CellLayoutConfig.recalculate();
        reloadCellLayouts();
        setCurrentScreen(currentScreen);
    }

    // ---------------------------------------------------------------- measuring and touch

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size the parent offers and gives every page exactly that width and the
        // height minus vertical padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        // Pages are laid out left to right at multiples of their width, so page 2 of 1080-wide
        // pages starts at x 2160; the workspace's own bounds show only one of them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(left, getPaddingTop(), left + w, getPaddingTop() + child.getMeasuredHeight());
            left += w;
        }
        // After a size change with no snap running, the scroll is reset to the current page at the
        // new width, for example after rotation.
        if (changed && scroller.isFinished()) {
            scrollTo(currentScreen * (r - l), 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (springMode) {
            float scale = getScale();
            canvas.save();
            // Scales around the centre of the visible page, scroll X plus half the width, so the
            // page in view shrinks in place.
            canvas.scale(scale, scale, getScrollX() + getWidth() / 2f, getHeight() / 2f);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When touch is disabled or the one-shot flag is set, the children get the event, and the
        // flag is cleared in either case.
        if (!touchEnabled || touchIntercepted) {
            touchIntercepted = false;
            return false;
        }
        final int action = ev.getAction();
        // Once scrolling or swiping has started, every move is claimed without further checks.
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            // Scrolling starts when x has moved past the touch slop and by more than y since the
            // down event.
            if (scrollEnabled && Math.abs(x - lastMotionX) > touchSlop && Math.abs(x - lastMotionX) > Math.abs(y - lastMotionY)) {
                touchState = TOUCH_STATE_SCROLLING;
                lastMotionX = x;
                cancelLongPress();
                allowLongPress = false;
            } else if (Math.abs(y - downMotionY) > touchSlop && Math.abs(y - downMotionY) > Math.abs(x - lastMotionX)) {
                // a vertical swipe runs the gesture chosen in the settings when it ends
                touchState = TOUCH_STATE_SWIPE;
                cancelLongPress();
                allowLongPress = false;
            }
            break;
        case MotionEvent.ACTION_DOWN:
            lastMotionX = x;
            lastMotionY = y;
            downMotionY = y;
            allowLongPress = true;
            // A down during a running snap goes straight to SCROLLING, so the finger catches the
            // moving pages.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = TOUCH_STATE_REST;
            // Long presses are turned off at up or cancel.
            allowLongPress = false;
            break;
        }
        // Returning true takes the rest of the gesture away from the children.
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Nothing is consumed without a launcher or while the workspace is loading.
        if (!touchEnabled || launcher == null || launcher.isWorkspaceLoading()) {
            return false;
        }
        // One tracker serves each gesture and is recycled at up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final float x = ev.getX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastMotionX = x;
            downMotionY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchState == TOUCH_STATE_SCROLLING && scrollEnabled) {
                // A finger moving left gives a positive delta and scrolls toward higher pages; the
                // target is clamped to 0..getScrollRange.
                int delta = (int) (lastMotionX - x);
                lastMotionX = x;
                offsetY = (int) (ev.getY() - downMotionY);
                int target = Math.max(0, Math.min(getScrollX() + delta, getScrollRange()));
                scrollTo(target, 0);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_STATE_SCROLLING) {
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                int width = getPageWidth();
                // Nearest page by the centre: with width 1080 and scrollX 1700, (1700 + 540) /
                // 1080 = 2.
                int whichScreen = (getScrollX() + width / 2) / width;
                // A fling faster than 600 px/s to the right goes to the page before currentScreen,
                // and to the left to the page after it. Slower releases snap to the nearest page.
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToScreen(whichScreen);
                }
            } else if (touchState == TOUCH_STATE_SWIPE) {
                // A negative height means the finger moved up.
                int swipeHeight = (int) (ev.getY() - downMotionY);
                if (swipeHeight < 0) {
                    gestureHandler.onSwipeUp();
                } else {
                    gestureHandler.onSwipeDown(swipeHeight);
                }
            }
            // fall through
        case MotionEvent.ACTION_CANCEL:
            // Up falls through to here, so both up and cancel reset the touch state and free the
            // tracker.
            touchState = TOUCH_STATE_REST;
            offsetY = 0;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        // Always true, so the workspace keeps receiving the rest of the gesture.
        return true;
    }
}
