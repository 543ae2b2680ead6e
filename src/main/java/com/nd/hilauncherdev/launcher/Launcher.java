/*
 * Runs the home screen: it builds the workspace pages, dock, app drawer, folders and overlays, and
 * takes the loader callbacks that fill them with saved items. onCreate wires the controllers in a
 * fixed order and locks the orientation. onLoadStarted empties the pages and arms a timeout,
 * bindItemsAt and bindWidget place items, and onLoadFinished unlocks the orientation and cancels
 * the timeout. Pickers started through startActivityForResult return to onActivityResult, where
 * the request code picks the shortcut, widget or wallpaper step. Setting changes either act at
 * once or raise flags such as needsReload for onResume to apply, and key presses go to an ordered
 * KeyDownListener list.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.CallLog;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.AppClickTracker;
import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.app.LauncherIntentHandler;
import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.appmarket.MarketConstants;
import com.nd.hilauncherdev.core.widget.PandaWidgetViewContainer;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.data.DrawerData;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.controller.FolderLayoutController;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.folder.view.FolderDialogs;
import com.nd.hilauncherdev.framework.KeyDownListener;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.LineLightBar;
import com.nd.hilauncherdev.framework.view.SingleViewGroup;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.kitset.ApiCompat;
import com.nd.hilauncherdev.kitset.LockHelper;
import com.nd.hilauncherdev.kitset.LogUtil;
import com.nd.hilauncherdev.kitset.ScreenConfig;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.config.FlagPreferences;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLaunchUtil;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.DisplayUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.WallpaperHelper;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.edit.PickShortcutActivity;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.launcher.navigation.settings.NavigationSettings;
import com.nd.hilauncherdev.launcher.preview.PreviewController;
import com.nd.hilauncherdev.maindock.view.DockLayoutUtils;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.maindock.view.MagicDockbarRelativeLayout;
import com.nd.hilauncherdev.menu.FolderMenu;
import com.nd.hilauncherdev.menu.MainMenu;
import com.nd.hilauncherdev.menu.OptionMenu;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.service.BatteryNotificationService;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropResult;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropHelper;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternHelper;
import com.nd.hilauncherdev.widget.pandawidget.WidgetRegistry;
import com.nd.hilauncherdev.myshop.pattern.window.PatternWindow;
import com.nd.hilauncherdev.plugin.AppHintObserver;
import com.nd.hilauncherdev.plugin.MissedCallObserver;
import com.nd.hilauncherdev.plugin.ShakeDetector;
import com.nd.hilauncherdev.privatezone.LockScreenActivity;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.readme.ReadMeManager;
import com.nd.hilauncherdev.readme.ReadMeNewActivity;
import com.nd.hilauncherdev.readme.StaticReadMeView;
import com.nd.hilauncherdev.scene.menu.SceneMenu;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.settings.SettingChangeCallback;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeShortcutUtil;
import com.nd.hilauncherdev.theme.config.ThemeGlobalConfig;
import com.nd.hilauncherdev.theme.data.ThemeDataLoader;
import com.nd.hilauncherdev.theme.helper.ThemeIntentHandler;
import com.nd.hilauncherdev.theme.helper.OldThemeImporter;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class Launcher extends Activity implements View.OnClickListener,
		View.OnLongClickListener, LoaderCallback,
		SettingChangeCallback {

	private static final String TAG = "Launcher";

	private static final String DEBUG_TAG = "LauncherDebug";

	/**
	 * Page count; it starts at 5 and is replaced by ScreenConfig.getScreenCount in
	 * loadScreenConfig during onCreate.
	 */
	static int screenCount = 5;

	/**
	 * Index of the home page; loadScreenConfig reads it from ConfigPreferences, with
	 * Workspace.getDefaultScreenIndex as the fallback value.
	 */
	public static int defaultScreen = 1;

	/**
	 * Column and row counts of the grid, copied from CellLayoutConfig by loadCellSizes.
	 * bindNewAppWidget clamps widget spans to them, and onResume compares them with the settings
	 * to decide whether the grid size changed.
	 */
	public static int maxWidgetSpanX = 4;
	public static int maxWidgetSpanY = 4;

	/**
	 * Guards sLauncherState; setLauncherState is the only writer in this class.
	 */
	private static final Object sStateLock = new Object();
	private static int sLauncherState = Launcher.defaultScreen;

	/**
	 * Set to true again in every onCreate. onResume runs LauncherInitializer.initialize while it
	 * is true and no update is pending, then clears it, so the initializer runs once per created
	 * activity.
	 */
	private static boolean sFirstRun = true;

	/**
	 * Set by checkReadMeAndUpdate from the isReadMe flag, and passed as the insert argument
	 * whenever saved items are placed into pages.
	 */
	static boolean sShowReadMe = false;

	/**
	 * Cleared in onCreate and set at the end of onLoadFinished, so it tells other code whether the
	 * first bind of this activity has completed.
	 */
	public static boolean sWorkspaceReady = false;

	/**
	 * A browser is installed, so web results can be opened.
	 */
	public static boolean hasBrowser = false;

	/**
	 * The launcher is resumed and in front.
	 */
	public static boolean isForeground = false;

	/**
	 * Download directory; showUpgradeDialog and the upgrade download check look for the upgrade
	 * package file under it.
	 */
	private static final String sAppDataPath = MarketConstants.DOWNLOAD_PATH;

	/**
	 * Created and registered in registerObservers, and unregistered in unregisterObservers from
	 * onDestroy.
	 */
	private ContentObserver callLogObserver;
	private ContentObserver mmsObserver;

	private WorkspaceLayerController workspaceController;
	private BlurLayer blurLayer;
	private AppWidgetManager appWidgetManager;

	/**
	 * Returned by getDefaultItemState; no method in this class assigns it, so callers get a fresh
	 * CellInfo on each call while it is null.
	 */
	private CellInfo defaultItemState;

	/**
	 * Item whose rename dialog (managed dialog 2) is up; onPrepareDialog fills the name field from
	 * it and onSaveInstanceState stores its id while a result is awaited.
	 */
	TitledItemInfo pendingFolder;

	/**
	 * Inflated from deleteZoneStub by ensureDeleteZone on first need; callers other than
	 * isDeleteZoneVisible should go through ensureDeleteZone because it is null until then.
	 */
	DeleteZone deleteZone;

	/**
	 * Drawer view, inflated on first use by ensureDrawer. Many callers cast it to DrawerMainView
	 * without a check, so the inflated layout has to provide that class.
	 */
	LauncherCallbacks appDrawer;

	private ViewStub drawerStub;
	private ViewStub deleteZoneStub;

	ViewGroup singleViewGroup;

	NavigationView navigationView;

	/**
	 * Bundle given to onCreate; ensureCellFree reads saved occupied cells from it, and
	 * onLoadFinished restores focus once and then clears it.
	 */
	private Bundle savedState;

	/**
	 * Set when grid size or dock visibility settings change. onResume then rebuilds the cell
	 * layouts and clears it; while it is set, the add paths save new items without adding views
	 * for them.
	 */
	boolean needsReload;

	/**
	 * True while a result is expected; set by startActivityForResult for non-negative request
	 * codes and by showRenameDialog, cleared in onActivityResult and closeSystemDialogs.
	 * onLongClick does nothing while it is true.
	 */
	boolean waitingForResult;

	/**
	 * Bundle received by onRestoreInstanceState; the only use here is to be cleared in
	 * onLoadFinished.
	 */
	private Bundle savedInstanceState;

	FolderLayoutController folderPanel;

	private LauncherReceivers updateChecker;

	private PreviewController previewManager;

	private OptionMenu optionMenu;

	private PatternWindow myShopManager;

	private FolderMenu folderMenu;

	private MainMenu mainMenu;

	private ViewStub editStub;

	LineLightBar lineLightBar;

	CommonLightbar commonLightbar;

	private StaticReadMeView readMeView;
	private StaticReadMeView readMeOverlay;
	private View dimOverlay;

	/**
	 * When true, the next onStart calls refreshDockbar and clears it, so the dock is refreshed
	 * once per request.
	 */
	boolean pendingPluginInit;

	private ViewStub folderStub;
	private ViewStub folderPanelStub;

	/**
	 * Shown by onLoadStarted only when showLoadingDialog is set, and dismissed in onLoadFinished
	 * if still showing.
	 */
	private ProgressDialog loadingDialog;

	/**
	 * Template made in initWorkspaceListeners; icon and folder views copy it into new
	 * CellLayout.LayoutParams, so it must exist before any item is bound.
	 */
	private ViewGroup.MarginLayoutParams cellLayoutParams;

	private SceneMenu sceneManager;

	WorkspaceBanner workspaceBanner;

	DragController dragController;

	public WorkspaceLayer workspaceLayer;

	public Workspace workspace;

	LauncherAppWidgetHost appWidgetHost;

	LauncherModel model;

	IconCache appCache;

	public DragLayer dragLayer;

	public boolean workspaceLoaded;

	MagicDockbarRelativeLayout dockbarLayout;

	MagicDockbar dockbar;

	IntentSwitcherController appInfoCache;

	DragController2 keyHelper;

	public LauncherEditView editView;

	public LauncherShortcutHandler shortcutHandler;

	public FolderTitleStore folderDataManager;

	/**
	 * The last clicked view.
	 */
	public View clickedView;

	public LauncherInitializer launcherInitializer;

	/**
	 * Registered on the widget reset URI in registerObservers and unregistered in onDestroy.
	 */
	private final ContentObserver favoritesObserver = new WorkspaceContentObserver(this);

	/**
	 * Keys typed on the home screen; created in restoreState during onCreate, filled by
	 * TextKeyListener in onKeyDown and consumed and cleared by startSearch.
	 */
	private SpannableStringBuilder searchBuffer = null;

	/**
	 * True from construction until onLoadFinished; isWorkspaceLoading reports it.
	 */
	boolean workspaceLoading = true;

	/**
	 * Widget container views tracked by registerPandaWidget, used by bindFolderItems and
	 * removePackage to reload or remove widgets of a package.
	 */
	private List pandaWidgets = new ArrayList();

	/**
	 * Receivers of key presses, asked in list order by onKeyDown; the read-me views are inserted
	 * at index 0 so they see keys first. Null entries are skipped when iterating.
	 */
	private List keyListeners = new ArrayList();

	public final DrawerIconLoader iconLoader = new DrawerIconLoader(this);

	/**
	 * Main-thread handler; sendRefreshMessage and sendUpdateMessage send messages 1 and 2 to it,
	 * and every delayed task of this class is posted on it.
	 */
	public final Handler handler = new LauncherHandler(this);

	/**
	 * Cleared by loadThemeState when the start intent has a non-empty from extra; startReadMe
	 * shows the read-me screen and sets the default wallpaper only while it is true.
	 */
	boolean isDefaultLaunch = true;

	/**
	 * Read and written only inside bindingLock, through setBindingFinished and isBindingFinished.
	 */
	private boolean bindingFinished = false;
	private final Object bindingLock = new Object();

	/**
	 * Set once by markClickHandled under pendingLock; this class never sets it back to false.
	 */
	private boolean clickHandled = false;
	private final Object pendingLock = new Object();

	/**
	 * Read and written only inside stateLock; restoreState sets it during onCreate.
	 */
	private boolean dialogPending = false;
	private final Object stateLock = new Object();

	/**
	 * Package whose removal waits for the next onResume, which passes it to removePackage and
	 * clears it.
	 */
	private String pendingPackage = null;

	/**
	 * Read by onLoadStarted to decide on the progress dialog; onLoadFinished resets it to false.
	 */
	private boolean showLoadingDialog = false;

	/**
	 * Created by updateThemePlugin when shaking is enabled; onPause stops it and drops the
	 * reference.
	 */
	private ShakeDetector pluginWatcher = null;

	/**
	 * Set by the dock text and dock visibility settings; onResume runs updateDockbarLayout once
	 * and clears it.
	 */
	private boolean needsDockbarUpdate = false;

	/**
	 * A set, so adding the same listener twice keeps one entry; onConfigurationChanged notifies
	 * the entries in no fixed order.
	 */
	private Set configListeners = new HashSet();

	/**
	 * Set by closeDrawerQuietly and consumed by the next closeDrawerInternal, which then skips
	 * showing the banner once.
	 */
	private boolean skipNextClose = false;

	/**
	 * True after a version change or when the read-me flag is set; onResume clears it in place of
	 * running the first-run initializer on that resume.
	 */
	boolean hasUpdated = false;

	int screenMode = 1;

	/**
	 * While true, refreshWorkspace drops refresh requests instead of queueing them.
	 */
	private boolean updatesPaused = false;

	/**
	 * Posted 4 s after onLoadStarted and removed in onLoadFinished, so it runs only when binding
	 * takes longer than that.
	 */
	private Runnable bindingTimeout = new BindingTimeoutTask(this);

	public static void setLauncherState(int state) {
		synchronized (sStateLock) {
			sLauncherState = state;
			return;
		}
	}

	/**
	 * Suggests a wallpaper 10% larger than the longer screen side, square by default. For a
	 * 720×1280 screen: longer side 1280, 1280 × 1.1 = 1408, so 1408×1408 is requested.
	 * updateWallpaperDimension hands the manager to WallpaperDimensionTask on a worker thread.
	 */
	void setWallpaperDimension(WallpaperManager wallpaperManager,
			Context context) {
		LogUtil.info(TAG, "setWallpaperDimension");
		int screenWidth = ScreenMetrics.getScreenWidth(context);
		int screenHeight = ScreenMetrics.getScreenHeight(context);
		int screenMax = Math.max(screenWidth, screenHeight);
		int wpMax = (int) (screenMax * 1.1f);
		int wpMin = wpMax;
		// With a scrolling wallpaper, width and height come from WallpaperHelper and replace the square.
		if (PersonalSettings.getInstance().isFeatureDisabled()) {
			int w_h[] = WallpaperHelper
					.getWallpaperSize(context);
			int wp_w = w_h[0];
			int wp_h = w_h[1];
			wpMin = wp_w;
			wpMax = wp_h;
		}
		// Arguments are width then height; in the WallpaperHelper branch that is the helper's
		// width and height.
		wallpaperManager.suggestDesiredDimensions(wpMin, wpMax);
		// The decor view has no window token until it is attached; the offsets are then skipped.
		// 0.5 on both axes centres the wallpaper.
		IBinder windowToken = getWindow().getDecorView().getWindowToken();
		if (windowToken != null) {
			wallpaperManager.setWallpaperOffsets(windowToken, 0.5f, 0.5f);
		}
	}

	/**
	 * Keeps the creation bundle for ensureCellFree and onLoadFinished, marks a dialog as pending,
	 * and creates the empty search buffer with its cursor at 0; onKeyDown needs the buffer to
	 * exist.
	 */
	private void restoreState(Bundle savedState) {
		this.savedState = savedState;
		setDialogPending(true);
		searchBuffer = new SpannableStringBuilder();
		Selection.setSelection(searchBuffer, 0);
	}

	/**
	 * The workspace may place the view at a different cell than requested; the cell it returns is
	 * written back to actualCellX and actualCellY so the item records where it really is.
	 */
	private void placeItem(Workspace targetWorkspace, View view,
			ItemInfo itemInfo, boolean insert) {
		int[] cell = targetWorkspace.addItemInScreen(view, itemInfo.screen,
				itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY,
				itemInfo.itemId, insert);
		itemInfo.actualCellX = cell[0];
		itemInfo.actualCellY = cell[1];
	}

	/**
	 * Links the dock to the drag controller, creates the preview controller and builds the views
	 * made on demand. previewManager must exist before ensureDrawer runs, because ensureDrawer
	 * calls addKeyListeners, which adds previewManager to the key list; cellLayoutParams must
	 * exist before any item view is made.
	 */
	private void initWorkspaceListeners(DragController dragController) {
		dockbarLayout.setLauncher(this);
		dockbar.setDockbarListener(this.dragController);
		dockbar.setLauncher(this);
		dragController.addDropTarget((DropTarget) dockbar);

		previewManager = new PreviewController(this);
		previewManager.setHolder(this.dragController);
		addConfigListener((ConfigChangeListener) previewManager);

		this.cellLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ensureSingleView();
		ensureDrawer();
		ensureDeleteZone();

		LogUtil.info(DEBUG_TAG, "Workspace :: width-->" + this.workspace.getLayoutParams().width + ", height-->" + this.workspace.getLayoutParams().height);
	}

	/**
	 * True when some transient mode is up: edit mode, preview, the popup helper, the navigation
	 * page, a folder panel or folder drag, the scene menu or the pattern window. Canceled events
	 * do not count for the popup helper and navigation cases. onKeyDown closes the mode when this
	 * holds.
	 */
	private boolean shouldHandleBack(KeyEvent event) {
		return workspace.isOnSpringMode() || previewManager.isShowing() || ((!event.isCanceled()) && keyHelper.showing)
				|| ((!event.isCanceled()) && workspaceLayer.isOnNavigation())
				|| (this.folderPanel != null && (this.folderPanel.isDraggingState() || isFolderPanelOpen()))
				|| ((sceneManager != null) && (sceneManager.isAdapterLocalMode() || sceneManager.isWindowShown()))
				|| ((myShopManager != null) && myShopManager.isShowing());
	}

	/**
	 * Finds a free spanX×spanY area and writes its position into free. It first tries the area
	 * under the item, then any vacant area on the workspace, using the occupied-cell array saved
	 * in savedState when one exists. When both fail it shows the out-of-space toast and returns
	 * false.
	 */
	private boolean ensureCellFree(CellInfo item, int[] free,
			int spanX, int spanY) {
		if (item.findCellForSpan(free, spanX, spanY)) {
			return true;// the cell the item is dropped on is free
		}
		boolean[] occupied = savedState != null ? savedState.getBooleanArray("launcher.add_occupied_cells") : null;
		if (workspace.findAllVacantCells(occupied, spanX, spanY)
				.findCellForSpan(free, spanX, spanY)) {
			return true;
		}
		Toast.makeText(this, getString(R.string.out_of_space),
				Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Shows an install prompt only when the downloaded upgrade package exists; the return value
	 * tells whether a dialog was shown.
	 */
	final boolean showUpgradeDialog() {
		String apkPath = sAppDataPath + "to91Launcher.apk";
		File file = new File(apkPath);
		if (!file.exists()) {
			return false;
		} else {
			Dialog destDialog = ViewFactory.createDialog(this, getResources().getString(
					R.string.launcher_dialog_title), getResources()
					.getString(R.string.ready_to_install_91launcher), new InstallUpgradeApkListener(
					this, file), null);
			destDialog.show();
			return true;
		}
	}

	final void showConfirmDialog() {
		ViewFactory.createDialog(this,
				getResources().getString(R.string.launcher_dialog_title),
				getResources().getString(R.string.ready_to_active_91launcher),
				new ProceedListener(this),
				null).show();
	}

	/**
	 * The dialog body is an inflated view whose checkbox reports to CheckBoxChangeListener; the OK
	 * and cancel buttons go to their own listeners.
	 */
	final void showWelcomeDialog() {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.view_dialog_download_hd, null);
		((CheckBox) view.findViewById(R.id.no_longer_remind))
				.setOnCheckedChangeListener(new CheckBoxChangeListener(this));
		ViewFactory.createViewDialog(
				this,
				-1,
				getString(R.string.launcher_dialog_title),
				null,
				view,
				getString(R.string.dialog_button_ok),
				getString(R.string.dialog_button_cancel),
				new DialogConfirmListener(this),
				new DialogCancelListener(this)).show();
	}

	/**
	 * Loads theme data and icon style into ThemeGlobalConfig and handles a theme action in the
	 * start intent, before setContentView inflates any view. A from extra marks the launch as not
	 * default.
	 */
	private void loadThemeState() {
		if (!StringUtils.isEmpty(getIntent().getStringExtra("from")))
			isDefaultLaunch = false;
		ThemeGlobalConfig.setThemeData(ThemeDataLoader.load(this));
		// Icon style 1 when large icons are enabled, else 0.
		ThemeGlobalConfig.setIconStyle(PersonalSettings.getInstance().isLargeIconEnabled() ? 1 : 0);
		ThemeIntentHandler.handleThemeIntent(this, getIntent());
		ContentResolver contentResolver = super.getBaseContext().getContentResolver();
		// The query result is never read; the cursor is only closed when one comes back.
		Cursor test = contentResolver.query(FavoritesContract.notifyUri, null,
				null, null, null);
		if (test != null) {
			test.close();
		}
		OldThemeImporter.importOldThemeWeather(this, null);
	}

	/**
	 * Copies the grid counts into the static fields, then creates the initializer that onResume
	 * runs on the first resume.
	 */
	private void initLauncherController() {
		loadCellSizes();
		this.launcherInitializer = new LauncherInitializer(this,
				this.model);
	}

	/**
	 * Hands this activity to the application, then creates the model, icon cache and drag
	 * controller. initViews and initHelpers use these, so onCreate calls this first.
	 */
	private void initCore() {
		ThemeStorage.setLauncher(this);
		LauncherApplication application = (LauncherApplication) getApplication();
		this.model = application.setLauncher(this);
		this.model.initialize(this);
		this.appCache = application.getIconCache();
		this.dragController = new DragController(this);
		// A device with a phone keeps a dock that can be edited, hidden and shown again.
		MagicDockbar.configureForPhoneType(this);
		ThemeStorage.init();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Must follow initHelpers, which creates updateChecker; unregisterObservers in onDestroy
	 * undoes each registration made here.
	 */
	private void initServices() {
		LauncherSoftUpgradeHelper.getInstance(this).registerReceiver();
		updateChecker.registerAll();
		registerObservers();
		registerSettingsListeners();
	}

	/**
	 * Staggers background checks at 20, 30, 40 and 50 s after start. The upgrade check is posted
	 * only when more than 64,800,000 ms (18 hours) have passed since the last one: a last check 10
	 * hours ago skips it, one 20 hours ago posts it.
	 */
	private void scheduleDelayedTasks() {
		// start the battery notification service on launch if enabled
		boolean autoStartup = AppPrefs.getInstance(this).getBoolean("auto_start", false);
		if (autoStartup) {
			startService(new Intent(this, BatteryNotificationService.class));
		}

		handler.postDelayed(new BatteryCheckTask(this), 20000L);
		handler.postDelayed(new SystemCheckTask(this), 30000L);

		long lastUpdate = ConfigPreferences.getInstance().getLastUpgradeDetectTime();
		if (System.currentTimeMillis() - lastUpdate > 64800000L)
			handler.postDelayed(new UpgradeCheckTask(this), 40000L);
		handler.postDelayed(new ThirdPartyCheckTask(this), 50000L);
	}

	/**
	 * Runs after setContentView and before initViews, so the page count and default page are known
	 * when the workspace is wired.
	 */
	private void loadScreenConfig() {
		screenCount = ScreenConfig.getScreenCount(this);
		defaultScreen = ConfigPreferences.getInstance()
				.getDefaultScreen(Workspace.getDefaultScreenIndex(this));
	}

	private void loadCellSizes() {
		maxWidgetSpanX = CellLayoutConfig.getCountX();
		maxWidgetSpanY = CellLayoutConfig.getCountY();
	}

	/**
	 * Reports the result of the screen configuration check to LoadSuccessCallback or
	 * LoadFailureCallback.
	 */
	private void initReadyCheck() {
		ScreenConfig.checkScreenConfig(this, new LoadSuccessCallback(this), new LoadFailureCallback(this));
	}

	/**
	 * Moves older installs to the new layout once. Without the is_show_readme flag it only marks
	 * the new layout as in use. With it, and no mark yet, it keeps the old screen_number count, or
	 * 6 when the key is absent (read as -1), marks the new layout and posts LayoutMigrationTask
	 * after 2 s. Later calls stop at the second check.
	 */
	final void migrateLayout() {
		if (!getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(
				"is_show_readme", false)) {
			getSharedPreferences("config", Context.MODE_PRIVATE).edit()
					.putBoolean("is_use_new_layout", true)
					.commit();
			return;
		}
		if (getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(
				"is_use_new_layout", false)) {
			return;
		}
		int wsCount = getSharedPreferences("config", Context.MODE_PRIVATE).getInt(
				"screen_number", -1);
		if (wsCount != -1) {
			ScreenConfig
					.setScreenCount(this, wsCount);
		} else {
			ScreenConfig.setScreenCount(
					this, 6);
		}
		getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putBoolean("is_use_new_layout", true).commit();
		handler.postDelayed(new LayoutMigrationTask(this), 2000L);
	}

	/**
	 * The widget host uses host id 1024 and starts listening at once. hasBrowser is true when some
	 * installed activity can view an http URI.
	 */
	private void initHelpers() {
		this.appWidgetManager = AppWidgetManager.getInstance(this);
		this.appWidgetHost = new LauncherAppWidgetHost(this, 1024);
		this.appWidgetHost.startListening();
		keyHelper = new DragController2(this);
		addConfigListener(this.keyHelper);
		shortcutHandler = new LauncherShortcutHandler(this);
		appInfoCache = IntentSwitcherController.getInstance();
		folderDataManager = FolderTitleStore.getInstance();
		updateChecker = new LauncherReceivers(this);
		hasBrowser = getPackageManager().resolveActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0) != null;
	}

	/**
	 * Called from onPostCreate; positions the banner for the current orientation and dock state
	 * before it becomes visible and the workspace is told.
	 */
	private void showBanner() {
		layoutBanner();
		workspaceBanner.applyLayoutForMode();
		workspaceBanner.setVisibility(View.VISIBLE);

		workspace.onBannerShown();
	}

	/**
	 * True when the input method is not in fullscreen mode; onKeyDown collects search text only
	 * then.
	 */
	private boolean isNotFullscreenInput() {
		return !((InputMethodManager) getSystemService("input_method"))
				.isFullscreenMode();
	}

	private String getSearchText() {
		return searchBuffer.toString();
	}

	/**
	 * Clears text and spans and puts the cursor back at 0, so the next typed key starts a new
	 * query.
	 */
	private void clearSearchText() {
		searchBuffer.clear();
		searchBuffer.clearSpans();
		Selection.setSelection(searchBuffer, 0);
	}

	/**
	 * Looks up the views of the launcher layout and wires them to the drag controller and
	 * workspace controller, so it must follow setContentView. The workspace is a drop listener and
	 * a drop target, and the lightbars, banner and blur layer are bound to it. Stubs for the
	 * drawer, delete zone, editor and folders are only located here and inflated later by the
	 * ensure methods.
	 */
	private void initViews() {
		final DragController dragController = this.dragController;
		this.dragLayer = ((DragLayer) findViewById(R.id.drag_layer));

		final DragLayer dragLayer = this.dragLayer;
		dragLayer.setController(dragController);
		drawerStub = (ViewStub) dragLayer
				.findViewById(R.id.apps_customize_pane_stub);

		workspaceLayer = (WorkspaceLayer) dragLayer
				.findViewById(R.id.workspace_layer);
		workspaceLayer.setLauncher(this);

		this.workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
		workspaceController = new WorkspaceLayerController(this);
		this.workspaceController.setWorkspaceLayer(this.workspaceLayer);
		this.workspaceController.setWorkspace(this.workspace);
		this.workspace.setLayerController(this.workspaceController);
		this.workspaceLayer.setController(this.workspaceController);

		deleteZoneStub = (ViewStub) dragLayer.findViewById(R.id.deleteZoneView);

		dockbar = (MagicDockbar) dragLayer
				.findViewById(R.id.magic_dockbar);
		dockbarLayout = (MagicDockbarRelativeLayout) dragLayer
				.findViewById(R.id.magic_dockbar_layout);
		// Dock visibility is set once from the setting here; refreshDockbar and onSettingChanged
		// update it later.
		if (isDockbarShown()) {
			dockbarLayout.setVisibility(View.VISIBLE);
		} else {
			dockbarLayout.setVisibility(View.GONE);
		}

		final Workspace workspace = this.workspace;
		// Haptic feedback is off on the workspace, which is why toggleEditMode and onLongClick
		// pass the ignore-view-setting flag to still vibrate.
		workspace.setHapticFeedbackEnabled(false);
		workspace.setOnLongClickListener(this);
		workspace.setDragController(dragController);
		workspace.setLauncher(this);

		dragController.addDropListener((PageVisibility) workspace);
		dragController.setWorkspace(workspace);
		dragController.setRootView((View) workspace);
		dragController.addDropTarget((DropTarget) workspace);

		lineLightBar = (LineLightBar) dragLayer
				.findViewById(R.id.line_lightbar);
		lineLightBar.setEnabled(false);
		lineLightBar.setScrollTarget(workspace);
		lineLightBar.setLauncher(this);
		// The line lightbar stays invisible until showWorkspace, which shows it outside edit mode.
		lineLightBar.setVisibility(View.INVISIBLE);
		workspace.setLineLightBar(lineLightBar);

		editStub = (ViewStub) dragLayer
				.findViewById(R.id.launcher_edit_pane_stub);
		folderStub = (ViewStub) dragLayer.findViewById(R.id.folder_stub);
		folderPanelStub = (ViewStub) dragLayer
				.findViewById(R.id.folder_panel_stub);

		ensureLightbar();
		initWorkspaceListeners(dragController);

		workspaceBanner = (WorkspaceBanner) dragLayer
				.findViewById(R.id.workspace_banner);
		workspaceBanner.bindLauncher(this);
		workspaceBanner.setVisibility(View.INVISIBLE);

		blurLayer = (BlurLayer) dragLayer.findViewById(R.id.blur_layer);
		blurLayer.setWorkspace(workspace);

		// LightbarPostTask is posted through the blur layer and runs from the message queue after
		// this setup finishes.
		this.blurLayer.post(new LightbarPostTask(this));

		addConfigListener(this.workspaceLayer);
		addConfigListener(this.workspace);
		addConfigListener(this.workspaceBanner);
	}

	/**
	 * Inflates the drawer stub once; later calls return at the null check. addKeyListeners runs
	 * here, so the drawer, drag controller and preview controller join the key list when the
	 * drawer first appears, in that order.
	 */
	private void ensureDrawer() {
		if (this.appDrawer != null) {
			return;
		}
		this.drawerStub.inflate();
		this.appDrawer = ((LauncherCallbacks) this.dragLayer
				.findViewById(R.id.apps_customize_pane));
		this.appDrawer.setLauncher(this);
		if ((this.appDrawer instanceof ConfigChangeListener)) {
			addConfigListener((ConfigChangeListener) this.appDrawer);
		}
		DrawerMainView drawerView = (DrawerMainView) this.appDrawer;
		drawerView.setWillNotDraw(false);
		drawerView.setFocusable(false);
		drawerView.setDragController(this.dragController);
		addKeyListeners();
	}

	/**
	 * Only queues IdleNavigationTask for the next idle moment of the main looper and does not set
	 * navigationView itself, so getNavigationView can return null right after. Each call made
	 * while navigationView is still null queues another task.
	 */
	private void ensureNavigation() {
		if (navigationView != null) {
			return;
		}
		Looper.myQueue()
				.addIdleHandler(new IdleNavigationTask(this));
	}

	/**
	 * Builds the single view group once and inserts it at index 0 of the workspace layer only when
	 * the layer has at most one child, then turns on navigation and queues the navigation view.
	 */
	private void ensureSingleView() {
		if (singleViewGroup != null) {
			return;
		}
		singleViewGroup = new SingleViewGroup(this);
		if (workspaceLayer.getChildCount() <= 1) {
			workspaceLayer.addView(singleViewGroup, 0);
			workspaceLayer.onNavigationAdded();
			workspaceLayer.setNavigationEnabled(true);
		}
		ensureNavigation();
	}

	/**
	 * Adding order is the order in which onKeyDown asks these listeners.
	 */
	private void addKeyListeners() {
		keyListeners.add((KeyDownListener) appDrawer);
		keyListeners.add(this.dragController);
		keyListeners.add(this.previewManager);
	}

	/**
	 * The soft reference goes into the shared cache, so addDragImage can reuse the first cached
	 * view until the collector clears it.
	 */
	private ImageView createEditIcon() {
		ImageView iconView = new ImageView(this);
		LauncherEditView.iconViewCache.add(new SoftReference(iconView));
		return iconView;
	}

	/**
	 * Undoes registerObservers and initServices: the three content observers, the upgrade receiver
	 * and the receivers of updateChecker.
	 */
	private void unregisterObservers() {
		getContentResolver().unregisterContentObserver(favoritesObserver);
		// stop the call log observer
		getContentResolver().unregisterContentObserver(this.callLogObserver);
		// stop the mms unread count listener
		getContentResolver().unregisterContentObserver(this.mmsObserver);

		LauncherSoftUpgradeHelper.getInstance(this).unregisterReceiver();
		updateChecker.unregisterAll();
	}

	/**
	 * Creates the call log and message observers and registers all three observers with descendant
	 * notifications on, so changes under each URI also reach them.
	 */
	private void registerObservers() {

		// Register the call log observer
		callLogObserver = new MissedCallObserver(this);

		// Register the mms unread count listener
		mmsObserver = new AppHintObserver(this);

		final ContentResolver contentResolver = getContentResolver();

		contentResolver.registerContentObserver(
				LauncherProvider.appWidgetResetUri, true, favoritesObserver);
		contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI,
				true, callLogObserver);
		contentResolver.registerContentObserver(Uri.parse("content://mms-sms/conversations/"),
				true, mmsObserver);
	}

	final void startWidgetListening() {
		this.appWidgetHost.startListening();
	}

	/**
	 * Sets sShowReadMe and hasUpdated from the isReadMe flag, then also marks an update when the
	 * stored version differs from the running version name. The field is OR-ed, so either source
	 * sets it and neither clears it here.
	 */
	private void checkReadMeAndUpdate() {
		sShowReadMe = false;
		if (new FlagPreferences(this).isSet("isReadMe"))
		{
			hasUpdated = true;
			sShowReadMe = true;
		}
		String versionName = TelephoneUtil.getAppVersionName(this);
		boolean hasUpdated = !ConfigPreferences.getInstance().isSameVersion(versionName);
		LogUtil.info(TAG, "hasUpdated-->" + hasUpdated);
		this.hasUpdated |= hasUpdated;
	}

	/**
	 * StartupTask runs 4 s after binding finishes.
	 */
	private void scheduleStartupTask() {
		handler.postDelayed(new StartupTask(this), 4000L);
	}

	/**
	 * Opens the clicked item. A folder with no stored title of kind 1 opens straight in the folder
	 * panel; one with such a title is bound and sent to the encrypted entrance under request 2005.
	 * A shortcut item becomes a live folder placed at cell 0,0 of its screen with a 4×4 span
	 * converted by CellLayoutConfig, and is marked opened so openItem can close it on the next
	 * click. A null view does nothing.
	 */
	private void openFolderItem(TitledItemInfo info, View clickedView) {
		if (clickedView == null) {
			return;
		}
		if ((info instanceof FolderInfo)) {
			FolderInfo folderInfo = (FolderInfo) info;
			if (folderDataManager.getTitle(folderInfo, 1) == null) {
				this.folderPanel.bindFolderView(clickedView, folderInfo);
				this.folderPanel.openFolderWithMode(1, false);
			} else {
				// the folder is kept bound, to open once its password is given
				this.folderPanel.bindFolderView(clickedView, folderInfo);
				FolderDialogs.openEncryptEntrance(this, folderInfo, 2005, 1);
			}
		} else if ((info instanceof ShortcutInfo)) {
			Folder folder = LiveFolder.createLiveFolder(this, info);
			folder.setDragController(this.dragController);
			folder.setLauncher(this);
			folder.bindInfo(info);
			info.opened = true;

			int[] coords = CellLayoutConfig.getCellXY(0, 0);
			int[] itemsPerCell = CellLayoutConfig
					.getSpanXY(4, 4, null);
			workspace.addFolderInScreen(folder, info.screen, coords[0], coords[1],
					itemsPerCell[0], itemsPerCell[1]);
			folder.onOpen();
		}
	}

	/**
	 * Builds a folder icon with the same margins (3 dp sides, 5 dp top and bottom) and side
	 * padding as createIconView, and places it at the folder's actual cell and span without
	 * insertion.
	 */
	private void addFolderIconView(FolderInfo folderInfo) {
		FolderIconTextView folderView = FolderIconTextView
				.create(this, (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()), folderInfo);
		CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(this.cellLayoutParams);
		layoutParams.setMargins(ScreenMetrics.dip2px(this, 3.0F),
				ScreenMetrics.dip2px(this, 5.0F), ScreenMetrics.dip2px(this, 3.0F),
				ScreenMetrics.dip2px(this, 5.0F));
		folderView
				.setLayoutParams(layoutParams);
		folderView
				.setPadding(ScreenMetrics.dip2px(this, 2.0F),
						0, ScreenMetrics.dip2px(this, 2.0F), 0);
		workspace.addInScreen(folderView, folderInfo.screen,
				folderInfo.actualCellX, folderInfo.actualCellY,
				folderInfo.actualSpanX, folderInfo.actualSpanY, false, false);
	}

	/**
	 * Fades the workspace layer from 20% to full opacity over 500 ms with a decelerating curve.
	 * The dock gets the same animation object so both run together, and is made visible first when
	 * the dock setting allows it.
	 */
	private void animateWorkspaceIn() {
		AlphaAnimation animation = new AlphaAnimation(0.2F, 1.0F);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(500L);
		workspaceLayer.startAnimation(animation);
		if ((this.dockbarLayout != null) && (isDockbarShown())) {
			if (this.dockbarLayout.getVisibility() != View.VISIBLE) {
				this.dockbarLayout.setVisibility(View.VISIBLE);
			}
			this.dockbarLayout.startAnimation(animation);
		}
	}

	/**
	 * Each key registered here is handled in onSettingChanged; a key not added here never reaches
	 * it.
	 */
	private void registerSettingsListeners() {
		PersonalSettings.getInstance().addListener("settings_screen_countxy", this);
		PersonalSettings.getInstance().addListener("screen_count_x", this);
		PersonalSettings.getInstance().addListener("screen_count_y", this);
		PersonalSettings.getInstance().addListener("settings_drawer_countxy", this);
		PersonalSettings.getInstance().addListener(
				"settings_personal_folder_style", this);
		PersonalSettings.getInstance().addListener("settings_drawer_tab",
				this);
		PersonalSettings.getInstance().addListener("settings_drawer_rolling_cycle", this);
		PersonalSettings.getInstance().addListener("settings_drawer_tabs_lock", this);
		PersonalSettings.getInstance().addListener("settings_screen_navigation_view", this);
		PersonalSettings.getInstance().addListener("settings_personal_status_bar_switch", this);
		PersonalSettings.getInstance().addListener("settings_drawer_bg_transparent", this);
		PersonalSettings.getInstance().addListener("settings_dockbar_text_show", this);
		PersonalSettings.getInstance().addListener("settings_dockbar_text_show_follow_theme", this);
		PersonalSettings.getInstance().addListener("settings_dockbar_visiable", this);
	}

	/**
	 * The wallpaper work runs on a worker thread through ThreadUtils; called after onPostCreate
	 * and when the wallpaper chooser returns under request 10.
	 */
	private void updateWallpaperDimension() {
		WallpaperManager wallpaperManager = (WallpaperManager) getSystemService("wallpaper");
		ThreadUtils.execute(new WallpaperDimensionTask(this,
				wallpaperManager, this));
	}

	/**
	 * Run after every configuration change, once the listeners have been told.
	 */
	private void relayoutAll() {
		layoutBanner();
		relayoutDeleteZone();
		relayoutLightbar();
	}

	/**
	 * Acts only when the dock is shown: in landscape the zone gets left and right margins equal to
	 * the dock width, in portrait none. When the zone has no layout params yet, full-width ones
	 * with the deletezone_height dimension are made.
	 */
	private void relayoutDeleteZone() {
		if (isDockbarShown()) {
			boolean isHorizontal = ScreenMetrics.isLandscape(this);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) deleteZone
					.getLayoutParams();
			if (layout == null) {
				int h = getResources().getDimensionPixelSize(
						R.dimen.deletezone_height);
				layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
			}
			int margin = isHorizontal ? DockLayoutUtils.getDockbarWidth()
					: 0;
			layout.leftMargin = margin;
			layout.rightMargin = margin;
			deleteZone.setLayoutParams(layout);
		}
	}

	/**
	 * In landscape with the dock shown, the right margin is half the dock width (60 for a
	 * 120-pixel dock); otherwise it is 0. New full-width params with lightbar_height are made when
	 * none exist.
	 */
	final void relayoutLightbar() {
		if (commonLightbar != null) {
			boolean isHorizontal = ScreenMetrics.isLandscape(this);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) commonLightbar
					.getLayoutParams();
			if (layout == null) {
				int h = getResources().getDimensionPixelSize(
						R.dimen.lightbar_height);
				layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
			}
			layout.rightMargin = ((isHorizontal) && (isDockbarShown())) ?
					DockLayoutUtils.getDockbarWidth() / 2 : 0;
			commonLightbar.setLayoutParams(layout);
		}
	}

	/**
	 * Only when the dock layout can be adjusted are the dock cells recomputed for the current
	 * orientation and the visibility re-applied; the lightbar height is updated in every case.
	 */
	final void refreshDockbar() {
		int currentOrientation = getResources().getConfiguration().orientation;
		if (MagicDockbar.isLayoutAdjustable()) {
			this.dockbar.updateCellOrientation();
			this.dockbar.requestLayout();
			this.dockbarLayout.onOrientationChanged(currentOrientation);
			this.dockbarLayout.setVisibility(isDockbarShown() ? View.VISIBLE : View.GONE);
		}
		updateLightbarHeight(currentOrientation);
	}

	/**
	 * peekDrawable returns the current static wallpaper or null; the drawable is cast to
	 * BitmapDrawable to reach its bitmap.
	 */
	private Bitmap getWallpaperBitmap() {
		Drawable drawable = WallpaperManager.getInstance(this).peekDrawable();
		if (drawable != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else {
			return null;
		}
	}

	/**
	 * A non-null WallpaperInfo means a live wallpaper is set; the blur methods skip or hide their
	 * work then.
	 */
	private boolean hasLiveWallpaper() {
		return WallpaperManager.getInstance(this).getWallpaperInfo() != null;
	}

	/**
	 * Sets the line lightbar height from the orientation, only while the bar is enabled. Landscape
	 * uses lineLightBar_height. Portrait with the dock uses dock height plus 9 on size level 6 or
	 * lower, or plus 7 above, less the dock text height outside round mode: dock 100, text 20,
	 * level 5 gives 100 + 9 − 20 = 89. Without the dock it uses lineLightBar_height; other
	 * orientations leave 0.
	 */
	void updateLightbarHeight(int orientation) {
		if ((this.lineLightBar != null) && (this.lineLightBar.isEnabled())) {
			int paddingBottom = 0;
			int lineHeight = this.getResources().getDimensionPixelSize(
					R.dimen.lineLightBar_height);
			switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				paddingBottom = lineHeight;
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				if (isDockbarShown()) {
					int lineLightBarHeight = DockLayoutUtils
							.getDockbarHeight();
					// whether the dock text is shown
					boolean mRoundMode = DockLayoutUtils.isRoundMode();
					int dockHeight = 0;
					if (!mRoundMode) {
						dockHeight = (mRoundMode ? 1 : -1)
								* DockLayoutUtils.getTextHeight(this);
					}
					if (ScreenMetrics.getScreenSizeLevel(getApplicationContext()) <= 6) {
						dockHeight = dockHeight + lineLightBarHeight + 9;
					} else {
						dockHeight = dockHeight + lineLightBarHeight + 7;
					}
					paddingBottom = dockHeight;
				} else {
					// dockbar hidden: use the line height
					paddingBottom = lineHeight;
				}
				break;
			}
			ViewGroup.LayoutParams layoutParams = this.lineLightBar
					.getLayoutParams();
			layoutParams.height = paddingBottom;
			this.lineLightBar.requestLayout();
		}
	}

	/**
	 * A null view from LauncherWidgetHelper sends the item to recreateWidget, which builds a
	 * system widget host view. A built view is placed and passed to registerPandaWidget so package
	 * updates can reach it.
	 */
	private void restoreWidget(AppWidgetInfo info) {
		View wv = LauncherWidgetHelper.createWidgetView(info, this);
		if (wv == null) {
			recreateWidget(info);
		} else {
			workspace.addItemInScreen(wv, info.screen, info.cellX, info.cellY, info.spanX,
					info.spanY, info.itemId, sShowReadMe);
			registerPandaWidget(info, wv);
		}
	}

	/**
	 * Adds a just-picked widget to the current page. Its minimum size becomes cells, clamped to
	 * the grid: a 5×2 result on a 4-column grid becomes 4×2. With no vacant area the allocated id
	 * is deleted from the host; otherwise the item is saved with virtual and actual cells, and its
	 * host view is added unless needsReload is set.
	 */
	void bindNewAppWidget(Intent intent) {
		workspace.prepareAddWidget();

		Bundle extras = intent.getExtras();
		int appWidgetId = extras.getInt("appWidgetId", -1);
		AppWidgetProviderInfo appWidgetInfo = appWidgetManager
				.getAppWidgetInfo(appWidgetId);

		int[] spans = workspace.getCurrentCellLayout().rectToCell(appWidgetInfo.minWidth, appWidgetInfo.minHeight);
		if (spans[0] > Launcher.maxWidgetSpanX) {
			spans[0] = Launcher.maxWidgetSpanX;
		}
		if (spans[1] > Launcher.maxWidgetSpanY) {
			spans[1] = Launcher.maxWidgetSpanY;
		}

		int[] xy = CellUtils.findVacantCell(this, spans[0], spans[1]);
		if (xy == null) {
			if (appWidgetId != -1) {
				appWidgetHost.deleteAppWidgetId(appWidgetId);
			}

		} else {
			AppWidgetInfo info = new AppWidgetInfo(appWidgetId);
			info.actualCellX = xy[0];
			info.actualCellY = xy[1];

			int[] hspans = CellLayoutConfig.getSpanXY(spans[0], spans[1], null);
			info.actualSpanX = hspans[0];
			info.actualSpanY = hspans[1];

			// -100 is the container value that bindItemsAt places on the workspace.
			info.container = -100L;
			info.screen = workspace.getCurrentScreen();
			// cellX and cellY hold the virtual form of the real cell; actualCellX and actualCellY
			// keep the real cell used for layout.
			int[] spanXY = CellLayoutConfig.toVirtualCell(xy[0],
					xy[1]);
			info.cellX = spanXY[0];
			info.cellY = spanXY[1];
			info.spanX = spans[0];
			info.spanY = spans[1];

			LauncherModel.addItemToDatabase(this, info, false);
			if (!needsReload) {
				info.hostView = appWidgetHost.createView(this,
						appWidgetId, appWidgetInfo);
				info.hostView.setAppWidget(appWidgetId, appWidgetInfo);
				info.hostView.setTag(info);

				workspace.addInCurrentScreen(info.hostView, xy[0], xy[1], hspans[0],
						hspans[1], isWaitingForResult(), false);
			}
			// Edit mode, when on, refreshes 500 ms later so the new widget appears in it.
			refreshEditModeDelayed(500);
		}
	}

	/**
	 * Only items of type 4 are rebuilt, as system widget host views from their stored id; items of
	 * other types are not placed here.
	 */
	private void recreateWidget(AppWidgetInfo appWidgetInfo) {
		if (appWidgetInfo.itemType == 4) {
			int appWidgetId = appWidgetInfo.appWidgetId;
			AppWidgetProviderInfo appWidgetProviderInfo = appWidgetManager
					.getAppWidgetInfo(appWidgetId);
			appWidgetInfo.hostView = appWidgetHost.createView(this,
					appWidgetId, appWidgetProviderInfo);
			appWidgetInfo.hostView.setAppWidget(appWidgetId,
					appWidgetProviderInfo);
			appWidgetInfo.hostView.setTag(appWidgetInfo);

			workspace.addItemInScreen(appWidgetInfo.hostView, appWidgetInfo.screen,
					appWidgetInfo.cellX, appWidgetInfo.cellY,
					appWidgetInfo.spanX, appWidgetInfo.spanY,
					appWidgetInfo.itemId, sShowReadMe);
		}
	}

	public static boolean isFirstLaunch() {
		return sFirstRun;
	}

	/**
	 * Runs ShowRestoreProgressTask on a worker thread with the show flag and the restore message.
	 */
	final void setShowLoadingDialog(boolean show) {
		String message = getString(R.string.restore_progress_dialog_message);
		ThreadUtils
				.execute(new ShowRestoreProgressTask(this,
						show, message));
	}

	/**
	 * Posts DelayedRefreshTask after 2 s.
	 */
	private void scheduleDelayedRefresh(boolean paramBoolean) {
		handler.postDelayed(new DelayedRefreshTask(this), 2000L);
	}

	public Workspace getWorkspace() {
		return this.workspace;
	}

	/**
	 * Inflates the delete zone first when needed, so the label is never read from a null zone.
	 */
	public DeleteZoneTextView getDeleteZoneText() {
		ensureDeleteZone();
		return this.deleteZone.deleteLabel;
	}

	public boolean isDeleteZoneVisible() {
		return (this.deleteZone != null)
				&& (this.deleteZone.getVisibility() == View.VISIBLE);
	}

	public WorkspaceBanner getWorkspaceBanner() {
		return this.workspaceBanner;
	}

	public void fadeOutWorkspace() {
		fadeOutWorkspaceAnimated(false);
	}

	/**
	 * The result comes back under request 7; the edit view hides after 2 s.
	 */
	public void pickShortcut() {
		Intent intent = new Intent();
		intent.setClass(this, PickShortcutActivity.class);
		startActivityForResult(intent, 7);
		if (this.editView != null)
			this.editView.postHide(true, 2000L);
	}

	/**
	 * True while the drawer is open; the loader then binds the drawer before the workspace.
	 */
	@Override
	public boolean isBindingReady() {
		return isDrawerOpen();
	}

	@Override
	public void bindAllItems(List items) {
		bindItems(items);
	}

	/**
	 * Binding may start unless the launcher is going away; it counts as unfinished until the
	 * finishing task runs.
	 */
	boolean tryStartBinding() {
		if (isFinishing()) {
			return false;
		}
		setBindingFinished(false);
		return true;
	}

	/**
	 * Refreshes every page after the given delay, once items were added from outside.
	 */
	public void setWorkspaceScreen(int delay) {
		workspace.postDelayed(new WorkspaceRefreshChildrenTask(workspace), delay);
	}

	/**
	 * Holds back workspace refreshes while a page animation runs.
	 */
	public void pauseUpdates() {
		updatesPaused = true;
	}

	public void resumeUpdates() {
		updatesPaused = false;
	}

	/**
	 * Requests made while updatesPaused is set are dropped, not queued; callers refresh again
	 * after resumeUpdates.
	 */
	public void refreshWorkspace() {
		if (!updatesPaused) {
			workspace.refreshCellLayouts();
		}
	}

	/**
	 * Items dragged out of a folder may be deleted only while the drawer is closed.
	 */
	public boolean isRemoveAllowed() {
		return !isDrawerOpen();
	}

	public boolean isDrawerHintShowing() {
		return readMeOverlay != null && readMeOverlay.getVisibility() == View.VISIBLE;
	}

	public void hideDrawerHint() {
		if (readMeOverlay != null) {
			readMeOverlay.setVisibility(View.GONE);
		}
	}

	public ShortcutMenu getPopupHelper() {
		return dragController.getPopupMenu();
	}

	/**
	 * Ends a search started from the launcher: the typed text is dropped and the drawer closed.
	 */
	public void closeSearch() {
		clearSearchText();
		closeDrawerAnimated(false);
	}

	public void showEditView() {
		if (!workspace.isOnSpringMode()) {
			toggleEditMode();
		}
	}

	public boolean isEditViewShowing() {
		return editView != null && editView.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isDrawerOpen() {
		return this.appDrawer != null ? this.appDrawer.isBusy() : false;
	}

	/**
	 * The picker gets the vacant cell count of the current page as its limit extra; the result
	 * comes back under request 101.
	 */
	public void chooseApp() {
		int lastScreenIndex = workspace.getCurrentScreen();
		CellLayout currentWorkspace = (CellLayout) workspace.getChildAt(lastScreenIndex);
		Intent intent = new Intent(this,
				AppChooseDialogActivity.class);
		intent.putExtra("limit", currentWorkspace.getVacantCellCount());
		startActivityForResult(intent, 101);
		if (this.editView != null)
			this.editView.postHide(true, 1000L);
	}

	/**
	 * Called when a load begins: optionally shows a cancelable progress dialog, empties every
	 * workspace page and dock page so the bind starts from blank pages, and posts bindingTimeout
	 * for 4 s.
	 */
	@Override
	public void onLoadStarted() {
		LogUtil.info(DEBUG_TAG, "startBinding :: time-->" + System.currentTimeMillis());
		if (showLoadingDialog) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.app_loading));
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}

		final Workspace workspace = this.workspace;
		final int pageCount = workspace.getChildCount();

		// removeAllViewsInLayout removes children without asking for a layout pass for each page.
		for (int i = 0; i < pageCount; i++) {
			((ViewGroup) workspace.getChildAt(i)).removeAllViewsInLayout();
		}

		MagicDockbar dockbar = this.dockbar;
		final int dockPageCount = dockbar.getChildCount();

		for (int i = 0; i < dockPageCount; i++) {
			((ViewGroup) dockbar.getChildAt(i)).removeAllViewsInLayout();
		}

		handler.postDelayed(this.bindingTimeout, 4000L);
	}

	/**
	 * Ends the bind: restores focus once for a restored state, drops both bundles, clears
	 * workspaceLoading, dismisses a still-showing progress dialog, queues drawer work for idle
	 * time, unlocks the orientation locked in onCreate, cancels the timeout and marks the
	 * workspace ready. BindingFinishTask follows after 200 ms and StartupTask after 4 s.
	 */
	@Override
	public void onLoadFinished() {
		if (savedState != null) {
			if (!workspace.hasFocus()) {
				workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
			}

			savedState = null;
		}

		if (savedInstanceState != null) {
			savedInstanceState = null;
		}

		workspaceLoading = false;
		if (showLoadingDialog) {
			showLoadingDialog = false;
			if (loadingDialog != null && this != null && !isFinishing()
					&& loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		if (appDrawer != null) {
			Looper.myQueue().addIdleHandler(new IdleDrawerTask(this));
		}

		unlockScreenOrientation();
		handler.removeCallbacks(this.bindingTimeout);

		sWorkspaceReady = true;

		handler.postDelayed(new BindingFinishTask(this), 200L);
		scheduleStartupTask();

		LogUtil.info(DEBUG_TAG, "Launcher :: finishBindingItems :: unlockScreenOrientation");

		// With the pattern launch flag present, a refresh follows 2 s later as well.
		if (PatternHelper.hasLaunchedFlag(this)) {
			scheduleDelayedRefresh(false);
		}
	}

	public void dumpState() {
		LogUtil.info(TAG, "BEGIN launcher2 dump state for launcher " + this);
		LogUtil.info(TAG, "mSavedState=" + savedState);
		LogUtil.info(TAG, "mWorkspaceLoading=" + workspaceLoading);
		LogUtil.info(TAG, "mRestoring=" + needsReload);
		LogUtil.info(TAG, "mWaitingForResult=" + waitingForResult);
		LogUtil.info(TAG, "mSavedInstanceState=" + savedInstanceState);
		model.dumpState();
		LogUtil.info(TAG, "END launcher2 dump state");
	}

	/**
	 * Closes the drawer with animation but without the banner: skipNextClose makes
	 * closeDrawerInternal skip showBanner once. Workspace scrolling is turned off and fast drawer
	 * mode on before closing.
	 */
	public void closeDrawerQuietly() {
		workspace.setScrollEnabled(false);
		workspace.setFastDrawerMode(true);
		skipNextClose = true;
		closeDrawerAnimated(true);
	}

	/**
	 * Leaves the navigation page first, hides the banner without animation, then closes with
	 * animation and no banner.
	 */
	public void closeDrawer() {
		if (workspaceLayer.isOnNavigation()) {
			workspaceLayer.returnToWorkspace();
		}
		workspace.setScrollEnabled(false);
		workspaceBanner.hideBanner(false);
		closeDrawerInternal(true, false);
	}

	/**
	 * Prepares the workspace for the drawer and enables its scrolling before the drawer animates
	 * open.
	 */
	public void openDrawerAnimated() {
		workspace.prepareForDrawer(true, true);
		workspace.setScrollEnabled(true);
		openDrawerInternal(true);
	}

	public boolean isWorkspaceEditing() {
		return this.workspace.isOnSpringMode();
	}

	public LauncherCallbacks getAppDrawer() {
		return this.appDrawer;
	}

	/**
	 * ensureNavigation only queues creation, so this can still return null.
	 */
	public NavigationView getNavigationView() {
		ensureNavigation();
		return this.navigationView;
	}

	public FolderLayoutController getFolderPanel() {
		ensureFolderManager();
		return this.folderPanel;
	}

	/**
	 * A new CellInfo is made on each call while the field is null.
	 */
	public CellInfo getDefaultItemState() {
		return this.defaultItemState == null ? new CellInfo()
				: this.defaultItemState;
	}

	/**
	 * Allocates a widget id first and passes it to the system picker; the result returns under
	 * request 9 and goes to configureOrAddWidget.
	 */
	public void startAddWidget() {
		int appWidgetId = this.appWidgetHost.allocateAppWidgetId();
		Intent intent = new Intent("android.appwidget.action.APPWIDGET_PICK");
		intent.putExtra("appWidgetId", appWidgetId);
		startActivityForResult(intent, 9);
		if (this.editView != null)
			this.editView.postHide(true, 1000L);
	}

	public void exitEditMode() {
		if (this.workspace.isOnSpringMode()) {
			this.workspace.resetSpringMode();
		}
	}

	public ViewGroup getDockbarLayout() {
		return this.dockbarLayout;
	}

	public MagicDockbar getDockbar() {
		return this.dockbar;
	}

	public LineLightBar getLineLightBar() {
		return this.lineLightBar;
	}

	public WorkspaceLayer getWorkspaceLayer() {
		return this.workspaceLayer;
	}

	/**
	 * Created on the first call and added to the configuration listeners once.
	 */
	public OptionMenu getOptionMenu() {
		OptionMenu menu = this.optionMenu;
		if (menu == null) {
			optionMenu = new OptionMenu(this);
			addConfigListener(this.optionMenu);
			menu = optionMenu;
		}
		return menu;
	}

	/**
	 * Puts an image of the drawable over the source view in the drag layer, sized from the dock
	 * span or the square icon size, both scaled by the workspace scale. Worked: location (100,
	 * 200), view 80×96, image 60×60 gives x = 100 + 40 − 30 = 110 and y = 200 + 48 − 30 = 218. The
	 * first cached view is reused while its soft reference still holds one.
	 */
	public View addDragImage(Drawable drawable, int[] location,
			View view, int[] dockSpanXY) {
		ImageView imageView;
		if (LauncherEditView.iconViewCache.size() > 0) {
			imageView = (ImageView) ((SoftReference) LauncherEditView.iconViewCache.get(0)).get();
			if (imageView == null) {
				imageView = createEditIcon();
			}
		} else {
			imageView = createEditIcon();
		}

		int width, height;
		if (dockSpanXY != null) {
			// Dock spans are multiplied by the workspace scale: span 100×120 at scale 0.8 gives an
			// 80×96 image.
			width = (int) (dockSpanXY[0] * this.workspace.getScale());
			height = (int) (dockSpanXY[1] * this.workspace.getScale());
		} else {
			width = height = (int) (getResources().getDimensionPixelSize(R.dimen.appicon_w_h) * this.workspace.getScale());
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		layoutParams.gravity = Gravity.TOP;
		// Centres the image on the source view: x starts at the view's centre and then moves left
		// by half the image width; the result is also written back to location for the
		// caller.
		float x = location[0] + view.getWidth() / 2;
		float y = location[1] + view.getHeight() / 2;

		x -= layoutParams.width / 2;
		y -= layoutParams.height / 2;

		layoutParams.setMargins((int) x, (int) y, 0, 0);
		location[0] = (int) x;
		location[1] = (int) y;

		imageView.setLayoutParams(layoutParams);
		imageView.setImageDrawable(drawable);

		this.dragLayer.addView(imageView, layoutParams);

		return imageView;
	}

	/**
	 * Builds the icon against the current page, or page 0 when the current index has no child.
	 */
	public View createShortcutView(ShortcutInfo2 info) {
		int lastScreenIndex = workspace.getCurrentScreen();
		ViewGroup currentPage = workspace.getChildAt(lastScreenIndex) == null ? (ViewGroup) workspace
				.getChildAt(0) : (ViewGroup) workspace.getChildAt(lastScreenIndex);
		IconMaskTextView iconView = createIconView(info.title,
				info, currentPage);
		iconView.setIconBitmap(info.icon);
		return iconView;
	}

	public FolderIconTextView addFolder(CellLayout cellLayout,
			long container, int screen, int xCount, int yCount, String title) {
		return addFolderAt(cellLayout, container, screen, CellLayoutConfig.getCellXY(xCount, yCount), title);
	}

	/**
	 * Creates and saves a 1×1 folder at the real cell xy and adds its icon. An empty title falls
	 * back to the default folder name. cellX and cellY store the virtual form of xy, and the
	 * actual span comes from CellLayoutConfig.getSpanXY(1, 1).
	 */
	public FolderIconTextView addFolderAt(CellLayout cellLayout, long container,
			int screen, int[] xy, String title) {
		FolderInfo bean = new FolderInfo();
		bean.title = StringUtils.isEmpty(title) ? getText(R.string.folder_default_name)
				: title;
		bean.container = container;
		bean.screen = screen;

		int[] hspans = CellLayoutConfig.getSpanXY(1, 1, null);
		int[] spanXY = CellLayoutConfig.toVirtualCell(xy[0], xy[1]);
		bean.cellX = spanXY[0];
		bean.cellY = spanXY[1];
		bean.actualCellX = xy[0];
		bean.actualCellY = xy[1];
		bean.actualSpanX = hspans[0];
		bean.actualSpanY = hspans[1];

		LauncherModel.addItemToDatabase(this, bean, false);
		FolderIconTextView fiv = FolderIconTextView
				.fromXml(R.layout.folder_icon, this, cellLayout,
						bean);
		workspace.addInScreen(fiv, screen, bean.actualCellX,
				bean.actualCellY, bean.actualSpanX, bean.actualSpanY,
				isWaitingForResult(), false);
		return fiv;
	}

	/**
	 * Margins are 3 dp left and right and 5 dp top and bottom, with 2 dp side padding. The tag
	 * holds the item, so onClick can tell what was pressed.
	 */
	IconMaskTextView createIconView(CharSequence label,
			ItemInfo itemInfo, ViewGroup group) {
		IconMaskTextView iconView = new IconMaskTextView(this);
		CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(
				this.cellLayoutParams);
		layoutParams.setMargins(ScreenMetrics.dip2px(this, 3.0F),
				ScreenMetrics.dip2px(this, 5.0F), ScreenMetrics.dip2px(this, 3.0F),
				ScreenMetrics.dip2px(this, 5.0F));
		iconView.setLayoutParams(layoutParams);
		iconView.setPadding(ScreenMetrics.dip2px(this, 2.0F), 0,
				ScreenMetrics.dip2px(this, 2.0F), 0);
		iconView.setTitle(label);
		iconView.setTag(itemInfo);
		iconView.setOnClickListener(this);
		return iconView;
	}

	/**
	 * Queues a silent package download only when all hold: Wi-Fi is connected, the screen size
	 * rounds to under 6 inches, the target package is not installed, no package file is already
	 * downloaded, and the download client has a silent-APK task whose state is not 3. A 5.4-inch
	 * screen rounds to 5 and passes; 5.5 rounds to 6 and stops. Exceptions are swallowed.
	 */
	public void downloadPandaHome() {
		try {
			if (TelephoneUtil.isWifiConnected(this)) {
				int screenWidth = Math.round(ScreenMetrics
						.getScreenInches(this));
				int width = screenWidth;
				boolean installed = AppLauncherUtils.isPackageInstalled(
						getApplicationContext(), "com.nd.android.pandahome2");

				if ((width < 6) && (!installed)) {
					File apkFile = new File(sAppDataPath + "to91Launcher.apk");
					if (!apkFile.exists()) {
						DownloadServiceClient client = new DownloadServiceClient(
								this);
						BaseDownloadInfo info = client
								.getTaskInfo("http://downloads.example/soft/launcher_setup.apk");
						if ((info != null)
								&& (DownloadFileType.FILE_APK_SILENCE == info.fileType)
								&& (3 != info.getState())) {
							client.addTask(info);
						}
					}
				}
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Inflates the edit view first when needed, unlike updateEditViewHeight, which does nothing
	 * then.
	 */
	public void setEditViewHeight(float height) {
		if (editView == null)
			ensureEditView();
		editView.getLayoutParams().height = (int) height;
	}

	/**
	 * DelayedTask runs on the main handler after the given delay.
	 */
	public void scheduleTask(long delayMillis) {
		this.handler.postDelayed(new DelayedTask(this), delayMillis);
	}

	/**
	 * Renames only when clickedView is a folder icon whose item id equals folderId; the new title
	 * is saved and the icon redrawn. The first test passes unless the title is empty and folderId
	 * is -1 at the same time.
	 */
	public void updateFolderTitle(long folderId, String title) {
		if (((!TextUtils.isEmpty(title)) || (folderId != -1L))
				&& (this.clickedView != null)
				&& ((this.clickedView instanceof FolderIconTextView))) {
			FolderIconTextView folderView = (FolderIconTextView) this.clickedView;
			FolderInfo folderInfo = (FolderInfo) folderView.getTag();
			if ((folderInfo != null) && (folderInfo.itemId == folderId)) {
				folderInfo.title = title;
				LauncherModel.updateItemInDatabase(this, folderInfo);
				folderView.setTitle(title);
				folderView.invalidate();
			}
		}
	}

	/**
	 * Any exception from starting the activity is logged and not rethrown.
	 */
	public void startActivitySafely(Intent intent) {
		try {
			startActivity(intent);
		} catch (Exception e) {
			LogUtil.errorWithThrowable(TAG, "startActivitySafety Exception", e);
		}
	}

	/**
	 * Adds a 1×1 shortcut from a picker result at the first single vacant cell; with none free
	 * nothing is added or saved. The OneLevelSystemShortcut extra selects the model's
	 * system-shortcut path. The view is skipped while needsReload is set, and edit mode refreshes
	 * 300 ms later.
	 */
	public void addShortcutFromIntent(Intent data,
			int currentScreen) {
		int[] xyMax = CellUtils.findSingleVacantCell(this);
		if (xyMax == null) {
			return;
		}

		int spanXY[] = CellLayoutConfig.toVirtualCell(xyMax[0], xyMax[1]);

		boolean isSystemAppFlag;
		ShortcutInfo2 shortcutInfo;
		isSystemAppFlag = data.getBooleanExtra("OneLevelSystemShortcut", false);

		if (isSystemAppFlag) {
			shortcutInfo = this.model.addSystemShortcut(this, data,
					currentScreen, xyMax, spanXY, false, isSystemAppFlag);
		} else {
			shortcutInfo = this.model.addShortcut(this, data,
					currentScreen, xyMax, spanXY, false);
		}

		if (!this.needsReload) {
			final View view = createShortcutView(shortcutInfo);
			workspace.addInScreen(view, currentScreen, xyMax[0], xyMax[1],
					shortcutInfo.actualSpanX, shortcutInfo.actualSpanY,
					isWaitingForResult(), false);
		}

		refreshEditModeDelayed(300);

	}

	/**
	 * Grid count keys and dock visibility only raise flags that onResume applies; drawer, folder,
	 * navigation, status bar and drawer background keys act at once on existing views. Drawer keys
	 * do nothing when the drawer has not been inflated yet.
	 */
	@Override
	public void onSettingChanged(SharedPreferences preferences,
			String key) {
		if ("settings_screen_countxy".equals(key)
				|| "screen_count_x".equals(key)
				|| "screen_count_y".equals(key)) {
			needsReload = true;
		} else if ("settings_drawer_countxy".equals(key)) {
			if (appDrawer != null) {
				// The two values from computeIconGrid go to setGridSize in swapped order.
				int[] grid = ((DrawerMainView) appDrawer).computeIconGrid();
				((DrawerMainView) appDrawer).setGridSize(new int[] {grid[1], grid[0]});
				((DrawerMainView) appDrawer).applyGridToAppsPage();
				((DrawerMainView) appDrawer).getSlidingView().reLayout();
			}
		} else if ("settings_personal_folder_style".equals(key)) {
			ensureFolderManager();
			folderPanel.refreshFolderView();
		} else if ("settings_drawer_tab".equals(key)) {
			// no action needed
		} else if ("settings_drawer_rolling_cycle".equals(key)) {
			if (appDrawer != null) {
				boolean isCycling = PersonalSettings.getInstance()
						.isDrawerRollingCycle();
				((DrawerMainView) appDrawer).getSlidingView().setEndlessScrolling(isCycling);
			}
		} else if ("settings_drawer_tabs_lock".equals(key)) {
			if (appDrawer != null) {
				boolean isLock = PersonalSettings.getInstance()
						.isDrawerTabsLock();
				((DrawerMainView) appDrawer).setPagesEnabled(isLock);
			}
		} else if ("settings_screen_navigation_view".equals(key)) {
			workspaceLayer.refreshNavigation();
			lineLightBar.refresh();
		} else if ("settings_personal_status_bar_switch".equals(key)) {
			ShortcutHelper.applyStatusBarState(this,
					PersonalSettings.getInstance());
		} else if ("settings_drawer_bg_transparent".equals(key)) {
			if (appDrawer != null) {
				DrawerMainView drawerView = ((DrawerMainView) appDrawer);
				if (!PersonalSettings.getInstance().isDrawerBgTransparent()) {
					drawerView.setBackgroundDrawable(ThemeManager
							.getThemeDrawable("drawer"));
				} else {
					drawerView.setBackgroundDrawable(null);
				}
			}
		} else if ("settings_dockbar_text_show".equals(key)
				|| "settings_dockbar_text_show_follow_theme".equals(key)) {
			needsDockbarUpdate = true;
		} else if ("settings_dockbar_visiable".equals(key)) {
			// The dock is shown only when the setting allows it and the drawer is closed.
			this.dockbarLayout
					.setVisibility((isDockbarShown())
							&& (!isDrawerOpen()) ? View.VISIBLE : View.GONE);
			this.needsDockbarUpdate = true;
			this.needsReload = true;
		}
	}

	public void addKeyListener(KeyDownListener listener) {
		this.keyListeners.add(listener);
	}

	public void addKeyEventHandler(KeyDownListener handler) {
		this.keyListeners.add(handler);
	}

	public void removeKeyEventHandler(KeyDownListener handler) {
		this.keyListeners.remove(handler);
	}

	/**
	 * Reads the installed applications again in the background and rebinds the drawer.
	 */
	public void refreshApps() {
		ThreadUtils.runInBackground(new AppsRefreshTask(this));
	}

	/**
	 * Marks the info closed first, removes the folder from its parent and from the drop targets
	 * when it is attached, and calls onClose in all cases.
	 */
	void removeFolder(Folder folder) {
		folder.getInfo().opened = false;
		ViewGroup container = (ViewGroup) folder.getParent();
		if (container != null) {
			container.removeView(folder);
			if ((folder instanceof DropTarget)) {
				dragController.removeDropTarget((DropTarget) folder);
			}
		}
		folder.onClose();
	}

	public void addConfigListener(ConfigChangeListener listener) {
		configListeners.add(listener);
	}

	/**
	 * Uses managed dialog 2, built by onCreateDialog and filled by onPrepareDialog from
	 * pendingFolder.
	 */
	void showRenameDialog(TitledItemInfo info) {
		pendingFolder = info;
		waitingForResult = true;
		showDialog(2);
	}

	/**
	 * Ensures the folder panel and delete zone exist. A closed item closes any open folder and
	 * then opens. For an opened item the folder is removed; if it sat on another page than the
	 * current one, it is reopened here, so a second click on the same page just closes it.
	 */
	void openItem(TitledItemInfo itemInfo, View clickedView) {
		ensureFolderManager();
		ensureDeleteZone();

		if (!itemInfo.opened) {
			closeOpenFolder();
			openFolderItem(itemInfo, clickedView);
		} else {
			Folder folder = workspace.getFolderForTag((Object) itemInfo);
			if (folder != null) {
				int sIndex = workspace.getPageIndexForView(folder);
				removeFolder(folder);
				if (sIndex != workspace.getCurrentScreen()) {
					closeOpenFolder();
					openFolderItem(itemInfo, clickedView);
				}
			}
		}
	}

	public void clearWidgetView(AppWidgetInfo info) {
		info.hostView = null;
	}

	/**
	 * Tracks only type 10000 items held in a widget container view from another package: the view
	 * goes into the widget list, into WidgetRegistry under that package, and is given the
	 * workspace.
	 */
	public void registerPandaWidget(AppWidgetInfo info,
			View view) {
		if ((info.itemType == 10000)
				&& ((view instanceof PandaWidgetViewContainer))) {
			PandaWidgetViewContainer container = (PandaWidgetViewContainer) view;
			if (!getPackageName().equals(container.getWidgetPackage())) {
				pandaWidgets.add(container);
				WidgetRegistry.widgets.put(container.getWidgetPackage(), container);
				container.setWorkspace(workspace);
			}
		}
	}

	/**
	 * The update runs on the main handler, and only when the workspace exists.
	 */
	public void postFolderUpdate(FolderInfo folderInfo) {
		if (workspace != null) {
			handler.post(new FolderUpdateTask(this, folderInfo));
		}
	}

	/**
	 * Shows an install prompt only when the file exists; a missing file or any exception does
	 * nothing.
	 */
	public void showInstallDialog(String path) {
		try {
			File apkFile = new File(path);
			if (apkFile.exists()) {
				Dialog dialog = ViewFactory.createDialog(this,
						getResources().getString(R.string.launcher_dialog_title),
						getResources().getString(R.string.ready_to_install_91launcher),
						new InstallApkListener(this, apkFile), null);
				dialog.show();
				return;
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * The drawer is inflated first when needed, and dock drawer icons are updated after the drawer
	 * has the items.
	 */
	@Override
	public void bindItems(List items) {
		ensureDrawer();
		appDrawer.bindItems(items);
		dockbar.updateDrawerIcons(false);
	}

	/**
	 * Places items from start up to end − 1; start must be at least 0 and end at most the list
	 * size, else the error is logged. Container -100 is the workspace and -101 the dock. Types
	 * with no case go to LiveFolderHelper.createView and are skipped when it returns null.
	 */
	@Override
	public void bindItemsAt(List shortcuts, int start, int end) {
		Workspace workspace = this.workspace;
		if (shortcuts == null) {
			LogUtil.error("Launcher", "Sorry, BindItems Error~");
			return;
		}
		if ((start >= 0) && (end <= shortcuts.size())) {
			for (int i = start; (i < end) && (i < shortcuts.size()); i++) {
				ItemInfo itemInfo = (ItemInfo) shortcuts.get(i);
				switch (itemInfo.itemType) {
				// These types use createShortcutIcon on the workspace, and addCellView with the
				// stored span in the dock.
				case 0:
				case 2012:
					if (itemInfo.container == -100L) {
						placeItem(workspace,
								createShortcutIcon((ShortcutInfo2) itemInfo),
								itemInfo, sShowReadMe);
					} else if (itemInfo.container == -101L) {
						View view = LiveFolderHelper.createDockbarCell(this,
								(ShortcutInfo2) itemInfo);
						dockbar.addCellView(view, itemInfo.screen, itemInfo.cellX,
								itemInfo.cellY, itemInfo.spanX, itemInfo.spanY,
								false);
					}
					break;

				// These types use createShortcutView on the workspace, and addCellViewSpan without
				// the span in the dock.
				case 1:
				case 2015:
				case 2026:
					if (itemInfo.container == -100L) {
						placeItem(workspace,
								createShortcutView((ShortcutInfo2) itemInfo),
								itemInfo, sShowReadMe);
					} else if (itemInfo.container == -101L) {
						View view = LiveFolderHelper.createDockbarCell(this,
								(ShortcutInfo2) itemInfo);
						dockbar.addCellViewSpan(view, itemInfo.screen, itemInfo.cellX,
								itemInfo.cellY, false);
					}
					break;

				// Folder icons get the same margins and padding as createIconView before
				// placement.
				case 2:
				case 2029: {
					ViewGroup currentPage = (ViewGroup) workspace
							.getChildAt(workspace.getCurrentScreen());
					FolderIconTextView folder = FolderIconTextView
							.create(this, currentPage, (FolderInfo) itemInfo);
					CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(
							this.cellLayoutParams);
					layoutParams.setMargins(ScreenMetrics.dip2px(this, 3.0F),
							ScreenMetrics.dip2px(this, 5.0F),
							ScreenMetrics.dip2px(this, 3.0F),
							ScreenMetrics.dip2px(this, 5.0F));
					folder.setLayoutParams(layoutParams);
					folder.setPadding(ScreenMetrics.dip2px(this, 2.0F), 0,
							ScreenMetrics.dip2px(this, 2.0F), 0);
					placeItem(workspace, folder, itemInfo, sShowReadMe);
					break;
				}

				case 3:
					placeItem(workspace, LiveFolderIcon.createIcon(R.layout.live_folder_icon, this,
							(ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()),
							(ShortcutInfo) itemInfo), itemInfo, sShowReadMe);
					break;

				default: {
					View view = LiveFolderHelper.createView(this, itemInfo);
					if (view != null) {
						placeItem(workspace, view, itemInfo, sShowReadMe);
					}
					break;
				}
				}
			}
		} else {

			LogUtil.error("Launcher", "Sorry, BindItems Error~");
		}
	}

	/**
	 * Ignores an empty package name or this app's own package. A non-empty list updates workspace
	 * shortcuts, removes the items from the drawer and updates dock cells; the package's widgets
	 * are reloaded even when the list is null or empty.
	 */
	@Override
	public void bindFolderItems(List items, String packageName) {
		if ((StringUtils.isEmpty(packageName))
				|| (getPackageName().equals(packageName)))
			return;
		if ((items != null) && (items.size() != 0)) {
			ensureDrawer();
			removeDialog(1);
			workspace.updateShortcuts(items);
			appDrawer.removeItems(items);
			if (dockbar != null) {
				dockbar.postListToCells(items);
			}
		}
		WidgetViewFactory.reloadWidgets(pandaWidgets,
				packageName, this, this.handler);
	}

	public void setBindingFinished(boolean finished) {
		synchronized (bindingLock) {
			bindingFinished = finished;
			return;
		}
	}

	/**
	 * Returns unless the drawer exists and is busy. Otherwise it leaves drawer edit mode, animates
	 * progress to 0, moves focus to the current page, shows the banner unless skipNextClose is set
	 * (clearing that flag) or showBanner is false, and clears the blur.
	 */
	public void closeDrawerInternal(boolean isAnimated, boolean showBanner) {
		if (this.appDrawer == null || this.appDrawer.isBusy() != true) {
			return;
		}

		if (((DrawerMainView) appDrawer).isEditMode()) {
			((DrawerMainView) appDrawer).setEditMode(false, false);
		}
		this.appDrawer.updateProgress(0.0F, isAnimated);
		((View) appDrawer).setFocusable(false);
		if (workspace != null) {
			workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
			workspace.onDrawerClosed();
		}

		logEvent("CLOSE_DRAWER");
		if (skipNextClose) {
			skipNextClose = false;
		} else if (showBanner) {
			workspaceBanner.showBanner(isAnimated);
		}

		clearBlur();
		ItemHelper.onDrawerClosed(this);
	}

	/**
	 * Looks for a 1×1 cell; on success the found cell replaces cellX and cellY, on failure
	 * cellInfo is left unchanged.
	 */
	public boolean findCellForItem(CellInfo cellInfo) {
		boolean success;
		int position[] = new int[2];
		// See if the cell the user wants to drop the icon on is available
		if (ensureCellFree(cellInfo, position, 1, 1)) {
			cellInfo.cellX = position[0];
			cellInfo.cellY = position[1];
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	/**
	 * Created on first call; unlike the option and folder menus it is not added as a configuration
	 * listener.
	 */
	public MainMenu getMainMenu() {
		if (mainMenu != null) {
			return mainMenu;
		} else {
			mainMenu = new MainMenu(this);
		}
		return mainMenu;
	}

	public FolderMenu getFolderMenu() {
		if (folderMenu != null) {
			return folderMenu;
		}

		folderMenu = new FolderMenu(this);
		addConfigListener(this.folderMenu);
		return folderMenu;
	}

	/**
	 * Created once as a full-size black overlay with alpha 0xAA, hidden, and added on top of the
	 * drag layer; later calls return the same view.
	 */
	public View getOverlayView() {
		if (dimOverlay != null)
			return dimOverlay;
		dimOverlay = new View(this);
		dimOverlay.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		dimOverlay.setBackgroundColor(Color.parseColor("#AA000000"));
		dimOverlay.setVisibility(View.GONE);
		dragLayer.addView(dimOverlay);
		return dimOverlay;
	}

	/**
	 * Inserted at the front of keyListeners so it gets key presses before the other listeners.
	 */
	public StaticReadMeView getReadMeView() {
		if (readMeView != null)
			return readMeView;

		readMeView = (StaticReadMeView) LayoutInflater.from(this).inflate(
				R.layout.launcher_static_readme, null);
		this.dragLayer.addView(readMeView);
		readMeView.setLauncher(this);
		keyListeners.add(0, readMeView);
		return readMeView;
	}

	/**
	 * Same as getReadMeView, built from the drawer read-me layout and also put first in the key
	 * list.
	 */
	public StaticReadMeView getReadMeOverlay() {
		if (readMeOverlay != null)
			return readMeOverlay;

		readMeOverlay = (StaticReadMeView) LayoutInflater.from(this).inflate(
				R.layout.launcher_static_readme_for_drawer, null);
		dragLayer.addView(readMeOverlay);
		readMeOverlay.setLauncher(this);
		keyListeners.add(0, readMeOverlay);
		return readMeOverlay;
	}

	public boolean isWorkspaceLoading() {
		return workspaceLoading;
	}

	public void hideNavigationHint() {
		if (navigationView != null)
			navigationView.hideMarquee();
	}

	public void showNavigationHint() {
		if (navigationView != null)
			navigationView.showMarquee();
	}

	public View getClickedView() {
		return this.clickedView;
	}

	/**
	 * When shaking is enabled, creates the detector and registers the theme refresh receiver on
	 * first need, then starts it; when disabled, stops the detector, drops it and unregisters the
	 * receiver.
	 */
	public void updateThemePlugin() {
		if (LocalThemeStore.getInstance().isShakeEnabled()) {
			if (pluginWatcher == null) {
				pluginWatcher = new ShakeDetector(this, handler);
				LocalThemeStore.getInstance().registerRefreshReceiver(this);
			}
			pluginWatcher.start();
		} else if (pluginWatcher != null) {
			pluginWatcher.stop();
			pluginWatcher = null;
			LocalThemeStore.getInstance().unregisterRefreshReceiver(this);
		}
	}

	public SceneMenu getSceneManager() {
		if (sceneManager == null) {
			this.sceneManager = new SceneMenu(this);
		}
		return this.sceneManager;
	}

	/**
	 * Skips when a view is missing, the theme is loading or the dock cannot be adjusted. On a
	 * change of round mode, d is plus the text height entering it and minus it leaving; dock and
	 * lightbar heights grow by d and the cell height becomes getCellHeight − d. With text height
	 * 20, entering adds 20 to both heights and takes 20 from the cell height.
	 */
	public void updateDockbarLayout() {
		if (dockbar == null || dockbarLayout == null || workspace == null || ThemeStorage.isLoading() || !MagicDockbar.isLayoutAdjustable()) {
			return;
		}
		boolean useRoundMode = DockLayoutUtils.isRoundMode();
		ViewGroup.LayoutParams dockbarLayoutParam = dockbar.getLayoutParams();
		if (useRoundMode != dockbar.isRoundMode()) {
			dockbar.setRoundMode(useRoundMode);
			int currentOrientation = getResources().getConfiguration().orientation;
			int lbHeightDiff = (useRoundMode ? DockLayoutUtils
					.getTextHeight(this) : -DockLayoutUtils.getTextHeight(this));
			dockbarLayoutParam.height += lbHeightDiff;
			this.dockbar.setCellHeight(DockLayoutUtils.getCellHeight() - lbHeightDiff);
			dockbar.updateCellOrientation();
			this.dockbar.requestLayout();
			this.dockbarLayout.onOrientationChanged(currentOrientation);
			this.lineLightBar.getLayoutParams().height += lbHeightDiff;
			this.updateLightbarHeight(currentOrientation);

			workspace.setDockbarHeight(lbHeightDiff + CellLayoutConfig.getBottomPadding());
			workspace.requestLayout();
		}
	}

	public boolean isDockbarShown() {
		return MagicDockbar.isDockbarVisible();
	}

	/**
	 * Leaves edit mode first; the chooser result returns under request 10 and recomputes the
	 * wallpaper size.
	 */
	public void chooseWallpaper() {
		if (this.workspace.isInEditMode()) {
			this.workspace.exitSpringMode();
		}
		startActivityForResult(Intent.createChooser(new Intent(
				"android.intent.action.SET_WALLPAPER"), getText(R.string.choose_wallpaper_title)),
				10);
	}

	/**
	 * Places the banner at the bottom right, centred in the space between the dock and the edge of
	 * the padding. Portrait: margin = dock + (padding − dock − size) / 2, so dock 80, padding 120
	 * and size 30 give 80 + 5 = 85. Landscape uses the right padding and dock width the same way,
	 * and the bottom margin adds the lightbar height with the dock shown, or half of it less 10 dp
	 * without, never below 0.
	 */
	public void layoutBanner() {
		boolean isHorizontal = ScreenMetrics.isLandscape(this);
		boolean showDockbar = isDockbarShown();
		int h = getResources().getDimensionPixelSize(R.dimen.workspace_banner_size);
		FrameLayout.LayoutParams layout = null;
		if (isHorizontal) {
			int delta = showDockbar ? DockLayoutUtils.getDockbarWidth() : 0;
			int margin = delta + (CellLayoutConfig.getRightPadding() - delta - h) / 2;
			layout = new FrameLayout.LayoutParams(h, FrameLayout.LayoutParams.WRAP_CONTENT);
			layout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			layout.rightMargin = margin;
			layout.bottomMargin = CellLayoutConfig
					.getBottomPadding()
					+ Math.max(
							showDockbar ? CellLayoutConfig.getLightbarHeight()
									: CellLayoutConfig.getLightbarHeight() / 2
											- ScreenMetrics.dip2px(this, 10.0F), 0);
		} else {
			int delta = showDockbar ? DockLayoutUtils.getDockbarHeight() : 0;
			int margin = delta + (CellLayoutConfig.getBottomPadding() - delta - h) / 2;
			layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, h);
			layout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			layout.rightMargin = ScreenMetrics.dip2px(this, 30.0F);
			layout.bottomMargin = margin;
		}
		workspaceBanner.setLayoutParams(layout);
	}

	/**
	 * Pins the current orientation, including its reverse form, from the configured orientation
	 * and display rotation: portrait at rotation 90 or 180 gives reverse portrait, landscape at
	 * 180 or 270 gives reverse landscape. Other orientations keep UNSPECIFIED, which is -1, so the
	 * >= 0 test skips the call. onCreate calls it before super and onLoadFinished undoes it.
	 */
	public void lockScreenOrientation() {
		LogUtil.info(TAG, "lockScreenOrientation");
		int mLauncherRotation = getWindowManager().getDefaultDisplay()
				.getRotation();
		int currentOrientation = getResources().getConfiguration().orientation;
		int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		switch (currentOrientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			if (mLauncherRotation == Surface.ROTATION_0
					|| mLauncherRotation == Surface.ROTATION_270) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else if (mLauncherRotation == Surface.ROTATION_90
					|| mLauncherRotation == Surface.ROTATION_180) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			if (mLauncherRotation == Surface.ROTATION_0
					|| mLauncherRotation == Surface.ROTATION_90) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else if (mLauncherRotation == Surface.ROTATION_180
					|| mLauncherRotation == Surface.ROTATION_270) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
			break;
		}

		if (orientation >= 0)
			setRequestedOrientation(orientation);
	}

	/**
	 * USER lets the sensor and the user's rotation setting decide again.
	 */
	public void unlockScreenOrientation() {
		LogUtil.info(TAG, "unlockScreenOrientation");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}

	public void sendUpdateMessage() {
		handler.sendMessage(handler.obtainMessage(2));
	}

	public void showMyShop() {
		if (myShopManager == null) {
			myShopManager = new PatternWindow(this);
			addConfigListener(myShopManager);
		}

		myShopManager.show();
	}

	public BlurLayer getBlurLayer() {
		return blurLayer;
	}

	/**
	 * Hides the blur for a live wallpaper; clears it when there is no bitmap or it was recycled;
	 * otherwise passes the bitmap and 8 to blurBitmap.
	 */
	public void updateBlur() {
		if (hasLiveWallpaper()) {
			blurLayer.hide();
		} else {
			Bitmap wallpaperBitmap = getWallpaperBitmap();
			if ((wallpaperBitmap == null) || (wallpaperBitmap.isRecycled())) {
				blurLayer.clear();
			} else {
				blurLayer.blurBitmap(wallpaperBitmap, 8);
			}

		}
	}

	/**
	 * Called when the drawer opens; does nothing with a live wallpaper or before the workspace
	 * exists.
	 */
	public void prepareBlur() {
		if ((hasLiveWallpaper()) || (workspace == null)) {
			return;
		}
		Bitmap wallpaperBitmap = getWallpaperBitmap();
		blurLayer.blurBitmapAnimated(wallpaperBitmap, 8, false, true);
	}

	public void clearBlur() {
		if (hasLiveWallpaper()) {
			return;
		} else {
			blurLayer.clear();
		}
	}

	public void hideBanner() {
		if (workspaceBanner != null)
			workspaceBanner.hideBanner(true);
	}

	/**
	 * Expects actualCellX/Y and spanX/Y set by the caller; derives the virtual cells and actual
	 * spans, places the view on the current page and saves the item. On any exception it shows a
	 * toast and a retry dialog and returns null instead of the view.
	 */
	public View addWidgetToCurrentScreen(AppWidgetInfo info, View view) {
		int[] virtualCell = CellLayoutConfig.toVirtualCell(info.actualCellX, info.actualCellY);
		info.cellX = virtualCell[0];
		info.cellY = virtualCell[1];
		int[] hspans = CellLayoutConfig.getSpanXY(info.spanX, info.spanY, info);
		info.actualSpanX = hspans[0];
		info.actualSpanY = hspans[1];
		try {
			info.container = -100L;
			info.screen = workspace.getCurrentScreen();
			workspace.addInScreen(view, workspace.getCurrentScreen(), info.actualCellX,
					info.actualCellY, info.actualSpanX, info.actualSpanY, false, false);
			LauncherModel.addItemToDatabase(this, info, false);
			registerPandaWidget(info, view);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.widget_add_failed, Toast.LENGTH_SHORT).show();
			WidgetErrorConfirmListener confirmListener = new WidgetErrorConfirmListener(this);
			WidgetErrorCancelListener cancelListener = new WidgetErrorCancelListener(this);
			ViewFactory.createMessageDialog(this, -1, getString(R.string.common_dialog_tip_title), getString(R.string.widget_add_failed),
					getString(R.string.widget_error_dialog_retry), getString(R.string.widget_error_dialog_cancel), confirmListener, cancelListener).show();
			view = null;
		}
		return view;
	}

	/**
	 * Builds the icon against the current page, or page 0 when the current index has no child.
	 */
	public View createShortcutIcon(ShortcutInfo2 info) {
		int lastScreenIndex = workspace.getCurrentScreen();
		ViewGroup currentPage = workspace.getChildAt(lastScreenIndex) == null ? (ViewGroup) workspace
				.getChildAt(0) : (ViewGroup) workspace.getChildAt(lastScreenIndex);
		IconMaskTextView iconView = createIconView(info.title,
				info, currentPage);
		iconView.setIconBitmap(info.icon);
		return iconView;
	}

	public void updateEditViewHeight(float height) {
		if (editView != null) {
			editView.getLayoutParams().height = (int) height;
		}
	}

	/**
	 * Only refreshes while edit mode is on; otherwise the delay is ignored.
	 */
	public void refreshEditModeDelayed(int delay) {
		if (workspace.isOnSpringMode()) {
			workspace.refreshSpringMode(delay);
		}
	}

	/**
	 * A widget with a configure activity opens it under request 5; one without calls
	 * onActivityResult with request 5 and -1 (RESULT_OK) directly, so both paths end in
	 * bindNewAppWidget.
	 */
	void configureOrAddWidget(Intent data) {
		int appWidgetId = data.getIntExtra("appWidgetId", -1);
		AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
		if (appWidgetInfo.configure != null) {
			Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
			intent.setComponent(appWidgetInfo.configure);
			intent.putExtra("appWidgetId", appWidgetId);
			ActivityUtils.startActivityForResultSafely(this, intent, 5);
		} else {
			onActivityResult(5, -1, data);
		}
	}

	public void removeKeyListener(KeyDownListener listener) {
		keyListeners.remove(listener);
	}

	@Override
	public void bindWidget(AppWidgetInfo widgetInfo) {
		restoreWidget(widgetInfo);
	}

	/**
	 * Returns at once when the package is still installed. Otherwise it cancels a running drag, or
	 * else closes an open folder, then removes the package's widgets, workspace items, drawer
	 * entries and dock titles. The drawer button is shown while drawer data is not loaded.
	 */
	@Override
	public void removePackage(String packageName) {
		if (AppLauncherUtils.isPackageInstalled(this, packageName)) {
			return;
		}

		if (getDragController().isDragging()) {
			getDragController().cancelDrag();
		} else if (isFolderPanelOpen()) {
			closeOpenFolder();
		}

		WidgetViewFactory.removeWidgets(this.pandaWidgets, packageName,
				workspace, this);

		ensureDrawer();

		removeDialog(1);
		workspace.removePackageItems(packageName);
		appDrawer.showMessage(packageName);
		dockbar.postTitleToCells(packageName);
		if (!DrawerData.getInstance().isLoaded()) {
			dockbar.setDrawerButtonVisible(true);
		}
	}

	/**
	 * Each removed shortcut with a component sends its package name to the drawer's showMessage;
	 * dock drawer icons are refreshed after.
	 */
	@Override
	public void removeItems(List removedItems) {
		ensureDrawer();
		removeDialog(1);
		for (Object item : removedItems) {
			if (item instanceof ShortcutInfo2 && ((ShortcutInfo2) item).intent.getComponent() != null) {
				appDrawer.showMessage(((ShortcutInfo2) item).intent.getComponent().getPackageName());
			}
		}
		dockbar.updateDrawerIcons(false);
	}

	public void setDialogPending(boolean pending) {
		synchronized (stateLock) {
			dialogPending = pending;
			return;
		}
	}

	public boolean isBindingFinished() {
		synchronized (bindingLock) {
			return bindingFinished;
		}
	}

	/**
	 * Exactly 1 hides the workspace at once and exactly 0 shows it with the fade-in; values in
	 * between change nothing here.
	 */
	public void onDrawerProgress(float progress) {
		if (progress == 1f) {
			fadeOutWorkspace();
		}
		if (progress == 0f) {
			showWorkspace(true);
		}
	}

	void processShortcut(Intent intent) {
		String applicationName = getResources().getString(R.string.pick_applications_shortcut);
		String shortcutName = intent.getStringExtra("android.intent.extra.shortcut.NAME");
		// The shortcut named by R.string.pick_applications_shortcut opens the activity picker (request 6) rather
		// than being created directly.
		if (applicationName != null && applicationName.equals(shortcutName)) {
			Intent mainIntent = new Intent("android.intent.action.MAIN", null);
			mainIntent.addCategory("android.intent.category.LAUNCHER");
			Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
			pickIntent.putExtra("android.intent.extra.INTENT", mainIntent);
			startActivityForResult(pickIntent, 6);
		} else {
			// Other picks go to the shortcut's own creator under request 1, whose result adds the
			// shortcut.
			startActivityForResult(intent, 1);
		}
	}

	public void setPendingPackage(String packageName) {
		this.pendingPackage = packageName;
	}

	/**
	 * A duration of 0 makes the fade instant; FadeOutListener receives the end of the animation on
	 * the workspace layer.
	 */
	public void fadeOutWorkspaceAnimated(boolean animated) {
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(animated ? 300 : 0);
		animation.setAnimationListener(new FadeOutListener(workspaceLayer));
		workspaceLayer.startAnimation(animation);
	}

	/**
	 * Returns true only for the first call made after binding finished; later calls return false
	 * because the flag stays set here.
	 */
	public boolean markClickHandled() {
		boolean result = true;
		synchronized (pendingLock) {
			if (isBindingFinished() && !clickHandled) {
				clickHandled = true;
			} else {
				result = false;
			}
			return result;
		}
	}

	public void logEvent(String event) {
		if (!StringUtils.isEmpty(event)) {
			ReadMeManager.getInstance().onEvent(event);
		}
	}

	/**
	 * The dock and line lightbar stay hidden while edit mode is on.
	 */
	public void showWorkspace(boolean animated) {
		workspaceLayer.setVisibility(View.VISIBLE);
		workspace.setVisibility(View.VISIBLE);
		commonLightbar.setVisibility(View.VISIBLE);
		if (!workspace.isOnSpringMode()) {
			dockbar.setVisibility(View.VISIBLE);
			lineLightBar.setVisibility(View.VISIBLE);
		}
		workspace.setFocusable(true);
		dockbar.setFocusable(true);
		if (animated) {
			animateWorkspaceIn();
		}
	}

	public boolean isDialogPending() {
		synchronized (stateLock) {
			return dialogPending;
		}
	}

	/**
	 * Home key-down is consumed. Volume-down dumps state when the debug.launcher2.dumpstate
	 * property is non-zero. Menu key-down is consumed while a folder panel is open, so no menu
	 * opens over it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (SystemProperties.getInt("debug.launcher2.dumpstate", 0) != 0) {
					dumpState();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				if (isFolderPanelOpen()) {
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * For a default launch it starts the read-me screen under request 280 and sets the bundled
	 * default wallpaper; every launch makes sure the pattern download directory exists and runs
	 * ThemeInitTask on a worker thread. Exceptions are only printed.
	 */
	void startReadMe() {
		if (isDefaultLaunch) {
			startActivityForResult(new Intent(this, ReadMeNewActivity.class), 280);
		}
		try {
			if (isDefaultLaunch) {
				WallpaperManager.getInstance(this).setStream(getResources().openRawResource(R.drawable.hd_default_wallpaper));
			}
			File file = new File(PatternHelper.getDownloadDirectory());
			if (file == null || !file.exists()) {
				file.mkdirs();
			}
			ThreadUtils.execute(new ThemeInitTask(this, file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens only when the drawer is not already busy; the workspace fades out, the delete zone is
	 * hidden, the drawer takes focus and the wallpaper blur is prepared.
	 */
	public void openDrawerInternal(boolean animated) {
		ensureDrawer();
		if (!appDrawer.isBusy()) {
			logEvent("OPEN_DRAWER");
			appDrawer.updateProgress(1.0F, animated);
			fadeOutWorkspace();
			((View) appDrawer).setFocusable(true);
			((View) appDrawer).requestFocus();
			if (deleteZone != null) {
				deleteZone.setVisibility(View.GONE);
			}
			dockbar.setDrawerButtonVisible(false);
			prepareBlur();
			ItemHelper.onDrawerOpened(this);
		}
	}

	public void sendRefreshMessage() {
		handler.sendMessage(handler.obtainMessage(1));
	}

	public void closeDrawerAnimated(boolean animated) {
		closeDrawerInternal(animated, true);
	}

	public void setLoadingDialogEnabled(boolean enabled) {
		this.showLoadingDialog = enabled;
	}

	/**
	 * Inflates the zone once and makes it the drag listener, then lays it out for the current dock
	 * state.
	 */
	public void ensureDeleteZone() {
		if (deleteZone == null) {
			deleteZoneStub.inflate();
			deleteZone = (DeleteZone) dragLayer.findViewById(R.id.launcher_delete_zone);
			dragController.setDragListener((UploadCheck) deleteZone);
			deleteZone.setLauncher(this);
			deleteZone.setDragController(dragController);
			relayoutDeleteZone();
		}
	}

	public void setWaitingForResult(boolean waiting) {
		waitingForResult = waiting;
	}

	/**
	 * Inflates both folder stubs once and links the controller to the drag controller and the
	 * drawer, which is inflated here if needed; the controller also joins the key and
	 * configuration listeners.
	 */
	public void ensureFolderManager() {
		if (folderPanel == null) {
			folderStub.inflate();
			folderPanelStub.inflate();
			folderPanel = new FolderLayoutController(this);
			folderPanel.setDragController(dragController);
			dragController.setFolderController(folderPanel);
			ensureDrawer();
			((DrawerMainView) appDrawer).setFolderPanel(folderPanel);
			folderPanel.getFolderDrawer().attachDrawerView((DrawerMainView) appDrawer);
			keyListeners.add(folderPanel);
			addConfigListener((ConfigChangeListener) folderPanel);
		}
	}

	/**
	 * Removes a widget container view from both the widget list and WidgetRegistry, so neither
	 * keeps it after it leaves the page.
	 */
	public void ifNeedClearCache(View view) {
		if (view != null && view instanceof PandaWidgetViewContainer) {
			pandaWidgets.remove(view);
			WidgetRegistry.widgets.values().remove(view);
		}
	}

	/**
	 * Inflates the editor once and hands it the dock and the line lightbar.
	 */
	public void ensureEditView() {
		if (editView == null) {
			editStub.inflate();
			editView = (LauncherEditView) dragLayer.findViewById(R.id.launcher_editor);
			editView.setLauncher(this);
			editView.setDockBar(dockbar);
			editView.setLineLightBar(lineLightBar);
		}
	}

	/**
	 * Looks up the edit-mode lightbar once, sets its two drawables and posts
	 * CommonLightbarInitTask.
	 */
	public void ensureLightbar() {
		if (commonLightbar == null) {
			commonLightbar = (CommonLightbar) dragLayer.findViewById(R.id.spring_lightbar);
			commonLightbar.setNormalDrawable(getResources().getDrawable(R.drawable.drawer_lightbar_normal));
			commonLightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.drawer_lightbar_checked));
			commonLightbar.post(new CommonLightbarInitTask(this));
			workspace.setCommonLightbar(commonLightbar);
		}
	}

	public CommonLightbar getCommonLightbar() {
		return commonLightbar;
	}

	public LauncherAppWidgetHost getAppWidgetHost() {
		return appWidgetHost;
	}

	/**
	 * dismissDialog throws when the dialog was never shown; the catch still clears
	 * waitingForResult.
	 */
	public void closeSystemDialogs() {
		try {
			getWindow().closeAllPanels();
			dismissDialog(1);
			dismissDialog(2);
			waitingForResult = false;
		} catch (Exception e) {
			e.printStackTrace();
			waitingForResult = false;
		}
	}

	public void nextScreen(View view) {
		if (!isDrawerOpen()) {
			workspace.scrollRight();
		}
	}

	public boolean isWaitingForResult() {
		return waitingForResult;
	}

	/**
	 * Clears waitingForResult first. Request 13 goes to the crop helper. Other codes go to
	 * LauncherIntentHandler.handleAction, and the switch runs only when that returns false and the
	 * result is RESULT_OK. When the workspace is zoomed out, the add steps are delayed 500 ms
	 * after zooming in.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info(TAG, "Test on Launcher :: onActivityResult");
		waitingForResult = false;
		if (requestCode == 13) {
			CropResult cropResult = CropHelper.handleActivityResult(this,
					requestCode, resultCode, data, false);
			if (cropResult != null) {
				Intent intent = new Intent();
				intent.setClass(this, CropImageActivity.class);
				intent.putExtra("image_path", cropResult.imagePath);
				startActivity(intent);
			}
		} else if (!com.nd.hilauncherdev.launcher.LauncherIntentHandler.handleAction(this, data, requestCode, resultCode) && resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (workspace.isZoomedOut()) {
					workspace.zoomIn();
					workspace.postDelayed(new AddShortcutTask(this, data), 500L);
					break;
				}
				addShortcutFromIntent(data, workspace.getCurrentScreen());
				break;
			case 5:
				if (workspace.isZoomedOut()) {
					workspace.zoomIn();
					workspace.postDelayed(new AddWidgetTask(this, data), 500L);
					break;
				}
				bindNewAppWidget(data);
				break;
			case 7:
				// Picks with the OneLevelSystemShortcut extra are added directly; others go
				// through processShortcut.
				if (data.getBooleanExtra("OneLevelSystemShortcut", false)) {
					if (workspace.isZoomedOut()) {
						workspace.zoomIn();
						workspace.postDelayed(new AddSystemShortcutTask(this, data), 500L);
						break;
					}
					addShortcutFromIntent(data, workspace.getCurrentScreen());
					break;
				}
				processShortcut(data);
				break;
			case 9:
				configureOrAddWidget(data);
				break;
			case 10:
				updateWallpaperDimension();
				break;
			case 38: {
				// Request 38 sends the user to the home screen chooser through a plain home
				// intent.
				Intent homeIntent = new Intent("android.intent.action.MAIN");
				homeIntent.addCategory("android.intent.category.DEFAULT");
				homeIntent.addCategory("android.intent.category.HOME");
				startActivity(homeIntent);
				break;
			}
			case 280: {
				// The read-me result is handled by ReadMeFinishTask 1 s later.
				handler.postDelayed(new ReadMeFinishTask(this), 1000L);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Left empty so Back never finishes the activity; onKeyDown handles the key.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The bundle is only kept until onLoadFinished clears it.
		this.savedInstanceState = savedInstanceState;
	}

	/**
	 * Builds the activity in dependency order: core objects, controller, theme state, helpers,
	 * layout, views, services, then state and delayed tasks. Moving a step ahead of the one that
	 * creates what it uses leaves a null field.
	 */
	@Override
	protected void onCreate(Bundle savedInstance) {
		sFirstRun = true;
		sWorkspaceReady = false;

		// The orientation is locked before anything else and released in onLoadFinished, so the
		// screen does not rotate while items bind.
		lockScreenOrientation();
		super.onCreate(savedInstance);
		checkReadMeAndUpdate();// check for the read-me screen and updates
		LauncherConfig.init(this);

		initCore();
		initLauncherController();
		loadThemeState();
		initHelpers();
		initReadyCheck();
		// setContentView comes after the helpers and before initViews, which looks up views of
		// this layout.
		setContentView(R.layout.launcher);

		loadScreenConfig();// load the default screen configuration
		initViews();
		initServices();
		restoreState(savedInstance);
		scheduleDelayedTasks();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ApiCompat.apply(this);
		}

		// start collecting data
		TelephoneUtil.logDeviceInfo();
		ConfigPreferences.getInstance().setLauncherCreateTime(System.currentTimeMillis());

		StatisticsReporter.submitEvent(this, 1000003);
	}

	/**
	 * Dialog 1 is the create-shortcut dialog and 2 the rename dialog; other ids go to the
	 * superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new CreateShortcutDialog(this).create();
			break;
		case 2:
			dialog = new RenameFolderDialog(this).create();
			break;
		default:
			dialog = super.onCreateDialog(id, bundle);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2:
			if (this.pendingFolder != null) {
				EditText input = (EditText) dialog
						.findViewById(R.id.folder_name);
				CharSequence text = pendingFolder.title;
				input.setText(text);
				input.setSelection(0, text.length());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reports the start to StatisticsReporter before any pending dock refresh runs.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		StatisticsReporter.onStart(this);

		if (pendingPluginInit) {
			refreshDockbar();
			pendingPluginInit = false;
		}
		ItemHelper.onStart(this);
	}

	/**
	 * A placeholder item makes the menu non-empty, so the menu key reaches onMenuOpened, which
	 * shows the launcher's own menus.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Cancels every notification, stops the widget host, releases the key listener, stops the
	 * loader and removes observers and receivers.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Remove all status bar notifications.
		// They should not exist past the lifespan of the launcher.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();

		try {
			appWidgetHost.stopListening();
		} catch (NullPointerException ex) {
			LogUtil.errorWithThrowable(TAG,
					"problem while stopping AppWidgetHost during Launcher destruction", ex);
		}

		TextKeyListener.getInstance().release();

		model.stopLoader();
		unregisterObservers();
		StatisticsReporter.submitEvent(this, 1000004);
	}

	/**
	 * Records the view, then acts by tag type. Shortcuts other than types 2015 and 2026 launch
	 * their intent with the view's screen bounds as source bounds, skipped for theme shortcuts;
	 * those two types go through the intent switcher and the click tracker. Titled items open
	 * through openItem and live folders through LiveFolderHelper.
	 */
	@Override
	public void onClick(View clickView) {
		clickedView = clickView;
		Object tag = clickView.getTag();
		LogUtil.info(TAG, "onClick :: tag-->" + tag);
		if (tag instanceof ShortcutInfo2) {
			ShortcutInfo2 si = (ShortcutInfo2) tag;
			Intent intent = si.intent;
			int type = si.itemType;
			if ((type != 2015) && (type != 2026)) {
				int[] pos = new int[2];
				clickView.getLocationOnScreen(pos);
				if (!ThemeShortcutUtil.isThemeShortcut(intent.toUri(0))) {
					intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0]
							+ clickView.getWidth(), pos[1]
							+ clickView.getHeight()));
				}
				AppLaunchUtil.startFromView(clickView, this, intent);
			} else {
				appInfoCache.register(new LauncherIntentHandler(si));
				appInfoCache.dispatch(this, si);
				AppClickTracker.getInstance().onClick(clickView, si);
			}
		} else if ((tag instanceof TitledItemInfo)) {
			openItem((TitledItemInfo) tag, clickView);
		} else if ((tag instanceof LiveFolderInfo)) {
			LiveFolderHelper.openFolder(this, (ItemInfo) tag,
					clickView);
		}
	}

	/**
	 * A first Back closes the top transient mode, checked in this order: pattern window, scene
	 * menu, edit mode, popup helper, navigation page. Search is offered to listeners until one
	 * accepts. Outside edit mode every key goes to the listeners, and an unhandled Back opens
	 * navigation or returns to the default page. Other typed keys may start a search.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = super.onKeyDown(keyCode, event);
		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (shouldHandleBack(event)) {
				if (myShopManager != null && myShopManager.isShowing()) {
					myShopManager.hide();
					return true;
				} else if (sceneManager != null && sceneManager.isWindowShown()) {
					if (sceneManager.isAdapterLocalMode()) {
						sceneManager.notifyLocalModeChanged(false);
						return true;
					} else {
						sceneManager.hideMenu();
						return true;
					}
				}
				// In edit mode Back first hides the editor's bottom panel when it is visible, and
				// leaves edit mode only when it is not.
				if (this.workspace.isOnSpringMode()) {
					if (this.editView != null
							&& editView.getBottomPanel().getVisibility() == View.VISIBLE) {
						if (this.editView != null) {
							this.editView.hideWithAnimation();
						}
						result = true;
					} else {
						workspace.exitSpringMode();
						result = true;
					}

				}
				if ((!event.isCanceled()) && (this.keyHelper.showing)) {
					this.keyHelper.dismiss();
					result = true;
				}

				if ((this.navigationView != null) && (!event.isCanceled()) && (this.workspaceLayer.isOnNavigation())) {
					if (!this.appDrawer.isBusy()) {
						this.navigationView.handleBack();
						result = true;
					}
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Iterator iterator = keyListeners.iterator();
			while (iterator.hasNext()) {
				KeyDownListener onKeyListener = (KeyDownListener) iterator.next();
				if (onKeyListener != null
						&& onKeyListener.handleKeyDown(keyCode, event)) {
					return true;
				}
			}
		}

		// Outside edit mode listeners are asked in order; once one returns true, the ternary stops
		// calling the rest.
		if (workspace.isOnSpringMode() == false) {
			KeyDownListener onKeyListener = null;
			for (Iterator iterator = keyListeners.iterator(); iterator.hasNext();) {
				onKeyListener = (KeyDownListener) iterator.next();
				if (onKeyListener != null) {
					result = (result == true) ? true : onKeyListener.handleKeyDown(keyCode, event);
				}
			}
		}

		// An unhandled Back on the default page opens navigation when the setting allows it;
		// otherwise focus returns to the workspace and it snaps to the default page.
		if (keyCode == KeyEvent.KEYCODE_BACK && !result) {
			if (!workspaceLayer.isOnNavigation()
					&& workspace.getDefaultScreen() == workspace.getCurrentScreen()
					&& NavigationSettings.getInstance().isBackPressEnabled()) {
				WorkspaceLayerController.prepareShowNavigation();
				workspaceLayer.showNavigation();
			} else {
				workspace.requestFocus();
				workspace.snapToScreen(workspace.getDefaultScreen());
			}
		}

		// Typed keys other than Enter fill the search buffer, and a non-empty buffer starts a
		// search.
		if ((!isHandle) && (isNotFullscreenInput()) && (keyCode != KeyEvent.KEYCODE_ENTER)
				&& (TextKeyListener.getInstance().onKeyDown(workspace,
						searchBuffer, keyCode, event))
				&& (searchBuffer != null)
				&& (searchBuffer.length() > 0)) {
			isHandle = onSearchRequested();
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& ((event.isLongPress()) || (this.keyHelper.showing))) {
			hideBanner();
			isHandle = true;
		} else if ((keyCode == KeyEvent.KEYCODE_MENU) && (this.sceneManager != null)
				&& (this.sceneManager.isWindowShown())) {
			isHandle = true;
		}
		return isHandle;
	}

	/**
	 * Recomputes CellLayoutConfig before telling the listeners, so each of them reads the new cell
	 * sizes, then lays out the banner, delete zone and lightbar.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (LauncherInitializer.refreshOnConfigChange) {
			DisplayUtil.updateStatusBarHeight(this);
			DisplayUtil.updateNavigationBarHeight(this);
		}
		CellLayoutConfig.recalculate();
		Iterator iterator = configListeners.iterator();
		while (iterator.hasNext()) {
			ConfigChangeListener configChangeListener = (ConfigChangeListener) iterator
					.next();
			if (configChangeListener != null) {
				configChangeListener.onConfigChanged(newConfig);
			}
		}

		relayoutAll();
	}

	/**
	 * Returns true without acting when editing is locked, or when the pressed view has no cell
	 * info. While a result is awaited it returns false. A long press on an empty cell toggles edit
	 * mode; one on an item other than a folder starts a drag.
	 */
	@Override
	public boolean onLongClick(View pressedView) {
		LogUtil.info(TAG, "Launcher.onLongClick");
		if (!LockHelper.canEdit(getBaseContext())) {
			return true;
		}
		clickedView = pressedView;
		if (isWaitingForResult()) {
			return false;
		}
		View view;
		if (!(pressedView instanceof CellLayout)) {
			view = (View) pressedView.getParent();
		} else {
			view = pressedView;
		}
		CellInfo cellInfo = (CellInfo) view.getTag();
		if (cellInfo == null) {
			return true;
		}
		if (workspace.allowLongPress()) {
			if (cellInfo.cell == null) {// long press on an empty cell
				toggleEditMode();
			} else if (!(cellInfo.cell instanceof Folder)) {
				ensureDeleteZone();
				workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
				workspace.startDrag(cellInfo);
			}
		}
		return true;
	}

	/**
	 * Opens the option menu or the drawer's menu only when no folder panel, edit mode, preview or
	 * navigation page is up. Returning false keeps the system menu panel from showing.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		boolean menuAllowed = (!(isFolderPanelOpen())) && (!(workspace.isOnSpringMode()))
				&& (!(previewManager.isShowing()))
				&& (!(this.workspaceLayer.isOnNavigation()));
		if (menuAllowed && !isDrawerOpen()) {
			getOptionMenu().show();
		} else if (menuAllowed && isDrawerOpen()) {
			((DrawerMainView) appDrawer).showMenuAtAnchor();
		}
		return false;
	}

	/**
	 * With password validation and the lock screen both on, it shows the lock screen and stops. A
	 * non-empty exit extra cancels notifications, finishes and kills the process. A MAIN intent
	 * closes dialogs and, when the launcher was already in front and the drawer is closed, leaves
	 * navigation or goes to the default page.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent == null)
			return;
		super.onNewIntent(intent);
		if ((PrivateZoneConfig.getInstance(this).isPwdValidateEnabled())
				&& (PrivateZoneConfig.getInstance(
						this).isLockScreenShow())) {
			startActivity(new Intent(this, LockScreenActivity.class));
			return;
		}
		String exit = intent.getStringExtra("exit");

		if (!StringUtils.isEmpty(exit)) {
			NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			service.cancelAll();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}

		ThemeIntentHandler.handleThemeIntent(this, intent);

		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			closeSystemDialogs();
			// Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT is clear when Home
			// is pressed while the launcher is already in front, so only that case scrolls back to
			// the default screen or leaves navigation.
			boolean notFromHome = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
			boolean isDrawerOpen = isDrawerOpen();
			if (navigationView != null && workspaceLayer.isOnNavigation() && notFromHome && !isDrawerOpen) {
				navigationView.handleBack();
			} else if (workspace != null && !workspace.isDefaultScreenShowing()
					&& notFromHome && !isDrawerOpen) {
				workspace.moveToDefaultScreen(notFromHome && !isDrawerOpen);
			}
			if (folderPanel != null
					&& folderPanel.isVisible() && folderPanel.getMode() == 2) {
				folderPanel.handleBackKey();
			}
			// The drawer animates closed only when it was open and the launcher was already in
			// front.
			closeDrawerAnimated(isDrawerOpen && notFromHome);
			View view = getWindow().peekDecorView();
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager imHelper = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imHelper.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}

	}

	/**
	 * Cancels any drag, leaves edit mode and stops shake detection while the launcher is not in
	 * front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		LogUtil.info(TAG, "Test on Launcher :: onPause");

		dragController.cancelDrag();
		exitEditMode();

		if (pluginWatcher != null) {
			pluginWatcher.stop();
			pluginWatcher = null;
		}
	}

	/**
	 * The banner and wallpaper size are set once the activity's creation has finished.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		showBanner();
		updateWallpaperDimension();
	}

	/**
	 * Stops the loader before a configuration change recreates the activity; the returned value is
	 * only a marker.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		this.model.stopLoader();
		return Boolean.TRUE;
	}

	/**
	 * On each resume: shows the pattern tip, then either clears hasUpdated, runs the first-run
	 * initializer, or tells the workspace the user came back. It then applies pending flags: a
	 * grid rebuild for needsReload, a deferred package removal and a dock layout update. An empty
	 * last page added in edit mode is removed when edit mode is off.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;

		LogUtil.info(TAG, "Test on Launcher :: onResume");

		boolean isNewPatternApplied = PatternHelper
				.hasLaunchedFlag(this);
		if (isNewPatternApplied) {
			Toast.makeText(this,
					getResources().getString(R.string.pattern_launcher_child_home_tip),
					Toast.LENGTH_LONG).show();
		}
		// true if a pattern was applied and this is not the first launch
		boolean needsDelayedRefresh = !sFirstRun & isNewPatternApplied;

		LauncherConfig.release();

		if (hasUpdated) {
			hasUpdated = false;
		} else if (sFirstRun) {
			DockLayoutUtils.reset();
			this.launcherInitializer.initialize();
			sFirstRun = false;
		} else {
			workspace.onReturnToLauncher();
		}

		LockHelper.setResumed(this, true);
		workspace.refreshCellLayouts();
		exitEditMode();
		if (this.needsReload) {
			int[] screenCountXY = PersonalSettings.getInstance().getScreenCount();
			// A new grid size sets the count and recopies it into the static fields; an unchanged
			// size only recomputes sizes before the pages are rebuilt.
			if ((screenCountXY[0] != Launcher.maxWidgetSpanX)
					|| (screenCountXY[1] != Launcher.maxWidgetSpanY)) {
				CellLayoutConfig.setCount(screenCountXY[0],
						screenCountXY[1]);
				loadCellSizes();
			} else {
				CellLayoutConfig.recalculate();
			}
			workspace.reloadCellLayouts();

			layoutBanner();
			workspaceBanner.applyLayoutForMode();

			needsReload = false;
		}

		if (this.pendingPackage != null) {
			removePackage(this.pendingPackage);
			this.pendingPackage = null;
		}
		if (this.needsDockbarUpdate) {
			updateDockbarLayout();
			this.needsDockbarUpdate = false;
		}

		if ((!(isWorkspaceEditing()))
				&& (ConfigPreferences.getInstance().hasSpringAddScreen())) {
			int index = workspace.getChildCount() - 1;
			if (workspace.getScreenAt(index).getChildCount() == 0) {
				workspace.getScreenManager().removeScreen(index);
				ConfigPreferences.getInstance().setSpringScreenAdded(false);
			}
		}

		updateThemePlugin();
		if (workspace != null) {
			workspace.refreshScreen(workspace.getCurrentScreen());
		}
		if (needsDelayedRefresh) {
			scheduleDelayedRefresh(true);
		}
	}

	/**
	 * Saves the current page, the ids of open folders, whether the drawer is open, and the item id
	 * of a pending rename.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("launcher.current_screen", workspace.getCurrentScreen());

		ArrayList folders = workspace.getOpenFolders();
		if (folders.size() > 0) {
			final int count = folders.size();
			long[] ids = new long[count];
			for (int i = 0; i < count; i++) {
				ids[i] = ((Folder) folders.get(i)).getInfo().itemId;
			}
			outState.putLongArray("launcher.user_folder", ids);
		} else {
			super.onSaveInstanceState(outState);
		}

		if (isDrawerOpen()) {
			outState.putBoolean("launcher.all_apps_folder", true);
		}

		if (pendingFolder != null && waitingForResult) {
			outState.putBoolean("launcher.rename_folder", true);
			outState.putLong("launcher.rename_folder_id", pendingFolder.itemId);
		}
	}

	/**
	 * Starts a global search prefilled from the typed buffer, and always reports the request as
	 * handled.
	 */
	@Override
	public boolean onSearchRequested() {
		startSearch(null, false, null, true);
		return true;
	}

	/**
	 * getFolderMenu and getOptionMenu create the menus when missing, so both exist after this; on
	 * an exception the folder and main menus are dropped so later getters build new ones.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			this.getFolderMenu().dismiss();
			this.getOptionMenu().dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			if (folderMenu != null) {
				folderMenu = null;
			}

			if (mainMenu != null) {
				mainMenu = null;
			}
		}

		ItemHelper.onStop(this);
	}

	/**
	 * Closes the drawer first; the chooser result returns under request 10, and the edit view
	 * hides after 1 s.
	 */
	public void openWallpaperPicker() {
		closeDrawerAnimated(true);
		startActivityForResult(Intent.createChooser(new Intent(
				"android.intent.action.SET_WALLPAPER"), getText(R.string.choose_wallpaper_title)),
				10);
		if (editView != null)
			editView.postHide(true, 1000L);
	}

	public void previousScreen(View view) {
		if (!isDrawerOpen())
			workspace.scrollLeft();
	}

	/**
	 * Removes any workspace folder and then lets the folder panel handle Back, so both kinds of
	 * open folder close.
	 */
	public void closeOpenFolder() {
		Folder folder = workspace.getOpenFolder();
		if (folder != null) {
			removeFolder(folder);
		}
		if (folderPanel != null) {
			folderPanel.handleBackKey();
		}
	}

	public void toggleDrawer() {
		if (isDrawerOpen()) {
			closeDrawerAnimated(true);
		} else {
			openDrawerInternal(true);
		}
	}

	/**
	 * Removes the folder icon from its page, deletes the item from the database and drops its kind
	 * 1 stored title.
	 */
	public void removeFolderIcon() {
		if (clickedView != null) {
			Object tag = clickedView.getTag();
			if ((tag instanceof FolderInfo)) {
				FolderInfo folderInfo = (FolderInfo) tag;
				workspace.getScreenAt(folderInfo.screen).removeView(clickedView);
				LauncherModel.deleteItemFromDatabase(this, folderInfo);
				FolderTitleStore.getInstance().deleteTitle(folderInfo.itemId, 1);
			}
		}
	}

	public void setClickView(View view) {
		clickedView = view;
	}

	/**
	 * Any request code of 0 or more marks a result as awaited; negative codes start the activity
	 * without marking.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		if (requestCode >= 0) {
			this.waitingForResult = true;
		}

		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Closes the drawer first. A null query takes the typed buffer as prefill and clears it; a
	 * null data bundle is replaced by one marking the search as started from the launcher.
	 */
	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery,
			Bundle appSearchData, boolean globalSearch) {
		closeDrawerAnimated(true);
		String prefill;
		if (initialQuery == null) {
			prefill = getSearchText();
			clearSearchText();
		} else {
			prefill = initialQuery;
		}

		Bundle bundle = null;

		if (appSearchData == null) {
			bundle = new Bundle();
			bundle.putString("search", "launcher-search");
		} else {
			bundle = appSearchData;
		}

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchManager.startSearch(prefill, selectInitialQuery,
				getComponentName(), bundle, globalSearch);
	}

	/**
	 * The folder counts as encrypted exactly when a kind 1 title is stored for it; the icon is
	 * redrawn to match.
	 */
	public void refreshFolderEncryptState() {
		if (clickedView != null) {
			Object info = clickedView.getTag();
			if ((info instanceof FolderInfo)) {
				FolderInfo folderInfo = (FolderInfo) info;
				boolean isEncrypted = folderDataManager.hasTitle(
						folderInfo.itemId, 1);
				if (isEncrypted == false) {
					folderInfo.encrypted = false;
				} else {
					folderInfo.encrypted = true;
				}
				clickedView.invalidate();
			}
		}
	}

	public boolean isFolderPanelOpen() {
		return (this.folderPanel != null) && (this.folderPanel.isVisible());
	}

	/**
	 * Entering edit mode turns off scrolling and vibrates with flag 1, which ignores the
	 * workspace's disabled haptic setting; a second call leaves edit mode.
	 */
	public void toggleEditMode() {
		if (!workspace.isOnSpringMode()) {
			workspace.setScrollEnabled(false);
			workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
					1);
			workspace.enterSpringMode();
		} else {
			workspace.leaveSpringMode();
		}
	}

	public DragLayer getDragLayer() {
		return dragLayer;
	}

	public DragController getDragController() {
		return this.dragController;
	}

	public PreviewController getPreviewManager() {
		return previewManager;
	}

	public LauncherModel getModel() {
		return model;
	}
}
