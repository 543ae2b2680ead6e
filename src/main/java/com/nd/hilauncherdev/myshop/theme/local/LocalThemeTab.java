/*
 * View that lists local themes in a grid and lets the user apply, preview, uninstall or install
 * them. initialize builds the views once, sets the column count from the orientation, runs
 * ReloadTask in the background and registers a broadcast receiver. loadThemes builds a new list,
 * with a default theme of id "0" followed by ThemeFileUtil.getAllThemes, and posts it to the
 * handler. The handler refills themeList, which is the same list the adapter shows. Detaching from
 * the window unregisters the receiver and clears the adapter.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.helper.OldThemeImporter;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalThemeTab extends LinearLayout implements AdapterView.OnItemClickListener, FileChosenListener {

	GridView gridView;
	LocalThemeAdapter adapter;
	LayoutInflater inflater;

	/**
	 * 2 in portrait and 3 in landscape. It also divides the measured width in getThumbnailSize.
	 */
	private int columnCount = 2;

	/**
	 * Created in initGrid and handed to the adapter uncopied. Its contents are only replaced by
	 * the runnable that postThemes posts.
	 */
	private List themeList;

	/**
	 * Theme awaiting an uninstall check. checkPendingUninstall consumes it and sets it back to
	 * null.
	 */
	ThemeInfo pendingTheme = null;

	/**
	 * Apply-progress dialog from showInstallProgress, which cancelTimeout dismisses.
	 */
	Dialog dialog;
	/**
	 * Install confirmation dialog built in onFileChosen.
	 */
	BlockingProgressDialog confirmDialog;

	private ViewGroup initializingView;
	private ViewGroup sdcardNoExistView;
	private ViewGroup loadThemeView;

	Handler handler = new LocalThemeHandler2(this);

	private boolean initialized = false;
	private boolean receiversRegistered = false;

	/**
	 * Posted 1500 ms after the receivers are registered. cancelLoad removes it.
	 */
	private Runnable loadRunnable = new TabRefreshTask(this);
	/**
	 * Posted 1500 ms after the apply dialog is created. cancelTimeout removes it.
	 */
	private Runnable timeoutRunnable = new EnableCancelTask(this);

	private BroadcastReceiver themeReceiver = new ThemeListReceiver(this);

	public LocalThemeTab(Context context) {
		super(context);
	}

	public LocalThemeTab(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * Shows exactly one of the three state views. initViews must have looked them up first.
	 */
	void updateStateViews(ThemeState state) {
		switch (state) {
			case INITIALIZE :
				initializingView.setVisibility(View.VISIBLE);
				sdcardNoExistView.setVisibility(View.GONE);
				loadThemeView.setVisibility(View.GONE);
				break;
			case SDCARD_NOEXIST :
				initializingView.setVisibility(View.GONE);
				sdcardNoExistView.setVisibility(View.VISIBLE);
				loadThemeView.setVisibility(View.GONE);
				break;
			case LOAD_THEME :
				initializingView.setVisibility(View.GONE);
				sdcardNoExistView.setVisibility(View.GONE);
				loadThemeView.setVisibility(View.VISIBLE);
				break;
			default :
				break;
		}
	}

	/**
	 * Opens the preview screen only if at least one preview image exists. Otherwise it shows an
	 * error toast.
	 */
	final void previewTheme(final ThemeInfo theme) {
		Intent intent = new Intent(mContext, ThemePreviewActivity.class);
		intent.putExtra("theme_preivew_type", 1);
		ArrayList list = collectPreviewPaths(theme);
		if (list != null && list.size() > 0) {
			intent.putStringArrayListExtra("theme_preivew_path", list);
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, getResources().getString(R.string.theme_preview_error), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The dialog starts non-cancelable. timeoutRunnable runs 1500 ms later unless cancelTimeout
	 * removes it first.
	 */
	private void showInstallProgress(String themePath) {
		String text = getResources().getString(R.string.has_applying_theme);
		dialog = new BlockingProgressDialog(mContext, text, new ThemeShopClickListener2(this, themePath), true);
		dialog.setCancelable(false);
		handler.postDelayed(timeoutRunnable, 1500);
	}

	final void applyTheme(ThemeInfo theme) {
		// The theme id is what the apply button receives as its key.
		this.showInstallProgress(theme.id);
		StatisticsReporter.reportEvent(mContext, 4010204);
	}

	/**
	 * 应用主题并打开手机QQ, 让QQ换上主题中的QQ皮肤
	 */
	final void applyQqTheme(ThemeInfo theme) {
		// Nothing is launched when no launch intent is returned. NEW_TASK lets startActivity work
		// from a non-activity context.
		applyTheme(theme);
		Intent qq = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
		if (qq != null) {
			qq.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(qq);
		}
	}

	final void confirmDelete(ThemeInfo theme) {
		// The theme travels to ThemeUninstallListener, which acts as the dialog's listener.
		ViewFactory
				.createSimpleDialog(mContext, mContext.getResources().getString(R.string.theme_msg_warn),
						mContext.getResources().getString(R.string.confirm_delete_theme), new ThemeUninstallListener(
								this, theme)).show();
	}

	/**
	 * Checks preview0, preview1 and preview2 under the theme's res/drawable folder and keeps those
	 * that exist, in that order. For example, if only preview0 and preview2 exist, the list holds
	 * those two. An exception is logged, and the paths found so far are still returned.
	 */
	private ArrayList collectPreviewPaths(final ThemeInfo theme) {
		ArrayList<String> list = new ArrayList<String>();
		// 从res/drawable目录下获取预览图
		try {
			String preview0Path = ThemeStorage.THEMES_DIR + theme.path + "res/drawable/"
					+ "preview0" + ".b";
			File file = new File(preview0Path);
			if (file != null && file.exists()) {
				list.add(preview0Path);
			}
			String preview1Path = ThemeStorage.THEMES_DIR + theme.path + "res/drawable/"
					+ "preview1" + ".b";
			file = new File(preview1Path);
			if (file != null && file.exists()) {
				list.add(preview1Path);
			}
			String preview2Path = ThemeStorage.THEMES_DIR + theme.path + "res/drawable/"
					+ "preview2" + ".b";
			file = new File(preview2Path);
			if (file != null && file.exists()) {
				list.add(preview2Path);
			}
		} catch (Exception e) {
			Logger.errorWithThrowable("LocalThemeGrid", "assemblyPreviewPath Exception-->", e);
		}

		return list;
	}

	/**
	 * Order matters: the state views must be found before updateStateViews, and gridView before
	 * initGrid sets columns on it. The reload and receivers start last.
	 */
	private void initViews() {
		final Context context = mContext;
		this.inflater = LayoutInflater.from(context);

		final View view = inflate(context, R.layout.localthemetab, this);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		this.initializingView = (ViewGroup) view.findViewById(R.id.localtheme_initializing_view);
		this.sdcardNoExistView = (ViewGroup) view.findViewById(R.id.localtheme_sdcard_noexist_view);
		this.loadThemeView = (ViewGroup) view.findViewById(R.id.localtheme_load_theme_view);

		ViewFactory.createErrorView(context, initializingView, 1);
		ViewFactory.createErrorView(context, sdcardNoExistView, 7);
		this.updateStateViews(ThemeState.INITIALIZE);

		this.gridView = (GridView) view.findViewById(R.id.localtheme_grid);
		this.gridView.setOnItemClickListener(this);

		this.initGrid();

		this.loadThemeGrid();
		this.initReceivers();
	}

	private void initGrid() {
		this.themeList = new ArrayList();

		final int orientation = ScreenMetrics.isLandscape(mContext) ? Configuration.ORIENTATION_LANDSCAPE
				: Configuration.ORIENTATION_PORTRAIT;
		this.setColumnCount(orientation);
	}

	/**
	 * Repeat calls do nothing while receiversRegistered is set. The delayed load is scheduled only
	 * if external storage is mounted.
	 */
	private void initReceivers() {
		if (this.receiversRegistered) {
			return;
		}

		this.registerReceivers();
		if (TelephoneUtil.isExternalStorageMounted()) {
			handler.postDelayed(this.loadRunnable, 1500);
		}
		this.receiversRegistered = true;
	}

	/**
	 * 注册主题列表刷新事件
	 */
	private void registerReceivers() {
		try {
			// Both actions go to one receiver. A registration failure is only logged.
			IntentFilter filter = new IntentFilter();
			filter.addAction("nd.panda.theme.list.refresh");
			filter.addAction("nd.pandahome.hd.download.theme.apt.install.success");
			mContext.registerReceiver(themeReceiver, filter);
		} catch (Exception e) {
			Logger.errorWithThrowable("LocalThemeGrid", "Register receivers error-->", e);
		}
	}

	private void unregisterReceivers() {
		try {
			mContext.unregisterReceiver(themeReceiver);
		} catch (Exception e) {
			Logger.errorWithThrowable("LocalThemeGrid", "Unregister receivers error-->", e);
		}
	}

	/**
	 * Height is the width times 0.671875, truncated. For example, 1080 px across 3 columns gives
	 * 360 by 241.
	 */
	final Point getThumbnailSize() {
		final int width = getMeasuredWidth() / columnCount;
		final int height = (int) (width * 0.671875f);
		return new Point(width, height);
	}

	/**
	 * Synchronized because loading runs off the UI thread. The list is shared with the adapter, so
	 * its contents are replaced through the handler.
	 */
	final synchronized void loadThemes() {
		final List loaded = new ArrayList();

		// Without storage an empty list is still posted, so the grid empties before state 1 is
		// sent.
		if (!TelephoneUtil.isExternalStorageMounted()) {
			this.postThemes(loaded);
			this.sendState(1);
		} else {
			this.sendState(2);

			// The default theme always comes first, which is why the adapter gives position 0 a
			// fixed thumbnail.
			ThemeInfo defaultTheme = this.createDefaultTheme();

			loaded.add(defaultTheme);
			List userThemes = ThemeFileUtil.getAllThemes();
			loaded.addAll(userThemes);
			this.postThemes(loaded);

			// Created once around themeList itself rather than the new list, so later loads reach
			// it through postThemes.
			if (this.adapter == null) {
				this.adapter = new LocalThemeAdapter(this, this.themeList, this.gridView);
			}

			// Sent after postThemes on the same handler, so the list refill runs before code 3 is
			// handled.
			this.sendState(3);
		}

	}

	/**
	 * Each load passes a fresh list, so the posted copy cannot change between posting and running.
	 */
	private void postThemes(final List themes) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				themeList.clear();
				themeList.addAll(themes);
			}
		});
	}

	private ThemeInfo createDefaultTheme() {
		// 添加系统默认theme
		ThemeInfo defaultTheme = new ThemeInfo();
		// The id "0" marks the default theme, which createThemeMenu treats as apply-only. enName
		// equals name, so both display modes match.
		defaultTheme.id = "0";
		defaultTheme.name = mContext.getResources().getString(R.string.defaulttheme_name);
		defaultTheme.enName = defaultTheme.name;

		return defaultTheme;
	}

	/**
	 * Removing the callback stops a pending timeoutRunnable. The dialog is dismissed only if it is
	 * showing.
	 */
	final void cancelTimeout() {
		this.handler.removeCallbacks(timeoutRunnable);

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 主题操作菜单
	 */
	public Dialog createThemeMenu(final ThemeInfo theme) {
		// The default theme, system-app themes and the current theme get only the apply menu. All
		// others also get uninstall.
		final boolean isSystemTheme = this.isSystemTheme(theme.id);

		int menuId;
		// 0为默认主题
		if (theme.id.equals("0") || isSystemTheme) {
			menuId = R.array.local_apply;
		} else if (ThemeUtils.getCurrentThemeId(mContext).equals(theme.id)) {
			menuId = R.array.local_apply;
		} else {
			menuId = R.array.local_apply_uninstall;
		}

		AlertDialog.Builder b = new AlertDialog.Builder(mContext);
		Dialog dialog = b.setItems(menuId, new ThemeOptionsDialogListener(this, menuId, theme)).create();
		return dialog;
	}

	@Override
	public Object onFileChosen(View target, Object data) {
		final String title = mContext.getText(R.string.launcher_download_theme).toString();
		final String text = mContext.getText(R.string.theme_install_msg).toString();

		confirmDialog = new BlockingProgressDialog(target.getContext(), title, text, new ThemeInstallClickListener(this,
				data));

		return null;
	}

	public void initialize() {
		if (initialized) {
			return;
		}

		this.initViews();
		initialized = true;
	}

	/**
	 * Portrait and unknown orientations give 2 columns and landscape gives 3. For example, 900 px
	 * in landscape gives columns 300 px wide. columnCount is stored even when gridView does not
	 * exist yet.
	 */
	protected void setColumnCount(int orientation) {
		int columnCount = 2;
		int gridWidth = getMeasuredWidth();

		switch (orientation) {
			case Configuration.ORIENTATION_PORTRAIT :
				break;
			case Configuration.ORIENTATION_LANDSCAPE :
				columnCount = 3;
				break;
			default :
				break;
		}

		this.columnCount = columnCount;
		int columnWidth = gridWidth / columnCount;

		if (gridView != null) {
			this.gridView.setNumColumns(columnCount);
			this.gridView.setColumnWidth(columnWidth);
		}
	}

	protected void sendMessage(int what, Object data) {
		handler.obtainMessage(what, data).sendToTarget();
	}

	/**
	 * True only for type-2 themes whose package is a system app. Lookup errors are logged and give
	 * false.
	 */
	public boolean isSystemTheme(String themeName) {
		boolean result = false;
		if (ThemeFileUtil.getAptTheme(themeName).getType() == 2) {
			try {
				result = ActivityUtils.isSystemApp(mContext.getPackageManager()
						.getApplicationInfo(themeName, 0));
			} catch (Exception e) {
				Logger.errorWithThrowable("LocalThemeGrid", "isSystemThemeApk error-->", e);
			}
		}
		return result;
	}

	public void clearAdapter() {
		if (this.adapter != null) {
			this.adapter.clear();
		}
	}

	protected void sendState(int what) {
		this.sendMessage(what, null);
	}

	/**
	 * A package that createPackageContext can no longer find counts as uninstalled. Its record and
	 * files are then removed, a delete broadcast is sent and the item leaves the grid.
	 * pendingTheme is cleared in every case.
	 */
	public void checkPendingUninstall() {
		if (pendingTheme != null) {
			boolean hasUninstalled = false;

			try {
				mContext.createPackageContext(pendingTheme.id, 0);
			} catch (PackageManager.NameNotFoundException e) {
				hasUninstalled = true;
			}

			if (hasUninstalled) {
				ThemeFileUtil.removeThemeRecord(mContext, pendingTheme.id);
				ThemeFileUtil.deleteThemeFiles(pendingTheme.id);
				OnlineThemeOperateAssit.broadcastThemeDelete(pendingTheme.id);
				adapter.removeTheme(pendingTheme);
				adapter.notifyDataSetChanged();
			}

			pendingTheme = null;
		}
	}

	public void loadThemeGrid() {
		Logger.info("LocalThemeGrid", "asyncLoadThemeGrid");

		// ReloadTask runs off the calling thread.
		ThreadUtils.executeAsync(new ReloadTask(this));
	}

	public void openOnlineThemes() {
		OldThemeImporter importer = new OldThemeImporter(mContext, false);
		importer.startImport(true);
	}

	public void cancelLoad() {
		this.handler.removeCallbacks(this.loadRunnable);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		this.setColumnCount(newConfig.orientation);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.info("LocalThemeGrid", "onDetachedFromWindow");

		// Cleanup runs only once per registration. Resetting the flag lets initReceivers register
		// again later.
		if (this.receiversRegistered) {
			this.unregisterReceivers();
			this.clearAdapter();
			this.receiversRegistered = false;
		}
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		Logger.info("LocalThemeGrid", "GridView : onItemClick : position-->" + position + ", currentThemeID-->"
				+ ThemeFileUtil.getCurrentTheme().getThemeId());

		// Taps before the adapter exists, or past the end of the list, do nothing.
		if (adapter != null) {
			ThemeInfo theme = adapter.getTheme(position);
			if (theme != null) {
				this.createThemeMenu(theme).show();
			}
		}
	}
}
