/*
 * Root view of the launcher's app drawer. It owns a sliding view with three pages (apps, widgets
 * and phone shortcuts), plus the tab bar, lightbar, search box, popup menu and edit zone, and it
 * is the listener that wires them together. Opening and closing arrive through updateProgress,
 * which stores the slide offset; onAnimationEnd snaps that offset to 0 or 1, and isBusy reads it
 * as the open state that many handlers check. App lists from the launcher callbacks are held as
 * pending rows until the drawer is open, then turned into top-level shortcuts and folders by
 * buildItemList; later adds and removals edit whichever list is current. Taps, long presses and
 * folder drops change the apps list in memory and save positions through the app table or
 * background tasks. onFinishInflate must run before setLauncher, setDragController and
 * setFolderPanel, and those three must run before edit mode, folders or drags are used.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.AppClickTracker;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.app.view.EditableIconView;
import com.nd.hilauncherdev.core.animation.PageTransitionAnimation;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.drawer.appdb.NewAppTracker;
import com.nd.hilauncherdev.drawer.appdb.WidgetUpdateStore;
import com.nd.hilauncherdev.drawer.data.DrawerData;
import com.nd.hilauncherdev.drawer.item.DrawerItemBase;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.NewWidgetManager;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDataSource;
import com.nd.hilauncherdev.drawer.view.searchbox.ProgressListener;
import com.nd.hilauncherdev.drawer.view.searchbox.ResultsListener;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchView;
import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.framework.DragStateListener;
import com.nd.hilauncherdev.framework.DropTarget;
import com.nd.hilauncherdev.framework.PreviewLifecycle;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageSelectedListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPagesChangedListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPagesScrolledListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.draggersliding.DragTarget;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPage;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageImpl;
import com.nd.hilauncherdev.folder.controller.FolderLayoutController;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.folder.view.FolderDialogs;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.CellUtils;
import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherCallbacks;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.settings.choice.OptionAdapter;
import com.nd.hilauncherdev.shop.DeviceInfo;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.theme.helper.ThemeDrawableFactory;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;
import com.nd.hilauncherdev.widget.shop.view.WidgetShopActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The view is the listener for its own sliding view, search box, drag controller and theme
 * registry, so all of them call back into this single object.
 */
public class DrawerMainView extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener,
        ProgressListener, HotwordDataSource, DragStateListener,
        DropTarget, PreviewLifecycle,
        OnSlideListener, OnSlideLongClickListener,
        OnPageSelectedListener, OnPagesChangedListener,
        OnPagesScrolledListener, ConfigChangeListener,
        LauncherCallbacks, ThemeChangeListener {


    private ViewGroup tabContainer;
    private ViewGroup editZoneContainer;
    private ViewGroup appDetailsContainer;

    /**
     * Created in onFinishInflate. Its isPreviewShown result decides whether the tab bar and edit
     * zone follow setVisibility, showContents and hideContents.
     */
    private DrawerPreviewHelper editController;
    private FolderTitleStore folderManager;

    FolderLayoutController folderPanel;
    Launcher launcher;
    private DragController iconManager;

    ImageView searchIcon;
    ImageView leftArrow;
    ImageView shopIcon;
    CheckedTextView appsTab;
    CheckedTextView widgetsTab;
    CheckedTextView myPhoneTab;
    DrawerSlidingView slidingView;
    CommonLightbar lightbar;
    MoveToLauncherZone moveZone;
    ShowAppDetailsZone appDetailsZone;
    private SearchView searchView;
    private DrawerRefreshCallback updateListener;
    /**
     * Only unregistered here. unregisterReceivers nulls the field even when unregistering throws,
     * so a second detach does nothing.
     */
    private BroadcastReceiver updateReceiver;

    private OnClickListener tabClickListener;
    private OnClickListener iconClickListener;
    private OnClickListener menuClickListener;

    OptionAdapter prefsDialog;

    /**
     * Raw app rows from bindItems, kept until the drawer is open. While this list is non-null,
     * showMessage, bindWidgets and removeItems edit it instead of the apps page. refreshAppList or
     * flushPendingItems turn it into page items and set it back to null.
     */
    private List pendingItems;

    PopupWindow menuWindow;

    CustomDialog menuDialog;

    /**
     * Set to true when updateProgress starts opening and to false when it starts closing.
     * showMenuAtAnchor and updateSearchState act only while it is set.
     */
    private boolean wantVisible;
    /**
     * Last open fraction passed to updateProgress. onAnimationEnd snaps it to exactly 0 or 1, and
     * isBusy treats anything above 0.001 as open.
     */
    private float slideOffset;
    Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Vibrator vibrator;

    /**
     * Apps grid as {rows, columns}, filled by computeGridSpan or setGridSize. createAppPage and
     * applyGridToAppsPage read both halves, so a replacement array needs at least two entries.
     */
    private int[] gridSize;
    /**
     * Second grid pair, computed alongside gridSize in the same row-first order.
     */
    private int[] pageGridSize;
    private PersonalSettings settingsManager;
    /**
     * Effect returned by the opening PageTransitionAnimation. The closing animation reuses it when
     * the drawer show/hide setting is 1, so both directions share one effect.
     */
    private int savedAlpha;
    /**
     * Stored together with pendingRefresh by setPendingTag.
     */
    private String pendingTag;
    private boolean pendingRefresh;
    /**
     * Icon view of the folder last opened or revealed. restoreFolderItem and refreshFolderState
     * read the folder from its common_view_holder tag.
     */
    View pendingView;
    /**
     * Set only when openFolder finds a stored title for the folder and opens the password entrance
     * instead. openFolderDelayed needs both this field and pendingView.
     */
    FolderInfo pendingFolder;
    DraggerPage appsPage;
    private DraggerPage widgetsPage;
    private DraggerPage myPhonePage;
    ProgressDialog progressDialog;
    TextView popupItemFirst;
    TextView popupItemSecond;
    TextView popupItemThird;
    TextView popupItemFourth;

    /**
     * List reused for every build. buildPages clears and refills it and hands it to the sliding
     * view, and getHotwords returns it, so anyone holding the list sees each rebuild.
     */
    private List pageList = new ArrayList();

    /**
     * Set in bindItems from AppInitHelper. While it is false, a long press on an app only shows a
     * loading toast and handlePendingTag does nothing.
     */
    boolean hasSearchSupport;
    /**
     * Set to the size of the bound list, raised by bindWidgets and lowered once per removed app in
     * removeMatchingApps.
     */
    int appCount;
    int iconCount;
    /**
     * Set to true by updateProgress. While it is set, selectTab switches pages with setPage, and
     * addHotword reveals a search result at once instead of handing it to the sliding view.
     */
    boolean inDragMode;
    SharedPreferences prefs;


    /**
     * All three constructors wire the same three listeners, each holding this view, and take the
     * shared folder title store. Child views and pages are looked up later, in onFinishInflate.
     */
    public DrawerMainView(Context context) {
        super(context);
        this.tabClickListener = new TabClickListener(this);
        this.iconClickListener = new DrawerClickListener(this);
        this.menuClickListener = new DrawerOptionsClickListener(this);
        this.folderManager = FolderTitleStore.getInstance();
        this.wantVisible = false;
    }

    public DrawerMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabClickListener = new TabClickListener(this);
        this.iconClickListener = new DrawerClickListener(this);
        this.menuClickListener = new DrawerOptionsClickListener(this);
        this.folderManager = FolderTitleStore.getInstance();
        this.wantVisible = false;
    }

    public DrawerMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tabClickListener = new TabClickListener(this);
        this.iconClickListener = new DrawerClickListener(this);
        this.menuClickListener = new DrawerOptionsClickListener(this);
        this.folderManager = FolderTitleStore.getInstance();
        this.wantVisible = false;
    }



    /**
     * Chooses the grid from the screen size level and orientation, in four bands: level 6, levels
     * 7 and 8, level 9 and up, and every other level. Example: level 7 in portrait gives rows 6
     * and columns 5, so gridSize becomes {6, 5}; the same level in landscape gives {4, 6}. Below
     * level 6, orientation is ignored and the apps grid is 4 by 4.
     */
    private void computeGridSpan() {
        int rows;
        int cols;
        int pageRows;
        int pageCols;
        int cellSize = ScreenMetrics.getScreenSizeLevel(mContext);
        boolean dual = ScreenMetrics.isLandscape(mContext);

        if (cellSize == 6) {
            if (dual) {
                rows = 3;
                cols = 6;
                pageRows = 2;
                pageCols = 3;
            } else {
                rows = 6;
                cols = 4;
                pageRows = 3;
                pageCols = 2;
            }
        } else if (cellSize > 6 && cellSize < 9) {
            if (dual) {
                rows = 4;
                cols = 6;
                pageRows = 2;
                pageCols = 3;
            } else {
                rows = 6;
                cols = 5;
                pageRows = 3;
                pageCols = 2;
            }
        } else if (cellSize >= 9) {
            if (dual) {
                rows = 5;
                cols = 8;
                pageRows = 2;
                pageCols = 4;
            } else {
                rows = 8;
                cols = 5;
                pageRows = 3;
                pageCols = 3;
            }
        } else {
            rows = 4;
            cols = 4;
            pageRows = 4;
            pageCols = 2;
        }
        // Both pairs are stored row first. computeIconGrid returns its pair column first instead.
        this.gridSize = new int[] {rows, cols};
        this.pageGridSize = new int[] {pageRows, pageCols};
    }

    private void onAttachedSetup() {
    }

    /**
     * Called from onDetachedFromWindow. A failure is logged, and the finally block still drops the
     * reference.
     */
    private void unregisterReceivers() {
        if (this.updateReceiver != null) {
            try {
                mContext.unregisterReceiver(this.updateReceiver);
            } catch (Exception e) {
                Logger.errorWithThrowable("DrawerMainView", "unregisterReceivers", e);
            } finally {
                this.updateReceiver = null;
            }
        }
    }

    /**
     * Callers use this before checking a single tab, so at most one tab stays checked.
     */
    private void clearTabChecks() {
        appsTab.setChecked(false);
        widgetsTab.setChecked(false);
        myPhoneTab.setChecked(false);
    }

    /**
     * Only checks the apps tab; onFinishInflate calls clearTabChecks just before it.
     */
    private void selectAppTab() {
        appsTab.setChecked(true);
        slidingView.setPage(appsPage);
    }

    /**
     * Runs at the end of each open or close animation and from bindItems while the drawer is open.
     * With no pending rows, it only jumps to the newest install and consumes a pending search tag.
     * Otherwise it rebuilds the apps page from the pending rows through buildItemList, lays the
     * pages out again, drops the pending list and marks DrawerData loaded. That call skips the
     * jump, which is left to a later call.
     */
    void refreshAppList() {
        if (this.pendingItems == null) {
            applyPendingShortcut();
            handlePendingTag();
            return;
        }
        // The apps page's own list is cleared and refilled in place, so the sliding view sees the
        // new items through the same PageData.
        List appItems = this.appsPage.getItems();
        appItems.clear();
        appItems.addAll(buildItemList(this.pendingItems));
        this.slidingView.reLayout();
        this.pendingItems.clear();
        this.pendingItems = null;
        DrawerData.getInstance().setLoaded(true);
    }



    /**
     * A PositionHolder stored as this view's tag is handed to addHotword once and then cleared, so
     * a repeated call does nothing. Tags of any other type are left alone.
     */
    final void handlePendingTag() {
        if (!hasSearchSupport) {
            return;
        }
        Object tag = getTag();
        if (tag != null && (tag instanceof PositionHolder)) {
            addHotword((PositionHolder) tag);
            setTag(null);
        }
    }

    /**
     * Turns off placeholder drawing on the widget previews of the first widgets screen. If that
     * screen is not built yet or has no children, it changes nothing now and posts
     * RebuildDrawerRunnable 500 ms later.
     */
    final void refreshWidgetPreviews() {
        int index = this.slidingView.getPageRange(this.widgetsPage)[0];
        DrawerLayout dl = (DrawerLayout) this.slidingView.getChildAt(index);
        if (dl == null || dl.getChildCount() == 0) {
            postDelayed(new RebuildDrawerRunnable(this), 500);
            return;
        }
        for (int i = 0; i < dl.getChildCount(); i++) {
            View view = dl.getChildAt(i);
            if (view instanceof WidgetPreviewView) {
                WidgetPreviewView previewView = (WidgetPreviewView) view;
                previewView.setPlaceholderMode(false);
                // postInvalidate, unlike invalidate, may be called from any thread, so this also
                // works when run off the UI thread.
                previewView.postInvalidate();
            }
        }
    }

    /**
     * The order matters: the apps page is created first because the phone page reads its values,
     * and createAppPage needs gridSize already computed. After their first call, the create
     * methods return their cached pages, so a rebuild keeps the same page objects and their items.
     */
    private List buildPages() {
        this.pageList.clear();
        this.pageList.add(createAppPage());
        this.pageList.add(createWidgetPage());
        this.pageList.add(createMyPhonePage());
        return this.pageList;
    }

    /**
     * The widgets tab's page, two by two previews of what loadAllApps offers, each a quarter of the
     * page.
     */
    private PageData createWidgetPage() {
        if (this.widgetsPage == null) {
            this.widgetsPage = new DraggerPageImpl(ScreenMetrics.getScreenWidth(mContext) / 2,
                    ScreenMetrics.getScreenHeight(mContext) / 2, 2, 2, loadAllApps());
            this.widgetsPage.setTag("widget");
        }
        return this.widgetsPage;
    }

    /**
     * The cell size comes from the drawer_app_icon_size dimension, or from its big variant at
     * screen level 9 and up. The page starts empty, draggable and not mergeable; its items arrive
     * through bindItems and refreshAppList.
     */
    private PageData createAppPage() {
        if (this.appsPage != null) {
            return this.appsPage;
        }

        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.drawer_app_icon_size);

        if (ScreenMetrics.getScreenSizeLevel(mContext) >= 9) {
            spacing = mContext.getResources().getDimensionPixelSize(R.dimen.drawer_app_icon_size_big);
        }

        this.appsPage = new DraggerPageImpl(spacing, spacing, this.gridSize[1], this.gridSize[0], new ArrayList());
        this.appsPage.setTag("app");
        this.appsPage.setDraggable(true);
        this.appsPage.setMergeable(false);
        return this.appsPage;
    }

    /**
     * Copies the widget items from IconCacheConfig into a new list, then refreshes their new flags
     * and the update store through notifyWidgetUpdates before the page receives the list.
     */
    private List loadAllApps() {
        ArrayList realApps = new ArrayList();
        realApps.addAll(IconCacheConfig.getInstance().getWidgetItems());
        notifyWidgetUpdates(realApps);
        return realApps;
    }

    /**
     * The 我的手机 tab's page: the phone tools' shortcuts, in the cells of the apps page.
     */
    private PageData createMyPhonePage() {
        if (this.myPhonePage == null) {
            List items = MyPhoneShortcuts.getAllShortcuts(mContext);
            // Copies each shortcut's title into its label. The cast requires every item from
            // getAllShortcuts to be a ShortcutInfo2.
            for (Object item : items) {
                ((ShortcutInfo2) item).label = ((ShortcutInfo2) item).title;
            }
            // Reads appsPage, so the apps page must already exist; buildPages creates it first.
            this.myPhonePage = new DraggerPageImpl(this.appsPage.getPageIndex(), this.appsPage.getPageSize(),
                    this.gridSize[1], this.gridSize[0], items);
            this.myPhonePage.setTag("myPhone");
        }
        return this.myPhonePage;
    }

    /**
     * Inflates the details container once and registers its button as a drop target and with the
     * launcher. setDragController and setLauncher must therefore have run before the first change
     * of edit mode. Later calls do nothing.
     */
    private void ensureEditZone() {
        if (this.appDetailsContainer == null) {
            this.appDetailsContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.drawer_main_top_child_view, null);
            this.appDetailsZone = (ShowAppDetailsZone) appDetailsContainer.findViewById(R.id.drawer_details_btn);
            this.appDetailsZone.setOnClickListener(this.iconClickListener);
            iconManager.addDropTarget(this.appDetailsZone);
            this.appDetailsZone.setLauncher(launcher);
        }
    }


    /**
     * Acts only while the drawer is open, clearing the tracker's find-latest request and its dock
     * mark. When the drawer is closed the flags are kept, so applyPendingShortcut can still jump
     * to the latest install when the drawer opens.
     */
    void updateDrawerCache() {
        if (!isBusy()) {
            return;
        }
        NewAppTracker.getInstance().clearNeedToFindLatest();
        NewAppTracker.getInstance().clearShowNewMarkInDock();
    }

    private void onWidgetsPageShown() {
    }

    /**
     * Recomputes the grid for the current configuration, pushes it into the apps page and hands
     * the cached pages back to the sliding view, which lays them out again with the new size.
     */
    private void reloadLayout() {
        computeGridSpan();
        applyGridToAppsPage();
        this.slidingView.setPages(buildPages());
    }

    /**
     * Logs the rows and columns, then lays the sliding view out again.
     */
    private void logAllAppsState() {
        Logger.info("DrawerMainView", "AllApps [ " + this.gridSize[0] + ", " + this.gridSize[1] + " ]");
        this.slidingView.reLayout();
    }


    /**
     * Chooses the button arrangement by orientation. It is called on inflate and on each
     * configuration change.
     */
    private void applyLayoutParams() {
        if (ScreenMetrics.isLandscape(mContext)) {
            layoutBottomRight();
        } else {
            layoutTopLeft();
        }
    }

    /**
     * Landscape arrangement. The edit zone sits at the right, aligned to the lightbar's bottom
     * with 30dp margins. The home arrow is at the parent's bottom, search sits above home and shop
     * above search, each separated by the banner padding. Views that are still null are skipped.
     */
    private void layoutBottomRight() {
        int iconGap = mContext.getResources().getDimensionPixelSize(R.dimen.workspaceBannerIconInnerPadding);
        if (this.editZoneContainer != null) {
            RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            editLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            editLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.drawer_common_lightbar);
            editLp.setMargins(0, 0, ScreenMetrics.dipToPx(mContext, 30.0f), ScreenMetrics.dipToPx(mContext, 30.0f));
            this.editZoneContainer.setLayoutParams(editLp);
        }

        if (this.leftArrow != null) {
            RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            arrowLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            this.leftArrow.setLayoutParams(arrowLp);
        }

        if (this.searchIcon != null) {
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconLp.addRule(RelativeLayout.ABOVE, R.id.drawer_home_btn);
            iconLp.setMargins(0, 0, 0, iconGap);
            this.searchIcon.setLayoutParams(iconLp);
        }

        if (this.shopIcon != null) {
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconLp.addRule(RelativeLayout.ABOVE, R.id.drawer_search_btn);
            iconLp.setMargins(0, 0, 0, iconGap);
            this.shopIcon.setLayoutParams(iconLp);
        }
    }

    /**
     * Portrait arrangement. The edit zone sits at the right, aligned to the lightbar's top. The
     * home arrow is at the right edge, centered vertically; search sits left of home and shop left
     * of search, separated by the banner padding.
     */
    private void layoutTopLeft() {
        int iconGap = mContext.getResources().getDimensionPixelSize(R.dimen.workspaceBannerIconInnerPadding);
        if (this.editZoneContainer != null) {
            RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            editLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            editLp.addRule(RelativeLayout.ALIGN_TOP, R.id.drawer_common_lightbar);
            editLp.setMargins(0, ScreenMetrics.dipToPx(mContext, 40.0f), ScreenMetrics.dipToPx(mContext, 55.0f), 0);
            this.editZoneContainer.setLayoutParams(editLp);
        }

        if (this.leftArrow != null) {
            RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            arrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            arrowLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            this.leftArrow.setLayoutParams(arrowLp);
        }

        if (this.searchIcon != null) {
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            iconLp.addRule(RelativeLayout.LEFT_OF, R.id.drawer_home_btn);
            iconLp.setMargins(0, 0, iconGap, 0);
            this.searchIcon.setLayoutParams(iconLp);
        }

        if (this.shopIcon != null) {
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            iconLp.addRule(RelativeLayout.LEFT_OF, R.id.drawer_search_btn);
            iconLp.setMargins(0, 0, iconGap, 0);
            this.shopIcon.setLayoutParams(iconLp);
        }
    }

    /**
     * Returns the list index of the first top-level shortcut whose component equals the target's,
     * or -1 if there is none. Apps inside folders are not searched. The target must carry an
     * intent with a component.
     */
    private int findComponentIndex(List items, ShortcutInfo2 target) {
        ComponentName targetCn = target.intent.getComponent();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            SlidingItem item = (SlidingItem) items.get(i);
            if ((item instanceof ShortcutInfo2) && ((ShortcutInfo2) item).intent.getComponent().equals(targetCn)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Places an app just taken out of a folder back on the apps page, right after the folder,
     * using folder.position as the list index, so positions must match list indices. If the folder
     * is left with one child, that child takes the folder's slot, the folder is removed and
     * DrawerItemInstallTask saves the change in the background. With more children left, only the
     * moved app is saved, through DrawerItemAddTask. Items that are not shortcuts are ignored.
     */
    private void moveItemToFolder(int source, FolderInfo folder, Object item, boolean dissolve) {
        if (item == null) {
            return;
        }
        if (item instanceof ShortcutInfo2) {
            ShortcutInfo2 info = (ShortcutInfo2) item;
            List listItems = appsPage.getItems();
            int insertAt = folder.position + 1;
            info.setPosition(insertAt);
            info.containerId = 0;
            listItems.add(insertAt, info);
            // Example: a folder at index 3 holds two apps and one is dragged out. The app goes to
            // index 4; the remaining child is inserted at 3, pushing the folder to 4 and the app
            // to 5; removing the folder leaves the child at 3 and the app at 4.
            if (folder.getItemCount() <= 1) {
                if (folder.getItemCount() == 1) {
                    ShortcutInfo2 last = (ShortcutInfo2) folder.contents.get(0);
                    last.setPosition(folder.position);
                    last.containerId = 0;
                    listItems.add(folder.position, last);
                }
                listItems.remove(folder);
                ThreadUtils.runInBackground(new DrawerItemInstallTask(this, info, folder));

            } else {
                ThreadUtils.runInBackground(new DrawerItemAddTask(this, info));
            }
            // The dissolve flag asks for a full reload of the pages once the last item of a batch
            // has been placed.
            if (dissolve) {
                slidingView.reloadPages();
            }
        }
    }


    /**
     * Builds the popup once. All four entries share menuClickListener, which must tell them apart
     * by view. Width and height are set from dimensions, so showMenuAtAnchor can position the
     * popup before it has ever been measured.
     */
    private void ensureMenuWindow(Context context) {
        if (menuWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View popupView = inflater.inflate(R.layout.drawer_menu_popup, null);
            menuWindow = new PopupWindow(popupView);
            menuWindow.setAnimationStyle(R.style.DrawerMenuPopupAnimation);
            menuWindow.setWidth(context.getResources().getDimensionPixelSize(R.dimen.drawer_menu_width));
            menuWindow.setHeight(context.getResources().getDimensionPixelSize(R.dimen.drawer_menu_height));
            popupItemFirst = (TextView) popupView.findViewById(R.id.drawer_menu_icon_sort);
            popupItemSecond = (TextView) popupView.findViewById(R.id.drawer_menu_new_folder);
            popupItemThird = (TextView) popupView.findViewById(R.id.drawer_menu_hide_app);
            popupItemFourth = (TextView) popupView.findViewById(R.id.drawer_menu_settings);
            popupItemFirst.setOnClickListener(menuClickListener);
            popupItemSecond.setOnClickListener(menuClickListener);
            popupItemThird.setOnClickListener(menuClickListener);
            popupItemFourth.setOnClickListener(menuClickListener);
        }
    }



    /**
     * Looks for the widget's apk at widgetDir plus the package name plus .apk, and installs it
     * directly if the file exists. Otherwise, when a network is available, it shows a confirmation
     * dialog whose listener receives the item and the shop detail URL. Without external storage or
     * without a network, only a toast is shown.
     */
    private void handleWidgetDownload(Context context, WidgetItem item) {
        if (!ShopDataUtils.isSdCardAvailable()) {
            Toast.makeText(context, context.getString(R.string.common_sdcard_unavailable), Toast.LENGTH_SHORT).show();
            return;
        }

        File apk = new File(String.valueOf(ThemeStorage.widgetDir) + item.getPackageName() + ".apk");
        if (apk.exists()) {
            AssetApkHelper.installApk(context, apk);
        } else {
            if (!DeviceInfo.isNetworkConnected(context)) {
                Toast.makeText(context, context.getString(R.string.drawer_network_unavailable), Toast.LENGTH_SHORT).show();
                return;
            }
            String title = (String) item.getTitle();
            String url = WidgetShopApi.buildDetailUrl(item.getPackageName());
            ViewFactory.createDialog(
                    context,
                    context.getString(R.string.common_download_dialog_title),
                    context.getString(R.string.common_download_confirm_message, title),
                    new DownloadConfirmListener(this, context, item, url)).show();
        }
    }

    /**
     * Opens a drawer folder in the folder panel, in edit mode when the drawer is editing. If the
     * title store has an entry for the folder under type 2, the folder is kept in pendingFolder
     * and the password entrance opens instead; openFolderDelayed later relies on pendingView and
     * pendingFolder.
     */
    private void openFolder(View view, FolderInfo folder) {
        launcher.ensureFolderManager();
        this.pendingView = view;
        if (launcher.folderDataManager.getTitle(folder, 2) == null) {
            boolean editing = isEditMode();
            folderPanel.bindFolderView(view, folder);
            folderPanel.openFolderWithMode(2, editing);
        } else {
            // encrypted folder: ask for the password first
            this.pendingFolder = folder;
            FolderDialogs.openEncryptEntrance(launcher, folder, 2005, 2);
        }
    }

    /**
     * Updates the new flags of the given items. It then replaces the update store's contents with
     * the package names, without duplicates, of locked widgets whose source type is 1002, and
     * broadcasts a refresh intent. With no such widgets the store is simply cleared. Any exception
     * is printed, and the broadcast is skipped.
     */
    private void notifyWidgetUpdates(ArrayList items) {
        NewWidgetManager.getInstance().refreshNewFlags(items);
        try {
            ArrayList packages = new ArrayList();
            for (SlidingItem item : (ArrayList<SlidingItem>) items) {
                if (item instanceof WidgetItem) {
                    WidgetItem widget = (WidgetItem) item;
                    if (widget.getSourceType() == 1002 && widget.isLocked() && !packages.contains(widget.getPackageName())) {
                        packages.add(widget.getPackageName());
                    }
                }
            }
            WidgetUpdateStore store = WidgetUpdateStore.getInstance();
            if (packages.size() > 0) {
                Iterator iterator = packages.iterator();
                while (iterator.hasNext() && !store.contains((String) iterator.next())) {
                }
                store.clear();
                store.saveAll(packages);
            } else {
                store.clear();
            }
            Intent intent = new Intent("com.nd.android.pandahome.refresh_widgets_update_view");
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the folder row and its title, then inserts the children right after the folder, in
     * their folder order. The folder entry itself stays in the list, and callers remove it.
     * Example: a folder at index 2 with children A and B puts A at 3 and B at 4.
     */
    private void dissolveFolder(List items, FolderInfo folder) {
        AppTableHelper.deleteFolder(mContext, folder);
        folderManager.deleteTitle(folder.itemId, 2);
        int index = items.indexOf(folder);
        for (ShortcutInfo2 child : folder.contents) {
            index++;
            items.add(index, child);
        }
    }

    /**
     * Removes the apps matching target, both at top level and inside folders: a ComponentName must
     * equal the app's component, and a String must equal its package name. Each removal lowers
     * appCount. Entries with no intent or component are logged and kept. Returns whether anything
     * was removed.
     */
    private boolean removeMatchingApps(List items, Object target) {
        Iterator iterator = items.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            SlidingItem item = (SlidingItem) iterator.next();
            if (item instanceof ShortcutInfo2) {
                ShortcutInfo2 info = (ShortcutInfo2) item;
                if (info.intent != null && info.intent.getComponent() != null) {
                    if (target instanceof ComponentName) {
                        if (info.intent.getComponent().equals(target)) {
                            iterator.remove();
                            appCount--;
                            if (!removed) {
                                removed = true;
                            }
                        }
                        continue;
                    }
                    if (target instanceof String && info.intent.getComponent().getPackageName().equals(target)) {
                        iterator.remove();
                        appCount--;
                        if (!removed) {
                            removed = true;
                        }
                    }
                    continue;
                }
                Log.e("DrawerMainView", info.toString());
                continue;
            }
            if (item instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) item;
                for (int i = folder.contents.size() - 1; i >= 0; i--) {
                    ShortcutInfo2 info = (ShortcutInfo2) folder.contents.get(i);
                    if (info.intent != null && info.intent.getComponent() != null) {
                        if (target instanceof ComponentName) {
                            if (info.intent.getComponent().equals(target)) {
                                folder.contents.remove(info);
                                appCount--;
                                if (!removed) {
                                    removed = true;
                                }
                            }
                        } else if (target instanceof String && info.intent.getComponent().getPackageName().equals(target)) {
                            folder.contents.remove(info);
                            appCount--;
                            if (!removed) {
                                removed = true;
                            }
                        }
                    } else {
                        Log.e("DrawerMainView", info.toString());
                    }
                }
                // A folder emptied by the removal is dissolved and taken out through the iterator,
                // and the scan then returns without looking at later items.
                if (folder.getItemCount() <= 0) {
                    dissolveFolder(items, folder);
                    iterator.remove();
                    return removed;
                }
            }
        }
        return removed;
    }

    /**
     * Creates the search box on first use and adds it as a full-size child; later calls only
     * invalidate it. The padding is computed from the measured size at the moment of creation.
     */
    void ensureSearchView(Context context) {
        if (this.searchView != null) {
            this.searchView.invalidate();
        } else {
            this.searchView = (SearchView) LayoutInflater.from(context).inflate(R.layout.searchbox_main, null);
            addView(this.searchView);
            this.searchView.setActivity(launcher);
            this.slidingView.setSearchView(this.searchView);
            this.searchView.setAppHandler(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.searchView.setLayoutParams(params);
            // Example: 1280 by 800 measured in landscape gives 240 px on the left and right and
            // 50dp at the top and bottom, leaving a centered area 800 px wide; in portrait the two
            // roles swap. Before the first measure both sizes are 0, so the side padding is 0.
            int sidePadding = Math.abs(getMeasuredWidth() - getMeasuredHeight()) / 2;
            int edgePadding = ScreenMetrics.dipToPx(mContext, 50.0f);
            if (ScreenMetrics.isLandscape(context)) {
                this.searchView.setPadding(sidePadding, edgePadding, sidePadding, edgePadding);
            } else {
                this.searchView.setPadding(edgePadding, sidePadding, edgePadding, sidePadding);
            }
            this.searchView.setVisibilityListener(this);
            this.searchView.setTouchTargetView(this.searchIcon);
        }
    }

    /**
     * Shows the install confirmation for a widget; InstallWidgetConfirmListener acts on the
     * answer.
     */
    private void showWidgetDialog(Context context, WidgetItem item) {
        ViewFactory.createDialog(context, context.getString(R.string.common_dialog_tip_title),
                context.getString(R.string.drawer_widget_install_confirm, item.getTitle()), new InstallWidgetConfirmListener(this, context, item)).show();
    }

    /**
     * Scrolls to a search hit and highlights it, or opens the folder that holds it. The keyboard
     * is hidden and the sliding view reset first. A shortcut target is matched with equals, both
     * at top level and inside folders; any other target is matched only by identity at top level.
     */
    private void revealSearchResult(PositionHolder holder) {
        int found = 1;
        ((InputMethodManager) mContext.getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
        slidingView.resetState();
        Object target = holder.getData();
        PageData pageData = holder.getPosition();
        if (pageData != null) {
            List items = pageData.getItems();
            if (items != null) {
                FolderInfo folder = null;
                int index = 0;
                int childIndex = 0;
                int folderIndex = 0;
                int screen = 0;
                int inFolder = 0;
                // A direct hit breaks out with found still 1 and index at the hit. A folder hit
                // only records the folder and its positions, and the scan goes on. Running past
                // the end sets found to inFolder and index to the child's place in the folder.
                while (true) {
                    if (index >= items.size()) {
                        index = childIndex;
                        found = inFolder;
                        break;
                    }
                    ItemInfo item = (ItemInfo) items.get(index);
                    if (target instanceof ShortcutInfo2) {
                        if (item instanceof FolderInfo) {
                            FolderInfo candidate = (FolderInfo) item;
                            for (int j = 0; j < candidate.contents.size(); j++) {
                                if (((ItemInfo) candidate.contents.get(j)).equals(target)) {
                                    // Example: a page range starting at screen 3 with 4 by 4 cells
                                    // and a hit at index 20 gives screen 3 + 20 / 16 = 4, and the
                                    // cell at 20 % 16 = 4 on that screen.
                                    screen = slidingView.getPageRange(pageData)[0]
                                            + index / (pageData.getColumns() * pageData.getRows());
                                    folder = candidate;
                                    inFolder = 1;
                                    childIndex = j;
                                    folderIndex = index;
                                    break;
                                }
                            }
                        } else if (item.equals(target)) {
                            screen = slidingView.getPageRange(pageData)[0]
                                    + index / (pageData.getColumns() * pageData.getRows());
                            break;
                        }
                    } else if (item == target) {
                        screen = slidingView.getPageRange(pageData)[0]
                                + index / (pageData.getColumns() * pageData.getRows());
                        break;
                    }
                    index++;
                }
                if (found != 0) {
                    if (searchView != null) {
                        searchView.hideImmediately();
                    }
                    DraggerLayout layout = (DraggerLayout) slidingView.getChildAt(screen);
                    if (layout != null) {
                        // For a top-level hit, looping is switched off around the jump, then the
                        // current page's saved loop flag is set back, and the hit's cell is
                        // selected.
                        if (folder == null) {
                            PageData current = slidingView.getCurrentData();
                            boolean loop = current.isLoopEnabled();
                            slidingView.setLooping(false);
                            slidingView.setCurrentScreen(screen);
                            current.setLoopEnabled(loop);
                            if (pageData != null && layout != null) {
                                View child = layout.getChildAt(index % (pageData.getColumns() * pageData.getRows()));
                                slidingView.selectView(child);
                            }
                            return;
                        }
                        setCurrentPage(screen);
                        View child = layout.getChildAt(folderIndex % (pageData.getColumns() * pageData.getRows()));
                        slidingView.setFolderTarget(((ScrollInfo) child.getTag(R.id.common_view_holder)).page);
                        pendingView = child;
                        // An encrypted folder is only highlighted. Any other folder is bound and
                        // opened in the panel, and SearchFolderOpenRunnable is posted 500 ms
                        // later.
                        if (folder.encrypted) {
                            slidingView.selectView(child);
                            return;
                        }
                        launcher.closeOpenFolder();
                        launcher.ensureFolderManager();
                        folderPanel.bindFolderViewAt(child, folder, index);
                        folderPanel.openFolderWithMode(2, isEditMode());
                        postDelayed(new SearchFolderOpenRunnable(this), 500L);
                    }
                    return;
                }
                // Reached when the scan found neither a direct hit nor a folder hit.
                Toast.makeText(mContext, R.string.drawer_search_item_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true when an app with the target's component sits at top level or inside any folder.
     * Entries without an intent or component are logged and skipped. The target must carry a
     * component.
     */
    private boolean containsComponent(List items, ShortcutInfo2 target) {
        boolean contained = false;
        for (int i = 0; i < items.size(); i++) {
            SlidingItem item = (SlidingItem) items.get(i);
            if (item instanceof ShortcutInfo2) {
                ShortcutInfo2 info = (ShortcutInfo2) item;
                if (info.intent != null && info.intent.getComponent() != null) {
                    if (info.intent.getComponent().equals(target.intent.getComponent())) {
                        return true;
                    }
                } else {
                    Logger.info("DrawerMainView", info.toString());
                }
            } else if (item instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) item;
                for (int j = folder.contents.size() - 1; j >= 0; j--) {
                    ShortcutInfo2 info = (ShortcutInfo2) folder.contents.get(j);
                    if (info.intent != null && info.intent.getComponent() != null) {
                        if (info.intent.getComponent().equals(target.intent.getComponent())) {
                            return true;
                        }
                    } else {
                        Logger.info("DrawerMainView", info.toString());
                    }
                }
            }
        }
        return contained;
    }

    private void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns flat table rows into page items. Rows with hidden equal to 1 are skipped, top-level
     * folder rows become FolderInfo objects keyed by item id, top-level apps are kept, and rows
     * with a container id go into that folder. A folder counts as encrypted when the title store
     * has an entry for it. Example: rows F (folder, id 7), A (in 7) and B (top level) give [F
     * holding A, B].
     */
    final List buildItemList(List items) {
        List result = new ArrayList();
        HashMap folders = new HashMap();
        for (SlidingItem item : (List<SlidingItem>) items) {
            ShortcutInfo2 info = (ShortcutInfo2) item;
            if (info.hidden != 1) {
                if (info.containerId == 0L) {
                    if (info.isFolder()) {
                        FolderInfo folder = new FolderInfo();
                        folder.itemId = info.itemId;
                        folder.title = info.title;
                        folder.container = info.containerId;
                        folder.position = info.position;
                        if (folderManager.hasTitle(info.itemId, 2)) {
                            folder.encrypted = true;
                        }
                        result.add(folder);
                        folders.put(info.itemId, folder);
                        continue;
                    }
                    result.add(info);
                    continue;
                }
                // A child whose folder row has not been seen yet, or whose folder row was hidden,
                // finds no entry and is dropped.
                FolderInfo folder = (FolderInfo) folders.get(info.containerId);
                if (folder != null) {
                    folder.contents.add(info);
                }
            }
        }
        // drop folders that ended up without children
        for (Long key : (Set<Long>) folders.keySet()) {
            FolderInfo folder = (FolderInfo) folders.get(key);
            if (folder != null && folder.contents.size() == 0) {
                result.remove(folder);
            }
        }
        return result;
    }

    /**
     * Keeps only the apps the table does not mark hidden, in their original order; the result is
     * always a new list, possibly empty.
     */
    private List filterNewApps(List apps) {
        List result = new ArrayList();
        for (ShortcutInfo2 info : (List<ShortcutInfo2>) apps) {
            if (!AppTableHelper.isHidden(mContext, info)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The top padding equals the status bar height when the status-bar switch is on, and 0
     * otherwise.
     */
    private void applyTopPadding() {
        int top = settingsManager.isStatusBarSwitchOn() ? ScreenMetrics.getStatusBarHeight(mContext) : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Defers LayoutUpdateRunnable to a later pass of the message queue, after the current layout
     * work.
     */
    private void postLayoutUpdate() {
        post(new LayoutUpdateRunnable(this));
    }

    /**
     * Gives the sliding view 50dp side padding in landscape and none in portrait.
     */
    final void applySlidingPadding() {
        int padding;
        if (ScreenMetrics.isLandscape(mContext)) {
            padding = ScreenMetrics.dipToPx(mContext, 50.0f);
        } else {
            padding = 0;
        }
        slidingView.setPadding(padding, 0, padding, 0);
    }

    public DrawerSlidingView getSlidingView() {
        return this.slidingView;
    }

    /**
     * Entry point for opening and closing. Edit mode and any pending long press are cancelled
     * first. While the progress counts as open (see isBusy), the view is made visible and either
     * animated in with the configured show/hide effect or finished at once; otherwise it is
     * animated out or finished at once. onAnimationEnd does the final snap either way.
     */
    @Override
    public void updateProgress(float progress, boolean animate) {
        this.inDragMode = true;
        if (isEditMode()) {
            setEditMode(false, false);
        }
        cancelLongPress();
        this.slideOffset = progress;
        if (isBusy()) {
            this.wantVisible = true;
            setVisibility(View.VISIBLE);
            if (animate) {
                // The effect chosen for opening is kept in savedAlpha for the closing branch.
                AnimationSet animationSet = new AnimationSet(true);
                PageTransitionAnimation animation = new PageTransitionAnimation(settingsManager.getDrawerShowHide(), 0);
                this.savedAlpha = animation.getEffect();
                animationSet.addAnimation(animation);
                animationSet.setDuration(300);
                startAnimation(animationSet);
                return;
            }
            onAnimationEnd();
            return;
        }
        this.wantVisible = false;
        if (animate) {
            AnimationSet animationSet = new AnimationSet(true);
            int currentTransform = settingsManager.getDrawerShowHide();
            // Example: with show/hide setting 1 the closing animation reuses savedAlpha; any other
            // setting is passed through unchanged.
            PageTransitionAnimation animation = new PageTransitionAnimation(currentTransform == 1 ? this.savedAlpha : currentTransform, 1);
            animationSet.addAnimation(animation);
            animationSet.setDuration(300);
            startAnimation(animationSet);
            return;
        }
        onAnimationEnd();
    }


    /**
     * Moves to a screen and syncs the lightbar and the tab of the page that owns that screen. A
     * screen owned by none of the three pages leaves the tabs as they were.
     */
    public void setCurrentPage(int pageIndex) {
        this.slidingView.snapToScreen(pageIndex);

        this.lightbar.setSelection(pageIndex);

        PageData page = this.slidingView.getPageData(pageIndex);
        if (page == this.appsPage) {
            clearTabChecks();
            this.appsTab.setChecked(true);
        } else if (page == this.widgetsPage) {
            clearTabChecks();
            this.widgetsTab.setChecked(true);
        } else if (page == this.myPhonePage) {
            clearTabChecks();
            this.myPhoneTab.setChecked(true);
        }
    }

    /**
     * Takes the serialized list under result, calls showAllApps and then saveHiddenApps with those
     * apps, and rebuilds the apps page from the table; buildItemList leaves out rows marked
     * hidden. The screen range captured before the change is passed to reloadPageRange.
     */
    public void addAppsFromIntent(Intent data) {
        int[] currentPos = this.slidingView.getPageRange(this.appsPage);
        List serialList = (List) data.getSerializableExtra("result");
        List<ShortcutInfo2> appList = new ArrayList<ShortcutInfo2>();
        for (SerializableAppInfo info : (List<SerializableAppInfo>) serialList) {
            appList.add(new ShortcutInfo2(info));
        }
        AppTableHelper.showAllApps(mContext);
        AppTableHelper.saveHiddenApps(mContext, appList);
        List<SlidingItem> items = this.appsPage.getItems();
        List<SlidingItem> installedItems = buildItemList(AppDataFactory.loadAppsFromTable(mContext, true));
        items.clear();
        items.addAll(installedItems);
        this.slidingView.reloadPageRange(this.appsPage, currentPos);
    }

    /**
     * Rebuilds the pages for the new grid, then redoes the padding, the preview controller and the
     * button positions for the new orientation. An open menu is dismissed because its position was
     * computed from the shop icon's place in the old layout.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        reloadLayout();
        postLayoutUpdate();
        applySlidingPadding();
        editController.onConfigChanged(newConfig);
        applyLayoutParams();
        if (this.menuWindow != null && this.menuWindow.isShowing()) {
            this.menuWindow.dismiss();
        }
    }

    /**
     * A press on a cell enters edit mode without the popup animation.
     */
    @Override
    public void onViewPressed(View v) {
        setEditMode(true, false);
    }

    /**
     * Tap handler for every page, chosen by the page tag. The view's common_view_holder tag must
     * hold a ScrollInfo, and on the apps page the view must be an EditableIconView.
     */
    @Override
    public void onItemScroll(View v, int position, int pageIndex, int destOffset, PageData pageData) {
        ScrollInfo info = (ScrollInfo) v.getTag(R.id.common_view_holder);
        this.slidingView.setFolderTarget(info.page);
        if ("app".equals(pageData.getTag())) {
            SlidingItem fromItem = (SlidingItem) pageData.getItems().get(position);
            EditableIconView editableIcon = (EditableIconView) v;
            // A tap on a shortcut clears its new-install badge, then launches it outside edit
            // mode. In edit mode a long-pressed icon asks for removal; any other tap toggles its
            // selection, and a full selection shows the limit toast.
            if (!fromItem.isFolder()) {
                ShortcutInfo2 appInfo = (ShortcutInfo2) fromItem;
                NewAppTracker tracker = NewAppTracker.getInstance();
                if (tracker.isNewInstalled(appInfo.intent.getComponent().getPackageName(), appInfo.intent.getComponent().getClassName())) {
                    tracker.removeActivityEntry(appInfo.intent.getComponent().getPackageName(), appInfo.intent.getComponent().getClassName());
                    editableIcon.setBadgeVisible(false);
                }
                if (!isEditMode()) {
                    AppClickTracker.getInstance().onClick(v, appInfo);
                    ActivityUtils.startActivitySafely(mContext, appInfo.intent);
                } else if (editableIcon.isLongPressed()) {
                    Context context = getContext();
                    // An app whose package is installed goes through the sliding view's
                    // confirmAppRemove. Otherwise a removal dialog is shown here and the
                    // statistics event is sent.
                    if (AppLauncherUtils.isPackageInstalled(context, appInfo.componentName.getPackageName())) {
                        slidingView.confirmAppRemove(pageData.getItems(), appInfo, pageData);
                    } else {
                        ViewFactory.createDialog(
                                context,
                                context.getText(R.string.drawer_remove_confirm_title),
                                context.getText(R.string.drawer_remove_app_confirm_message),
                                new RemoveAppConfirmListener(this, context, pageData, appInfo)
                        ).show();
                        StatisticsReporter.submitEvent(mContext, 1020101);
                    }
                } else if (!slidingView.updateSelection(pageData, (AppDrawerIconMaskTextView) v, appInfo)) {
                    showToast(mContext.getString(R.string.drawer_select_max_reached));
                }
            } else if (isBusy()) {
                launcher.closeOpenFolder();
                if (isEditMode()) {
                    if (editableIcon.isLongPressed()) {
                        slidingView.confirmFolderDelete((FolderInfo) fromItem, pageData);
                    } else if (slidingView.getSelectedItems().size() == 0) {
                        openFolder(v, (FolderInfo) fromItem);
                    } else if (slidingView.getSelectedItems().size() > 0 && !((FolderIconTextView) v).isTinted()) {
                        slidingView.setFolderLabelsVisible(true);
                        showToast(mContext.getString(R.string.drawer_folder_cannot_select));
                    } else {
                        showToast(mContext.getString(R.string.drawer_folder_cannot_select));
                    }
                } else {
                    openFolder(v, (FolderInfo) fromItem);
                }
            }
        } else if ("widget".equals(pageData.getTag())) {
            DrawerItemBase fromItem = (DrawerItemBase) pageData.getItems().get(position);
            if (fromItem != null && (fromItem instanceof WidgetItem)) {
                WidgetItem widgetItem = (WidgetItem) fromItem;
                // Kind 4 is ignored while settings editing is locked. Otherwise the drawer closes,
                // the launcher edit view opens and RefreshAppsRunnable is posted 900 ms later. The
                // widget preview and hint appear only on a scene desktop or when the workspace has
                // a vacant cell.
                if (widgetItem.getKind() == 4) {
                    if (!ConfigPreferences.getInstance().isSettingsEditLocked()) {
                        launcher.closeDrawerAnimated(false);
                        postDelayed(new RefreshAppsRunnable(this), 900);
                        launcher.closeDrawerAnimated(false);
                        launcher.showEditView();
                        LauncherEditView.editModeActive = true;
                        if (ThemeStorage.isSceneDesktop() || CellUtils.findVacantCell(launcher) != null) {
                            launcher.getPreviewManager().show(0);
                            Toast.makeText(mContext, R.string.edit_mode_add_widget_hint, Toast.LENGTH_LONG).show();
                            StatisticsReporter.submitEvent(mContext, 3030201);
                            StatisticsReporter.submitEventWithLabel(mContext, 5000101, mContext.getString(R.string.stat_label_widget_add));
                        }
                    }
                } else if (widgetItem.getKind() == 5) {
                    if (IconCacheConfig.getInstance().hasNewWidget()) {
                        IconCacheConfig.getInstance().setHasNewWidget(false);
                    }
                    Intent shopIntent = new Intent();
                    shopIntent.setClass(mContext, WidgetShopActivity.class);
                    ActivityUtils.launchActivity(mContext, shopIntent);
                    StatisticsReporter.submitEventWithLabel(mContext, 5000101, mContext.getString(R.string.stat_label_widget_shop));
                } else if (widgetItem.isNeedsRefresh()) {
                    Intent downloadsIntent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
                    downloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    downloadsIntent.putExtra("SHOW_TYPE", 0);
                    mContext.startActivity(downloadsIntent);
                } else if (!widgetItem.isResizable()) {
                    int widgetType = widgetItem.getSourceType();
                    if (widgetType == 1001) {
                        showWidgetDialog(mContext, widgetItem);
                    } else if (widgetType == 1002) {
                        handleWidgetDownload(mContext, widgetItem);
                        StatisticsReporter.submitEventWithLabel(mContext, 5000101, mContext.getString(R.string.stat_label_widget_download));
                    }
                } else {
                    if (widgetItem.isLocked()) {
                        Intent shopIntent = new Intent();
                        shopIntent.setClass(mContext, WidgetShopActivity.class);
                        ActivityUtils.launchActivity(mContext, shopIntent);
                    } else {
                        NewWidgetManager.getInstance().resetNewFlag(widgetItem);
                        showToast(mContext.getString(R.string.drawer_widget_long_press_hint));
                    }
                    StatisticsReporter.submitEventWithLabel(mContext, 5000101, mContext.getString(R.string.stat_label_widget_installed));
                }
            }
        } else if ("myPhone".equals(pageData.getTag())) {
            // On the phone page, a tap launches the shortcut. If a boolean preference keyed by the
            // shortcut's class name is set, it is reset and the icon's corner mark is hidden.
            ShortcutInfo2 hindex = (ShortcutInfo2) pageData.getItems().get(position);
            ActivityUtils.startActivitySafely(mContext, hindex.intent);
            String className = hindex.componentName.getClassName();
            if (ConfigPreferences.getInstance().isActivityEnabled(className)) {
                ConfigPreferences.getInstance().resetBooleanPref(className);
                ((EditableIconView) v).setCornerVisible(false);
            }
        }
    }




    @Override
    public void onDragStarted(View view, FolderInfo dragInfo, ArrayList dropInfos) {
    }

    /**
     * Reveals the result at once when inDragMode is set; otherwise the holder is handed to the
     * sliding view to use later.
     */
    @Override
    public void addHotword(PositionHolder result) {
        if (this.inDragMode) {
            revealSearchResult(result);
        } else {
            this.slidingView.setPositionHolder(result);
        }
    }

    /**
     * Must run after onFinishInflate, which creates editController.
     */
    public void setFolderPanel(FolderLayoutController folderPanel) {
        this.folderPanel = folderPanel;
        this.editController.setFolderController(folderPanel);
    }


    /**
     * Must run after onFinishInflate, because the sliding view and editController are reached
     * through fields set there.
     */
    @Override
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        slidingView.setLauncher(launcher);
        editController.attachLauncher(launcher);
    }

    /**
     * Registers the sliding view as drag scroller and drop target. ensureEditZone adds the details
     * zone to the same controller later, so this must run before the first change of edit mode.
     */
    public void setDragController(DragController dragController) {
        this.iconManager = dragController;
        this.slidingView.setDragController(this.iconManager);
        this.iconManager.setDragScroller(this.slidingView);
        this.iconManager.addDropTarget(this.slidingView);
    }

    @Override
    public void onDragEnded(FolderInfo dragInfo, ArrayList dropInfos) {
    }

    /**
     * Removes every app of the given package, from the pending rows if a bind is still waiting and
     * otherwise from the apps page. The apps screens reload only when something was removed.
     */
    @Override
    public void showMessage(String packageName) {
        int[] currentPos = this.slidingView.getPageRange(this.appsPage);
        boolean changed = removeMatchingApps(this.pendingItems != null ? this.pendingItems : this.appsPage.getItems(), packageName);
        if (changed) {
            this.slidingView.reloadPageRange(this.appsPage, currentPos);
        }
    }

    /**
     * Receives the full app list. It keeps a copy as pending rows, resets the counts, decides
     * search support and saves the shortcuts on the background queue. The pages are rebuilt at
     * once only when the drawer is open; otherwise refreshAppList applies them when the next open
     * animation ends.
     */
    @Override
    public void bindItems(List apps) {
        this.pendingItems = new ArrayList();
        this.pendingItems.addAll(apps);
        this.appCount = 0;
        this.iconCount = 0;
        this.appCount = this.pendingItems.size();
        this.hasSearchSupport = AppInitHelper.isInitialized(mContext);
        if (!this.hasSearchSupport) {
            updateListener = new DrawerRefreshCallback(this);
            this.slidingView.setRefreshCallback(updateListener);
        }
        List shortcutItems = new ArrayList();
        for (SlidingItem item : (List<SlidingItem>) this.pendingItems) {
            if (item instanceof ShortcutInfo2) {
                shortcutItems.add((ShortcutInfo2) item);
            }
        }
        ThreadUtils.runInBackgroundQueue(new SaveItemsRunnable(this, shortcutItems));
        if (isBusy()) {
            refreshAppList();
        }
    }

    /**
     * Called when the shown screen changes; its third argument is used as the screen index. It
     * syncs the tab check and logs the page, and for a widgets screen it first turns off
     * placeholder drawing on that screen's previews.
     */
    @Override
    public void onPagesChanged(List pageDatas, int widthMeasureSpec, int heightMeasureSpec) {
        DrawerLayout appPage;
        int index;
        PageData segment = this.slidingView.getPageData(heightMeasureSpec);
        if (segment == this.appsPage && !this.appsTab.isChecked()) {
            clearTabChecks();
            this.appsTab.setChecked(true);
        } else if (segment == this.widgetsPage) {
            // The child at that screen must be a built DrawerLayout; no null check is made here.
            appPage = (DrawerLayout) this.slidingView.getChildAt(heightMeasureSpec);
            for (index = 0; index < appPage.getChildCount(); index++) {
                View view = appPage.getChildAt(index);
                if (view instanceof WidgetPreviewView) {
                    ((WidgetPreviewView) view).setPlaceholderMode(false);
                    view.postInvalidate();
                }
            }
            if (!this.widgetsTab.isChecked()) {
                clearTabChecks();
                this.widgetsTab.setChecked(true);
            }
        } else if (segment == this.myPhonePage && !this.myPhoneTab.isChecked()) {
            clearTabChecks();
            this.myPhoneTab.setChecked(true);
        }

        if (segment == this.appsPage) {
            launcher.logEvent("IN_ALL_APP");
        } else if (segment == this.widgetsPage) {
            launcher.logEvent("OUT_ALL_APP");
        } else if (segment == this.myPhonePage) {
            launcher.logEvent("OUT_ALL_APP");
        }
    }

    @Override
    public void onViewReleased(View v) {
    }

    /**
     * Switches to the page for app, widget or myPhone; any other tag does nothing. Leaving the
     * apps page also leaves edit mode. In drag mode the page is set directly; otherwise the view
     * jumps to the page's first screen and refreshes.
     */
    public void selectTab(String tag) {
        if ("app".equals(tag)) {
            clearTabChecks();
            this.appsTab.setChecked(true);
            if (this.inDragMode) {
                this.slidingView.setPage(this.appsPage);
            } else {
                this.slidingView.setCurrentScreen(this.slidingView.getPageRange(this.appsPage)[0]);
                this.slidingView.refresh();
            }
        } else if ("widget".equals(tag)) {
            // Example: widget screens 3 and 4 (range {3, 5}). If screen 3 is showing, screen 4's
            // previews are prepared; otherwise screen 3's are. Outside drag mode, the jump still
            // goes to the first widget screen.
            int firstScreen = this.slidingView.getPageRange(this.widgetsPage)[0];
            int screen = this.slidingView.getCurrentScreen() == this.slidingView.getPageRange(this.widgetsPage)[0]
                    ? this.slidingView.getPageRange(this.widgetsPage)[1] - 1 : firstScreen;
            DrawerLayout layout = (DrawerLayout) this.slidingView.getChildAt(screen);
            if (layout != null) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View view = layout.getChildAt(i);
                    if (view instanceof WidgetPreviewView) {
                        ((WidgetPreviewView) view).setPlaceholderMode(false);
                        view.postInvalidate();
                    }
                }
            }
            clearTabChecks();
            if (isEditMode()) {
                setEditMode(false, false);
            }
            this.widgetsTab.setChecked(true);
            if (this.inDragMode) {
                this.slidingView.setPage(this.widgetsPage);
            } else {
                this.slidingView.setCurrentScreen(this.slidingView.getPageRange(this.widgetsPage)[0]);
                this.slidingView.refresh();
            }
            onWidgetsPageShown();
        } else if ("myPhone".equals(tag)) {
            clearTabChecks();
            if (isEditMode()) {
                setEditMode(false, false);
            }
            this.myPhoneTab.setChecked(true);
            if (this.inDragMode) {
                this.slidingView.setPage(this.myPhonePage);
            } else {
                this.slidingView.setCurrentScreen(this.slidingView.getPageRange(this.myPhonePage)[0]);
                this.slidingView.refresh();
            }
        }
    }

    /**
     * Appends newly available apps to the apps list, or to the pending rows, skipping hidden ones.
     * Each app gets the current list size as its position, so the apps land at the end in order.
     * Apps without a row id (-1) are inserted into the table first. Example: a list of 30 and two
     * new apps gives positions 30 and 31.
     */
    @Override
    public void bindWidgets(List apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }
        List realApps = filterNewApps(apps);
        if (realApps == null || realApps.size() == 0) {
            return;
        }
        this.appCount += realApps.size();
        updateDrawerCache();
        int[] currentPos = this.slidingView.getPageRange(this.appsPage);
        List storeList;
        if (this.pendingItems != null) {
            storeList = this.pendingItems;
        } else {
            storeList = this.appsPage.getItems();
        }
        int size = realApps.size();
        for (int i = 0; i < size; i++) {
            ShortcutInfo2 info = (ShortcutInfo2) realApps.get(i);
            info.setPosition(storeList.size());
            if (info.itemId == -1L) {
                info.itemId = AppTableHelper.insertApp(mContext, info);
            }
            storeList.add(info);
        }
        this.slidingView.reloadPageRange(this.appsPage, currentPos);
    }

    /**
     * pageDatas is indexed by the target screen. When that entry is none of the three pages, all
     * tabs stay unchecked.
     */
    @Override
    public void onPagesScrolled(List pageDatas, int fromScreen, int toScreen) {
        clearTabChecks();
        PageData page = (PageData) pageDatas.get(toScreen);
        if (page == this.appsPage) {
            this.appsTab.setChecked(true);
        } else if (page == this.widgetsPage) {
            this.widgetsTab.setChecked(true);
            onWidgetsPageShown();
        } else if (page == this.myPhonePage) {
            this.myPhoneTab.setChecked(true);
        }
    }

    /**
     * The null checks allow a call before the pages or the sliding view exist. onFinishInflate
     * calls this after building the pages, with the rolling-cycle setting.
     */
    public void setPagesEnabled(boolean enabled) {
        if (this.appsPage != null) {
            this.appsPage.setLoopEnabled(enabled);
        }
        if (this.widgetsPage != null) {
            this.widgetsPage.setLoopEnabled(enabled);
        }
        if (this.myPhonePage != null) {
            this.myPhonePage.setLoopEnabled(enabled);
        }
        if (this.slidingView != null) {
            this.slidingView.setLooping(enabled);
        }
    }

    public void onEditFlagChanged(boolean editing) {
    }

    /**
     * Does nothing when the requested state equals the current one. The referenced flag adds the
     * exit animation when entering and allows the edit zone to return when leaving.
     */
    public void setEditMode(boolean editing, boolean referenced) {
        if (editing != isEditMode()) {
            ensureEditZone();
            if (editing) {
                // Entering edit mode hides the edit zone, turns looping on and shows the preview
                // controller.
                this.editZoneContainer.setVisibility(View.GONE);
                this.slidingView.setLooping(true);
                if (referenced) {
                    this.editZoneContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.popup_exit));
                }
                this.editController.show();
                launcher.logEvent("IN_DRAWER_EDIT_MODE");
            } else {
                // Leaving edit mode shows the tabs again, and looping follows the rolling-cycle
                // setting. The edit zone returns only when referenced is true and the launcher's
                // edit view is not open; updateProgress passes false, so a closing drawer keeps
                // the zone hidden.
                this.tabContainer.setVisibility(View.VISIBLE);
                if (!this.settingsManager.isDrawerRollingCycle()) {
                    this.slidingView.setLooping(false);
                }
                if (referenced && !this.launcher.isEditViewShowing()) {
                    this.editZoneContainer.setVisibility(View.VISIBLE);
                }
                this.editController.hide();
                launcher.logEvent("OUT_DRAWER_EDIT_MODE");
            }
            // Both directions end the same way: the sliding view switches mode over the apps
            // screens, any open folder is closed, and the folder panel is told about dragging, so
            // folderPanel must be set.
            slidingView.setEditMode(editing, slidingView.getPageRange(appsPage));
            launcher.closeOpenFolder();
            launcher.ensureFolderManager();
            folderPanel.setDragging(editing);
        }
    }

    /**
     * Stores the array itself. It takes effect on the next applyGridToAppsPage or reloadLayout,
     * and the next computeGridSpan overwrites it.
     */
    public void setGridSize(int[] size) {
        this.gridSize = size;
    }

    /**
     * Back is consumed only while the drawer is open, and each press unwinds one layer in this
     * order: search box, edit mode, folder panel, menu, then the drawer itself. Of the other keys,
     * only KEYCODE_SEARCH while open is forwarded to the search box; everything else returns
     * false.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        boolean forwardToSearch = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBusy()) {
                return false;
            }
            if (this.searchView != null && this.searchView.isSearchVisible()) {
                return this.searchView.handleKeyEvent(keyCode, event);
            }
            if (isEditMode()) {
                setEditMode(false, true);
                return true;
            } else if (this.folderPanel != null && this.folderPanel.isVisible()) {
                this.folderPanel.handleBackKey();
                return true;
            } else if (this.menuWindow != null && this.menuWindow.isShowing()) {
                this.menuWindow.dismiss();
                return true;
            } else {
                this.launcher.closeDrawerAnimated(true);
                return true;
            }
        } else if (this.searchView == null) {
            return false;
        } else {
            if (keyCode != KeyEvent.KEYCODE_SEARCH || !isBusy()) {
                forwardToSearch = false;
            }
            if (forwardToSearch) {
                return this.searchView.handleKeyEvent(keyCode, event);
            }
            return false;
        }
    }

    /**
     * The edit zone stays gone while the edit preview is showing.
     */
    public void showContents() {
        this.slidingView.setVisibility(View.VISIBLE);
        this.lightbar.setVisibility(View.VISIBLE);
        int visibility = this.editController.isPreviewShown() ? View.GONE : View.VISIBLE;
        this.editZoneContainer.setVisibility(visibility);
    }

    /**
     * Needs both the remembered icon and the folder set by openFolder's password path; otherwise
     * it does nothing.
     */
    public void openFolderDelayed(int delay) {
        if (pendingView == null || pendingFolder == null) {
            return;
        }
        postDelayed(new DrawerRefreshTask(this), (long) delay);
    }

    /**
     * Creates a folder from the apps in the result extra. The folder takes position 0, the chosen
     * apps move into it at positions 0, 1, 2 and so on, and every other folder and app is
     * renumbered from 1 in its current order. Entries that are neither folders nor shortcuts are
     * left out of the saved list. Matching relies on ShortcutInfo2.equals between page items and
     * those built from SerializableAppInfo.
     */
    public void addFolderFromIntent(Intent data) {
        int[] currentPos = this.slidingView.getPageRange(this.appsPage);
        List<SlidingItem> items = this.appsPage.getItems();
        String name = data.getStringExtra("title");
        List serialList = (List) data.getSerializableExtra("result");
        List<ShortcutInfo2> appList = new ArrayList<ShortcutInfo2>();
        for (int i = 0; i < serialList.size(); i++) {
            SerializableAppInfo info = (SerializableAppInfo) serialList.get(i);
            appList.add(new ShortcutInfo2(info));
        }
        FolderInfo folder = new FolderInfo();
        folder.title = StringUtils.isEmpty((CharSequence) name) ? mContext.getText(R.string.folder_default_name) : name;
        // Example: items [A, F, B, C] with B chosen give the new folder at 0 holding B at 0, then
        // A at 1, F at 2 and C at 3.
        folder.setPosition(0);
        folder.container = 0;
        List<SlidingItem> newItems = new ArrayList<SlidingItem>();
        newItems.add(folder);
        int count = 1;
        Iterator<SlidingItem> it = items.iterator();
        while (it.hasNext()) {
            SlidingItem item = it.next();
            if (item instanceof FolderInfo) {
                int nextCount = count + 1;
                item.setPosition(count);
                newItems.add(item);
                count = nextCount;
            } else if (item instanceof ShortcutInfo2) {
                if (appList.contains(item)) {
                    item.setPosition(folder.contents.size());
                    folder.addItem((ShortcutInfo2) item);
                } else {
                    item.setPosition(count);
                    newItems.add(item);
                    count++;
                }
            }
        }
        // A failed folder insert (-1) shows a toast and returns before the new order is saved.
        if (AppTableHelper.insertFolder(mContext, folder) == -1L) {
            Toast.makeText(mContext, R.string.drawer_folder_create_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // After saving, the page is rebuilt from the table, so folder ids and contents come from
        // the stored rows; the view then jumps to screen 0.
        AppTableHelper.saveItems(mContext, newItems);
        List installedItems = buildItemList(AppDataFactory.loadAppsFromTable(mContext, true));
        items.clear();
        items.addAll(installedItems);
        this.slidingView.setCurrentScreen(0);
        this.slidingView.reloadPageRange(this.appsPage, currentPos);
    }

    /**
     * Long-press handler. It always returns true so the press is consumed, including while
     * settings editing is locked, when it does nothing else.
     */
    @Override
    public boolean onItemLongClick(View v, int position, int pageIndex, int destOffset, PageData pageData) {
        if (ConfigPreferences.getInstance().isSettingsEditLocked()) {
            return true;
        }
        if ("app".equals(pageData.getTag())) {
            // Until bindItems reports search support, a long press on an app only shows the
            // loading toast. During scrolling or animation it does nothing.
            if (!hasSearchSupport) {
                Toast.makeText(mContext, R.string.drawer_apps_loading, Toast.LENGTH_SHORT).show();
            } else if (!slidingView.isScrolling() && !slidingView.isAnimating()) {
                SlidingItem fromItem = (SlidingItem) pageData.getItems().get(position);
                if (fromItem instanceof ShortcutInfo2) {
                    ShortcutInfo2 itemInfo = (ShortcutInfo2) fromItem;
                    NewAppTracker tracker = NewAppTracker.getInstance();
                    if (tracker.isNewInstalled(itemInfo.intent.getComponent().getPackageName(), itemInfo.intent.getComponent().getClassName())) {
                        tracker.removeActivityEntry(itemInfo.intent.getComponent().getPackageName(), itemInfo.intent.getComponent().getClassName());
                        if (v instanceof EditableIconView) {
                            ((EditableIconView) v).setBadgeVisible(false);
                        }
                    }
                    // If the pressed app is part of the current selection, the whole selection is
                    // dragged with the pressed app moved to the front, and the details zone
                    // switches to folder mode. Otherwise only this item is dragged.
                    if (this.slidingView.findSelectedDrag(itemInfo) != null) {
                        ArrayList dragTo = this.slidingView.getSelectedItems();
                        // move the pressed item to the front of the drag list
                        for (DragTarget touch : (ArrayList<DragTarget>) dragTo) {
                            if (touch.getTarget() == itemInfo) {
                                dragTo.remove(touch);
                                dragTo.add(0, touch);
                                break;
                            }
                        }
                        this.slidingView.onDragStart(v, position, pageIndex, fromItem, dragTo);
                        this.appDetailsZone.setMode(DisplayMode.FOLDER);
                    } else {
                        this.slidingView.startDrag(v, position, pageIndex, fromItem);
                    }
                } else {
                    this.slidingView.startDrag(v, position, pageIndex, fromItem);
                }
                // After the drag starts, the move zone background is cleared, the icon's animation
                // stopped and edit mode entered with the animation flag.
                if (this.moveZone != null) {
                    this.moveZone.setBackgroundDrawable(null);
                }
                v.clearAnimation();
                if (!isEditMode()) {
                    setEditMode(true, true);
                }
            }
        } else if ("widget".equals(pageData.getTag())) {
            DrawerItemBase fromItem = (DrawerItemBase) pageData.getItems().get(position);
            if (fromItem != null) {
                // Kind 4 opens the launcher edit view as a tap does, but without checking the
                // settings lock, and with a 35 ms vibration.
                if (fromItem.getKind() == 4) {
                    launcher.closeDrawerAnimated(false);
                    launcher.showEditView();
                    LauncherEditView.editModeActive = true;
                    this.vibrator.vibrate(35);
                    if (ThemeStorage.isSceneDesktop() || CellUtils.findVacantCell(launcher) != null) {
                        launcher.getPreviewManager().show(0);
                        Toast.makeText(mContext, R.string.edit_mode_add_widget_hint, Toast.LENGTH_LONG).show();
                        StatisticsReporter.submitEvent(mContext, 3030201);
                    }
                } else if (fromItem.getKind() == 5) {
                    Intent shopIntent = new Intent();
                    shopIntent.setClass(mContext, WidgetShopActivity.class);
                    ActivityUtils.launchActivity(mContext, shopIntent);
                    this.vibrator.vibrate(35);
                } else {
                    if (fromItem instanceof WidgetItem) {
                        WidgetItem widget = (WidgetItem) fromItem;
                        NewWidgetManager.getInstance().resetNewFlag(widget);
                        // A widget whose apk in widgetDir is not a loadable plugin goes through
                        // checks: one needing refresh opens the download list, a non-resizable one
                        // takes the install or download path and stops, and a resizable one whose
                        // package is missing vibrates and warns. Widgets that pass, and all plugin
                        // widgets, are added to the workspace.
                        if (PluginWidgetLoader.getPluginInfo(String.valueOf(ThemeStorage.widgetDir) + widget.getPackageName() + ".apk") == null) {
                            if (widget.isNeedsRefresh()) {
                                Intent downloadsIntent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
                                downloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                downloadsIntent.putExtra("SHOW_TYPE", 0);
                                mContext.startActivity(downloadsIntent);
                                return true;
                            }
                            if (!widget.isResizable()) {
                                int widgetType = widget.getSourceType();
                                if (widgetType == 1001) {
                                    showWidgetDialog(mContext, widget);
                                    return true;
                                }
                                if (widgetType == 1002) {
                                    handleWidgetDownload(mContext, widget);
                                }
                                return true;
                            }
                            if (!AppLauncherUtils.isPackageInstalled(mContext, widget.getPackageName())) {
                                this.vibrator.vibrate(35);
                                Toast.makeText(mContext, R.string.drawer_widget_not_installed, Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        }
                        launcher.getWorkspace().addWidgetFromDrawer(widget);
                        StatisticsReporter.submitEventWithLabel(mContext, 5000101, mContext.getString(R.string.drawer_stat_widget_uninstalled));
                    }
                    // Widget items that reach this point, and phone-page items below, are dragged
                    // out and the drawer is closed through closeDrawerQuietly.
                    this.slidingView.startDrag(v, position, pageIndex, pageData.getItems().get(position));
                    launcher.closeDrawerQuietly();
                }
            }
        } else {
            slidingView.startDrag(v, position, pageIndex, pageData.getItems().get(position));
            launcher.closeDrawerQuietly();
        }
        return true;
    }

    /**
     * Moves the dropped apps out of the folder and back onto the apps page, from last to first.
     * When every child of a multi-child folder is dropped, the first child stays in the folder,
     * and moveItemToFolder places it when the second is moved, removing the folder. The flag asks
     * for a reload with the last move.
     */
    @Override
    public boolean acceptDrop(FolderInfo folderInfo, ArrayList items) {
        // Example: a folder of 3 with all 3 dropped. Index 2 moves out and leaves 2 children;
        // index 1 leaves 1, so the folder is replaced by its last child and the pages reload;
        // index 0 is skipped.
        boolean emptyFolder = folderInfo.contents.size() == items.size() && folderInfo.contents.size() > 1;
        for (int size = items.size() - 1; size >= 0 && (!emptyFolder || size != 0); size--) {
            Object arrayItem = items.get(size);
            folderInfo.removeItem((ShortcutInfo2) arrayItem);
            moveItemToFolder(1, folderInfo, arrayItem, size == 0 || emptyFolder && size == 1);
        }
        return true;
    }

    public void hideContents() {
        this.slidingView.setVisibility(View.INVISIBLE);
        this.lightbar.setVisibility(View.INVISIBLE);
        if (!this.editController.isPreviewShown()) {
            this.editZoneContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {
        launcher.iconLoader.loadPage(pageIndex);
    }

    /**
     * Performs the same move-out as acceptDrop. With more than one item, it first restores the top
     * bar title and makes the dropped apps the new selection on the apps page.
     */
    @Override
    public void onDrop(FolderInfo folderInfo, ArrayList items) {
        if (items != null && items.size() > 1) {
            this.editController.restoreTopBarTitle();
            this.appDetailsZone.setMode(DisplayMode.FOLDER);
            this.slidingView.clearSelection();
            for (int i = 0; i < items.size(); i++) {
                this.slidingView.updateSelection(this.appsPage, null, (ShortcutInfo2) items.get(i));
            }
        }
        boolean emptyFolder = folderInfo.contents.size() == items.size() && folderInfo.contents.size() > 1;
        for (int i = items.size() - 1; i >= 0 && (!emptyFolder || i != 0); i--) {
            Object item = items.get(i);
            folderInfo.removeItem((ShortcutInfo2) item);
            moveItemToFolder(2, folderInfo, item, i == 0 || emptyFolder && i == 1);
        }
    }


    /**
     * Stores the tag and raises pendingRefresh.
     */
    public void setPendingTag(String tag) {
        pendingRefresh = true;
        pendingTag = tag;
    }

    /**
     * Reconciles a changed app list with the current list, skipping apps the table marks hidden.
     */
    @Override
    public void removeItems(List apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }
        List realApps = filterNewApps(apps);
        if (realApps == null || realApps.size() == 0) {
            return;
        }
        List storeList = this.pendingItems != null ? this.pendingItems : this.appsPage.getItems();
        int appSize = realApps.size();
        boolean allRemoved = true;
        for (int idx = 0; idx < appSize; idx++) {
            if (!containsComponent(storeList, (ShortcutInfo2) realApps.get(idx))) {
                allRemoved = false;
                break;
            }
        }
        // When every app is already present, at top level or in a folder, the lists are left as
        // they are and only the apps screens reload. Otherwise all apps of the first app's package
        // are removed, and the filtered list is appended again through bindWidgets.
        if (allRemoved) {
            int[] currentPos = this.slidingView.getPageRange(this.appsPage);
            this.slidingView.reloadPageRange(this.appsPage, currentPos);
            return;
        }
        showMessage(((ShortcutInfo2) realApps.get(0)).intent.getComponent().getPackageName());
        bindWidgets(realApps);
    }

    /**
     * At progress 0, the home arrow and shop icon are hidden, but only when both are showing. Any
     * other progress posts DrawerAnimTask 100 ms later when both are hidden. Mixed visibility
     * changes nothing.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (progress == 0) {
            if (this.leftArrow.getVisibility() == View.VISIBLE && this.shopIcon.getVisibility() == View.VISIBLE) {
                this.leftArrow.setVisibility(View.INVISIBLE);
                this.shopIcon.setVisibility(View.INVISIBLE);
            }
        } else if (this.leftArrow.getVisibility() != View.VISIBLE && this.shopIcon.getVisibility() != View.VISIBLE) {
            postDelayed(new DrawerAnimTask(this), 100);
        }
    }

    /**
     * Applies a folder edit in which items holds the folder's new contents as SerializableAppInfo.
     * An empty or null list dissolves the folder: its children go right after it, and the folder
     * is removed and released. Otherwise the folder is looked up in the apps list, and the call
     * returns if it is absent.
     */
    @Override
    public void onItemsDropped(FolderInfo folderInfo, ArrayList items) {
        List<SlidingItem> appItems = this.appsPage.getItems();
        if (items == null || items.size() == 0) {
            dissolveFolder(appItems, folderInfo);
            appItems.remove(folderInfo);
            if (folderInfo != null) {
                folderInfo.release();
            }
        } else {
            int index = appItems.indexOf(folderInfo);
            if (index == -1) {
                return;
            }
            FolderInfo folder = (FolderInfo) appItems.get(index);
            List<ShortcutInfo2> children = folder.contents;
            // Children not in the new contents move out to just after the folder, in order. Those
            // that stay are struck from items, leaving only the apps newly added from the page.
            Iterator<ShortcutInfo2> it = children.iterator();
            while (it.hasNext()) {
                ShortcutInfo2 child = it.next();
                SerializableAppInfo info = new SerializableAppInfo(child);
                if (items.contains(info)) {
                    items.remove(info);
                } else {
                    child.containerId = 0;
                    it.remove();
                    index++;
                    appItems.add(index, child);
                }
            }
            // Each newly added app is found by its last equal entry in the apps list and moved
            // into the folder; an app not found is skipped.
            for (SerializableAppInfo info : (ArrayList<SerializableAppInfo>) items) {
                int last = appItems.lastIndexOf(new ShortcutInfo2(info));
                if (last != -1) {
                    ShortcutInfo2 hotItem = (ShortcutInfo2) appItems.get(last);
                    appItems.remove(hotItem);
                    children.add(hotItem);
                }
            }
            // Children are renumbered 0, 1, 2 and so on under the folder id, and all top-level
            // items likewise with container 0, so positions match list indices before
            // DrawerListTask saves them in the background.
            int rank = 0;
            for (ShortcutInfo2 child : children) {
                int nextRank = rank + 1;
                child.position = rank;
                child.containerId = folder.itemId;
                rank = nextRank;
            }
            int itemRank = 0;
            for (SlidingItem item : appItems) {
                int nextItemRank = itemRank + 1;
                item.setPosition(itemRank);
                if ((item instanceof FolderInfo)) {
                    ((FolderInfo) item).container = 0;
                } else {
                    if ((item instanceof ShortcutInfo2)) {
                        ((ShortcutInfo2) item).containerId = 0;
                    }
                }
                itemRank = nextItemRank;
            }
            ThreadUtils.runInBackground(new DrawerListTask(this, appItems));
        }
        this.slidingView.reloadPages();
    }

    /**
     * Forwards the component list to the preview controller when it exists.
     */
    public void updatePreviewItems(List allComps) {
        if (this.editController != null) {
            this.editController.updateNavVisibility(allComps);
        }
    }

    /**
     * When the tracker asks for the latest install and the apps page has items, jumps to the page
     * holding that app and clears the request. Returns false when nothing was asked or the page is
     * empty, and true otherwise, even if the app was not found at top level.
     */
    public boolean applyPendingShortcut() {
        boolean pending = true;
        NewAppTracker tracker = NewAppTracker.getInstance();
        if (!tracker.isNeedToFindLatest() || this.appsPage.getItems().size() == 0) {
            pending = false;
        } else {
            String[] value = tracker.getLatestInstalled();
            if (value != null) {
                ShortcutInfo2 shortcut = new ShortcutInfo2();
                shortcut.intent = new Intent();
                shortcut.intent.setComponent(new ComponentName(value[0], value[1]));
                int index = findComponentIndex(this.appsPage.getItems(), shortcut);
                if (index != -1) {
                    // Example: 5 rows by 4 columns hold 20 cells per page, so index 45 gives page
                    // 45 / 20 = 2.
                    setCurrentPage(index / (this.appsPage.getRows() * this.appsPage.getColumns()));
                }
            }
            tracker.clearNeedToFindLatest();
        }
        return pending;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A layer is saved only when an empty-icon mask is set and masking is on; -1 marks that
        // none was saved.
        int savedLayers = -1;
        if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
            savedLayers = canvas.saveLayer((float) getLeft(), (float) getTop(), (float) getRight(), (float) getBottom(), null, 31);
        }
        super.dispatchDraw(canvas);
        // The conditions are checked again, and the canvas is restored only when the entry check
        // saved a layer.
        if (savedLayers != -1 && ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
            canvas.restoreToCount(savedLayers);
        }
    }

    /**
     * Applies the current theme: the drawer background unless the transparent setting is on, the
     * tab backgrounds, the button images and the tab text color.
     */
    @Override
    public void onThemeChanged() {
        if (!PersonalSettings.getInstance().isDrawerBgTransparent()) {
            setBackgroundDrawable(ThemeManager.getThemeDrawable("drawer"));
        } else {
            setBackgroundDrawable(null);
        }
        Drawable bgActivity = ThemeManager.getThemeDrawable("panda_box_tab_pressed_background");
        if (bgActivity == null) {
            this.appsTab.setBackgroundResource(R.drawable.drawer_tab_background);
            this.widgetsTab.setBackgroundResource(R.drawable.drawer_tab_background);
            this.myPhoneTab.setBackgroundResource(R.drawable.drawer_tab_background);
        } else {
            ColorDrawable bgNormal = new ColorDrawable(Color.TRANSPARENT);
            StateListDrawable appsTabBackground = new StateListDrawable();
            appsTabBackground.addState(new int[] {android.R.attr.state_empty}, bgNormal);
            appsTabBackground.addState(new int[] {android.R.attr.state_pressed}, bgActivity);
            appsTabBackground.addState(new int[] {android.R.attr.state_checked}, bgActivity);
            this.appsTab.setBackgroundDrawable(appsTabBackground);

            StateListDrawable widgetsTabBackground = new StateListDrawable();
            widgetsTabBackground.addState(new int[] {android.R.attr.state_empty}, bgNormal);
            widgetsTabBackground.addState(new int[] {android.R.attr.state_pressed}, bgActivity);
            widgetsTabBackground.addState(new int[] {android.R.attr.state_checked}, bgActivity);
            this.widgetsTab.setBackgroundDrawable(widgetsTabBackground);

            StateListDrawable myPhoneTabBackground = new StateListDrawable();
            myPhoneTabBackground.addState(new int[] {android.R.attr.state_empty}, bgNormal);
            myPhoneTabBackground.addState(new int[] {android.R.attr.state_pressed}, bgActivity);
            myPhoneTabBackground.addState(new int[] {android.R.attr.state_checked}, bgActivity);
            this.myPhoneTab.setBackgroundDrawable(myPhoneTabBackground);
        }

        this.searchIcon.setImageDrawable(ThemeDrawableFactory.getSearchDrawable(mContext));
        this.leftArrow.setImageDrawable(ThemeDrawableFactory.getArrowDrawable(mContext));
        this.shopIcon.setImageDrawable(ThemeDrawableFactory.getShopDrawable(mContext));
        // -1 is the int value of Color.WHITE and is used when the theme gives no tab text color.
        int robotoColor = -1;
        String colorStr = ThemeManager.getThemeText("drawer_tab_textcolor");
        if (colorStr != null) {
            robotoColor = ColorUtil.parseColor(colorStr);
        }

        this.appsTab.setTextColor(robotoColor);
        this.widgetsTab.setTextColor(robotoColor);
        this.myPhoneTab.setTextColor(robotoColor);
    }

    /**
     * Open test used throughout the view: the drawer counts as open above a 0.001 offset. Example:
     * 0.0005 reads as closed and 0.01 as open.
     */
    @Override
    public boolean isBusy() {
        return this.slideOffset > 0.001f;
    }

    /**
     * Performs the same conversion as refreshAppList, but without the relayout, the loaded flag or
     * the newest-install jump. Does nothing when no bind is waiting.
     */
    public void flushPendingItems() {
        if (this.pendingItems != null) {
            List items = this.appsPage.getItems();
            items.clear();
            items.addAll(buildItemList(this.pendingItems));
            this.pendingItems.clear();
            this.pendingItems = null;
        }
    }

    /**
     * Edit state lives in the sliding view, not in this class.
     */
    public boolean isEditMode() {
        return this.slidingView.isEditing();
    }

    public ViewGroup getFolderContainer() {
        return this.appDetailsContainer;
    }

    @Override
    public void onSlideEnd() {
    }

    /**
     * Builds the menu lazily and ignores calls in edit mode. A second call closes an open menu.
     * The menu opens only while the drawer is open and meant to be visible.
     */
    public void showMenuAtAnchor() {
        if (menuWindow == null) {
            ensureMenuWindow(mContext);
        }

        if (isEditMode()) {
            return;
        }

        if (menuWindow.isShowing()) {
            menuWindow.dismiss();
            return;
        }
        if (isBusy() && this.wantVisible) {
            int x, y;
            final int[] pos = new int[2];
            this.shopIcon.getLocationOnScreen(pos);
            // Example in portrait: shop icon at (600, 1000), 60 px wide, menu 300 by 200. The
            // menu's top-left lands at (360, 795), so its right edge meets the icon's right edge 5
            // px above the icon. In landscape it sits left of the icon with a 5 px gap, its bottom
            // 30dp below the icon's top.
            if (ScreenMetrics.isLandscape(mContext)) {
                x = pos[0] - menuWindow.getWidth() - 5;
                y = pos[1] - menuWindow.getHeight() + ScreenMetrics.dipToPx(mContext, 30f);
            } else {
                x = pos[0] - menuWindow.getWidth() + this.shopIcon.getMeasuredWidth();
                y = pos[1] - menuWindow.getHeight() - 5;
            }

            menuWindow.showAtLocation(this, Gravity.TOP | Gravity.LEFT, x, y);
            StatisticsReporter.submitEvent(mContext, 1030201);
        }
    }

    public void clearTouchState() {
    }

    public void prepareTouchState() {
    }

    public PageData getAppsPage() {
        return this.appsPage;
    }




    /**
     * Returns the live page list rather than a copy, so the caller sees later rebuilds.
     */
    @Override
    public List getHotwords() {
        return this.pageList;
    }

    /**
     * Final step of updateProgress. It snaps the offset to 0 or 1; when closed it also resets the
     * sliding view and hides this view. It then reports the snapped value to the launcher and
     * applies any pending app list.
     */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (!isBusy()) {
            this.slideOffset = 0.0f;
            this.slidingView.resetState();
            setVisibility(View.GONE);
        } else {
            this.slideOffset = 1.0f;
        }
        launcher.onDrawerProgress(this.slideOffset);
        refreshAppList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachedSetup();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceivers();
    }

    /**
     * Wires the view once the layout is inflated. The order matters: the grid is computed before
     * buildPages, the pages are built before looping is set, and the tabs and icons are found
     * before onThemeChanged and applyLayoutParams use them. The pre-draw listener keeps the
     * status-bar padding current.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.prefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.settingsManager = PersonalSettings.getInstance();
        this.vibrator = (Vibrator) mContext.getSystemService("vibrator");
        this.tabContainer = (ViewGroup) findViewById(R.id.drawer_top_layout_all);
        this.editZoneContainer = (ViewGroup) findViewById(R.id.drawer_tools_layout);
        this.editController = new DrawerPreviewHelper(this);
        this.slidingView = (DrawerSlidingView) findViewById(R.id.drawer_sliding_view);
        this.lightbar = (CommonLightbar) findViewById(R.id.drawer_common_lightbar);
        this.lightbar.setNormalDrawable(getResources().getDrawable(R.drawable.drawer_lightbar_normal));
        this.lightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.drawer_lightbar_checked));

        this.appsTab = (CheckedTextView) findViewById(R.id.drawer_all_apps_btn);
        this.widgetsTab = (CheckedTextView) findViewById(R.id.drawer_widgets_btn);
        this.myPhoneTab = (CheckedTextView) findViewById(R.id.drawer_my_phone_btn);

        this.leftArrow = (ImageView) findViewById(R.id.drawer_home_btn);
        this.searchIcon = (ImageView) findViewById(R.id.drawer_search_btn);
        this.shopIcon = (ImageView) findViewById(R.id.drawer_more_btn);

        // Default tab look. onThemeChanged, called below, then replaces the backgrounds and text
        // color from the theme.
        this.appsTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.widgetsTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.myPhoneTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.appsTab.setTextColor(Color.WHITE);
        this.appsTab.setShadowLayer(1.0f, 1.0f, 1.0f, ColorUtil.withAlpha(200, -1));
        this.widgetsTab.setTextColor(Color.WHITE);
        this.widgetsTab.setShadowLayer(1.0f, 1.0f, 1.0f, ColorUtil.withAlpha(200, -1));
        this.myPhoneTab.setTextColor(Color.WHITE);
        this.myPhoneTab.setShadowLayer(1.0f, 1.0f, 1.0f, ColorUtil.withAlpha(200, -1));
        this.appsTab.setBackgroundResource(R.drawable.drawer_tab_background);
        this.widgetsTab.setBackgroundResource(R.drawable.drawer_tab_background);
        this.myPhoneTab.setBackgroundResource(R.drawable.drawer_tab_background);
        int padding = ScreenMetrics.dipToPx(mContext, 15.0f);
        this.appsTab.setPadding(padding, 0, padding, 0);
        this.widgetsTab.setPadding(padding, 0, padding, 0);
        this.myPhoneTab.setPadding(padding, 0, padding, 0);
        setBackgroundDrawable(null);

        computeGridSpan();

        postLayoutUpdate();

        this.slidingView.setSlideEffect(this.settingsManager.getDrawerSlideEffect());

        this.slidingView.setLightbar(this.lightbar);

        this.slidingView.setPages(buildPages());
        this.slidingView.setOnPagesScrolledListener(this);
        this.slidingView.setOnPagesChangedListener(this);
        this.slidingView.setOnSlideListener(this);
        this.slidingView.setOnSlideLongClickListener(this);
        this.slidingView.setOnPageSelectedListener(this);
        // Posted to the sliding view so it runs after the current layout pass.
        this.slidingView.post(new RefreshDrawerRunnable(this));

        setPagesEnabled(this.settingsManager.isDrawerRollingCycle());

        this.appsTab.setOnClickListener(this.tabClickListener);
        this.widgetsTab.setOnClickListener(this.tabClickListener);
        this.myPhoneTab.setOnClickListener(this.tabClickListener);

        this.leftArrow.setOnClickListener(this.iconClickListener);
        this.searchIcon.setOnClickListener(this.iconClickListener);
        this.shopIcon.setOnClickListener(this.iconClickListener);

        this.fadeInAnim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_fast);
        this.fadeOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out_fast);

        clearTabChecks();
        selectAppTab();

        onThemeChanged();

        ThemeChangeRegistry.getInstance().addListener(this);
        applyLayoutParams();
        getViewTreeObserver().addOnPreDrawListener(this);
    }



    /**
     * An open menu or launcher edit view takes the first touch: it is dismissed, and the event is
     * intercepted so it does not reach the icons. Otherwise the touch-state hooks run and normal
     * interception applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.menuWindow != null && this.menuWindow.isShowing()) {
            this.menuWindow.dismiss();
            return true;
        } else if (this.launcher.isEditViewShowing()) {
            this.launcher.editView.hideWithAnimation();
            return true;
        } else {
            if (isEditMode()) {
                prepareTouchState();
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        prepareTouchState();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case 255:
                        clearTouchState();
                        break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }
    }


    /**
     * Runs before every frame, and returning true lets the frame draw. The status-bar padding is
     * applied again on each frame.
     */
    @Override
    public boolean onPreDraw() {
        applyTopPadding();
        return true;
    }

    /**
     * On a size change, asks the sliding view to lay its pages out again, then logs the grid and
     * relays out.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (this.slidingView != null) {
            this.slidingView.requestPagesLayout();
            logAllAppsState();
        }
    }



    /**
     * Logs the tab event only when the launcher is in the foreground, this view became visible (0)
     * and the drawer is open.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.launcher != null) {
            if (Launcher.isForeground && visibility == 0 && this.launcher.isDrawerOpen()) {
                updateTabStatus();
            }
        }
    }

    /**
     * Casts to PageDataImpl, so appsPage must be that class. Rows come from gridSize[0] and
     * columns from gridSize[1].
     */
    public void applyGridToAppsPage() {
        ((PageDataImpl) this.appsPage).setRows(this.gridSize[0]);
        ((PageDataImpl) this.appsPage).setColumns(this.gridSize[1]);
    }

    /**
     * Maps the drawer count setting to a grid and returns it column first: setting 1 gives {5, 4},
     * setting 2 gives {5, 5}, and 0 or any other value gives {4, 4}. The result is not stored.
     */
    public int[] computeIconGrid() {
        int cols;
        int rows;
        int[] spans = new int[2];
        switch (this.settingsManager.getDrawerCountXY()) {
            case 0:
                rows = 4;
                cols = 4;
                break;
            case 1:
                rows = 4;
                cols = 5;
                break;
            case 2:
                rows = 5;
                cols = 5;
                break;
            default:
                rows = 4;
                cols = 4;
                break;
        }
        spans[0] = cols;
        spans[1] = rows;
        return spans;
    }

    /**
     * Toggles the search box: hides it when showing, and shows it only outside edit mode while the
     * drawer is meant to be visible. Does nothing before the search view exists.
     */
    public void updateSearchState() {
        if (this.searchView != null) {
            if (this.searchView.isSearchVisible()) {
                this.searchView.hideSearch();
            } else if (!isEditMode() && this.wantVisible) {
                this.searchView.showSearch();
            }
        }
    }

    /**
     * Creates the search view on first use, so a caller always gets a non-null box after
     * inflation.
     */
    @Override
    public ResultsListener getSearchBox() {
        ensureSearchView(mContext);
        return this.searchView;
    }

    /**
     * A null drawable is turned into a solid color built from #191919 through ColorUtil.applyAlpha
     * with 0, so onThemeChanged and onFinishInflate can pass null for no background.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (d == null) {
            super.setBackgroundColor(ColorUtil.applyAlpha(Color.parseColor("#191919"), 0));
        } else {
            super.setBackgroundDrawable(d);
        }
    }

    /**
     * Pushes the visibility to every child, with two exceptions: the search box is hidden this way
     * but never shown, and the tab bar is left alone while the edit preview is showing. The
     * workspace is told 1 when this view becomes visible (0) and 0 otherwise; hiding also
     * dismisses the popup menu and the options dialog.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != this.searchView || visibility != 0) {
                if (!(child == this.tabContainer && this.editController.isPreviewShown())) {
                    child.setVisibility(visibility);
                }
            }
        }
        if (visibility == 0) {
            if (!(this.launcher == null || this.launcher.getWorkspace() == null)) {
                this.launcher.getWorkspace().setDrawerVisibleState(1);
            }
        } else {
            if (!(this.launcher == null || this.launcher.getWorkspace() == null)) {
                this.launcher.getWorkspace().setDrawerVisibleState(0);
            }

            if (this.menuWindow != null && this.menuWindow.isShowing()) {
                this.menuWindow.dismiss();
            }

            if (this.menuDialog != null && this.menuDialog.isShowing()) {
                this.menuDialog.dismiss();
            }
        }
    }

    /**
     * Items selected in an open folder turn the details zone into the folder zone.
     */
    public void onFolderSelectionChanged(ArrayList selectedCells) {
        if (this.appDetailsZone != null) {
            this.appDetailsZone.setMode(selectedCells.size() > 0 ? DisplayMode.FOLDER : DisplayMode.DETAIL);
        }
    }

    /**
     * Reads the folder from the remembered icon, passes it to setPageState with the apps page and
     * deletes its stored title. Afterwards buildItemList and refreshFolderState no longer mark the
     * folder encrypted.
     */
    public void restoreFolderItem() {
        if (this.pendingView != null) {
            ScrollInfo info = (ScrollInfo) this.pendingView.getTag(R.id.common_view_holder);
            this.slidingView.setPageState((FolderInfo) info.page, this.appsPage);
            this.folderManager.deleteTitle(((FolderInfo) info.page).itemId, 2);
        }
    }

    /**
     * Re-reads whether the remembered folder has a stored title, sets its encrypted flag to match
     * and redraws its icon.
     */
    public void refreshFolderState() {
        if (this.pendingView != null) {
            FolderInfo info = (FolderInfo) ((ScrollInfo) this.pendingView.getTag(R.id.common_view_holder)).page;
            if (this.folderManager.hasTitle(info.itemId, 2)) {
                info.encrypted = true;
            } else {
                info.encrypted = false;
            }
            this.pendingView.invalidate();
        }
    }

    /**
     * When DrawerToggler reports this view visible, calls hideDrawer on the DrawerLayout of the
     * current screen.
     */
    public void openCurrentDrawer() {
        if (DrawerToggler.isViewVisible(this)) {
            int position = this.slidingView.getCurrentScreen();
            ((DrawerLayout) this.slidingView.getChildAt(position)).hideDrawer();
        }
    }

    /**
     * Logs which tab state the drawer opened with, checked against the apps tab.
     */
    public void updateTabStatus() {
        if (this.appsTab.isChecked()) {
            launcher.logEvent("OPEN_DRAWER");
        } else {
            launcher.logEvent("OUT_ALL_APP");
        }

    }

}
