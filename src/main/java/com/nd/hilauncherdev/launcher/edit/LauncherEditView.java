/*
 * Runs the launcher's edit panel: a top bar with add, individual and widget tabs, a bottom title
 * bar for sub-pages, and a sliding grid whose data list holds the one PageData currently on
 * screen. The show and build methods pick or rebuild a cached grid, swap it into the sliding view,
 * then call refreshPageDelayed, which re-lays the pages and brings back the page arrows. Taps
 * arrive in onItemScroll, which dispatches on the item's class and type: it opens a sub-page,
 * starts an activity, or animates an icon from the grid to a vacant workspace cell through
 * animateDropToWorkspace and animateTranslate, and a listener object finishes the add. The
 * editable flag blocks taps while such an animation or a system picker is running, and the
 * addingItem flag stops a second add while one is deferred. Grids are resized on configuration
 * changes and partly dropped when the view becomes GONE, and onFinishInflate must have wired the
 * child views before any show method runs.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.core.view.MessageDialog;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.framework.transition.StateHolder;
import com.nd.hilauncherdev.framework.view.LineLightBar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPagesChangedListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.CellUtils;
import com.nd.hilauncherdev.launcher.DragSource;
import com.nd.hilauncherdev.launcher.ImageTextPair;
import com.nd.hilauncherdev.launcher.ItemInfoFactory;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAddUtils;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.menu.EditMenuFactory;
import com.nd.hilauncherdev.launcher.edit.menu.item.ActionItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.BuiltinItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ExtraItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ItemType;
import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;
import com.nd.hilauncherdev.launcher.edit.menu.item.SceneItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ScreenItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ThemeItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ToolItem;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.myphone.font.activity.FontMainActivity;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;
import com.nd.hilauncherdev.myshop.MyShopMainActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;
import com.nd.hilauncherdev.widget.shop.view.WidgetShopActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The view serves three callback roles: it receives page changes and item taps from the sliding
 * view, and theme changes through ThemeChangeRegistry, with which onFinishInflate registers it.
 */
public class LauncherEditView extends RelativeLayout implements OnPagesChangedListener, OnSlideListener,
        ThemeChangeListener {
    /**
     * Vertical offset used when a dropped icon's end point is computed: at zero the icon is moved
     * down by half a cell height, otherwise by half of this value, both scaled by the workspace
     * scale factor. animateDropToWorkspace and toggleFolderIcon both read it.
     */
    public static float editOffsetY;

    public static List pendingItems = new ArrayList();

    /**
     * Static, so it is shared by every instance; hideEditView, showMainPage and showIndividualPage
     * all reset it to false.
     */
    public static boolean subPageShowing = false;
    /**
     * Icon views kept for the drop animations of the launcher, held softly.
     */
    public static List iconViewCache = new ArrayList();
    /**
     * The workspace is being edited from the drawer.
     */
    public static boolean editModeActive = false;

    /**
     * Page indicator under the grid; onFinishInflate hands it to slidingView, and showWidgets
     * resets its selection to the first page after rebuilding the widget list.
     */
    CommonLightbar lightbar;

    /**
     * The sliding grid. Its data list is treated as holding one PageData at index 0, which
     * updateNavArrows, onPagesChanged and isWallpaperOrThemeSelected read, so every show method
     * clears the list before adding its page.
     */
    LauncherEditSlidingView slidingView;

    /**
     * Title of the bottom bar. isFolderSelected, isOnFolderPage and navigateBack compare its text
     * against string resources to learn which sub-page is up, so it should only be set through
     * setTitle, which maps the page keys to those same resources.
     */
    CheckedTextView titleText;

    /**
     * The bottom bar shown on sub-pages; every show method makes it visible while hiding topPanel,
     * or the other way round, so exactly one of the two bars is up.
     */
    LinearLayout bottomPanel;

    View nextPageArrow, prevPageArrow;

    /**
     * Optional bitmap drawn behind the children in onDraw; when null nothing extra is painted.
     */
    private Bitmap backgroundBitmap;

    private ImageView iconImage;

    /**
     * The folder created by createFolderIcon on the current screen. toggleFolderIcon animates apps
     * into it and removes them again, and closeFolderAnimated shrinks it away when the folder page
     * is left with the folder still empty.
     */
    FolderIconTextView folderIcon;

    /**
     * Created on first use in buildFolderPage with the launcher and this view, then kept; it fills
     * folderGrid for the app, folder and shortcut91 pages.
     */
    private ShortcutListLoader shortcutLoader;

    public RelativeLayout topPanel;

    /**
     * The grids below are cached between visits. clearCaches drops the add, apps, theme and effect
     * grids when the view goes GONE, hideEditView drops the widget grid, and the individual and
     * folder grids stay for the life of the view.
     */
    private PageDataImpl addGrid;

    /**
     * Holds only the items currently shown for the wallpaper page; the full list lives in appItems
     * and is revealed in batches by the "more" item.
     */
    private PageDataImpl appsGrid;

    /**
     * Same scheme as appsGrid, for themeItems.
     */
    private PageDataImpl themeGrid;

    private PageDataImpl effectGrid;

    private PageDataImpl widgetGrid;

    private PageDataImpl individualGrid;

    /**
     * Rebuilt on every call of buildWidgetDetailPage, so it only ever holds the most recent
     * group's widgets.
     */
    private PageDataImpl widgetDetailGrid;

    /**
     * Reused across the app, folder and shortcut91 pages: buildFolderPage clears its items and
     * changes its tag rather than building a new grid.
     */
    private PageDataImpl folderGrid;

    Launcher launcher;

    private MagicDockbar dockBar;

    private LineLightBar lineLightBar;

    private LinearLayout folderContainer;

    private ProgressBar progressBar;

    CheckedTextView addTab, individualTab, widgetTab;

    /**
     * Full list of wallpaper actions from EditMenuFactory; buildAppsPage refills it on every call,
     * and the "more" tap slices further batches out of it.
     */
    private List appItems = new ArrayList();

    /**
     * Full list of scene items, refilled by buildThemePage and sliced the same way as appItems.
     */
    private List themeItems = new ArrayList();

    /**
     * Set before a workspace add starts. A direct add clears it again at once, but when the
     * workspace must first leave preview the add is posted as a delayed task and the flag stays
     * set here, so addItemToWorkspace and addShortcutToWorkspace refuse a second add and return
     * false.
     */
    boolean addingItem = false;

    /**
     * Destination rectangle passed to drawBitmap in onDraw; the bitmap is scaled to fit it.
     */
    private Rect drawRect = new Rect();

    /**
     * Read by onItemScroll through isEditable; while false every tap is ignored. It is cleared
     * before drop animations and system pickers and set back directly or through
     * setEditableDelayed.
     */
    private boolean editable = true;

    /**
     * Cleared each time buildWidgetList runs.
     */
    List pendingWidgets = new ArrayList();

    /**
     * Installed and built-in widgets merged and sorted by IconCacheConfig.SORT_COMPARATOR;
     * buildWidgetList refills it and resetWidgetState empties it.
     */
    ArrayList sortedWidgets = new ArrayList();

    private final String updateTimeKey = "recommoned_update_time";

    /**
     * Set once updateGridSizes has applied the resource sizes to the cached grids.
     */
    boolean sizesApplied = false;

    /**
     * True only after setTitle("folder"); every other setTitle call resets it.
     */
    boolean folderMode = false;

    private Handler mHandler;

    Handler secondaryHandler;

    View.OnClickListener pageClickListener;

    View.OnClickListener headerClickListener;

    private View.OnClickListener tabClickListener;

    /**
     * Set when a wallpaper apply starts from the wallpaper page, so further taps on that item are
     * ignored and do not open a second progress dialog while the delayed task is pending.
     */
    boolean settingWallpaper = false;

    /**
     * Registered for the refresh_widgets action while the view is attached to a window; the
     * widget-shop tap in onItemScroll sends that same action.
     */
    private BroadcastReceiver refreshReceiver;

    private BroadcastReceiver extraReceiver;

    /**
     * All three constructors build the same set of helpers, each holding this view, so handlers,
     * click listeners and receivers exist before onFinishInflate wires them to child views.
     */
    public LauncherEditView(Context context) {
        super(context);
        mHandler = new ResultMergeHandler(this);
        secondaryHandler = new ApkDownloadHandler(this);
        pageClickListener = new PageArrowClickListener(this);
        headerClickListener = new HeaderClickListener(this);
        tabClickListener = new TabClickListener(this);
        refreshReceiver = new RefreshWidgetsReceiver(this);
        extraReceiver = new ExtraBroadcastReceiver(this);
    }

    public LauncherEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new ResultMergeHandler(this);
        secondaryHandler = new ApkDownloadHandler(this);
        pageClickListener = new PageArrowClickListener(this);
        headerClickListener = new HeaderClickListener(this);
        tabClickListener = new TabClickListener(this);
        refreshReceiver = new RefreshWidgetsReceiver(this);
        extraReceiver = new ExtraBroadcastReceiver(this);
    }

    public LauncherEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new ResultMergeHandler(this);
        secondaryHandler = new ApkDownloadHandler(this);
        pageClickListener = new PageArrowClickListener(this);
        headerClickListener = new HeaderClickListener(this);
        tabClickListener = new TabClickListener(this);
        refreshReceiver = new RefreshWidgetsReceiver(this);
        extraReceiver = new ExtraBroadcastReceiver(this);
    }

    /**
     * Built once and then returned as is; the tool items come from EditMenuFactory and the cell is
     * four times the app icon size, with rows and columns from resources. Its tag "individal" is
     * the key switchPage also uses.
     */
    private PageData buildIndividualPage() {
        if (individualGrid != null) {
            return individualGrid;
        } else {
            List items = new ArrayList();
            items.addAll(EditMenuFactory.buildToolItems(mContext));
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            individualGrid = new PageDataImpl(size * 4, size * 4,
                    mContext.getResources().getInteger(R.integer.launcher_edit_individal_cell_col),
                    mContext.getResources().getInteger(R.integer.launcher_edit_individal_cell_row), items);
            individualGrid.setTag("individal");
            return individualGrid;
        }
    }

    /**
     * Refills appItems on every call but keeps the same grid object once built, only replacing its
     * items, so the sliding view can keep its reference; after clearCaches the grid is created
     * anew with the wallpaper rows and columns.
     */
    private PageData buildAppsPage() {
        appItems.clear();
        appItems.addAll(EditMenuFactory.buildActionItems(mContext));

        // the first page shows at most 11 items plus a "more" item
        List firstPageItems = new ArrayList();
        // Worked example: 20 actions give sublen 11, so the first page shows items 0 to 10 plus a
        // "more" item; exactly 12 actions give sublen 12 and no "more" item, because all of them
        // fit.
        int sublen = appItems.size() > 12 ? 11 : appItems.size();
        firstPageItems.addAll(appItems.subList(0, sublen));
        if (appItems.size() > firstPageItems.size()) {
            // Tapping this item (ActionItem type 2 in onItemScroll) removes it, appends the next
            // batch from appItems and re-adds it if items remain.
            firstPageItems.add(ActionItem.createItemType2(mContext));
        }
        if (appsGrid != null) {
            appsGrid.setItems(firstPageItems);
        } else {
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            appsGrid = new PageDataImpl(size * 4, size * 4,
                    getResources().getInteger(R.integer.launcher_edit_wallpaper_cell_col),
                    getResources().getInteger(R.integer.launcher_edit_wallpaper_cell_row), firstPageItems);
            appsGrid.setTag("wallpaper");
        }
        return appsGrid;
    }

    private PageData buildThemePage() {
        themeItems.clear();
        themeItems.addAll(EditMenuFactory.buildSceneItems(mContext));
        List firstPageItems = new ArrayList();
        // Same batching rule as buildAppsPage, applied to the scene items; the "more" item is
        // SceneItem type 2.
        int sublen = themeItems.size() > 12 ? 11 : themeItems.size();
        firstPageItems.addAll(themeItems.subList(0, sublen));
        if (themeItems.size() > firstPageItems.size()) {
            firstPageItems.add(SceneItem.createItemType2(mContext));
        }
        if (themeGrid != null) {
            themeGrid.setItems(firstPageItems);
        } else {
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            int rows = getResources().getInteger(R.integer.launcher_edit_theme_cell_row);
            int columns = getResources().getInteger(R.integer.launcher_edit_theme_cell_col);
            themeGrid = new PageDataImpl(size * 4, size * 4, columns, rows, firstPageItems);
            themeGrid.setTag("theme");
        }
        return themeGrid;
    }

    /**
     * Built once; the theme items from EditMenuFactory use cells twice the icon size, smaller than
     * the other grids. showEffectItems reads each item's type to find the current screen effect.
     */
    private PageData buildEffectPage() {
        if (effectGrid != null) {
            return effectGrid;
        } else {
            List items = new ArrayList();
            items.addAll(EditMenuFactory.buildThemeItems(mContext));

            int size = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            effectGrid = new PageDataImpl(size * 2, size * 2,
                    mContext.getResources().getInteger(R.integer.launcher_edit_cell_col),
                    mContext.getResources().getInteger(R.integer.launcher_edit_cell_row), items);
            effectGrid.setTag("effect");
            return effectGrid;
        }
    }

    /**
     * Returns the launcher to its normal look without animation: the dock bar and line light bar
     * come back, the sliding view's widget views are cleared and the widget grid is dropped.
     * setDockBar and setLineLightBar must have been called before.
     */
    final void hideEditView() {
        this.setVisibility(View.GONE);
        this.dockBar.setVisibility(View.VISIBLE);
        this.lineLightBar.setVisibility(View.VISIBLE);
        resetWidgetState();
        widgetGrid = null;
        subPageShowing = false;
    }

    private boolean isEditable() {
        return editable;
    }

    /**
     * Hides both page arrows at once and posts an UpdateArrowsTask to run 500 ms later, giving the
     * new widget list time to be laid out first.
     */
    private void scheduleHide() {
        hideNavArrows();
        postDelayed(new UpdateArrowsTask(this), 500L);
    }

    /**
     * Called from onAttachedToWindow; each attach registers the refresh receiver once and each
     * detach unregisters it, keeping the two calls paired.
     */
    private void registerReceivers() {
        this.registerRefreshReceiver();
    }

    private void unregisterRefreshReceiver() {
        mContext.unregisterReceiver(this.refreshReceiver);
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.android.pandahome.refresh_widgets");
        this.mContext.registerReceiver(this.refreshReceiver, filter);
    }

    /**
     * True when the bottom title reads the default folder name, i.e. the folder page opened by
     * createFolderIcon is up; always false before setLauncher has run.
     */
    private boolean isFolderSelected() {
        return launcher != null
                ? getResources().getString(R.string.folder_default_name).equals(titleText.getText().toString()) : false;
    }

    /**
     * Runs when the view becomes GONE, so the next visit rebuilds the add, apps, theme and effect
     * pages from fresh data; the individual, folder and widget grids are not touched here.
     */
    private void clearCaches() {
        appItems.clear();
        appsGrid = null;
        themeItems.clear();
        themeGrid = null;
        addGrid = null;
        effectGrid = null;
    }

    /**
     * Marks the launcher as waiting for a result before refreshing the current screen;
     * stopEditingWorkspace clears the same flag.
     */
    final void refreshWorkspace() {
        this.launcher.setWaitingForResult(true);
        Workspace workspace = this.launcher.getWorkspace();
        if (workspace != null) {
            workspace.refreshScreen(workspace.getCurrentScreen());
        }
    }

    final void stopEditingWorkspace() {
        this.launcher.setWaitingForResult(false);
    }

    /**
     * Lets helper classes of the package end the launcher's edit mode through this view.
     */
    final void updateLauncher() {
        this.launcher.exitEditMode();
    }

    final void onEmptyHook() {
    }

    // applies the current theme's icons to the built-in items of the add page
    private void refreshAddIcons() {
        Resources resources = mContext.getResources();
        if (addGrid != null) {
            List items = addGrid.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    Object object = items.get(i);
                    if (object instanceof BuiltinItem) {
                        BuiltinItem item = (BuiltinItem) object;
                        switch (item.type) {
                            case 0: {
                                // Each built-in type gets the current theme's drawable when the
                                // theme has one and falls back to the bundled resource otherwise;
                                // types not listed keep the icon they had. showAddPage calls this
                                // after the cached page is put back, so a theme change shows on
                                // the next visit.
                                Drawable themeDrawable = ThemeManager.getThemeDrawable("edit_mode_add_app");
                                if (themeDrawable == null) {
                                    themeDrawable = resources.getDrawable(R.drawable.edit_mode_add_app);
                                }
                                item.icon = themeDrawable;
                                break;
                            }
                            case 1: {
                                Drawable themeDrawable = ThemeManager.getThemeDrawable("edit_mode_add_folder");
                                if (themeDrawable == null) {
                                    themeDrawable = resources.getDrawable(R.drawable.edit_mode_add_folder);
                                }
                                item.icon = themeDrawable;
                                break;
                            }
                            case 3: {
                                Drawable themeDrawable = ThemeManager.getThemeDrawable("edit_mode_add_panda_shortcut");
                                if (themeDrawable == null) {
                                    themeDrawable = resources.getDrawable(R.drawable.edit_mode_add_panda_shortcut);
                                }
                                item.icon = themeDrawable;
                                break;
                            }
                            case 4: {
                                Drawable themeDrawable = ThemeManager.getThemeDrawable("edit_mode_add_system_shortcut");
                                if (themeDrawable == null) {
                                    themeDrawable = resources.getDrawable(R.drawable.edit_mode_add_system_shortcut);
                                }
                                item.icon = themeDrawable;
                                break;
                            }
                            case 5: {
                                Drawable themeDrawable = ThemeManager.getThemeDrawable("latest_install_app_live_folder");
                                if (themeDrawable == null) {
                                    themeDrawable = resources.getDrawable(R.drawable.latest_install_app_live_folder);
                                }
                                item.icon = themeDrawable;
                                break;
                            }
                            case 6: {
                                Drawable themeDrawable = ThemeManager.getThemeDrawable("often_used_live_folder");
                                if (themeDrawable == null) {
                                    themeDrawable = resources.getDrawable(R.drawable.often_used_live_folder);
                                }
                                item.icon = themeDrawable;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The drag image starts from the icon inside the tapped cell: the widget layout's image for
     * type 0, the item layout's image otherwise. When that child exists its screen position
     * overwrites location; when it is missing the whole cell view stands in, and the location the
     * caller measured is kept.
     */
    private View createDragView(Drawable drawable, int[] location, View view, int[] size, int type) {
        View iconView = (ImageView) view.findViewById(type == 0 ? R.id.widget_image_view : R.id.item_image_view);
        if (iconView != null) {
            iconView.getLocationOnScreen(location);
        } else {
            iconView = view;
        }
        // The launcher creates and owns the floating image that is animated; size may be null, as
        // for the one-cell drops.
        return launcher.addDragImage(drawable, location, iconView, size);
    }

    /**
     * Static accessor so other classes of the package can reach the private createFolderIcon.
     */
    static FolderIconTextView createFolderIconFor(LauncherEditView view, int[] cell) {
        return view.createFolderIcon(cell);
    }

    /**
     * Opens the shop activity on group 1 with the given child and leaves the workspace edit state.
     * If starting the activity throws for any reason, the user is offered the install confirmation
     * for the shop package instead, and the edit state is left as it was.
     */
    private void openShopChild(int childPosition) {
        try {
            Intent intent = new Intent();
            intent.setClass(mContext, MyShopMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putInt("groupPosition", 1);
            bundle.putInt("childPosition", childPosition);
            intent.putExtra("groupPosiAndChildPosi", bundle);
            mContext.startActivity(intent);
            this.launcher.getWorkspace().exitEditState();
        } catch (Exception e) {
            AssetApkHelper.showWidgetInstallConfirm(mContext, "com.nd.hilauncherdev.shop3",
                    mContext.getResources().getString(R.string.theme_online));
        }
    }

    /**
     * Same intent as openShopChild but with a caller-chosen group and no fallback, so a failure to
     * start the activity reaches the caller.
     */
    private void openShopGroup(int groupPosition, int childPosition) {
        Intent intent = new Intent();
        intent.setClass(mContext, MyShopMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("groupPosition", groupPosition);
        bundle.putInt("childPosition", childPosition);
        intent.putExtra("groupPosiAndChildPosi", bundle);
        mContext.startActivity(intent);
        this.launcher.getWorkspace().exitEditState();
    }

    private void initLightbar(Context context) {
        lightbar = (CommonLightbar) findViewById(R.id.launcher_edit_lightbar);
        lightbar.setNormalDrawable(context.getResources().getDrawable(R.drawable.drawer_lightbar_normal));
        lightbar.setSelectedDrawable(context.getResources().getDrawable(R.drawable.drawer_lightbar_checked));
    }

    /**
     * Shared drop path for one-cell items. It finds a free cell on the current screen, or shows an
     * out-of-space toast and returns with taps still enabled; then it blocks taps, leaves preview,
     * builds the drag image and animates it to the cell while the listener is given the target
     * cell and the image.
     */
    private void animateDropToWorkspace(View view, Drawable drawable, AbstractEditAnimationListener listener,
            int[] size, int type) {
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout layout = launcher.workspace.getCellLayoutAt(screen);
        int[] target;
        int[] cell;
        // On a scene desktop the free cell is searched by the item's size and occupied at once, so
        // a quick second tap cannot pick the same cell; the listener gets a copy, because target
        // is about to be shifted into a centered screen point.
        if (ThemeStorage.isSceneDesktop()) {
            target = CellUtils.findVacantCellIn(layout,
                    CellLayoutConfig.getItemSize(1, 1,
                            view.getTag() instanceof AppItem ? ((AppItem) view.getTag()).launcherInfo : null));
            if (target == null) {
                Toast.makeText(mContext, mContext.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
                return;
            }
            cell = new int[]{target[0], target[1]};
            CellUtils.occupyCell(layout, target);
        } else {
            // On a normal desktop the listener gets the cell's pixel position from
            // CellLayoutConfig, while the animation end point comes from the layout's own
            // conversion of the cell.
            int[] vacant = findVacantCell(layout);
            if (vacant == null) {
                Toast.makeText(mContext, mContext.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
                return;
            }
            cell = CellLayoutConfig.getCellPixelPosition(vacant[0], vacant[1]);
            target = cellToPoint(layout, vacant);
        }
        // Worked example of the centering below: cellWidth 100, scale 0.8, target x 200 and icon
        // size 60 give 40 + 200 - 24 = 216; with editOffsetY 0 and cellHeight 120 the y value
        // grows by 48.
        int cellWidth = layout.getCellWidth();
        int cellHeight = layout.getCellHeight();
        int iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        float scale = launcher.workspace.getScaleFactor();
        // center the icon inside the target cell
        target[0] = (int) (cellWidth * scale / 2.0F + target[0] - (int) (iconSize * scale) / 2);
        if (editOffsetY == 0.0F) {
            target[1] = (int) (target[1] + cellHeight * scale / 2.0F);
        } else {
            target[1] = (int) (target[1] + editOffsetY * scale / 2.0F);
        }
        // Taps stay blocked from here on; setting editable back is left to the listener passed in.
        setEditable(false);
        if (launcher.workspace.isInPreview()) {
            launcher.workspace.exitPreview();
        }
        int[] location = locationOf(view);
        View dragView = createDragView(drawable, location, view, size, type);
        // The listener receives the cell and the anchor image before the animation starts, so it
        // has both when the animation reports its end.
        listener.setPositions(cell);
        listener.setAnchorView(dragView);
        animateTranslate(target, location, dragView, listener);
    }

    /**
     * Live folder drop; the listener carries the folder info to be added when the animation ends.
     */
    private void animateAddItem(View view, Drawable drawable, LiveFolderInfo folder, int type) {
        animateDropToWorkspace(view, drawable, new FolderDropAnimListener(this, folder), null, type);
    }

    /**
     * Shortcut drop; the listener carries the title the added shortcut will use.
     */
    private void animateAddShortcut(View view, Drawable drawable, String title, int type) {
        animateDropToWorkspace(view, drawable, new NamedDropAnimListener(this, title), null, type);
    }

    /**
     * Places a multi-cell widget: it searches the launcher for a free area of the widget's span
     * and does nothing if there is none. The found origin is written into the info and occupied on
     * the current layout before the animation, and the drag image is sized to the span times the
     * cell size, without the gaps between cells.
     */
    private void animateAppDrop(View view, WidgetItem widget) {
        AppWidgetInfo info = ItemInfoFactory.fromDrawerItem(launcher, widget);
        CellLayout layout = launcher.workspace.getCurrentCellLayout();
        int[] origin = CellUtils.findVacantCellForSpan(launcher, info.spanX, info.spanY);
        if (origin != null) {
            setEditable(false);
            if (launcher.workspace.isInPreview()) {
                launcher.workspace.exitPreview();
            }
            info.cellX = origin[0];
            info.cellY = origin[1];
            CellUtils.occupyCell(layout, origin);
            ImageView icon = (ImageView) view.findViewById(R.id.widget_image_view);
            int[] iconLocation = locationOf(icon);
            int[] imageViewSize = {layout.getCellWidth() * info.spanX, layout.getCellHeight() * info.spanY};
            View dragView = createDragView(icon.getDrawable(), iconLocation, icon, imageViewSize, 0);
            AbstractEditAnimationListener listener = new DrawerItemDropAnimListener(this, widget, info);
            listener.setAnchorView(dragView);
            animateTranslate(origin, iconLocation, dragView, listener);
        }
    }

    /**
     * Drawer drop of a one-cell widget: the drag image is sized to one workspace cell, and the
     * vacant area found by the caller travels to the listener with the widget.
     */
    private void animateDrawerDrop(View view, WidgetItem widget, DragSource dragSource, int type) {
        ImageView icon = (ImageView) view.findViewById(R.id.widget_image_view);
        int screen = launcher.workspace.getCurrentScreen();
        CellLayout layout = launcher.workspace.getCellLayoutAt(screen);
        int[] holeSize = {layout.getCellWidth(), layout.getCellHeight()};
        animateDropToWorkspace(view, icon.getDrawable(), new DrawerDropAnimListener(this, dragSource, widget),
                holeSize, type);
    }

    /**
     * Handles a widget that is not placed directly: it installs a local apk when present and new
     * enough, otherwise downloads it on a background thread. An empty url does nothing at all.
     */
    private void installOrDownloadApp(View view, WidgetItem widgetItem, String url, String title,
            ImageTextPair imageTextPair) {
        // Stays 1 unless the local apk's version code is at least the widget's sort order.
        // Example: sort order 5 and apk version 7 clear it, so a readable archive is installed;
        // sort order 8 leaves it at 1, so the old file is deleted and fetched again.
        int needUpdate = 1;
        Resources resources = getResources();
        if (!StringUtils.isAnyEmpty(new String[]{url})) {
            String packageName = widgetItem.getPackageName();
            File file = new File(ThemeStorage.DOWNLOAD_DIR,
                    new StringBuilder(String.valueOf(packageName)).append(".apk").toString());
            boolean isLocalApk = AssetApkHelper.isArchiveInfoAvailable(mContext, file.getPath());
            int apkVersion = AssetApkHelper.getArchiveVersionCode(mContext, file.getPath());
            if (widgetItem.getSortOrder() <= apkVersion) {
                needUpdate = 0;
            }
            if (isLocalApk && needUpdate == 0) {
                AssetApkHelper.installApk(mContext, file);
            } else if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
            } else {
                // An outdated file is removed before the download starts, so the later install
                // does not pick up the stale archive.
                if (needUpdate != 0 && file.exists()) {
                    file.delete();
                }
                // Without usable storage only a toast is shown, but the install record and
                // statistics below are still written.
                if (!ShopDataUtils.canDownload()) {
                    Toast.makeText(mContext, mContext.getString(R.string.common_sdcard_unavailable), Toast.LENGTH_SHORT).show();
                } else {
                    ThreadUtils.execute(new InstallOrDownloadTask(this, widgetItem, url, packageName, resources,
                            title));
                }
                if ("com.calendar.UI".equals(widgetItem.getPackageName())) {
                    StatisticsReporter.report(mContext, 3010102);
                }
                // Records the install request for this package with the current time in
                // WidgetPrefs.
                long time = System.currentTimeMillis();
                WidgetPrefs.getInstance().saveInstallRecord(widgetItem.getPackageName(), 5000005, time);
                StatisticsReporter.reportWithLabel(mContext, 5000001, getResources().getString(R.string.stat_label_widget_download));
                StatisticsReporter.reportWithLabel(mContext, 5000003, widgetItem.getSummary());
            }
        }
    }

    /**
     * Places a resizable widget; it differs from animateAppDrop in sizing the drag image with the
     * gaps between cells included.
     */
    private void animateShortcutDrop(View view, AppWidgetInfo widget) {
        CellLayout layout = launcher.workspace.getCurrentCellLayout();
        int[] origin = CellUtils.findVacantCellForSpan(launcher, widget.spanX, widget.spanY);
        if (origin != null) {
            setEditable(false);
            if (launcher.workspace.isInPreview()) {
                launcher.workspace.exitPreview();
            }
            widget.cellX = origin[0];
            widget.cellY = origin[1];
            CellUtils.occupyCell(layout, origin);
            ImageView icon = (ImageView) view.findViewById(R.id.widget_image_view);
            int[] imageViewLocation = locationOf(icon);
            int spanX = widget.spanX;
            int spanY = widget.spanY;
            int[] imageViewSize = new int[2];
            int width = layout.getCellWidth() * spanX;
            // Worked example: a 4x1 widget with cells 100 wide and a width gap of 10 gives 400 + 3
            // * 10 = 430; the height of one row gets no gap, since spanY - 1 is 0.
            imageViewSize[0] = (spanX - 1) * CellLayout.getWidthGap() + width;
            imageViewSize[1] = layout.getCellHeight() * spanY + CellLayout.getHeightGap() * (spanY - 1);
            View dragView = createDragView(icon.getDrawable(), imageViewLocation, icon, imageViewSize, 0);
            AbstractEditAnimationListener listener = new ShortcutPlaceAnimListener(this, widget);
            listener.setAnchorView(dragView);
            animateTranslate(origin, imageViewLocation, dragView, listener);
        }
    }

    /**
     * Drops an app from the app page onto the workspace, using its launcher icon bitmap as the
     * drag image.
     */
    private void animateAppIcon(View view, AppItem appItem, int type) {
        animateDropToWorkspace(view, new BitmapDrawable(getResources(), appItem.launcherInfo.icon),
                new AppDropAnimListener(this, appItem), null, type);
    }

    /**
     * Toggles an app in and out of the new folder on the folder page. The first tap marks it
     * selected, shows its check mark and flies its icon to the folder's cell; a second tap removes
     * it from the folder, reloads the folder preview and hides the check mark.
     */
    private void toggleFolderIcon(View view, AppItem appItem, int itemIndex, PageData pageData, int type) {
        if (!appItem.selected) {
            setEditable(false);
            appItem.selected = !appItem.selected;
            showCategoryFolderHelper(slidingView, pageData, itemIndex, true);
            int screen = launcher.workspace.getCurrentScreen();
            CellLayout layout = launcher.workspace.getCellLayoutAt(screen);
            // With no folder there is nothing to animate to, so taps are enabled again at once; on
            // the animated path editable stays false here and IconPlaceAnimator gets the image,
            // the target and the app.
            if (folderIcon == null) {
                setEditable(true);
            } else {
                // The folder's cell is converted to a point in the layout and then centered with
                // the same arithmetic as animateDropToWorkspace.
                int[] target = {folderIcon.getFolderInfo().cellX, folderIcon.getFolderInfo().cellY};
                layout.convertCellToPoint(target);
                int iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                float scale = launcher.workspace.getScaleFactor();
                target[0] = (int) (target[0] + layout.getCellWidth() * scale / 2.0F - (int) (iconSize * scale) / 2);
                if (editOffsetY == 0.0F) {
                    float y = target[1];
                    target[1] = (int) (layout.getCellHeight() * scale / 2.0F + y);
                } else {
                    target[1] = (int) (target[1] + editOffsetY * scale / 2.0F);
                }
                int[] location = locationOf(view);
                View dragView = createDragView(new BitmapDrawable(getResources(), appItem.launcherInfo.icon),
                        location, view, null, type);
                animateTranslate(target, location, dragView, new IconPlaceAnimator(this, dragView, target,
                        appItem));
            }
        } else {
            setEditable(false);
            appItem.selected = !appItem.selected;
            // Removing the item assumes folderIcon is set, which holds once the first tap has
            // animated the app into it.
            folderIcon.removeItem(appItem.launcherInfo);
            folderIcon.loadPreview();
            launcher.refreshEditModeDelayed(100);
            showCategoryFolderHelper(slidingView, pageData, itemIndex, false);
            setEditable(true);
        }
    }

    // shows or hides the check mark of the item at the given index
    private void showCategoryFolderHelper(LauncherEditSlidingView slidingView, PageData pageData, int highLightTab,
            boolean needHighLight) {
        // Splits a flat item index into a page and a slot, so the sliding view's child at that
        // page must be its CommonLayout. Example: 2 rows by 4 columns and index 11 give page 1,
        // slot 3. A missing page, cell or check mark view is ignored.
        int page = highLightTab / (pageData.getRows() * pageData.getColumns());
        int position = highLightTab % (pageData.getRows() * pageData.getColumns());
        CommonLayout pageLayout = (CommonLayout) slidingView.getChildAt(page);
        if (pageLayout != null) {
            ViewGroup itemView = (ViewGroup) pageLayout.getChildAt(position);
            if (itemView != null) {
                ImageView checkMark = (ImageView) itemView.findViewById(R.id.item_image_selected);
                if (checkMark != null) {
                    if (needHighLight) {
                        checkMark.setVisibility(View.VISIBLE);
                    } else {
                        checkMark.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Static accessors so other classes of the package can call the private showMainPage and
     * showEditPanel.
     */
    static void showMainPageFor(LauncherEditView view, String page) {
        view.showMainPage(page);
    }

    static void showEditPanelFor(LauncherEditView view, boolean hideBar) {
        view.showEditPanel(hideBar);
    }

    /**
     * Opens the detail page of one widget group: the bottom bar shows the group title and the
     * detail grid lists the group's widgets.
     */
    private void showCategory(String title, String groupKey, boolean isHost) {
        bottomPanel.setVisibility(View.VISIBLE);
        setTitle(title);
        topPanel.setVisibility(View.INVISIBLE);
        showWidgetDetailPage(title, groupKey, isHost);
    }

    /**
     * A folder cannot be created while the workspace shows its preview, so the preview is left
     * first and creation is posted 300 ms later; otherwise the folder is made now and the edit
     * mode refresh is delayed by the same 300 ms.
     */
    private void startFolderEdit(int[] cell) {
        if (launcher.workspace.isInPreview()) {
            launcher.workspace.exitPreview();
            launcher.workspace.postDelayed(new FolderCreateTask(this, cell), 300L);
        } else {
            folderIcon = createFolderIcon(cell);
            launcher.setWaitingForResult(true);
            launcher.refreshEditModeDelayed(300);
        }
    }

    static boolean addItemToWorkspaceFor(LauncherEditView view, LiveFolderInfo info) {
        return view.addItemToWorkspace(info);
    }

    /**
     * Fills the live folder info with a vacant cell, its pixel position, the current screen and a
     * fixed container value, then adds it. Returns true when an add was started, false while an
     * earlier add is still pending.
     */
    private boolean addItemToWorkspace(LiveFolderInfo info) {
        boolean added = false;
        if (!addingItem) {
            int[] vacantCell = CellUtils.findVacantCell(launcher);
            int[] position = CellLayoutConfig.getCellPixelPosition(vacantCell[0], vacantCell[1]);
            info.cellX = vacantCell[0];
            info.cellY = vacantCell[1];
            info.x = position[0];
            info.y = position[1];
            info.screen = launcher.workspace.getCurrentScreen();
            info.container = -100L;
            addingItem = true;
            if (launcher.workspace.isInPreview()) {
                launcher.workspace.exitPreview();
                // The add waits 500 ms after leaving preview, and addingItem stays set here so a
                // second tap cannot start another add meanwhile.
                postDelayed(new LiveFolderAddTask(this, info), 500L);
            } else {
                LauncherAddUtils.addItem(launcher, info);
                addingItem = false;
            }
            added = true;
        }
        return added;
    }

    /**
     * Returns the view's position on screen as a new {x, y} array.
     */
    private int[] locationOf(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Asks the layout for a free one-by-one cell; the result is null when the screen is full,
     * which callers turn into an out-of-space toast.
     */
    private int[] findVacantCell(CellLayout layout) {
        return layout.findVacantCell(1, 1, null);
    }

    private int[] cellToPoint(CellLayout layout, int[] cell) {
        int[] point = new int[2];
        layout.cellToPoint(cell[0], cell[1], point);
        return point;
    }

    /**
     * Adds an empty folder to the current screen at the given cell, then switches to the folder
     * page listing apps as APPINFOLDER items, so their taps go to toggleFolderIcon.
     * setTitle("folder") also sets folderMode.
     */
    private FolderIconTextView createFolderIcon(int[] cell) {
        int screen = launcher.workspace.getCurrentScreen();
        FolderIconTextView icon = LauncherAddUtils.addFolder(launcher, screen, cell);
        topPanel.setVisibility(View.INVISIBLE);
        setTitle("folder");
        bottomPanel.setVisibility(View.VISIBLE);
        showItemPage(ItemType.APPINFOLDER);
        return icon;
    }

    /**
     * One grid serves the app, folder and shortcut91 pages: it is built once with cells 1.5 times
     * the icon size, and later calls only clear its items. The shortcut91 list is loaded right
     * here; the other two are filled through showItemsOf and the loader.
     */
    private PageData buildFolderPage(ItemType itemType) {
        int cellSize = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        if (folderGrid == null) {
            int screenInches = ScreenMetrics.getScreenInches(mContext);
            int rows = mContext.getResources().getInteger(R.integer.launcher_edit_apps_cell_row);
            int columns = mContext.getResources().getInteger(R.integer.launcher_edit_apps_cell_col);
            // Landscape layout rule: up to 6 inches uses one row of 8; 9 inches or more adds a row
            // and a column to the resource values; 7 and 8 inches keep the resource values.
            if (ScreenMetrics.isLandscape(mContext)) {
                if (screenInches <= 6) {
                    rows = 1;
                    columns = 8;
                } else if (screenInches >= 9) {
                    rows++;
                    columns++;
                }
            }
            folderGrid = new PageDataImpl((int) (cellSize * 1.5F), (int) (cellSize * 1.5F), columns, rows,
                    new ArrayList());
        } else {
            folderGrid.getItems().clear();
        }
        if (shortcutLoader == null) {
            shortcutLoader = new ShortcutListLoader(launcher, this);
        }
        // The tag names the page for setTitle keys and for isWallpaperOrThemeSelected; it is
        // switched here because the same grid object is reused.
        if (itemType == ItemType.SHORTCUT91) {
            folderGrid.getItems().addAll(shortcutLoader.loadShortcuts());
            folderGrid.setTag("shortcut91");
        } else if (itemType == ItemType.APPINFOLDER) {
            showItemsOf(itemType);
            folderGrid.setTag("folder");
        } else {
            showItemsOf(itemType);
            folderGrid.setTag("app");
        }
        return folderGrid;
    }

    /**
     * Re-reads rows and columns from resources for each cached grid after a configuration change,
     * since the resources then reflect the new orientation; nothing happens while the sliding view
     * has no page.
     */
    private void updateGridSizes(int orientation) {
        if (slidingView != null && slidingView.getDataList() != null && !slidingView.getDataList().isEmpty()) {
            requestLayout();
            int screenInches = ScreenMetrics.getScreenInches(mContext);
            if (addGrid != null) {
                int rows = mContext.getResources().getInteger(R.integer.launcher_edit_add_cell_row);
                int columns = mContext.getResources().getInteger(R.integer.launcher_edit_add_cell_col);
                addGrid.setRows(rows);
                addGrid.setColumns(columns);
            }
            if (widgetGrid != null) {
                int rows = mContext.getResources().getInteger(R.integer.launcher_edit_widget_cell_row);
                int columns = mContext.getResources().getInteger(R.integer.launcher_edit_widget_cell_col);
                widgetGrid.setRows(rows);
                widgetGrid.setColumns(columns);
            }
            if (folderGrid != null) {
                int rows = mContext.getResources().getInteger(R.integer.launcher_edit_apps_cell_row);
                int columns = mContext.getResources().getInteger(R.integer.launcher_edit_apps_cell_col);
                // 2 is Configuration.ORIENTATION_LANDSCAPE, so the folder grid gets the same
                // landscape rule as in buildFolderPage.
                if (orientation == 2) {
                    if (screenInches <= 6) {
                        columns = 8;
                        rows = 1;
                    } else if (screenInches >= 9) {
                        rows++;
                        columns++;
                    }
                }
                folderGrid.setRows(rows);
                folderGrid.setColumns(columns);
            }
            if (individualGrid != null) {
                int rows = mContext.getResources().getInteger(R.integer.launcher_edit_individal_cell_row);
                int columns = mContext.getResources().getInteger(R.integer.launcher_edit_individal_cell_col);
                individualGrid.setRows(rows);
                individualGrid.setColumns(columns);
            }
            if (appsGrid != null) {
                int rows = getResources().getInteger(R.integer.launcher_edit_wallpaper_cell_row);
                int columns = getResources().getInteger(R.integer.launcher_edit_wallpaper_cell_col);
                appsGrid.setRows(rows);
                appsGrid.setColumns(columns);
            }
            if (themeGrid != null) {
                int rows = getResources().getInteger(R.integer.launcher_edit_theme_cell_row);
                int columns = getResources().getInteger(R.integer.launcher_edit_theme_cell_col);
                themeGrid.setRows(rows);
                themeGrid.setColumns(columns);
            }
            // Both bars get the same height, raised by 75 percent on screens of 9 inches or more
            // in landscape; a 48 px bar becomes 84 px.
            int barHeight = mContext.getResources().getDimensionPixelSize(R.dimen.launcher_edit_view_top_layout_height);
            if (screenInches >= 9 && ScreenMetrics.isLandscape(mContext)) {
                barHeight = (int) (barHeight * 1.75F);
            }
            if (topPanel != null) {
                ((RelativeLayout.LayoutParams) topPanel.getLayoutParams()).height = barHeight;
            }
            if (bottomPanel != null) {
                ((RelativeLayout.LayoutParams) bottomPanel.getLayoutParams()).height = barHeight;
            }
            sizesApplied = true;
        }
    }

    private void animateShortcut91Icon(View view, AppItem appItem, int type) {
        animateDropToWorkspace(view, new BitmapDrawable(getResources(), appItem.launcherInfo.icon),
                new ShortcutDropAnimListener(this, appItem), null, type);
    }

    /**
     * The three branches cover a missing, empty or filled data list and all end with the detail
     * page as the only entry.
     */
    private void showWidgetDetailPage(String title, String groupKey, boolean isHost) {
        titleText.setChecked(true);
        if (slidingView.getDataList() == null) {
            List list = new ArrayList();
            list.add(buildWidgetDetailPage(title, groupKey, isHost));
            slidingView.setDataList(list);
        } else if (slidingView.getDataList().size() == 0) {
            slidingView.getDataList().add(buildWidgetDetailPage(title, groupKey, isHost));
        } else {
            slidingView.getDataList().clear();
            slidingView.getDataList().add(buildWidgetDetailPage(title, groupKey, isHost));
        }
        refreshPageDelayed();
    }

    static boolean addShortcutToWorkspaceFor(LauncherEditView view, String title) {
        return view.addShortcutToWorkspace(title);
    }

    /**
     * Builds the widgets of one group. Host groups come from PluginWidgetLoader, the battery and
     * cleaner groups yield their two fixed sizes, and other keys take the group's widgets from
     * IconCacheConfig.
     */
    private ArrayList loadWidgetList(String title, String groupKey, boolean isHost) {
        ArrayList list = new ArrayList();
        if (isHost) {
            ArrayList hostWidgets = PluginWidgetLoader.loadWidgetList(mContext);
            for (int i = 0; i < hostWidgets.size(); i++) {
                WidgetItem item = (WidgetItem) hostWidgets.get(i);
                item.setStatsTag(item.getSummary());
                list.add(item);
            }
            return list;
        }
        if ("widget_powerwidget".equals(groupKey)) {
            list.add(WidgetItem.createPowerWidget4x1());
            list.add(WidgetItem.createPowerWidget4x2());
        } else if ("memory_clean".equals(groupKey)) {
            list.add(WidgetItem.createMemoryCleanWidget1x1());
            list.add(WidgetItem.createMemoryCleanWidget2x1());
        } else {
            ArrayList widgets = IconCacheConfig.getInstance().getWidgetsOfGroup(groupKey);
            for (int i = 0; i < widgets.size(); i++) {
                WidgetItem item = (WidgetItem) widgets.get(i);
                // The statistics tag joins summary and unique key; a widget summarized "Clock"
                // with key "4x2" is tagged "Clock(4x2)".
                item.setStatsTag(new StringBuilder(String.valueOf(item.getSummary())).append("(")
                        .append(item.getUniqueKey()).append(")").toString());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Shows the progress container from zero and hands the grid, sliding view and lightbar to the
     * loader, which fills them for the given item type.
     */
    private void showItemsOf(ItemType itemType) {
        folderContainer.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        shortcutLoader.loadAndShow(itemType, folderContainer, folderGrid, slidingView, lightbar);
    }

    /**
     * Switches back to the top bar; only the "effect" and "add" keys load a page, any other key
     * just switches the bars.
     */
    private void showMainPage(String page) {
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        subPageShowing = false;
        if ("effect".equals(page)) {
            showEffectItems();
        } else if ("add".equals(page)) {
            showAddPage();
        }
    }

    /**
     * Shows the widget tab with the top bar; the argument is only passed through to the widget
     * list builder.
     */
    private void showEditPanel(boolean hideBar) {
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        showWidgets(hideBar);
    }

    /**
     * One row and one column, so each page of the detail view shows a single widget; the grid is
     * rebuilt on every call.
     */
    private PageData buildWidgetDetailPage(String title, String groupKey, boolean isHost) {
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        widgetDetailGrid = new PageDataImpl(size * 4, size * 4, 1, 1, loadWidgetList(title, groupKey, isHost));
        widgetDetailGrid.setTag("widget");
        return widgetDetailGrid;
    }

    /**
     * Final order: ScreenItem type 2 (inserted at index 0), ScreenItem type 1, the battery and
     * cleaner groups, the two built-in widgets, then the installed and built-in widgets in sorted
     * order.
     */
    private List buildWidgetList(boolean hideBar) {
        ArrayList result = new ArrayList();
        sortedWidgets.clear();
        sortedWidgets.addAll(IconCacheConfig.getInstance().getInstalledWidgets());
        sortedWidgets.addAll(IconCacheConfig.getInstance().getBuiltinWidgets());
        Collections.sort(sortedWidgets, IconCacheConfig.SORT_COMPARATOR);
        result.add(ScreenItem.createItemType1(mContext));
        result.add(0, ScreenItem.createItemType2(mContext));
        // the launcher's own widgets: the battery and the cleaner open their sizes (loadWidgetList)
        result.add(createWidgetGroup(WidgetItem.createPowerWidget4x1(), "widget_powerwidget"));
        result.add(createWidgetGroup(WidgetItem.createMemoryCleanWidget1x1(), "memory_clean"));
        // and the search box, which only its layout names
        result.add(createOwnWidget(R.string.search_input_hint_search, "baidu_widget_view", 4, 1));
        result.add(createOwnWidget(R.string.panda_widget_weather, "weather_widget_panda_4x1", 4, 1));
        result.addAll(sortedWidgets);
        pendingWidgets.clear();
        // The list has changed length, so the arrows are hidden and updated again after the 500 ms
        // delay.
        scheduleHide();
        return result;
    }

    /**
     * Describes a launcher-provided widget by its layout name; the unique key is built from the
     * span, so 4 by 1 gives "4x1". Being resizable, a tap on it takes the placing path in
     * onItemScroll rather than the download path.
     */
    private WidgetItem createOwnWidget(int title, String layout, int spanX, int spanY) {
        WidgetItem widget = new WidgetItem();
        widget.setSourceType(1001);
        widget.setPackageName(mContext.getPackageName());
        widget.setSummary(mContext.getString(title));
        widget.setWidgetKey(layout);
        widget.setUniqueKey(spanX + "x" + spanY);
        widget.setColSpan(spanX);
        widget.setRowSpan(spanY);
        widget.setResizable(true);
        return widget;
    }

    /**
     * Makes a group entry for the widget list: its title and icon come from the given widget and
     * its value is the group key, which a tap passes to showCategory and loadWidgetList.
     */
    private ExtraItem createWidgetGroup(WidgetItem widget, String groupKey) {
        ExtraItem group = new ExtraItem();
        group.title = widget.getSummary();
        group.icon = getResources().getDrawable(widget.getPreviewResId());
        group.value = groupKey;
        return group;
    }

    /**
     * Like addItemToWorkspace but for a named shortcut, and it returns false while an earlier add
     * is pending; only the cell's pixel position is kept, the cell index is not recorded.
     */
    private boolean addShortcutToWorkspace(String title) {
        boolean added = false;
        if (!addingItem) {
            int[] vacantCell = CellUtils.findVacantCell(launcher);
            // LauncherAddUtils.addShortcut takes the pixel place of the cell
            vacantCell = CellLayoutConfig.getCellPixelPosition(vacantCell[0], vacantCell[1]);
            // Set before the add, so a tap during the 500 ms wait for the preview to close is
            // refused.
            addingItem = true;
            if (launcher.workspace.isInPreview()) {
                launcher.workspace.exitPreview();
                postDelayed(new ShortcutAddTask(this, vacantCell, title), 500L);
            } else {
                LauncherAddUtils.addShortcut(launcher, vacantCell, title);
                addingItem = false;
            }
            added = true;
        }
        return added;
    }

    /**
     * Rebuilt on every call. Screens larger than 9 inches get one more row than the resource
     * value; exactly 9 inches does not.
     */
    private PageData buildWidgetPage(boolean hideBar) {
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        int rows = mContext.getResources().getInteger(R.integer.launcher_edit_widget_cell_row);
        int columns = mContext.getResources().getInteger(R.integer.launcher_edit_widget_cell_col);
        int rowCount = ScreenMetrics.getScreenInches(mContext) > 9 ? rows + 1 : rows;
        widgetGrid = new PageDataImpl(size * 4, size * 4, columns, rowCount, buildWidgetList(hideBar));
        widgetGrid.setTag("widget");
        return widgetGrid;
    }

    /**
     * Maps the page keys to their titles; any other string, such as a widget group name from
     * showCategory, is shown unchanged. folderMode is reset on each call and set again only for
     * "folder".
     */
    private void setTitle(String title) {
        Resources resources = getResources();
        this.folderMode = false;
        if ("app".equals(title)) {
            title = resources.getString(R.string.edit_title_apps);
        } else if ("widget".equals(title)) {
            title = resources.getString(R.string.launcher_edit_widget_top_add);
        } else if ("folder".equals(title)) {
            title = resources.getString(R.string.folder_default_name);
            this.folderMode = true;
        } else if ("shortcut91".equals(title)) {
            title = resources.getString(R.string.edit_title_shortcut91);
        } else if ("theme".equals(title)) {
            title = resources.getString(R.string.edit_title_theme);
        } else if ("wallpaper".equals(title)) {
            title = resources.getString(R.string.edit_title_wallpaper);
        } else if ("font".equals(title)) {
            title = resources.getString(R.string.edit_title_font);
        } else if ("widget_shortcut".equals(title)) {
            title = resources.getString(R.string.edit_title_widget_shortcut);
        }
        this.titleText.setText(title);
    }

    private void hideNavArrows() {
        this.prevPageArrow.setVisibility(View.INVISIBLE);
        this.nextPageArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * The sliding view is taken to show its first page after a rebuild, so the back arrow is
     * hidden and the forward arrow shown only when the page has more than one screen.
     */
    final void updateNavArrows() {
        if (this.slidingView != null && this.slidingView.getDataList() != null) {
            PageData pageData = (PageData) this.slidingView.getDataList().get(0);
            if (pageData != null) {
                if (pageData.getPageCount() > 1) {
                    this.prevPageArrow.setVisibility(View.INVISIBLE);
                    this.nextPageArrow.setVisibility(View.VISIBLE);
                } else {
                    hideNavArrows();
                }
            }
        }
    }

    /**
     * Opens the app list as a sub-page; taps on its items drop apps onto the workspace through
     * animateAppIcon.
     */
    private void showAppsPage() {
        topPanel.setVisibility(View.INVISIBLE);
        setTitle("app");
        bottomPanel.setVisibility(View.VISIBLE);
        showItemPage(ItemType.APP);
    }

    /**
     * Opens the theme list and the launcher's preview at index 0, so the effect of a theme can be
     * seen while choosing.
     */
    private void showThemePage() {
        topPanel.setVisibility(View.INVISIBLE);
        setTitle("theme");
        bottomPanel.setVisibility(View.VISIBLE);
        showThemeItems();
        launcher.getPreviewManager().show(0);
        // the preview is added on top of the drag layer; the edit view stays above it to be tapped
        bringToFront();
    }

    /**
     * Same as showThemePage for wallpapers, including the preview and bringToFront so the grid
     * stays above the preview.
     */
    private void showWallpaperPage() {
        topPanel.setVisibility(View.INVISIBLE);
        setTitle("wallpaper");
        bottomPanel.setVisibility(View.VISIBLE);
        showWallpaperItems();
        launcher.getPreviewManager().show(0);
        bringToFront();
    }

    final void showIndividualPage() {
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        subPageShowing = false;
        showIndividualItems();
    }

    /**
     * Resets the sliding view's state first, so the shortcut list does not open on a leftover
     * scroll position.
     */
    private void showShortcut91Page() {
        if (slidingView != null) {
            slidingView.resetState();
        }
        topPanel.setVisibility(View.INVISIBLE);
        setTitle("shortcut91");
        bottomPanel.setVisibility(View.VISIBLE);
        showItemPage(ItemType.SHORTCUT91);
    }

    /**
     * Clears the grid's selection and unchecks all three tabs; the show methods then check the one
     * they open.
     */
    private void clearSelection() {
        slidingView.clearSelection();
        addTab.setChecked(false);
        individualTab.setChecked(false);
        widgetTab.setChecked(false);
    }

    /**
     * Sets an empty list rather than null, so the show methods that call getDataList().clear()
     * right away can rely on a list being there after onFinishInflate.
     */
    private void clearSlidingItems() {
        ArrayList list = new ArrayList();
        slidingView.setDataList(list);
    }

    private void showAddPage() {
        clearSelection();
        addTab.setChecked(true);
        slidingView.getDataList().clear();
        slidingView.getDataList().add(addPageItems());
        // Runs after the cached page is put back, so the current theme's icons are applied to its
        // built-in items.
        refreshAddIcons();
        refreshPageDelayed();
    }

    private void showWallpaperItems() {
        clearSelection();
        slidingView.getDataList().clear();
        slidingView.getDataList().add(buildAppsPage());
        refreshPageDelayed();
    }

    final void showThemeItems() {
        // Reloads the theme files before the list is built, so themes added or removed since the
        // last visit appear.
        ThemeFileUtil.reload();
        slidingView.getDataList().clear();
        slidingView.getDataList().add(buildThemePage());
        refreshPageDelayed();
    }

    private void showIndividualItems() {
        clearSelection();
        individualTab.setChecked(true);
        if (slidingView.getDataList() == null) {
            List list = new ArrayList();
            list.add(buildIndividualPage());
            slidingView.setDataList(list);
        } else if (slidingView.getDataList().size() == 0) {
            slidingView.getDataList().add(buildIndividualPage());
        } else {
            slidingView.getDataList().clear();
            slidingView.getDataList().add(buildIndividualPage());
        }
        refreshPageDelayed();
    }

    /**
     * Shows the effect grid; the loop below looks for the item whose type equals the current
     * screen effect setting.
     */
    private void showEffectItems() {
        clearSelection();
        slidingView.getDataList().clear();
        PageData pageData = buildEffectPage();
        slidingView.getDataList().add(pageData);
        int size = pageData.getItems().size();
        int index = 0;
        // find the item of the current screen effect, the second one if none matches
        while (true) {
            // Example: item types 3, 5 and 7 with current effect 5 stop at index 1; with current
            // effect 9 no type matches and the index falls back to 1.
            if (index >= size) {
                index = 1;
                break;
            }
            MenuItem2 item = (MenuItem2) pageData.getItems().get(index);
            if (PersonalSettings.getInstance().getScreenEffects() == item.type) {
                break;
            }
            index++;
        }
        int page = index / (pageData.getRows() * pageData.getColumns());
        refreshPageDelayed();
    }

    /**
     * Built once; its cells are 1.5 times the app background size, with add-page rows and columns
     * and the tag "add".
     */
    private PageData addPageItems() {
        PageData pageData;
        if (this.addGrid != null) {
            pageData = this.addGrid;
        } else {
            List items = new ArrayList();
            items.addAll(EditMenuFactory.buildAppItems(this.mContext));
            int dimension = (int) (this.mContext.getResources().getDimensionPixelSize(R.dimen.app_background_size) * 1.5F);
            this.addGrid = new PageDataImpl(dimension, dimension,
                    this.mContext.getResources().getInteger(R.integer.launcher_edit_add_cell_col),
                    this.mContext.getResources().getInteger(R.integer.launcher_edit_add_cell_row), items);
            this.addGrid.setTag("add");
            pageData = this.addGrid;
        }
        return pageData;
    }

    public LinearLayout getBottomPanel() {
        return bottomPanel;
    }

    /**
     * Hides the arrows now and posts an UpdateArrowsTask after the given delay, once the new pages
     * have been laid out.
     */
    public void showWithAnimation(long delayMills) {
        hideNavArrows();
        postDelayed(new UpdateArrowsTask(this), delayMills);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    /**
     * Central tap handler of the grid. It ignores empty pages, items that are neither menu items
     * nor widgets, and every tap while editable is false; otherwise it branches on the item's
     * class, then on its type or source type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemScroll(View view, int itemIndex, int pageIndex, int sortOrder, PageData pageData) {
        if (itemIndex <= pageData.getItems().size() && pageData.getItems().size() != 0) {
            SlidingItem slidingItem = (SlidingItem) pageData.getItems().get(itemIndex);
            if ((slidingItem instanceof MenuItem2 || slidingItem instanceof WidgetItem) && isEditable()) {
                if (slidingItem instanceof WidgetItem) {
                    WidgetItem widgetItem = (WidgetItem) slidingItem;
                    // A widget that is not resizable must be installed first: its title, progress
                    // text and status image are read from the tapped cell and handed on with the
                    // detail url.
                    if (!widgetItem.isResizable()) {
                        String title = (String) ((TextView) view.findViewById(R.id.widget_title_view)).getText();
                        TextView textView = (TextView) view.findViewById(R.id.widget_progress_view);
                        ImageView imageView = (ImageView) view.findViewById(R.id.widget_status_view);
                        ImageTextPair imageTextPair = new ImageTextPair(imageView, textView);
                        installOrDownloadApp(view, widgetItem, WidgetShopApi.buildDetailUrl(widgetItem.getPackageName()),
                                title, imageTextPair);
                    } else {
                        // Resizable widgets are placed: one source type goes through the
                        // multi-cell path, one item type through the drawer drop with a one-cell
                        // vacant area, and all others through the shortcut drop.
                        if (1004 == widgetItem.getSourceType()) {
                            animateAppDrop(view, widgetItem);
                        } else if (widgetItem.itemType == 2023) {
                            // With no vacant area the tap returns at once, before the statistics
                            // below are reported.
                            DragSource dragSource = launcher.workspace.findVacantArea(1, 1);
                            if (dragSource == null) {
                                return;
                            }
                            animateDrawerDrop(view, widgetItem, dragSource, 0);
                        } else {
                            animateShortcutDrop(view, ItemInfoFactory.fromDrawerItem(launcher, widgetItem));
                        }
                        StatisticsReporter.reportWithLabel(mContext, 5000001,
                                mContext.getResources().getString(R.string.stat_label_widget_installed));
                        StatisticsReporter.reportWithLabel(mContext, 5000002, widgetItem.getSummary());
                    }
                } else {
                    MenuItem2 menuItem = (MenuItem2) slidingItem;
                    if (menuItem instanceof BuiltinItem) {
                        // The workspace is prepared for an add before any built-in choice runs.
                        launcher.workspace.prepareForAdd();
                        // Types 0, 1, 3 and 4 first check that the launcher still has a free cell
                        // and otherwise do nothing; types 5 to 13 drop their item straight away
                        // and leave the out-of-space case to animateDropToWorkspace.
                        if (menuItem.type == 0) {
                            if (CellUtils.findVacantCell(launcher) != null) {
                                showAppsPage();
                                StatisticsReporter.report(mContext, 3030501);
                            }
                        } else if (menuItem.type == 1) {
                            int[] cell = CellUtils.findVacantCell(launcher);
                            if (cell != null) {
                                startFolderEdit(cell);
                                StatisticsReporter.report(mContext, 2030308);
                            }
                        } else if (menuItem.type == 3) {
                            if (CellUtils.findVacantCell(launcher) != null) {
                                showShortcut91Page();
                                StatisticsReporter.report(mContext, 3030601);
                            }
                        } else if (menuItem.type == 4) {
                            if (CellUtils.findVacantCell(launcher) != null) {
                                setEditable(false);
                                Toast.makeText(mContext, R.string.edit_pick_shortcut_hint, Toast.LENGTH_SHORT).show();
                                launcher.pickShortcut();
                                // taps count again once the picker is up and this view has hidden
                                setEditableDelayed(true, 2000L);
                                StatisticsReporter.report(mContext, 3030401);
                            }
                        } else if (menuItem.type == 5) {
                            // Types 5 and 6 build a live folder of item type 5 with the matching
                            // icon kind; the info's cell and screen are filled in later by
                            // addItemToWorkspace.
                            LiveFolderInfo folderInfo = new LiveFolderInfo();
                            folderInfo.itemType = 5;
                            folderInfo.iconType = LiveFolderInfo.TYPE_LATEST_INSTALL;
                            animateAddItem(view, ThemeManager.getThemeDrawable("latest_install_app_live_folder"),
                                    folderInfo, 1);
                        } else if (menuItem.type == 6) {
                            LiveFolderInfo folderInfo = new LiveFolderInfo();
                            folderInfo.itemType = 5;
                            folderInfo.iconType = LiveFolderInfo.TYPE_OFTEN_USED;
                            animateAddItem(view, ThemeManager.getThemeDrawable("often_used_live_folder"), folderInfo, 1);
                        } else if (menuItem.type == 8) {
                            String title = mContext.getText(R.string.edit_shortcut_one_key_phone_need).toString();
                            animateAddShortcut(view, ThemeManager.getThemeDrawable("app_market_app_icon"), title, 1);
                        } else if (menuItem.type == 9) {
                            String title = mContext.getText(R.string.edit_shortcut_one_key_phone_play).toString();
                            animateAddShortcut(view, ThemeManager.getThemeDrawable("app_market_app_icon_play"), title, 1);
                        } else if (menuItem.type == 7) {
                            showEditPanel(false);
                            StatisticsReporter.report(mContext, 3030101);
                        } else if (menuItem.type == 10) {
                            String title = mContext.getText(R.string.personal_compaign).toString();
                            animateAddShortcut(view, ThemeManager.getThemeDrawable("personal_compaign"), title, 1);
                        } else if (menuItem.type == 11) {
                            String title = mContext.getText(R.string.myphone_app_store).toString();
                            animateAddShortcut(view, ThemeManager.getThemeDrawable("myphone_app_store"), title, 1);
                        } else if (menuItem.type == 12) {
                            String title = mContext.getText(R.string.pad_new_shop).toString();
                            animateAddShortcut(view, mContext.getResources().getDrawable(R.drawable.icon_myshop), title, 1);
                        } else if (menuItem.type == 13) {
                            String title = mContext.getText(R.string.personal_downloadmanager_title).toString();
                            animateAddShortcut(view, mContext.getResources().getDrawable(R.drawable.edit_mode_add_download_manager), title, 1);
                        }
                    } else if (menuItem instanceof ActionItem) {
                        if (menuItem.type == 0) {
                            openShopGroup(0, 1);
                        } else if (menuItem.type == 5) {
                            // The wallpaper download group is opened only when storage is
                            // available; otherwise a toast explains why nothing happens.
                            if (!StorageUtil.isStorageAvailable()) {
                                StorageUtil.showToast(mContext, R.string.edit_sdcard_unavailable);
                            } else {
                                openShopGroup(0, 0);
                            }
                        } else if (menuItem.type == 6) {
                            Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                            ActivityUtils.startActivitySafely(mContext, intent);
                            launcher.getWorkspace().exitEditState();
                        } else if (menuItem.type == 1) {
                            // The progress dialog cannot be cancelled and is handed to
                            // PurchaseTask, which runs 2 seconds later; settingWallpaper keeps
                            // taps from stacking up dialogs meanwhile.
                            if (!settingWallpaper) {
                                settingWallpaper = true;
                                ProgressDialog progressDialog = new ProgressDialog(mContext);
                                progressDialog.setMessage(getResources().getString(R.string.edit_wallpaper_applying));
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                postDelayed(new PurchaseTask(this, menuItem, progressDialog), 2000L);
                            }
                        } else if (menuItem.type == 2) {
                            // replace the "more" item with the next batch of items
                            List items = appsGrid.getItems();
                            // Worked example with 20 actions: the page holds 12 items, so start is
                            // 11 and end 23; the "more" item is removed, items 11 to 19 are
                            // appended, and since 20 is not more than 20 the "more" item is not
                            // put back.
                            int start = items.size() - 1;
                            int end = start + 12;
                            SlidingItem moreItem = (SlidingItem) items.get(items.size() - 1);
                            items.remove(moreItem);
                            items.addAll(appItems.subList(start, appItems.size() <= end ? appItems.size() : end));
                            if (appItems.size() > items.size()) {
                                items.add(moreItem);
                            }
                            // Rebuilds the views of the current screen so the new items appear
                            // without the page being rebuilt.
                            slidingView.buildViews(slidingView.getCurrentScreen());
                        } else if (menuItem.type == 3) {
                            launcher.chooseWallpaper();
                        } else if (menuItem.type == 4) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, CropImageActivity.class);
                            intent.putExtra("image_path", "current_wallpaper_path");
                            intent.putExtra("isWallpaperRolling", PersonalSettings.getInstance().isFeatureDisabled());
                            launcher.startActivity(intent);
                        } else if (menuItem.type == 7) {
                            openShopGroup(0, 2);
                        }
                    } else if (menuItem instanceof ThemeItem) {
                        // The highlight moves from the old item to the tapped one, and both check
                        // marks are updated.
                        int previous = slidingView.getHighlightPosition();
                        slidingView.setHighlightPosition(itemIndex);
                        showCategoryFolderHelper(slidingView, pageData, previous, false);
                        showCategoryFolderHelper(slidingView, pageData, itemIndex, true);
                        // The setting value is looked up by the item's type in the effect array
                        // and parsed as an integer; a non-numeric entry would throw. The same
                        // value goes to PersonalSettings and StateHolder.
                        String[] sceneMode = getResources().getStringArray(R.array.settings_common_effects_screen_value);
                        PersonalSettings.getInstance().setScreenEffects(
                                Integer.valueOf(String.valueOf(sceneMode[menuItem.type])).intValue());
                        StateHolder.setMode(Integer.valueOf(String.valueOf(sceneMode[menuItem.type])).intValue());
                        Workspace workspace = launcher.getWorkspace();
                        int screen = workspace.getCurrentScreen();
                        // scroll to a neighbour screen to preview the effect, then come back
                        if (screen == 0) {
                            // From screen 0 the workspace snaps to screen 1 over 500 ms; the task
                            // posted 800 ms later receives the original screen number, here 0.
                            workspace.snapToScreen(screen + 1, 500, false, false, false);
                            postDelayed(new ScreenSwitchTask(this, sceneMode, menuItem, workspace, screen), 800L);
                        } else {
                            workspace.snapToScreen(screen - 1, 500, false, false, false);
                            postDelayed(new DelayedScreenSwitchTask(this, sceneMode, menuItem, workspace, screen), 800L);
                        }
                        StatisticsReporter.reportWithLabel(mContext, 4040101, String.valueOf(sceneMode[menuItem.type]));
                    } else if (menuItem instanceof SceneItem) {
                        // Type 0 moves the selection mark and builds a confirmation dialog whose
                        // positive listener holds the chosen scene; types 1 and 3 open shop
                        // children, and type 2 reveals the next batch exactly as the wallpaper
                        // "more" item does.
                        if (menuItem.type == 0) {
                            int previous = slidingView.getSelectedTab();
                            slidingView.setSelectedTab(itemIndex);
                            showCategoryFolderHelper(slidingView, pageData, previous, false);
                            showCategoryFolderHelper(slidingView, pageData, itemIndex, true);
                            new MessageDialog(mContext, mContext.getResources().getString(R.string.theme_apply_title),
                                    mContext.getResources().getString(R.string.theme_apply_message), new ThemeApplyClickListener(this, menuItem),
                                    new EmptyClickListener(this));
                            StatisticsReporter.report(mContext, 4010201);
                        } else if (menuItem.type == 1) {
                            openShopChild(1);
                        } else if (menuItem.type == 3) {
                            openShopChild(0);
                        } else if (menuItem.type == 2) {
                            List items = themeGrid.getItems();
                            int start = items.size() - 1;
                            int end = start + 12;
                            SlidingItem moreItem = (SlidingItem) items.get(items.size() - 1);
                            items.remove(moreItem);
                            items.addAll(themeItems.subList(start, themeItems.size() <= end ? themeItems.size() : end));
                            if (themeItems.size() > items.size()) {
                                items.add(moreItem);
                            }
                            slidingView.buildViews(slidingView.getCurrentScreen());
                        }
                    } else if (menuItem instanceof ScreenItem) {
                        // Type 1 opens the widget shop; when IconCacheConfig asks for a refresh
                        // the flag is cleared first and the refresh action is broadcast, which
                        // this view's own receiver also hears while attached.
                        if (menuItem.type == 1) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, WidgetShopActivity.class);
                            ActivityUtils.startActivityFromLauncher(launcher, intent);
                            StatisticsReporter.reportWithLabel(mContext, 5000001,
                                    mContext.getResources().getString(R.string.stat_label_widget_shop));
                            if (IconCacheConfig.getInstance().needsRefresh()) {
                                IconCacheConfig.getInstance().setNeedsRefresh(false);
                                Intent refreshIntent = new Intent("com.nd.android.pandahome.refresh_widgets");
                                mContext.sendBroadcast(refreshIntent);
                            }
                        } else if (menuItem.type == 2 && (ThemeStorage.isSceneDesktop()
                                || CellUtils.findVacantCell(launcher) != null)) {
                            // Type 2 starts the system widget picker when there is a scene desktop
                            // or a free cell; taps come back after 1 second.
                            setEditable(false);
                            launcher.startAddWidget();
                            // taps count again once the picker is up and this view has hidden
                            setEditableDelayed(true, 1000L);
                            Toast.makeText(mContext, R.string.edit_mode_add_widget_hint, Toast.LENGTH_SHORT).show();
                            StatisticsReporter.reportWithLabel(mContext, 5000001,
                                    mContext.getResources().getString(R.string.stat_label_widget_add));
                        }
                    } else if (menuItem instanceof AppItem) {
                        // App items are routed by the page they came from: folder toggling, app
                        // drop or shortcut91 drop.
                        AppItem appItem = (AppItem) menuItem;
                        if (appItem.itemType == ItemType.APPINFOLDER) {
                            toggleFolderIcon(view, appItem, itemIndex, pageData, 1);
                        } else if (appItem.itemType == ItemType.APP) {
                            animateAppIcon(view, appItem, 1);
                        } else if (appItem.itemType == ItemType.SHORTCUT91) {
                            animateShortcut91Icon(view, appItem, 1);
                        }
                    } else if (menuItem instanceof ExtraItem) {
                        // A widget group entry opens its detail page; the item's enabled flag is
                        // passed as the isHost argument.
                        ExtraItem extraItem = (ExtraItem) menuItem;
                        showCategory(extraItem.title, extraItem.value, extraItem.enabled);
                    } else if (menuItem instanceof ToolItem) {
                        // Tools 0 and 1 open sub-pages here; 2 and 3 start the font and ring
                        // activities with single-top flags, so an activity already on top is
                        // reused.
                        ToolItem toolItem = (ToolItem) menuItem;
                        if (toolItem.type == 0) {
                            showThemePage();
                        } else if (toolItem.type == 1) {
                            showWallpaperPage();
                        } else if (toolItem.type == 2) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, FontMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("position", 1);
                            mContext.startActivity(intent);
                            StatisticsReporter.reportWithLabel(mContext, 8003001, "");
                        } else if (toolItem.type == 3) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, OnLineRingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("invoke_from_launcher_editor", true);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    public void setLineLightBar(LineLightBar lineLightBar) {
        this.lineLightBar = lineLightBar;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Shows the app, folder or shortcut91 list in the bottom-bar layout; the three branches cover
     * a missing, empty or filled data list and all end with the folder grid as the only entry.
     */
    public void showItemPage(ItemType itemType) {
        titleText.setChecked(true);
        if (slidingView.getDataList() == null) {
            List list = new ArrayList();
            list.add(buildFolderPage(itemType));
            slidingView.setDataList(list);
        } else if (slidingView.getDataList().size() == 0) {
            slidingView.getDataList().add(buildFolderPage(itemType));
        } else {
            slidingView.getDataList().clear();
            slidingView.getDataList().add(buildFolderPage(itemType));
        }
        refreshPageDelayed();
    }

    public void setDockBar(MagicDockbar dockBar) {
        this.dockBar = dockBar;
    }

    /**
     * Only starts when the view is not already visible; the listener receives the page key and
     * takes over once the slide-in animation reports back.
     */
    public void enterWithAnimation(String page) {
        if (getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
            animation.setAnimationListener(new EditViewAnimationListener(this, page));
            startAnimation(animation);
        }
    }

    /**
     * Sets the arrows from the first page's page count and the third argument: with 3 pages, 0
     * shows only the forward arrow, 2 only the back arrow, 1 both, and a single page shows
     * neither.
     */
    @Override
    public void onPagesChanged(List pageList, int pageIndex, int pageCount) {
        PageData pageData = (PageData) pageList.get(0);
        if (pageData != null) {
            int pages = pageData.getPageCount();
            if (pageCount == 0 && pages > 1) {
                this.prevPageArrow.setVisibility(View.INVISIBLE);
                this.nextPageArrow.setVisibility(View.VISIBLE);
            } else if (pageCount == pages - 1 && pages > 1) {
                this.prevPageArrow.setVisibility(View.VISIBLE);
                this.nextPageArrow.setVisibility(View.INVISIBLE);
            } else if (pages > 1) {
                this.prevPageArrow.setVisibility(View.VISIBLE);
                this.nextPageArrow.setVisibility(View.VISIBLE);
            } else {
                this.prevPageArrow.setVisibility(View.INVISIBLE);
                this.nextPageArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds the widget page on every call, then re-sets the same list so the sliding view picks
     * up the new entry, lays it out and moves the lightbar to the first page; the arrows are
     * handled by the scheduleHide call inside buildWidgetList.
     */
    public void showWidgets(boolean hideBar) {
        clearSelection();
        this.widgetTab.setChecked(true);
        if (slidingView.getDataList() == null) {
            List list = new ArrayList();
            list.add(buildWidgetPage(hideBar));
            slidingView.setDataList(list);
        } else if (slidingView.getDataList().size() == 0) {
            slidingView.getDataList().add(buildWidgetPage(hideBar));
        } else {
            slidingView.getDataList().clear();
            slidingView.getDataList().add(buildWidgetPage(hideBar));
        }
        slidingView.setDataList(slidingView.getDataList());
        slidingView.reLayout();
        lightbar.setSelection(0);
    }

    /**
     * Hides the edit view after the delay, with or without its animation.
     */
    public void postHide(boolean animated, long delay) {
        postDelayed(new EditViewHideTask(this, animated), delay);
    }

    /**
     * Posts a task holding this view and the value to run after the delay; used to re-enable taps
     * once a picker has opened.
     */
    public void setEditableDelayed(boolean editable, long delay) {
        postDelayed(new EditableDelayedTask(this, editable), delay);
    }

    /**
     * Moves the view from its screen position to the target by their difference: location (50,
     * 400) and target (216, 148) give a shift of 166 right and 252 up, run over 300 ms with an
     * accelerating curve.
     */
    public void animateTranslate(int[] target, int[] location, View view, AbstractEditAnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0.0F, target[0] - location[0], 0.0F,
                target[1] - location[1]);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300L);
        // Fill-after keeps the image at the end point after the animation, until the listener
        // replaces or removes it.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Returns to the widget tab with the top bar up and the bottom bar hidden.
     */
    public void showWidgetTab() {
        this.bottomPanel.setVisibility(View.INVISIBLE);
        this.topPanel.setVisibility(View.VISIBLE);
        showWidgets(false);
    }

    /**
     * Entry point for showing a page. It makes the view visible, first removes an empty new
     * folder, hides the dock bar and line light bar, then opens the page; an unknown key opens the
     * widget tab.
     */
    public void switchPage(String page) {
        setVisibility(View.VISIBLE);
        closeFolderAnimated();
        this.dockBar.setVisibility(View.GONE);
        this.lineLightBar.setVisibility(View.GONE);
        if ("wallpaper".equals(page)) {
            showWallpaperPage();
        } else if ("theme".equals(page)) {
            showThemePage();
        } else if ("individal".equals(page)) {
            showIndividualPage();
        } else if ("effect".equals(page)) {
            showMainPage("effect");
        } else if ("widget".equals(page)) {
            showWidgetTab();
        } else if ("add".equals(page)) {
            showMainPage("add");
        } else {
            showWidgetTab();
        }
    }

    /**
     * Sets the flag directly; callers pair false with a later true, either directly or through
     * setEditableDelayed.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * True only while the view is visible and its first page is tagged "wallpaper" or "theme", the
     * tags set in buildAppsPage and buildThemePage.
     */
    public boolean isWallpaperOrThemeSelected() {
        if (getVisibility() == View.VISIBLE && this.slidingView != null && this.slidingView.getDataList() != null
                && this.slidingView.getDataList().size() > 0 && this.slidingView.getDataList().get(0) != null) {
            Object tag = ((PageData) this.slidingView.getDataList().get(0)).getTag();
            if (tag != null && tag instanceof String) {
                String title = (String) tag;
                return "wallpaper".equals(title) || "theme".equals(title);
            }
        }
        return false;
    }

    /**
     * Slides the view out when it is visible; when it is already hidden only the dock bar and line
     * light bar are restored.
     */
    public void hideWithAnimation() {
        if (getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setAnimationListener(new ExitAnimationListener(this));
            startAnimation(anim);
        } else {
            this.dockBar.setVisibility(View.VISIBLE);
            this.lineLightBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onThemeChanged() {
    }

    /**
     * Back navigation: from the theme, wallpaper or font titles it returns to the individual page
     * and hides the preview; otherwise it returns to the widget tab if that tab is checked, and to
     * the add tab in all other cases.
     */
    public void navigateBack() {
        Resources resources = getResources();
        String title = titleText.getText().toString();
        if (titleText.isShown() && resources.getString(R.string.edit_title_theme).equals(title)
                || resources.getString(R.string.edit_title_wallpaper).equals(title)
                || resources.getString(R.string.edit_title_font).equals(title)) {
            switchPage("individal");
            launcher.getPreviewManager().hide();
        } else if (widgetTab.isChecked()) {
            switchPage("widget");
        } else {
            switchPage("add");
        }
    }

    public void closeFolderAnimated() {
        // The launcher's waiting flag is cleared on leaving, whether or not a folder is open.
        if (launcher.isWaitingForResult()) {
            launcher.setWaitingForResult(false);
        }
        // an empty new folder is removed when the edit view is left
        if (isFolderSelected() && folderIcon != null && folderIcon.getFolderInfo().getItemCount() == 0) {
            // prepareFolderClose is only called on Android 4.1 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.launcher.workspace.prepareFolderClose();
            }
            CellLayout layout = this.launcher.workspace.getCurrentCellLayout();
            // Shrinks the folder icon to 10 percent around its center over 200 ms and keeps it
            // shrunk; the listener receives the current layout to finish the removal.
            Animation scaleAnimation = new ScaleAnimation(1.0F, 0.1F, 1.0F, 0.1F, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setDuration(200L);
            scaleAnimation.setFillEnabled(true);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new CloseFolderAnimListener(this, layout));
            folderIcon.startAnimation(scaleAnimation);
        }
    }

    /**
     * Drops the widget views the sliding view built and the sorted widget list; hideEditView calls
     * this before dropping the widget grid.
     */
    public void resetWidgetState() {
        slidingView.clearWidgetViews();
        sortedWidgets.clear();
    }

    /**
     * True while the bottom bar is up, the top bar hidden and the title is the app list or default
     * folder title.
     */
    public boolean isOnFolderPage() {
        String title = titleText.getText().toString();
        return !topPanel.isShown() && bottomPanel.isShown()
                && (getResources().getString(R.string.edit_title_apps).equals(title)
                        || getResources().getString(R.string.folder_default_name).equals(title));
    }

    /**
     * Lays out the pages again, then brings the arrows back 300 ms later.
     */
    public void refreshPageDelayed() {
        slidingView.reLayout();
        showWithAnimation(300L);
    }

    /**
     * Clears the sliding view's caches and asks for a new layout and a redraw, so all page views
     * are rebuilt from their data.
     */
    public void refreshSlidingView() {
        this.slidingView.clearAllCaches();
        this.slidingView.requestPagesLayout();
        this.slidingView.invalidate();
    }

    /**
     * Paired with onDetachedFromWindow, so the refresh receiver is only registered while the view
     * is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceivers();
    }

    /**
     * Only the grid and bar sizes are refreshed here; the pages themselves are not rebuilt.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        updateGridSizes(configuration.orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRefreshReceiver();
    }

    /**
     * Draws the optional background bitmap after the base drawing, scaled into drawRect.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, drawRect, null);
        }
    }

    /**
     * Wires the inflated children: tab text size, lightbar, sliding view callbacks, page arrows,
     * title bar listeners and bar heights. It ends with an empty data list and registers the view
     * for theme changes, so the show methods can only be used after inflation.
     */
    @Override
    protected void onFinishInflate() {
        int screenInches = ScreenMetrics.getScreenInches(this.mContext);
        boolean landscape = ScreenMetrics.isLandscape(this.mContext);
        Resources resources = this.mContext.getResources();
        this.addTab = (CheckedTextView) findViewById(R.id.launcher_edit_add_btn);
        this.individualTab = (CheckedTextView) findViewById(R.id.launcher_edit_individal_btn);
        this.widgetTab = (CheckedTextView) findViewById(R.id.launcher_edit_widget_btn);
        // On screens of 9 inches or more the tab text is 3 px larger than the resource size.
        if (screenInches >= 9) {
            int textSize = resources.getDimensionPixelSize(R.dimen.launcher_edit_view_top_layout_text_size) + 3;
            this.addTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            this.individualTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            this.widgetTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        initLightbar(this.mContext);
        this.slidingView = (LauncherEditSlidingView) findViewById(R.id.launcher_edit_sliding_view);
        this.slidingView.setEndlessScrolling(false);
        this.slidingView.setLightbar(this.lightbar);
        this.slidingView.setOnPagesChangedListener(this);
        this.slidingView.setEditView(this);
        this.slidingView.setOnSlideListener(this);
        this.prevPageArrow = findViewById(R.id.launcher_edit_sliding_left_tip);
        this.prevPageArrow.setOnClickListener(this.pageClickListener);
        this.nextPageArrow = findViewById(R.id.launcher_edit_sliding_right_tip);
        this.nextPageArrow.setOnClickListener(this.pageClickListener);
        this.topPanel = (RelativeLayout) findViewById(R.id.launcher_edit_top_layout);
        this.bottomPanel = (LinearLayout) findViewById(R.id.launcher_edit_widget_top_layout);
        this.folderContainer = (LinearLayout) findViewById(R.id.circleProgressBarWrapper);
        this.progressBar = (ProgressBar) findViewById(R.id.circleProgressBar);
        this.titleText = (CheckedTextView) findViewById(R.id.launcher_edit_widget_top_btn);
        this.iconImage = (ImageView) findViewById(R.id.launcher_edit_widget_back_btn);
        this.iconImage.setOnClickListener(this.headerClickListener);
        this.titleText.setOnClickListener(this.headerClickListener);
        // Same bar height rule as updateGridSizes, applied once at inflation.
        int barHeight = resources.getDimensionPixelSize(R.dimen.launcher_edit_view_top_layout_height);
        if (screenInches >= 9 && landscape) {
            barHeight = (int) (barHeight * 1.75F);
        }
        if (this.topPanel != null) {
            ((RelativeLayout.LayoutParams) this.topPanel.getLayoutParams()).height = barHeight;
        }
        if (this.bottomPanel != null) {
            ((RelativeLayout.LayoutParams) this.bottomPanel.getLayoutParams()).height = barHeight;
        }
        this.addTab.setOnClickListener(this.tabClickListener);
        this.individualTab.setOnClickListener(this.tabClickListener);
        this.widgetTab.setOnClickListener(this.tabClickListener);
        clearSelection();
        clearSlidingItems();
        onThemeChanged();
        ThemeChangeRegistry.getInstance().addListener(this);
    }

    /**
     * When the view itself becomes GONE (8), the page caches are dropped so the next visit loads
     * fresh data.
     */
    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        if (view == this && visibility == 8) {
            clearCaches();
        }
    }
}
