/*
 * Runs the home screen's dock bar. It holds one DockbarCellLayout whose child cells are placed by
 * LayoutParams.cellX, and it acts as a drop target, a drag source through long clicks and a theme
 * listener. In a drag, onDragEnter inserts or replaces a cell, onDragExit schedules hover steps on
 * animQueue under the static dragState, and onDrop finishes them. After the drag ends on a target,
 * onViewStateChanged cleans up. Hover, overlay and workspace-target fields are shared by these
 * callbacks and cleared by resetDragState. Each position change is written through LauncherModel.
 * setLauncher and setDockbarListener must be called before any drag, because the callbacks
 * dereference both without checks.
 */
package com.nd.hilauncherdev.maindock.view;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R.styleable;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.appdb.NewAppTracker;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.controller.FolderItemRemover;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.CellUtils;
import com.nd.hilauncherdev.launcher.DelayedTask;
import com.nd.hilauncherdev.launcher.DeleteZoneTextView;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.DragLayerView;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.LiveFolderHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.theme.helper.ThemeDrawableFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 主屏下边栏
 */
public class MagicDockbar extends DockbarView implements View.OnLongClickListener, ViewStateListener, DropTarget,
        ThemeChangeListener {

    /**
     * Static, so every dock instance shares it. resetDragState sets it to -1. onDragExit moves it
     * to 0, 1, 2 or 4 and onDrop to 3 or 5, and both methods branch on the current value to pick
     * the next DockbarLayoutAnimator mode.
     */
    public static int dragState = -1;

    /**
     * The constructor first reads this from R.integer.dockbar_pages, then initViews overwrites it
     * with 1 before it is used, so only one cell layout is ever inflated.
     */
    private int cellCount = 3;
    /**
     * Dock capacity. The constructor sets it from computeDefaultColumns. isFull, canAcceptDrop,
     * acceptDrop and onDragExit compare the child count against it.
     */
    private int maxCells = 5;

    /**
     * Set by setLauncher. The drag callbacks use it for the workspace, the drag layer and shortcut
     * icons, so it must be set before the first drag.
     */
    Launcher launcher;
    /**
     * Set by setDockbarListener. addCellView registers DropTarget cells with it, onLongClick
     * starts drags through it, and acceptDrop, onDragExit and onDrop check hasPendingChildViews on
     * it.
     */
    DragController dockbarListener;
    /**
     * Bound to the thread that builds the view. flushPendingRefresh posts its delayed relayout
     * here.
     */
    Handler handler = new Handler();
    //是否解锁
    private boolean unlocked;
    //是否正在拖拽中
    private boolean dragging;

    /**
     * The cell hidden by onLongClick while it is dragged. onViewStateChanged either restores it on
     * failure or removes it, then forgets it.
     */
    private View longClickedView;
    /**
     * The application's IconCache. postListToCells does nothing while this is null.
     */
    IconCache dockbarAdapter;

    /**
     * A full dock's cell that is being animated out toward a workspace cell during a drag from
     * outside. animateDropIntoPlace, onDragEnter and onDrop clear it.
     */
    private View pendingDropView;
    /**
     * Checked by animateDropIntoPlace as the workspace view whose place pendingDropView takes. It
     * is cleared together with pendingDropView.
     */
    View dragSourceView;

    /**
     * restorePendingItem acts only while this is non-null and sets it back to null after putting
     * the item back.
     */
    private ShortcutInfo2 pendingItem;

    //图标高亮的背景
    private Drawable highlightDrawable = null;

    /**
     * The slot that is highlighted or that the last animator step targeted, or -1 when there is
     * none. resetDragState and the end of onDrop reset it.
     */
    private int hoverIndex = -1; // 最后停住的位置
    // 记录最后一次进入的位置
    private int lastHoverIndex = -1;
    /**
     * resetDragState and resetLayoutState clear it. onDragExit will not queue a new step while it
     * is set.
     */
    public boolean animating = false;
    /**
     * Set when animateViewBack or animateDropIntoPlace starts a DragLayerView clone. While it is
     * set, onDragExit starts no new displacement and onDrop cancels the clone instead of finishing
     * the swap.
     */
    public boolean dragOverlayActive = false;

    /**
     * portBackground and landBackground are loaded together by onThemeChanged and reused by
     * onConfigurationChanged without reloading.
     */
    private Drawable portBackground;
    private Drawable landBackground;

    /**
     * A single-task queue. Each hover step replaces its task with setTask and calls start.
     * resetLayoutState cancels it, and isRunning checks keep the steps from overlapping.
     */
    private DelayedTask animQueue = new DelayedTask();

    //控制拖拽返回动画
    DragLayerView dragLayer = null;
    /**
     * Set by onDrop just before the clone's animation is cleared.
     */
    boolean pendingRemove = false;

    /**
     * workspaceIndex, cellX, cellY and cellOrigin describe the workspace screen and cell that a
     * displaced dock view flies to. onDragExit fills them lazily and resetDragState resets them to
     * -1 and null. For a Workspace source, cellX and cellY hold the dragged view's pixelX and
     * pixelY; for other sources they hold vacant-cell coordinates.
     */
    int workspaceIndex = -1;
    private int cellX = -1;
    private int cellY = -1;
    private int[] cellOrigin = null;
    /**
     * Set when a drag from outside the dock reaches it. flushPendingRefresh consumes it.
     */
    private boolean needsRefresh = false;
    private boolean roundMode = DockLayoutUtils.isRoundMode();

    /**
     * Marks the device as a Wi-Fi-only pad when TelephonyManager reports no phone radio and
     * returns false in that case, or true when a radio exists. Either way it posts one of two
     * tasks 30000 ms later on a new Handler, so the calling thread needs a Looper. isNotLocked,
     * and through it canEdit, depend on the flag stored here.
     */
    public static boolean configureForPhoneType(Context context) {
        PersonalSettings settings = PersonalSettings.getInstance();
        boolean result;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = telephonyManager.getPhoneType();
        if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            settings.setPadVersionWifi(true);
            new Handler().postDelayed(new KitsetActionTask(context), 30000L);
            result = false;
        } else {
            settings.setPadVersionWifi(false);
            new Handler().postDelayed(new KitsetActionAltTask(context), 30000L);
            result = true;
        }
        return result;
    }

    /**
     * True exactly when the pad Wi-Fi flag in PersonalSettings is false, as configureForPhoneType
     * leaves it on a device with telephony.
     */
    public static boolean isNotLocked() {
        PersonalSettings settings = PersonalSettings.getInstance();
        boolean flag = settings.isPadVersionWifi();
        return flag ? false : true;
    }

    /**
     * @return 是否可以编辑
     */
    static public boolean canEdit() {
        // Editing needs both conditions: the dock is not locked, and the dock switch setting is
        // on.
        return isNotLocked() ? PersonalSettings.getInstance().isDockSwitchOn() : false;
    }

    public MagicDockbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters. The orientation attribute, read from index 0 of the ScrollLayout styleable,
     * must be known before initViews calls onThemeChanged, which picks the background by
     * isLandscape.
     */
    public MagicDockbar(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.ScrollLayout, 0, 0);
        orientation = typedArray.getInt(0, 0);
        typedArray.recycle();

        cellCount = context.getResources().getInteger(R.integer.dockbar_pages);
        // With a single child, getCurrentCellIndex ignores this value for lookups. It is still
        // written into each saved item's screen field by the placement methods and compared in
        // addCellView.
        currentScreen = 1;
        maxCells = computeDefaultColumns();

        highlightDrawable = context.getResources().getDrawable(R.drawable.dockbar_replace_background);
        dockbarAdapter = ((LauncherApplication) context.getApplicationContext()).getIconCache();

        unlocked = DockLayoutUtils.isUnlocked();

        // initViews comes last so the cell layout it inflates can use the highlight drawable and
        // icon cache set above.
        initViews(context);
    }

    private void initViews(Context context) {
        // 目前只有一个ＣｅｌｌＬａｙｏｕｔ,需要进行修改在实现多个
        cellCount = 1;
        for (int i = 0; i < cellCount; ++i) {
            DockbarCellLayout cellLayout = (DockbarCellLayout) View.inflate(mContext, R.layout.maindock_celllayout, null);
            addView(cellLayout);
        }
        // Applies the current theme's background at once. The listener registered next handles
        // later changes.
        onThemeChanged();

        // 注册主题变换监听器在这里
        ThemeChangeRegistry.getInstance().addListener(this);
    }

    /**
     * Intentionally empty. The cell layouts are created by initViews from the constructor instead.
     */
    @Override
    protected void initLayout(Context context) {

    }

    public void setDockbarListener(DragController listener) {
        this.dockbarListener = listener;
    }

    /**
     * Maps the whole-inch screen size to a column count. Sizes below 6 give 4, 6 through 8 give 5,
     * and 9 or more give 6. For example, 5 inches gives 4, 8 gives 5 and 10 gives 6.
     */
    public static int computeDefaultColumns() {
        int columns = 5;
        int screenSize = ScreenMetrics.getScreenSizeInches(ThemeStorage.getContext());
        if (screenSize < 6) {
            columns = 4;
        } else if (screenSize >= 6 && screenSize < 7) {
            columns = 5;
        } else if (screenSize >= 7 && screenSize < 9) {
            columns = 5;
        } else if (screenSize >= 9) {
            columns = 6;
        }
        return columns;
    }

    final DockbarCellLayout getCellLayout() {
        // Returns the child picked by getCurrentCellIndex, which with the single inflated layout
        // is always child 0.
        return (DockbarCellLayout) getChildAt(getCurrentCellIndex());
    }

    public int getCurrentCellIndex() {
        // With exactly one child it returns 0 whatever currentScreen holds.
        return getChildCount() == 1 ? 0 : this.currentScreen;
    }

    final View getCellViewAt(int cellIndex) {
        // The visible-only slot lookup used by most layout logic. A hidden cell makes its slot
        // read as empty here.
        int screen = currentScreen;
        return getVisibleViewAt(cellIndex, screen);
    }

    public View getVisibleViewAt(int x, int screen) {
        // Returns the first VISIBLE child whose cellX equals x, or null. onLongClick sets the
        // dragged cell GONE, so its slot counts as free during the drag.
        DockbarCellLayout cellLayout = getCellLayout();
        if (cellLayout != null) {
            for (int i = 0; i < cellLayout.getChildCount(); i++) {
                View v = cellLayout.getChildAt(i);
                if (v.getVisibility() == View.VISIBLE
                        && ((DockbarCellLayout.LayoutParams) v.getLayoutParams()).cellX == x) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Returns a view only once at least two children share cellX x, and then picks the first
     * visible one among them. A slot with a single view, or with no visible view among its
     * matches, yields null. With preferVisible false, hidden children are collected too. For
     * example, slot 2 holding a GONE cell and a visible cell returns the visible one.
     */
    public View getViewAtPreferVisible(int x, boolean preferVisible) {
        DockbarCellLayout cellLayout = getCellLayout();
        List<View> candidates = new ArrayList<View>();

        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            View v = cellLayout.getChildAt(i);
            if (preferVisible && v.getVisibility() != View.VISIBLE)
                continue;
            if (((DockbarCellLayout.LayoutParams) v.getLayoutParams()).cellX == x) {
                candidates.add(v);
            }

            // The check runs after each child is added, so a return can happen before all children
            // are scanned.
            if (candidates.size() >= 2) {
                for (View candidate : candidates) {
                    if (candidate.getVisibility() == View.VISIBLE) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike getVisibleViewAt, this ignores visibility and returns the first child at cellX x.
     */
    public View getViewByPosition(int x) {
        DockbarCellLayout cellLayout = getCellLayout();
        if (cellLayout != null) {
            for (int i = 0; i < cellLayout.getChildCount(); i++) {
                View v = cellLayout.getChildAt(i);
                if (((DockbarCellLayout.LayoutParams) v.getLayoutParams()).cellX == x) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Every child scanned, up to the match, is made VISIBLE as a side effect, including
     * excludeView. The method then returns the first other child at cellX x.
     */
    public View getViewAtExcluding(int x, View excludeView) {
        DockbarCellLayout cellLayout = getCellLayout();
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            View v = cellLayout.getChildAt(i);
            v.setVisibility(View.VISIBLE);
            if (excludeView != null && v == excludeView) {
                continue;
            }
            if (((DockbarCellLayout.LayoutParams) v.getLayoutParams()).cellX == x) {
                return v;
            }
        }
        return null;
    }

    /**
     * Removes the view and writes every remaining child's current cellX into its item and the
     * database, whether or not it changed. Gaps are left as they are.
     */
    public void removeAndRenumber(View viewToRemove) {
        DockbarCellLayout cellLayout = getCellLayout();
        cellLayout.removeView(viewToRemove);

        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = cellLayout.getChildAt(i);
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v.getLayoutParams();
            ItemInfo item = (ItemInfo) v.getTag();
            item.cellX = lp.cellX;
            LauncherModel.moveItemInDatabase(mContext, item);
        }
    }

    /**
     * Closes gaps using visible lookups before removing the view, so a hidden dragged view's slot
     * is filled by sliding later cells down. For example, with cells at 0 to 3 and cell 1 GONE,
     * the cell at 2 moves to 1 and the cell at 3 moves to 2. Only items whose cellX changed are
     * written back.
     */
    private void removeViewAndCompact(View viewToRemove) {
        DockbarCellLayout cellLayout = getCellLayout();
        int count = cellLayout.getChildCount();
        // close the gaps before removing the view
        for (int idx = 0; idx < count; idx++) {
            if (getCellViewAt(idx) == null) {
                // The search runs to count inclusive because slot indexes can exceed the child
                // count after shifts.
                for (int rm = idx + 1; rm < count + 1; rm++) {
                    View v = getCellViewAt(rm);
                    if (v != null) {
                        ((DockbarCellLayout.LayoutParams) v.getLayoutParams()).cellX = idx;
                        break;
                    }
                }
            }
        }
        cellLayout.removeView(viewToRemove);

        int remaining = cellLayout.getChildCount();
        for (int i = 0; i < remaining; i++) {
            View v = cellLayout.getChildAt(i);
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v.getLayoutParams();
            ItemInfo item = (ItemInfo) v.getTag();
            if (lp.cellX != item.cellX) {
                item.cellX = lp.cellX;
                LauncherModel.moveItemInDatabase(mContext, item);
            }
        }
    }

    /**
     * Closes gaps the same way but counts hidden views as occupying their slot. Each moved view is
     * saved through placeItemWithSpan, using its index as cellY in landscape.
     */
    private void compactCells() {
        int count = getCellLayout().getChildCount();
        for (int idx = 0; idx < count; idx++) {
            if (getViewByPosition(idx) == null) {
                for (int rm = idx + 1; rm < count + 1; rm++) {
                    View v = getViewByPosition(rm);
                    if (v != null) {
                        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v.getLayoutParams();
                        lp.cellX = idx;
                        placeItemWithSpan((ShortcutInfo2) v.getTag(), lp.cellX, isLandscape() ? lp.cellX : 0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the long-clicked view again at its old cellX and shifts each later view up by one to
     * make room. Each step excludes the view just moved, so moves cascade without hitting the same
     * view twice. For example, with the restored view at 1 and others at 1 and 2, the other view
     * at 1 moves to 2 and the former 2 moves to 3.
     */
    private void restoreLongClickedView() {
        if (longClickedView == null) {
            return;
        }
        DockbarCellLayout cellLayout = getCellLayout();
        int count = cellLayout.getChildCount();
        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) longClickedView.getLayoutParams();
        longClickedView.setVisibility(View.VISIBLE);
        // shift the following views back to make room for the restored view
        View previous = longClickedView;
        // getViewAtExcluding also makes each child it scans visible, so cells hidden during the
        // drag reappear here.
        for (int idx = lp.cellX; idx < count; idx++) {
            View v = getViewAtExcluding(idx, previous);
            if (v != null) {
                ((DockbarCellLayout.LayoutParams) v.getLayoutParams()).cellX++;
                previous = v;
            }
        }
        cellLayout.requestLayout();
    }

    /**
     * Does nothing unless screen equals currentScreen. Added DropTarget cells are registered with
     * the drag controller, and DockbarCell children get this dock as their long-click listener,
     * which is how dock drags start.
     */
    public void addCellView(View cellView, int screen, int x, int y, int cellHSpan, int cellVSpan, boolean animate) {
        if (screen == currentScreen) {
            DockbarCellLayout cellLayout = getCellLayout();
            cellLayout.addCell(cellView, x, y, cellHSpan, cellVSpan);

            if (cellView instanceof DropTarget) {
                dockbarListener.addDropTarget((DropTarget) cellView);
            }
            if (cellView instanceof DockbarCell) {
                cellView.setOnLongClickListener(this);
            }

            if (animate) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.workspace_app_enter);
                cellView.startAnimation(anim);
            }
        }
    }

    /**
     * Convenience overload for the usual 1×1 cell.
     */
    public void addCellViewSpan(View cellView, int screen, int x, int y, boolean animate) {
        addCellView(cellView, screen, x, y, 1, 1, animate);
    }

    /**
     * 快捷栏已放满
     */
    public boolean isFull() {
        return getCellLayout().getChildCount() >= maxCells;
    }

    public boolean canAcceptDrop(ViewStateListener view) {
        // True only when the dock is already at or over capacity and the source is the drawer or a
        // folder opened from it. The drag callbacks treat true as replace mode, where the dragged
        // item takes an existing cell's place instead of being inserted.
        boolean overLimit = getCellLayout().getChildCount() >= maxCells;
        if (overLimit) {
            if ((view instanceof DrawerSlidingView) || isFolderDropTarget(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a DragLayerView clone of targetView at its screen position with the dock cell's size,
     * then slides it over 150 ms toward (dx, dy) while targetView is hidden. MoveAnimationListener
     * receives the cellX and cellY captured at start. It always returns true.
     */
    private boolean animateViewBack(View targetView, int dx, int dy) {
        DragLayerView clonedView = new DragLayerView(mContext);
        clonedView.setParentLayer(launcher.getDragLayer());
        clonedView.setContentView(targetView);
        dragLayer = clonedView;

        final int[] queryPoint = new int[2];
        targetView.getLocationOnScreen(queryPoint);
        dragOverlayActive = true;
        final int fx = cellX;
        final int fy = cellY;
        clonedView.showAt(queryPoint[0], queryPoint[1], getCellWidth(), getCellHeight());
        // The offset centres the clone on the larger workspace cell. The size difference is halved
        // with integer division before the float conversion. For example, a workspace cell width
        // of 120, a dock cell width of 100, dx 240 and a view at x 500 give 10 + 240 - 500 = -250.
        float translateX = (CellLayoutConfig.getCellWidth() - getCellWidth()) / 2 + dx - queryPoint[0];
        float translateY = (CellLayoutConfig.getCellHeight() - getCellHeight()) / 2 + dy - queryPoint[1];
        TranslateAnimation anim = new TranslateAnimation(0.0f, translateX, 0.0f, translateY);
        anim.setAnimationListener(new MoveAnimationListener(this, clonedView, targetView, fx, fy));
        anim.setFillAfter(true);
        anim.setDuration(150L);
        clonedView.startAnimation(anim);
        targetView.setVisibility(View.INVISIBLE);

        return true;
    }

    /**
     * Asks the current workspace layout for a vacant 1×1 cell and returns whatever findVacantCell
     * gives. It returns null when there is no current layout. Callers treat null as no room on the
     * workspace.
     */
    private int[] getWorkspaceCellPosition() {
        if (launcher.workspace.getCurrentCellLayout() != null)
            return launcher.workspace.getCurrentCellLayout().findVacantCell(1, 1, null, true);
        else
            return null;
    }

    /**
     * Gives the width per child, or the whole width when the layout is empty to avoid dividing by
     * zero. placeItemWithSpan uses it as the pixel step in scene mode.
     */
    private int getCellWidthOfLayout() {
        ViewGroup cellLayout = getCellLayout();
        int childCount = cellLayout.getChildCount();
        return childCount == 0 ? cellLayout.getWidth() : cellLayout.getWidth() / childCount;
    }

    /**
     * Finishes the swap between pendingDropView and dragSourceView. It returns false when either
     * is null or when the bail-out below triggers, and true once both fields are cleared.
     */
    private boolean animateDropIntoPlace() {
        if (pendingDropView == null)
            return false;
        else if (dragSourceView != null) {
            int[] srcPoint = new int[2];
            View srcView = dragSourceView;
            final View dstView = pendingDropView;
            srcView.getLocationOnScreen(srcPoint);
            // Takes the immediate path when the source view sits at a horizontal multiple of the
            // dock width on the workspace's content top row, and its item is not at cell (0,0).
            // The path skips animation, shows the dock view, hides the source and removes the
            // source from its workspace layout.
            if ((srcPoint[0] % getWidth() == 0 && srcPoint[1] == launcher.workspace.getContentTop())
                    && !(((ItemInfo) srcView.getTag()).cellX == 0 && ((ItemInfo) srcView
                    .getTag()).cellY == 0)) {

                dstView.setVisibility(View.VISIBLE);
                srcView.setVisibility(View.INVISIBLE);

                // A negative workspaceIndex means no screen was recorded, so the current workspace
                // layout is assumed.
                if (workspaceIndex < 0)
                    launcher.workspace.getCurrentCellLayout().removeView(srcView);
                else
                    launcher.workspace.getCellLayoutAt(workspaceIndex)
                            .removeView(srcView);
                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) dstView.getLayoutParams();
                placeItemWithSpan((ShortcutInfo2) dstView.getTag(),
                        lp.cellX, isLandscape() ? lp.cellX : 0);
                dragSourceView = null;
                pendingDropView = null;
                return true;
            } else {
                DragLayerView clonedView = new DragLayerView(mContext);
                clonedView.setParentLayer(launcher.getDragLayer());
                clonedView.setContentView(srcView);

                int[] startPoint = new int[2];
                srcView.getLocationOnScreen(startPoint);

                int[] endPoint = new int[2];
                dstView.getLocationOnScreen(endPoint);

                // The source's LayoutParams are cast to CellLayout.LayoutParams, so it must be a
                // workspace child here. An x of 0 with a nonzero pixelX resets hoverIndex and
                // returns false, keeping both pending fields for a later call.
                if (startPoint[0] == 0
                        && ((CellLayout.LayoutParams) srcView.getLayoutParams()).pixelX != 0) {

                    hoverIndex = -1;
                    return false;
                }
                dragOverlayActive = true;

                // Shifts the end point so the workspace-sized clone lands centred on the smaller
                // dock cell. For example, a workspace cell width of 120 and a dock cell width of
                // 100 move it left by 10.
                endPoint[0] -= (CellLayoutConfig.getCellWidth() - getCellWidth()) / 2;
                endPoint[1] -= (CellLayoutConfig.getCellHeight() - getCellHeight()) / 2;

                clonedView.showAt(startPoint[0], startPoint[1],
                        CellLayoutConfig.getCellWidth(), CellLayoutConfig.getCellHeight());
                float translateX = ((float) (endPoint[0] - startPoint[0]));
                float translateY = ((float) (endPoint[1] - startPoint[1]));
                TranslateAnimation anim = new TranslateAnimation(0.0f, translateX, 0.0f, translateY);

                // DragEndListener receives the clone, dst and src to complete the swap after the
                // 150 ms slide.
                anim.setAnimationListener(new DragEndListener(this, clonedView, dstView, srcView));
                anim.setFillAfter(true);
                anim.setDuration(150L);
                clonedView.startAnimation(anim);
                srcView.setVisibility(View.INVISIBLE);
                dragSourceView = null;
                pendingDropView = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Puts pendingItem back where the drag came from and saves it. For a Workspace source, a new
     * icon goes to the item's saved cell with container -100L. For a folder, the item is
     * reinserted or moved to the workspace. For the dock, a new cell uses the item's saved x, y,
     * width and height with container -101L. Any other source throws IllegalArgumentException. It
     * returns false when nothing is pending or source is null.
     */
    public boolean restorePendingItem(ViewStateListener source, Object dragInfo) {
        if (pendingItem != null && source != null) {
            ShortcutInfo2 item = pendingItem;
            if (source instanceof Workspace) {
                View view = launcher.createShortcutIcon(item);
                Workspace workspace = (Workspace) source;
                workspace.addInScreen(view, item.screen, item.cellX, item.cellY,
                        item.spanX, item.spanY, true, true);
                item.container = -100L;
                LauncherModel.updateItemInDatabase(mContext, item);
            } else if (source instanceof FolderSlidingView) {
                FolderSlidingView folderView = (FolderSlidingView) source;
                FolderInfo folderInfo = folderView.getFolderInfo();
                // Removes the dragged shortcut from the folder first, so the counts below exclude
                // it.
                FolderItemRemover.removeItem(folderInfo, (ShortcutInfo2) dragInfo);

                if (!folderInfo.isRemoved()) {
                    // An emptied folder is replaced on the workspace by the item, at the folder's
                    // screen and position.
                    if (folderInfo.getItemCount() <= 0) {
                        item.screen = folderInfo.screen;
                        item.x = folderInfo.x;
                        item.y = folderInfo.y;
                        View view = launcher.createShortcutIcon(item);
                        launcher.getWorkspace().addInScreenAt(view, item.screen,
                                item.x, item.y, item.width, item.height, false, false);
                        item.container = -100L;
                    } else {
                        // Clamps the insert rank to the folder size. For example, with 3 items a
                        // dragged rank of 5 inserts at 3 (the end) and a rank of 1 inserts at 1.
                        if (((ShortcutInfo2) dragInfo).rank >= folderInfo
                                .getItemCount()) {
                            item.rank = folderInfo.getItemCount();
                        } else {
                            item.rank = ((ShortcutInfo2) dragInfo).rank;
                        }
                        folderInfo.contents
                                .add((int) item.rank, item);
                        item.container = folderInfo.itemId;
                        item.screen = item.getPosition();
                        item.x = -1;
                        item.y = -1;
                    }
                    LauncherModel.updateItemInDatabase(mContext, item);
                } else {
                    // When the folder itself has been removed, the item is deleted from the
                    // database instead of restored.
                    LauncherModel.deleteItemFromDatabase(mContext, item);
                }
            } else if (source instanceof MagicDockbar) {
                View view = LiveFolderHelper.createDockbarCell(launcher, item);
                MagicDockbar cl = (MagicDockbar) source;
                cl.addCellView(view, currentScreen, item.x, item.y, item.width, item.height, false);
                item.container = -101L;
                item.screen = currentScreen;
                LauncherModel.updateItemInDatabase(mContext, item);
            } else {
                throw new IllegalArgumentException("Unknow Dragsource :"
                        + source.getClass().getName());
            }

            pendingItem = null;

            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for a folder view whose isDrawerSource reports true. A null source gives false.
     */
    public boolean isFolderDropTarget(ViewStateListener source) {
        if (source != null && source instanceof FolderSlidingView) {
            FolderSlidingView folder = (FolderSlidingView) source;
            if (folder.isDrawerSource()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether a drop may land here, showing a toast on most refusals. A non-shortcut
     * payload also clears the workspace drag state through prepareDrag before refusing.
     */
    @Override
    public boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo) {

        if (!canEdit()) {
            return false;
        } else if (!(dragInfo instanceof ShortcutInfo2)) {
            prepareDrag();
            CharSequence message = getResources().getText(R.string.dock_only_accepts_shortcuts);
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        DockbarCellLayout cellLayout = getCellLayout();
        int childCount = cellLayout.getChildCount();

        boolean refuseDrop = false;
        // Drags from the drawer or a folder are accepted only for the drawer icon view or a boxed
        // folder view, and only while the controller has no pending child views.
        if (((source instanceof DrawerSlidingView) || (source instanceof FolderSlidingView))) {

            View vw = dragView.getContentView();
            refuseDrop = true;
            if (((vw instanceof AppDrawerIconMaskTextView) ||
                    vw instanceof FolderBoxedViewGroup) &&
                    (!dockbarListener.hasPendingChildViews())) {
                refuseDrop = false;
            }
            if (refuseDrop) {
                Toast.makeText(mContext, R.string.workspace_no_room_to_drop, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // the dock is full and the item can't take another cell's place
        if ((!canAcceptDrop(source)
                || !dockbarListener.isSlidingSource((Object) source) && getWorkspaceCellPosition() == null)
                && childCount == maxCells) {
            boolean closeCopyView = false;
            // A hidden child, such as a cell lifted by onLongClick, means a slot is really free,
            // so the drop stays allowed.
            for (int i = 0; i < childCount; i++) {
                View v = cellLayout.getChildAt(i);
                if (v.getVisibility() != View.VISIBLE)
                    closeCopyView = true;
            }
            if (!closeCopyView) {
                Toast.makeText(mContext, R.string.workspace_no_room_to_drop, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * The argument is not used. It refreshes the shared dock metrics and then resizes every cell
     * layout for the current orientation.
     */
    public void onDockbarChanged(int el) {
        DockLayoutUtils.updateMetrics();
        updateCellOrientation();
    }

    /**
     * Either inserts the dragged item or replaces one, depending on canAcceptDrop. The insert path
     * shifts later cells, persists every changed cellX and saves the new item before resetting
     * drag state. The replace path deletes the cell under the pointer and puts a copy of the
     * dragged shortcut in its place.
     */
    @Override
    public void onDragEnter(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {

        if (!canEdit()) {
            return;
        }
        prepareDrag();

        int cellIndex = 0;
        DockbarCellLayout cellLayout = getCellLayout();

        if (cellLayout == null) {
            return;
        }

        int cellsCount = cellLayout.getChildCount();

        // Insert path. The dock has room, or the source is not the drawer.
        if (!canAcceptDrop(source)) {
            int insertIdx = 0;
            if (cellsCount != 0) {
                // States 1 and 2 come from onDragExit opening a gap, so count+1 slots are used and
                // the index may be one past the last cell. For example, a width of 500 with 4
                // cells gives 100 px slots, and x = 450 maps to 4 (append).
                if (dragState == 1 || dragState == 2) {
                    int slotCount = cellsCount + 1;
                    if (isLandscape()) {
                        insertIdx = cellIndexForYWithExtra(y);
                    } else {
                        insertIdx = cellIndexForXWithExtra(x);
                    }
                } else {
                    if (isLandscape()) {
                        insertIdx = cellIndexForY(y);
                    } else {
                        insertIdx = cellIndexForX(x);
                    }

                    // Outside the gap states, an occupied visible slot gives way to the first
                    // empty one, such as the slot of a hidden long-clicked cell.
                    if (getCellViewAt(insertIdx) != null) {
                        for (int i = 0; i < cellsCount; i++) {
                            if (getCellViewAt(i) == null) {
                                insertIdx = i;
                                break;
                            }
                        }
                    }
                }
            }
            // Makes room by moving every view at or after the index up one. For example, inserting
            // at 2 with cells at 0 to 3 moves 2 to 3 and 3 to 4. Nothing shifts when the slot is
            // already free.
            if (getCellViewAt(insertIdx) != null) {
                for (int i = 0; i < cellsCount; i++) {
                    View v = cellLayout.getChildAt(i);
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v
                            .getLayoutParams();
                    if (lp.cellX >= insertIdx)
                        ++lp.cellX;
                }
            }

            // A dock view still flying toward the workspace is dropped from the layout without
            // requesting a relayout.
            if (pendingDropView != null) {
                cellLayout.removeViewInLayout(pendingDropView);
                pendingDropView = null;
                dragSourceView = null;
            }

            // A dock drag reuses its own view, so only its LayoutParams are pointed at the freed
            // slot.
            if (source instanceof MagicDockbar) {
                ((DockbarCellLayout.LayoutParams) dragView.getContentView()
                        .getLayoutParams()).cellX = insertIdx;
            }

            int childCount = cellLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = cellLayout.getChildAt(i);
                DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v
                        .getLayoutParams();
                ItemInfo item = (ItemInfo) v.getTag();
                if (lp.cellX != item.cellX) {
                    item.cellX = lp.cellX;
                    LauncherModel.moveItemInDatabase(mContext, item);
                }
            }

            ShortcutInfo2 shortcutinfo = (ShortcutInfo2) dragInfo;
            // Outside items are copied so the source's own record stays untouched, and a new dock
            // cell is created for the copy.
            if (!(source instanceof MagicDockbar)) {
                shortcutinfo = shortcutinfo.copyShortcut();
                View cell = LiveFolderHelper.createDockbarCell(launcher, shortcutinfo);
                addCellViewSpan(cell, currentScreen, insertIdx,
                        isLandscape() ? insertIdx : 0, true);
            }
            placeItemAtIndex(shortcutinfo, insertIdx);
            // The label joins the screen and index as text. For example, screen 1 and index 3 give
            // "13".
            StatisticsReporter.report(launcher, 3041303, "" + currentScreen + insertIdx);

            resetDragState();
            return;
        }

        // the dock is full: replace the item under the drop point
        if (cellsCount > 0) {
            if (isLandscape()) {
                cellIndex = cellIndexForY(y);
            } else {
                cellIndex = cellIndexForX(x);
            }
            View v = getCellViewAt(cellIndex);
            // Fixed or unmovable cells are never replaced. The toast reports no room and nothing
            // changes.
            if (v != null && (launcher.workspace.isFixedItem((ItemInfo) v.getTag()) || CellUtils.isUnmovable(v))) {
                Toast.makeText(mContext, R.string.workspace_no_room_to_drop, Toast.LENGTH_SHORT).show();
                return;
            }
            if (v != null) {
                LauncherModel.deleteItemFromDatabase(mContext, (ItemInfo) v.getTag());
                cellLayout.removeViewInLayout(v);
            }
        }
        ShortcutInfo2 shortcutinfo = ((ShortcutInfo2) dragInfo).copyShortcut();
        View cell = LiveFolderHelper.createDockbarCell(launcher, shortcutinfo);
        addCellViewSpan(cell, currentScreen, cellIndex, isLandscape() ? cellIndex : 0, true);
        // The container is cleared to -1L here, and placeItemWithSpan then saves the item under
        // -101L.
        shortcutinfo.container = -1L;
        placeItemWithSpan(shortcutinfo, cellIndex, isLandscape() ? cellIndex : 0);
    }

    /**
     * Drives hover feedback for shortcut drags while editing is allowed and no child views are
     * pending. Replace mode moves the highlight. A dock-sourced drag queues reorder steps. Other
     * sources either push a full dock's cell out toward the workspace or open a gap for the new
     * item.
     */
    @Override
    public void onDragExit(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {

        if ((dragInfo instanceof ShortcutInfo2) && (!dockbarListener.hasPendingChildViews()) && canEdit()) {
            prepareDrag();
            if (canAcceptDrop(source)) {
                int cellIndex = 0;
                if (isLandscape()) {
                    cellIndex = cellIndexForY(y);
                } else {
                    cellIndex = cellIndexForX(x);
                }

                View v = getCellViewAt(cellIndex);
                // Replace mode: the candidate cell is highlighted and the previously highlighted
                // one is cleared. Nothing changes when no visible view is at the computed slot.
                if (v == null || launcher.workspace.isFixedItem((ItemInfo) v.getTag()) || CellUtils.isUnmovable(v))
                    return;

                // The new slot is highlighted and the previous hoverIndex slot is cleared, only
                // when the slot changed. The background is reset to resource 0 before each
                // drawable is set.
                if (hoverIndex != cellIndex) {
                    v.setBackgroundResource(0);
                    v.setBackgroundDrawable(highlightDrawable);
                    v = getCellViewAt(hoverIndex);
                    if (v != null) {
                        v.setBackgroundResource(0);
                        v.setBackgroundDrawable(null);
                    }

                    hoverIndex = cellIndex;
                }
            } else if (source instanceof MagicDockbar) {
                // from dockbar
                if (animQueue.isRunning() || animating) {
                    return;
                }
                int cellIndex = 0;
                if (isLandscape()) {
                    cellIndex = cellIndexForY(y);
                } else {
                    cellIndex = cellIndexForX(x);
                }
                DockbarCellLayout cellLayout = getCellLayout();
                // State 3 is set by onDrop. The next exit queues a mode-4 step at the pointer slot
                // and moves to state 4.
                if (dragState == 3) {
                    DockbarLayoutAnimator anim = new DockbarLayoutAnimator(this,
                            4, cellLayout, cellIndex, -1);
                    animQueue.setTask(anim);
                    animQueue.start(200L);
                    hoverIndex = cellIndex;
                    dragState = 4;
                } else if ((getCellViewAt(cellIndex) != null)
                        && ((hoverIndex != cellIndex)
                        || ((dragState != 0) && (dragState != 4)))) {
                    int sourceIndex = ((DockbarCellLayout.LayoutParams) dragView.getContentView()
                            .getLayoutParams()).cellX;
                    // The first move (state -1) over the dragged cell's own slot does nothing.
                    if ((dragState == -1) && (cellIndex == sourceIndex)) {
                        return;
                    }
                    // After an earlier step, the slot freed last time, which is hoverIndex,
                    // becomes the source of this step.
                    if (dragState == 0 || dragState == 4) {
                        sourceIndex = hoverIndex;
                    }
                    // If the source slot is still occupied by a visible view, the first empty slot
                    // is kept free instead. findFreeCellIndex falls back to the dragged view's own
                    // cellX.
                    int keepIndex = getCellViewAt(sourceIndex) != null ? findFreeCellIndex(dragView)
                            : sourceIndex;

                    DockbarLayoutAnimator anim = new DockbarLayoutAnimator(
                            this, 0, cellLayout, cellIndex, keepIndex);
                    animQueue.setTask(anim);
                    animQueue.start(200L);
                    hoverIndex = cellIndex;
                    dragState = 0;
                }
            } else {
                // not dockbar, non full, others
                needsRefresh = true;
                DockbarCellLayout cellLayout = getCellLayout();
                int count = cellLayout.getChildCount();
                // With a full dock and no clone in flight, the cell under the pointer is the one
                // to push out toward the workspace.
                if (count == maxCells && !dragOverlayActive) {
                    int idx = 0;

                    if (isLandscape())
                        idx = cellIndexForY(y);
                    else
                        idx = cellIndexForX(x);

                    View view = getCellViewAt(idx);
                    if (view == null)
                        return;

                    // Resolved once per drag. A Workspace source gives the dragged item's screen.
                    // Other sources use the current screen, and only when it has a vacant cell.
                    if (workspaceIndex < 0) {
                        if (source instanceof Workspace) {
                            workspaceIndex = ((ItemInfo) dragView.getContentView()
                                    .getTag()).screen;
                        } else if (getWorkspaceCellPosition() != null) {
                            workspaceIndex = launcher.workspace
                                    .getCurrentScreen();
                        }
                    }

                    // A Workspace source targets the dragged view's own pixel position and screen
                    // location. Other sources target a vacant cell and take its pixel position
                    // from CellLayoutConfig.
                    if (cellX < 0) {
                        if (source instanceof Workspace) {
                            View contentView = dragView.getContentView();
                            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) contentView
                                    .getLayoutParams();
                            cellX = lp.pixelX;
                            cellY = lp.pixelY;
                            cellOrigin = new int[2];
                            contentView.getLocationOnScreen(cellOrigin);
                        } else {
                            int[] cell = getWorkspaceCellPosition();
                            if (cell != null) {
                                cellX = cell[0];
                                cellY = cell[1];
                                cellOrigin = CellLayoutConfig.getCellPixelPosition(cellX,
                                        cellY);
                            }
                        }
                    }

                    if (cellOrigin != null) {
                        int[] dragViewPoint = {cellOrigin[0], cellOrigin[1]};

                        // If the workspace has scrolled since the target was chosen, a Workspace
                        // source shifts the target x by the screen difference times the dock
                        // width. For example, origin x 100, saved screen 2, current screen 1 and
                        // width 800 give 900. Other sources re-anchor to a vacant cell on the
                        // current screen, or drop the target when there is none.
                        if (cellOrigin != null
                                && workspaceIndex != launcher.workspace
                                .getCurrentScreen()) {
                            if (source instanceof Workspace) {
                                dragViewPoint[0] = cellOrigin[0]
                                        + (workspaceIndex - launcher.workspace
                                        .getCurrentScreen())
                                        * getWidth();
                            } else {
                                int[] reanchor = getWorkspaceCellPosition();
                                if (reanchor != null) {
                                    workspaceIndex = launcher.workspace
                                            .getCurrentScreen();
                                    cellX = reanchor[0];
                                    cellY = reanchor[1];
                                    cellOrigin = CellLayoutConfig.getCellPixelPosition(
                                            cellX, cellY);
                                    dragViewPoint[0] = cellOrigin[0];
                                    dragViewPoint[1] = cellOrigin[1];
                                } else {
                                    dragViewPoint = null;
                                    cellOrigin = null;
                                }
                            }
                        }

                        // The first displaced cell starts flying at once. A later one starts only
                        // after animateDropIntoPlace completes the previous pair.
                        if (workspaceIndex >= 0 && cellX >= 0) {
                            if (dragViewPoint != null) {
                                if (pendingDropView == null) {
                                    pendingDropView = view;
                                    animateViewBack(pendingDropView, dragViewPoint[0], dragViewPoint[1]);
                                } else if (dragSourceView != null && animateDropIntoPlace()) {
                                    pendingDropView = view;
                                    animateViewBack(pendingDropView, dragViewPoint[0], dragViewPoint[1]);
                                }
                            }
                        }
                    }
                } else if (cellLayout.getChildCount() < maxCells
                        && !animQueue.isRunning() && !animating) {
                    DockbarCellLayout cellLayout2 = getCellLayout();
                    int mapIdx = 0;
                    if (isLandscape()) {
                        mapIdx = cellIndexForYWithExtra(y);
                    } else {
                        mapIdx = cellIndexForXWithExtra(x);
                    }
                    // After a gap exists (states other than -1 and 5), moving to a new slot queues
                    // a mode-2 step from the previous slot. Staying on the same slot in state 1 or
                    // 2 does nothing.
                    if (dragState != -1 && dragState != 5) {
                        if (hoverIndex == mapIdx
                                && (dragState == 2 || dragState == 1)) {
                            return;
                        } else {
                            int prev = hoverIndex;
                            hoverIndex = mapIdx;
                            dragState = 2;
                            DockbarLayoutAnimator anim = new DockbarLayoutAnimator(this,
                                    2, cellLayout2, mapIdx, prev);
                            animQueue.setTask(anim);
                            animQueue.start(200L);
                            return;
                        }
                    } else {
                        if (hoverIndex == mapIdx && dragState == 1) {
                            return;
                        } else {
                            // The first gap queues a mode-1 step and records lastHoverIndex.
                            // onDrop falls back to it if the state is still 1.
                            lastHoverIndex = mapIdx;
                            hoverIndex = mapIdx;
                            dragState = 1;
                            DockbarLayoutAnimator anim = new DockbarLayoutAnimator(this,
                                    1, cellLayout2, mapIdx, -1);
                            animQueue.setTask(anim);
                            animQueue.start(200L);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the layout width into equal slots, one per child. Both ends are inclusive, so a
     * boundary x goes to the lower slot, and an x past the last slot falls back to 0. For example,
     * width 400 with 4 cells gives cellW 100, so x = 250 maps to 2 and x = 100 maps to 0.
     */
    private int cellIndexForX(int x) {
        int rc = 0;
        ViewGroup layout = getCellLayout();
        int count = layout.getChildCount();
        if (count != 0) {
            int width = layout.getWidth();
            int cellW = width / count;
            for (int idx = 0; idx < count; idx++) {
                if (x >= (idx * cellW) && x <= ((idx + 1) * cellW)) {
                    rc = idx;
                    break;
                }
            }
        }
        return rc;
    }

    /**
     * Splits the layout height into child-count slots. A y within the first slot gives 0, and a y
     * within cellH of the screen's bottom edge gives the last index. Otherwise the slots are
     * searched as in cellIndexForX.
     */
    private int cellIndexForY(int y) {
        int rc = 0;
        ViewGroup layout = getCellLayout();
        int count = layout.getChildCount();
        if (count != 0) {
            int height = layout.getHeight();
            int cellH = height / count;
            // above the first cell the index stays 0
            if (y >= cellH) {
                // past the end of the last cell
                if (y > ScreenMetrics.getScreenHeight(getContext()) - cellH) {
                    return count > 0 ? count - 1 : 0;
                }
                for (int idx = 0; idx < count; idx++) {
                    if (y >= (idx * cellH) && y <= ((idx + 1) * cellH)) {
                        rc = idx;
                        break;
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Like cellIndexForX but with count+1 slots, so the result can point just past the last cell
     * for appending.
     */
    private int cellIndexForXWithExtra(int x) {
        int rc = 0;
        ViewGroup layout = getCellLayout();
        int count = layout.getChildCount();
        if (count != 0) {
            int width = layout.getWidth();
            int cellW = width / (count + 1);
            for (int idx = 0; idx < count + 1; idx++) {
                if (x >= (idx * cellW) && x <= ((idx + 1) * cellW)) {
                    rc = idx;
                    break;
                }
            }
        }
        return rc;
    }

    /**
     * The vertical counterpart of cellIndexForXWithExtra, also using count+1 slots.
     */
    private int cellIndexForYWithExtra(int y) {
        int rc = 0;
        ViewGroup layout = getCellLayout();
        int count = layout.getChildCount();
        if (count != 0) {
            int height = layout.getHeight();
            int cellH = height / (count + 1);

            for (int idx = 0; idx < count + 1; idx++) {
                if (y >= (idx * cellH) && y <= ((idx + 1) * cellH)) {
                    rc = idx;
                    break;
                }
            }
        }
        return rc;
    }

    /**
     * Intentionally empty. Hover handling happens in onDragExit.
     */
    @Override
    public void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
    }

    /**
     * Finishes a drop. Replace mode only clears the highlight, since onDragEnter already replaced
     * the cell. A full dock hit from outside completes or cancels the workspace swap. Otherwise a
     * final reorder or insert step is queued, or a running one is settled. Drops are ignored while
     * pending child views exist or the dragging flag is set.
     */
    @Override
    public void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                       DragView dragView, Object dragInfo) {
        if (!canEdit()) {
            return;
        }

        if (canAcceptDrop(source)) {
            View dst = getCellViewAt(hoverIndex);
            if (dst != null) {
                dst.setBackgroundResource(0);
                dst.setBackgroundDrawable(null);
                hoverIndex = -1;
            }
            return;
        } else if (!(dragInfo instanceof ShortcutInfo2))
            return;
        else if ((dockbarListener.hasPendingChildViews()) || isDragging()) {
            return;
        } else if (!(source instanceof MagicDockbar)) {
            needsRefresh = true;
        }

        DockbarCellLayout cellLayout = getCellLayout();
        int childCount = cellLayout.getChildCount();
        // Full dock, outside source. An in-flight clone is cancelled and its dock cell shown
        // again. Otherwise animateDropIntoPlace finishes the pending swap.
        if (!(source instanceof MagicDockbar) && childCount == maxCells) {
            if (dragOverlayActive) {
                if (dragLayer != null) {
                    pendingRemove = true;
                    dragLayer.clearAnimation();
                    cellX = -1;
                    dragOverlayActive = false;
                }
                if (pendingDropView != null) {
                    pendingDropView.setVisibility(View.VISIBLE);
                }
                pendingDropView = null;
                hoverIndex = -1;
            } else {
                animateDropIntoPlace();
            }
            return;
        }

        // A step still queued is cancelled and the layout snapped back by resetLayoutState. The
        // state becomes 3 for dock sources and 5 for others, which later onDragExit calls read.
        if (animQueue.isRunning()) {
            if (dragState == 1 || dragState == 2
                    || dragState == 0 || dragState == 4) {
                resetLayoutState();
                if (source instanceof MagicDockbar)
                    dragState = 3;
                else {
                    dragState = 5;
                }
            }
        } else {
            if (source instanceof MagicDockbar) {
                int cellIndex = 0;
                if (isLandscape()) {
                    cellIndex = cellIndexForY(y);
                } else {
                    cellIndex = cellIndexForX(x);
                }
                // With no hover step taken (state -1), the dragged cell's own slot is the target
                // instead of the pointer slot.
                if (dragState == -1) {
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) dragView
                            .getContentView().getLayoutParams();
                    cellIndex = lp.cellX;
                }
                if (dragState == 3) {
                    return;
                }

                DockbarLayoutAnimator anim = new DockbarLayoutAnimator(
                        this, 3, cellLayout, cellIndex,
                        cellIndex);
                animQueue.setTask(anim);
                // Final steps start with 20 rather than the 200 used for hover steps.
                animQueue.start(20L);
                dragState = 3;
            } else {
                int cellIndex = 0;
                if (isLandscape()) {
                    cellIndex = cellIndexForYWithExtra(y);
                } else {
                    cellIndex = cellIndexForXWithExtra(x);
                }

                if (cellIndex == hoverIndex
                        && dragState == 5) {
                    return;
                }
                // In state 1, the slot where the gap was first opened wins over the pointer slot.
                if (dragState == 1)
                    cellIndex = lastHoverIndex;
                DockbarLayoutAnimator anim = new DockbarLayoutAnimator(
                        this, 5, cellLayout, cellIndex,
                        cellIndex);
                animQueue.setTask(anim);
                animQueue.start(20L);
                dragState = 5;
            }
        }
        // Reached only on the queued-step paths, clearing the hover slot for the next drag.
        hoverIndex = -1;
    }

    /**
     * Called after the drag ends on target. It clears drag state first. A failed drop restores the
     * lifted cell. A successful one compacts the dock and then either keeps the lifted cell, when
     * the delete zone kept the item, or removes it permanently, unless it landed back in this
     * dock.
     */
    @Override
    public void onViewStateChanged(View target, boolean success) {
        if (!canEdit()) {
            return;
        }
        prepareDrag();
        resetDragState();
        if (!success) {
            restoreLongClickedView();
            return;
        }
        compactCells();
        // The delete zone kept the item, either because of mode 0 or because it is a special shortcut (a confirm dialog decides).
        // Any slot holding two views gets one of them moved to the nearest empty slot, looking
        // right first and then left.
        if (target instanceof DeleteZoneTextView && longClickedView != null) {
            Object tag = longClickedView.getTag();
            if (((DeleteZoneTextView) target).getMode() == 0
                    || tag instanceof ItemInfo && ShortcutHelper.isSpecialShortcut((ItemInfo) tag)) {
                // the item stays: move views sharing a cell to a free one
                int childCount = getCellLayout().getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // getViewAtPreferVisible with false returns a view only for a shared slot. For
                    // example, with views at 0, 1, 1 and 3 among 4 children, slot 1 returns the
                    // visible one and it moves to the empty slot 2.
                    View v = getViewAtPreferVisible(i, false);
                    if (v == null) {
                        continue;
                    }
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v.getLayoutParams();
                    boolean moved = false;
                    for (int next = i + 1; next < childCount; next++) {
                        if (getCellViewAt(next) == null) {
                            lp.cellX = next;
                            moved = true;
                            break;
                        }
                    }
                    if (!moved) {
                        for (int prev = i - 1; prev >= 0; prev--) {
                            if (getCellViewAt(prev) == null) {
                                lp.cellX = prev;
                                break;
                            }
                        }
                    }
                }
                return;
            }
        }
        // Removal happens when the workspace accepted the drop, when the target is not the
        // workspace, or in scene-desktop mode. Otherwise longClickedView is kept.
        if (launcher.getWorkspace().isDropAccepted() || !(target instanceof Workspace) || ThemeStorage.isSceneDesktop()) {
            if (!(target instanceof MagicDockbar)) {
                removeViewAndCompact(longClickedView);
                dockbarListener.dismissPopup();
            }
            longClickedView = null;
        }
    }

    /**
     * Clears the workspace's drag state and the drag outline of its current cell layout. It needs
     * launcher set and a current workspace layout.
     */
    private void prepareDrag() {
        launcher.workspace.clearDragState();
        launcher.workspace.getCurrentCellLayout().clearDragOutline();
    }

    /**
     * Returns the static dragState and every hover, overlay and workspace-target field to its idle
     * value. It also clears the per-child animation flags in LayoutParams, but leaves cellX
     * positions as they are.
     */
    public final void resetDragState() {
        dragState = -1;
        hoverIndex = -1;
        lastHoverIndex = -1;
        animating = false;
        dragOverlayActive = false;
        setDragActive(false);

        cellX = cellY = -1;
        workspaceIndex = -1;
        cellOrigin = null;

        DockbarCellLayout cellLayout = getCellLayout();
        int count = cellLayout.getChildCount();
        for (int idx = 0; idx < count; idx++) {
            View childAt = cellLayout.getChildAt(idx);
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) childAt.getLayoutParams();

            lp.fullSpan = false;
            lp.ignored = false;
            lp.screenId = -1;
        }
    }

    /**
     * Returns the first slot with no visible view, or the dragged view's own cellX when every slot
     * is filled.
     */
    private int findFreeCellIndex(DragView dragView) {
        int count = getCellLayout().getChildCount();
        for (int idx = 0; idx < count; idx++) {
            if (getCellViewAt(idx) == null)
                return idx;
        }
        return ((DockbarCellLayout.LayoutParams) dragView.getContentView().getLayoutParams()).cellX;
    }

    /**
     * Cancels any queued step and snaps the layout to a consistent state. Flagged children get
     * their animation cleared and their cellX restored from screenId. If any child is hidden, each
     * visible one is widened to fill the bar. Finally, gaps among visible views are closed.
     */
    private void resetLayoutState() {
        animQueue.cancel();
        animating = false;
        DockbarCellLayout cellLayout = getCellLayout();
        int count = cellLayout.getChildCount();
        boolean expand = false;
        int cellWidth = 0;

        for (int idx = 0; idx < count; idx++) {
            View childAt = cellLayout.getChildAt(idx);
            if (childAt.getVisibility() != View.VISIBLE) {
                expand = true;
                continue;
            }
            DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) childAt.getLayoutParams();

            if (lp.ignored || lp.fullSpan) {
                childAt.clearAnimation();

                // screenId is a saved cellX only when it is not negative. -1 means there is
                // nothing to restore.
                if (lp.screenId >= 0) {
                    lp.cellX = lp.screenId;
                    childAt.requestLayout();
                }
            }

            lp.fullSpan = false;
            lp.ignored = false;
            lp.screenId = -1;
        }
        // A hidden child gives its width to the others. For example, width 500 with 5 children,
        // one hidden, gives 125 each. These children keep fullSpan set until resetDragState clears
        // it.
        if (expand && count > 1) {
            cellWidth = cellLayout.getWidth() / (count - 1);
            for (int idx = 0; idx < count; idx++) {
                View childAt = cellLayout.getChildAt(idx);
                if (childAt.getVisibility() == View.VISIBLE) {
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) childAt.getLayoutParams();
                    lp.width = cellWidth;
                    lp.fullSpan = true;
                }
            }
        }

        for (int idx = 0; idx < count; idx++) {
            if (getCellViewAt(idx) == null) {
                for (int rm = idx + 1; rm < count + 1; rm++) {
                    View v = getCellViewAt(rm);
                    if (v != null) {
                        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) v
                                .getLayoutParams();
                        lp.cellX = idx;
                        break;
                    }
                }
            }
        }

        cellLayout.requestLayout();
    }

    /**
     * Reloads both theme backgrounds, then applies the one matching isLandscape.
     */
    @Override
    public void onThemeChanged() {
        portBackground = ThemeManager.getThemeDrawable("dockbar_port_bg");
        landBackground = ThemeManager.getThemeDrawable("dockbar_land_bg");
        if (isLandscape()) {
            setBackgroundDrawable(landBackground);
        } else {
            setBackgroundDrawable(portBackground);
        }
    }

    /**
     * Does nothing beyond super while the dock is locked. Otherwise it dismisses the drag popup
     * and picks the background from the new configuration's orientation rather than isLandscape.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!MagicDockbar.isNotLocked())
            return;

        if (dockbarListener != null) {
            dockbarListener.dismissPopup();
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBackgroundDrawable(landBackground);
        } else {
            setBackgroundDrawable(portBackground);
        }
    }

    /**
     * Always consumes the click. When canShowToast is false, no drag starts. Otherwise the cell is
     * set GONE, so visible lookups see its slot as free, and a delayed-mode drag starts with this
     * dock as the source.
     */
    @Override
    public boolean onLongClick(View view) {
        if (!WindowUtils.canShowToast(getContext())) {
            return true;
        }

        longClickedView = view;
        view.setVisibility(View.GONE);
        dockbarListener.startDrag(view, this, view.getTag(),
                DragController.MODE_WITH_DELAY);
        return true;
    }


    /**
     * Saves the item at dock slot cellIndex with a 1×1 size. Portrait uses slot (cellIndex, 0) and
     * landscape uses (0, cellIndex) for the pixel position. In landscape, cellY also holds the
     * index.
     */
    private void placeItemAtIndex(ShortcutInfo2 shortcutinfo, int cellIndex) {
        shortcutinfo.screen = currentScreen;
        int[] cellXY = DockLayoutUtils.getCellPosition(isLandscape() ? 0 : cellIndex, isLandscape() ? cellIndex : 0);
        int[] spanXY = DockLayoutUtils.getCellSize(1, 1);
        shortcutinfo.x = cellXY[0];
        shortcutinfo.y = cellXY[1];
        shortcutinfo.width = spanXY[0];
        shortcutinfo.height = spanXY[1];
        shortcutinfo.cellX = cellIndex;
        shortcutinfo.cellY = isLandscape() ? cellIndex : 0;
        LauncherModel.addOrMoveItemInDatabase(mContext, shortcutinfo, -101L);
    }

    private int getCellHeight() {
        return DockLayoutUtils.getCellHeight();
    }

    /**
     * The same per-child width as getCellWidthOfLayout. animateViewBack and animateDropIntoPlace
     * size and centre clones with it.
     */
    private int getCellWidth() {
        DockbarCellLayout layout = getCellLayout();
        int count = layout.getChildCount();
        return count == 0 ? layout.getWidth() : layout.getWidth()
                / count;
    }

    /**
     * Saves the item as a 1×1 cell at (cellX, cellY). In scene-desktop mode, cellX becomes a pixel
     * offset and the spans become pixel sizes. For example, width 500 with 5 children at index 2
     * gives cellX 200.
     */
    void placeItemWithSpan(ShortcutInfo2 shortcutinfo, int cellX, int cellY) {
        shortcutinfo.screen = currentScreen;
        shortcutinfo.cellX = cellX;
        shortcutinfo.cellY = cellY;
        shortcutinfo.spanX = 1;
        shortcutinfo.spanY = 1;
        if (ThemeStorage.isSceneDesktop()) {
            int[] spanXY = DockLayoutUtils.getCellSize(1, 1);
            shortcutinfo.cellX = getCellWidthOfLayout() * cellX;
            shortcutinfo.cellY = 0;
            shortcutinfo.spanX = spanXY[0];
            shortcutinfo.spanY = spanXY[1];
        }
        LauncherModel.addOrMoveItemInDatabase(mContext, shortcutinfo, -101L);
    }

    /**
     * Posts one WorkspaceUpdateTask per cell layout, so the work runs later on the UI thread. It
     * is skipped when the list or the icon cache is null.
     */
    public void postListToCells(List list) {
        if (list != null && dockbarAdapter != null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final DockbarCellLayout child = (DockbarCellLayout) getChildAt(i);
                post(new WorkspaceUpdateTask(this, child, list));
            }
        }
    }

    /**
     * Posts one PackageShortcutRemover per cell layout, each carrying the same title.
     */
    public void postTitleToCells(String title) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final DockbarCellLayout child = (DockbarCellLayout) getChildAt(i);
            post(new PackageShortcutRemover(this, child, title));
        }
    }

    /**
     * Refreshes dock cells whose shortcut carries the OPEN_DRAWER action. It runs only when the
     * new-app mark is pending or force is true, and never in scene-desktop mode. Cells of item
     * type 2026 get the theme's tray icon, and every matching cell's background is cleared.
     */
    public void updateDrawerIcons(boolean force) {
        if (ThemeStorage.isSceneDesktop()) {
            return;
        }
        boolean refreshIcon = NewAppTracker.getInstance()
                .isShowNewMarkInDock() || force;
        if (!refreshIcon) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            DockbarCellLayout dockbarCellLayout = (DockbarCellLayout) getChildAt(i);
            for (int j = 0; j < dockbarCellLayout.getChildCount(); j++) {
                View view = dockbarCellLayout.getChildAt(j);
                Object tag = view.getTag();
                if (!(tag instanceof ShortcutInfo2)) {
                    continue;
                }
                ShortcutInfo2 shortcutinfo = (ShortcutInfo2) tag;
                int itemType = shortcutinfo.itemType;
                if (!"com.nd.android.pandahome.OPEN_DRAWER".equals(shortcutinfo.intent.getAction())) {
                    continue;
                }
                DockbarCell dockbarCell = (DockbarCell) view;
                if (itemType == 2026) {
                    dockbarCell.setIcon(BitmapUtils.drawableToBitmap(ThemeDrawableFactory.getIconTrayDrawable(mContext)));
                }
                dockbarCell.setBackgroundDrawable(null);
                dockbarCell.invalidate();
            }

        }

        // The pending mark is cleared even when no cell matched.
        NewAppTracker.getInstance().clearShowNewMarkInDock();
    }

    public void setLauncher(Launcher l) {
        launcher = l;
    }

    /**
     * Shows the dock only when editing is allowed and it is not already visible. The animated path
     * leaves the visibility change to ShowAnimationListener.
     */
    public void showDockbar(boolean animate) {
        if (canEdit() && getVisibility() != View.VISIBLE) {
            if (animate) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
                anim.setAnimationListener(new ShowAnimationListener(this));
                startAnimation(anim);
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The animated path hands the final state to HideAnimationListener after the slide-out.
     */
    public void hideDockbar(boolean animate) {
        if (getVisibility() == View.VISIBLE) {
            if (animate) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
                anim.setAnimationListener(new HideAnimationListener(this));
                startAnimation(anim);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getDropMode() {
        // Returns 1 while the dock is hidden and 0 while it is visible.
        return getVisibility() != View.VISIBLE ? 1 : 0;
    }

    @Override
    public void setVisibility(int visibility) {
        // Requests to show are ignored while canEdit is false. Hiding always goes through.
        if (MagicDockbar.canEdit() || visibility != View.VISIBLE)
            super.setVisibility(visibility);
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * onDrop ignores drops while this is set, and resetDragState clears it.
     */
    public void setDragActive(boolean dragging) {
        this.dragging = dragging;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * Runs only while the new-app mark is pending and scene-desktop mode is off. It sets the
     * closed-mark icon on type-2026 drawer cells. Unlike updateDrawerIcons, it leaves the mark
     * pending.
     */
    public void refreshDrawerIcons() {
        boolean refreshIcon = NewAppTracker.getInstance()
                .isShowNewMarkInDock()
                && !ThemeStorage.isSceneDesktop();
        if (!refreshIcon)
            return;
        Resources res = getResources();
        for (int i = 0; i < getChildCount(); i++) {
            DockbarCellLayout dockbarCellLayout = (DockbarCellLayout) getChildAt(i);
            for (int j = 0; j < dockbarCellLayout.getChildCount(); j++) {
                View view = dockbarCellLayout.getChildAt(j);
                Object tag = view.getTag();
                if (!(tag instanceof ShortcutInfo2)) {
                    continue;
                }
                ShortcutInfo2 shortcutinfo = (ShortcutInfo2) tag;
                int itemType = shortcutinfo.itemType;
                if (!"com.nd.android.pandahome.OPEN_DRAWER".equals(shortcutinfo.intent.getAction())) {
                    continue;
                }
                if (itemType == 2026) {
                    DockbarCell dockbarCell = (DockbarCell) view;
                    dockbarCell
                            .setIcon(BitmapUtils.drawableToBitmap(res
                                    .getDrawable(R.drawable.drawer_new_mark_close_normal_btn)));
                    dockbarCell.setBackgroundDrawable(null);
                    dockbarCell.invalidate();
                }
            }
        }

    }

    /**
     * Each cell layout recomputes its cell sizes for the current orientation and lays out again.
     */
    public void updateCellOrientation() {
        int count = getChildCount();
        boolean landscape = isLandscape();
        for (int idx = 0; idx < count; idx++) {
            DockbarCellLayout child = (DockbarCellLayout) getChildAt(idx);
            child.updateCellSizes(landscape);
            child.requestLayout();
        }
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * The dock's size follows the settings unless it is locked.
     */
    public static boolean isLayoutAdjustable() {
        // Shares the condition of isNotLocked.
        return isNotLocked();
    }

    public static boolean isDockbarVisible() {
        return PersonalSettings.getInstance().isDockbarVisible();
    }

    /**
     * Titles are shown under the icons.
     */
    public boolean isRoundMode() {
        return roundMode;
    }

    /**
     * invalidate redraws the dock so the new mode shows at once.
     */
    public void setRoundMode(boolean roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    /**
     * Gives every cell the height; the cells are laid out again.
     */
    public void setCellHeight(int height) {
        for (int i = 0; i < getChildCount(); i++) {
            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                // Only children present now get the height, each layout is then laid out again.
                layout.getChildAt(j).getLayoutParams().height = height;
            }
            layout.requestLayout();
        }
    }

    /**
     * Shows or hides the drawer button of the dock.
     */
    public void setDrawerButtonVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            DockbarCellLayout layout = (DockbarCellLayout) getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                View view = layout.getChildAt(j);
                Object tag = view.getTag();
                if (tag instanceof ShortcutInfo2 && ((ShortcutInfo2) tag).intent != null
                        && "com.nd.android.pandahome.OPEN_DRAWER".equals(((ShortcutInfo2) tag).intent.getAction())) {
                    // INVISIBLE keeps the slot occupied in the layout, but visible-only lookups
                    // such as getCellViewAt treat it as empty.
                    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Runs at most once per flag. It clears needsRefresh and posts CellRelayoutTask 150 ms later
     * on handler.
     */
    public void flushPendingRefresh() {
        if (needsRefresh) {
            needsRefresh = false;
            handler.postDelayed(new CellRelayoutTask(this), 150L);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn into an offscreen layer only when an empty-icon mask exists and icon
        // masking is on. The layer is restored after drawing, under the same condition.
        int layerId = -1;
        if ((ThemeStorage.emptyIcon != null && (PersonalSettings.getInstance().isIconMaskEnabled()))) {
            layerId = canvas.saveLayer(0, 0, getRight(), getBottom(), null,
                    Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);

        if ((layerId != -1 && (ThemeStorage.emptyIcon != null && (PersonalSettings.getInstance().isIconMaskEnabled())))) {
            canvas.restoreToCount(layerId);
        }
    }
}
