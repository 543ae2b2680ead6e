/*
 * Shows the locally stored themes in a GridView, with placeholder panels for the initial state and
 * for missing external storage. After inflation, findViews wires the grid and picks the column
 * count. Attaching to a window registers a broadcast receiver and, when storage is mounted,
 * schedules asyncLoadRunnable after one second; detaching unregisters the receiver.
 * refreshThemeList builds the new list off the handler, puts the synthetic current-theme entry
 * first, swaps the data into themeList through handler posts and reports progress with numbered
 * messages to LocalThemeHandler. Item clicks open an options dialog whose choices depend on
 * whether the theme is the synthetic or a system entry, the theme in use, or a normal one.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.fileselector.FileChosenListener;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.theme.preview.ThemePreviewActivity;
import com.nd.hilauncherdev.theme.helper.OldThemeImporter;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalThemeGrid extends LinearLayout implements AdapterView.OnItemClickListener, FileChosenListener {

	/**
	 * 主题列表数据源
	 */
	private List themeList;
	
	ThemeGridAdapter themeAdapter;
	
	ViewGroup initializeView, sdcardMissingView, loadThemeView;
	
	//主题展示网格
	GridView themeGrid;
	
	Context context;
	Dialog dialog;
	
	LayoutInflater layoutInflater;
	
	/**
	 * Used by calculateItemSize; setColumnCount keeps it in step with the grid's real column
	 * count.
	 */
	private int columnCount = 2;
	
	//等待确认是否已安装的主题
	ThemeInfo pendingTheme = null;
	
	BlockingProgressDialog confirmDialog;
	
	public LocalThemeGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}
	
	private void initContext(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Exactly one of the three panels is visible for each known state; any other value leaves
	 * visibility unchanged.
	 */
	void updateViewState(ThemeLoadState state) {
		switch (state) {
			case INITIALIZE:
				initializeView.setVisibility(View.VISIBLE);
				sdcardMissingView.setVisibility(View.GONE);
				loadThemeView.setVisibility(View.GONE);
				break;
			case SDCARD_NOEXIST:
				initializeView.setVisibility(View.GONE);
				sdcardMissingView.setVisibility(View.VISIBLE);
				loadThemeView.setVisibility(View.GONE);
				break;
			case LOAD_THEME:
				initializeView.setVisibility(View.GONE);
				sdcardMissingView.setVisibility(View.GONE);
				loadThemeView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 预览主题
	 */
	void previewTheme(ThemeInfo themeInfo) {
		Intent intent = new Intent(context, ThemePreviewActivity.class);
		intent.putExtra("theme_preivew_type", 1);
		
		ArrayList<String> paths = collectPreviewPaths(themeInfo);
		// collectPreviewPaths never returns null, so in practice this branch is taken when no
		// preview file exists and shows a toast instead of opening the preview activity.
		if (paths == null || paths.size() <=0) {
			Toast.makeText(context, getResources().getString(R.string.theme_local_grid_item_no_preview), Toast.LENGTH_SHORT).show();
			return ;
		}
		
		intent.putStringArrayListExtra("theme_preivew_path", paths);
		context.startActivity(intent);
	}
	
	/**
	 * 显示主题卸载等待框
	 * @param packageName
	 */
	private void showWaitDialog(String packageName) {
		String messageStr = getResources().getString(R.string.theme_uninstall_wait_message);
		
		// The listener gets the package name so it can act on this theme. This only builds the
		// dialog and stores it in the field that dismissDialog and dismissRunnable read.
		dialog = new BlockingProgressDialog(context, messageStr, new ThemeShopClickListener(this, packageName), true);
		dialog.setCancelable(false);
		// After 1.5s the dialog becomes tap-to-dismiss (see dismissRunnable), so the user is not
		// stuck if the uninstall result never arrives.
		handler.postDelayed(dismissRunnable, 1500);
	}
	
	/**
	 * Does nothing if the dialog was already dismissed; otherwise it makes a tap on the dialog's
	 * root view close it.
	 */
	private Runnable dismissRunnable = new Runnable() {
		public void run() {
			if (dialog != null && dialog.isShowing()) {
				dialog.findViewById(R.id.root_blocking_asyn_progress_dialog_view).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(dialog != null){
							dialog.dismiss();
						}
					}
				});
			}
		}
	};
	
	/**
	 * 卸载主题后，取消卸载等待框
	 */
	final void dismissDialog() {
		// Removes the pending tap-to-dismiss setup first, so it cannot run against a dialog that
		// is already closed.
		handler.removeCallbacks(dismissRunnable);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 应用内下载卸载主题
	 */
	final void onDeleteTheme(ThemeInfo themeInfo) {
		showWaitDialog(themeInfo.id);
		StatisticsReporter.report(context, 4010204);
	}
	
	/**
	 * 外部安装包
	 * @param themeInfo
	 */
	final void confirmRemoveTheme(ThemeInfo themeInfo) {
		// This local variable hides the confirmDialog field, which only onFileChosen sets.
		Dialog confirmDialog = ViewFactory.createSimpleDialog(context, context.getResources().getString(R.string.theme_manage_dialog_title_uninstall),
			context.getResources().getString(R.string.theme_manage_dialog_message_uninstall),
			new ThemeUninstallClickListener(this, themeInfo)
		);
		confirmDialog.show();
	}
	
	/**
	 * 塞入主题预览图
	 * @param localInfo
	 * @return
	 */
	private ArrayList<String> collectPreviewPaths(ThemeInfo localInfo) {
		// Looks for up to three files named preview0.b, preview1.b and preview2.b under
		// THEMES_ROOT_DIR + theme path + "res/drawable/"; only files that exist are added, in that
		// order.
		ArrayList<String> pathList = new ArrayList<String>();
		try{					
			String preview0 = new StringBuilder()
							.append(ThemeStorage.THEMES_ROOT_DIR)
							.append(localInfo.path)
							.append("res/drawable/")
							.append("preview0")
							.append(".b")
							.toString();
			File file = new File(preview0);
			if(null != file && file.exists())
				pathList.add(preview0);
			
			String preview1 = new StringBuilder()
							.append(ThemeStorage.THEMES_ROOT_DIR)
							.append(localInfo.path)
							.append("res/drawable/")
							.append("preview1")
							.append(".b")
							.toString();
			file = new File(preview1);
			if(null != file && file.exists())
				pathList.add(preview1);
			
			String preview2 = new StringBuilder()
							.append(ThemeStorage.THEMES_ROOT_DIR)
							.append(localInfo.path)
							.append("res/drawable/")
							.append("preview2")
							.append(".b")
							.toString();
			file = new File(preview2);
			if(null != file && file.exists())
				pathList.add(preview2);
		}catch(Exception e){
			// On any exception the paths found so far are still returned, so the result can be
			// partial or empty but never null.
			Logger.errorWithThrowable("LocalThemeGrid", "assemblyPreviewPath Exception-->", e);
		}
		
		return pathList;
	}
	
	private void findViews() {
		initializeView = (ViewGroup) findViewById(R.id.localtheme_load_theme_layout_initialize);
		sdcardMissingView = (ViewGroup) findViewById(R.id.localtheme_load_theme_layout_sdcard_missing);
		loadThemeView = (ViewGroup) findViewById(R.id.localtheme_load_theme_layout_theme);
		
		// The second argument chooses which error layout each placeholder panel shows.
		ViewFactory.createErrorView(context, initializeView, 1);
		ViewFactory.createErrorView(context, sdcardMissingView, 7);
		
		updateViewState(ThemeLoadState.INITIALIZE);
		
		themeGrid = (GridView) findViewById(R.id.localtheme_load_theme_gridview);
		themeGrid.setOnItemClickListener(this);
		// Runs during onFinishInflate, before the first measure, so getMeasuredWidth() in
		// setColumnCount is still 0 at this point.
		setupGrid();
	}
	
	private void setupGrid() {
		themeList = new ArrayList<ThemeInfo>();
		
		boolean isLandport = ScreenMetrics.isLandscape(context);
		
		// Passes the value of Configuration.ORIENTATION_LANDSCAPE (2) or ORIENTATION_PORTRAIT (1),
		// so setColumnCount gives 3 columns in landscape and 2 otherwise.
		setColumnCount(isLandport ? 2 : 1);
	}
	
	private void registerReceivers() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("nd.panda.theme.list.refresh");
			filter.addAction("nd.pandahome.hd.download.theme.apt.install.success");
			// Failures are only logged, so a registration error leaves the grid without refresh
			// broadcasts and does not crash.
			context.registerReceiver(themeChangeReceiver, filter);
		}catch(Exception ex) {
			Logger.errorWithThrowable("LocalThemeGrid", "Register receivers error-->", ex);
		}
	}
	
	private void unregisterReceivers() {
		try {
			// unregisterReceiver throws if the receiver was never registered; catching it keeps
			// onDetachedFromWindow from failing after a failed registration.
			context.unregisterReceiver(themeChangeReceiver);
		}catch(Exception ex) {
			Logger.errorWithThrowable("LocalThemeGrid", "Unregister receivers error-->", ex);
		}
	}

	final Point calculateItemSize() {
		// Example: 720px measured width and 2 columns give 360px cells that are
		// (int)(360*0.671875)=241px tall.
		int w = getMeasuredWidth()/ columnCount;
		return new Point(w, (int) (w * 0.671875F));
	}
	
	/**
	 * synchronized stops two refreshes from filling newThemes at the same time. The shared
	 * themeList itself is only changed inside the posted runnables, so it changes on the handler's
	 * thread.
	 */
	final synchronized void refreshThemeList() {
		final List newThemes = new ArrayList<ThemeInfo>();
		
		if(!TelephoneUtil.isExternalStorageMounted()) {
			handler.post(new Runnable() {
				public void run() {
					themeList.clear();
				}
			});
			//更新界面,sdcard不存在
			sendEmptyMessage(1);
		} else {
			//更新界面提示：加载数据中...
			sendEmptyMessage(2);
			
			ThemeInfo currentThemeItem = createCurrentThemeItem();
			// The synthetic current-theme entry always goes first, ahead of the stored themes.
			newThemes.add(currentThemeItem);
			
			List themes = ThemeFileUtil.getAllThemes();
			newThemes.addAll(themes);
			
			// Created lazily on the first refresh with a mounted card, so themeAdapter stays null
			// until then; onItemClick checks for this.
			if(themeAdapter == null){
				themeAdapter = new ThemeGridAdapter(this, themeList, themeGrid);
			}
			
			handler.post(new Runnable() {
				public void run() {
					themeList.clear();
					themeList.addAll(newThemes);
					themeAdapter.notifyDataSetChanged();
				}
			});
			
			// Sent after the swap runnable to the same handler, so it is handled after the new
			// list is in place.
			sendEmptyMessage(3);
		}
		
	}
	
    /**
     * 默认当前使用主题为系统主题
     * systemTheme
     * @return
     */
    private ThemeInfo createCurrentThemeItem() {
    	ThemeInfo currentTheme = new ThemeInfo();
    	// Id "0" marks this synthetic entry; createOperationDialog treats it like a system theme.
    	currentTheme.id = "0";
		currentTheme.name = context.getResources().getString(R.string.theme_current_title);
		currentTheme.enName = currentTheme.name;
		return currentTheme;
    }
	
	/**
	 * 主题操作对话框
	 * @param themeInfo
	 * @return
	 */
	public Dialog createOperationDialog(ThemeInfo themeInfo) {
		
		//xml定义
		boolean systemApk = isSystemTheme(themeInfo.id);
		int resource = R.array.theme_local_item_admin_options_normal;
		// Option sets, in order of precedence: id "0" or a system app gets the system set, the
		// theme now in use gets the in-use set, and anything else gets the normal set.
		if(themeInfo.id.equals("0") || systemApk) {
			//系统主题
			resource = R.array.theme_local_item_admin_options_system;
		}else {
			String currentTheme = ThemeUtils.getCurrentThemeId(context);
			if(currentTheme.equals(themeInfo.id)) {
				//当前使用中
				resource = R.array.theme_local_item_admin_options_usering;
			}else{
				//普通主题
				resource = R.array.theme_local_item_admin_options_normal;
			}
		}
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		// The resource id is passed on so the listener can tell which option set the clicked index
		// belongs to.
		builder.setItems(resource, new ThemeOptionClickListener(this, resource, themeInfo));
		return builder.create();
	}
	
	@Override
	public Object onFileChosen(View view, Object ctx) {
		String clickTitle = context.getText(R.string.theme_install_confirm_dlg_title)
				.toString();
		String clickMessage = context.getText(R.string.theme_install_confirm_dlg_msg)
				.toString();
		
		// Keeps the dialog in the field; the chosen object is passed to InstallThemeClickListener,
		// and null is always returned to the file selector.
		confirmDialog = new BlockingProgressDialog(view.getContext(), 
				clickTitle,clickMessage,
				new InstallThemeClickListener(this, ctx));
		
		return null;
	}
	
	public void removeUninstalledTheme() {
		if (pendingTheme != null) {
			try {
		   		// Checks whether the package is still installed: if it is, nothing changes; if it
		   		// is not, NameNotFoundException leads to cleanup.
		   		context.createPackageContext(pendingTheme.id, 0);
		   		// 安装成功
			} catch (PackageManager.NameNotFoundException e) {
				// 没有安装，将主题删除
				ThemeFileUtil.deleteThemeFiles(pendingTheme.id);
				ThemeFileUtil.removeThemeRecord(context, pendingTheme.id);
				OnlineThemeOperateAssit.broadcastThemeDelete(pendingTheme.id);
				themeAdapter.removeTheme(pendingTheme);
				themeAdapter.notifyDataSetChanged();
			}
			// Cleared in both cases, so each pending theme is checked only once.
			pendingTheme = null;
		}
	}
	
	/**
	 * 按屏幕方向设置网格列数及列宽
	 * @param orientation 屏幕方向
	 */
	protected void setColumnCount(int orientation) {
		// If called before measurement, width is 0 and so is the column width; columnCount is
		// updated anyway.
		final int width = getMeasuredWidth(),
				numColumns = 
		orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
		
		columnCount = numColumns;
		int len = width/ numColumns;
		themeGrid.setNumColumns(numColumns);
		themeGrid.setColumnWidth(len);
	}
	
	protected void sendMessage(int message, Object content) {
		// Goes to LocalThemeHandler, which reads the message number; sendEmptyMessage passes null
		// content.
		handler.obtainMessage(message, content).sendToTarget();
	}
	
	protected void sendEmptyMessage(int message) {
		sendMessage(message, null);
	}
	
	/**
	 * Field initializers run in order before the constructor body, so handler exists before the
	 * two runnables below are created from this view.
	 */
	Handler handler = new LocalThemeHandler(this);

	private Runnable asyncLoadRunnable = new LoadThemesRunnable(this);
	 
	private BroadcastReceiver themeChangeReceiver = new ThemeReceiver(this);
    
	public boolean isSystemTheme(String packageName) {
		AptThemeInfo info = ThemeFileUtil.getAptTheme(packageName);
		// Only an apt theme of type 2 is checked against the installed package; every other case,
		// including a lookup failure, counts as not a system theme.
		if (info.getType() == 2) {
			try{
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
				return ActivityUtils.isSystemApp(appInfo);
			}catch(Exception e) {
				Logger.errorWithThrowable("LocalThemeGrid", "isSystemThemeApk error-->",e);
			}
		}
		
		return false;
	}
	
	/**
	 * 异步读取列表
	 */
	public void loadThemeGridAsync() {
		Logger.info("LocalThemeGrid", "asyncLoadThemeGrid");
		// Runs RegisterReceiverRunnable on ThreadUtils' executor instead of the calling thread.
		ThreadUtils.execute(new RegisterReceiverRunnable(this));
	}
	
	/**
	 * 提示旧版本升级主题公告
	 */
	public void showUpdateNotice() {
		OldThemeImporter themeImporter = new OldThemeImporter(context, false);
		themeImporter.startImport(true);
	}
	
	/**
	 * 取消异步加载任务
	 */
	public void cancelAsyncLoad() {
		// Only removes a post that has not run yet; a load already in progress keeps going.
		handler.removeCallbacks(asyncLoadRunnable);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.info("LocalThemeGrid", "onAttachedToWindow");
		registerReceivers();
		
		if(TelephoneUtil.isExternalStorageMounted()) {
			// The first load is delayed by one second and can still be cancelled through
			// cancelAsyncLoad in the meantime.
			handler.postDelayed(asyncLoadRunnable, 1000);
		}
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Does not call super; columns are recomputed from the new orientation using the current
		// measured width.
		setColumnCount(newConfig.orientation);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.info("LocalThemeGrid", "onDetachedFromWindow");
		unregisterReceivers();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.info("LocalThemeGrid", "GridView : onItemClick : position-->" 
				+ position + ", currentThemeID-->" + ThemeFileUtil.getInstance().getCurrentThemeId());
		
		if(themeAdapter!=null) {
			// The adapter maps the clicked position to a theme; a null result opens no dialog.
			ThemeInfo themeInfo = themeAdapter.getTheme(position);
			if(themeInfo != null) {
				this.createOperationDialog(themeInfo).show();
			}
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// Hiding the view before the delayed load runs cancels that load.
		if(visibility != View.VISIBLE) {
			cancelAsyncLoad();
		}
	}

}
