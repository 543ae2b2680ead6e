/*
 * Shows a two-tab screen for removing user and system apps, with a sort menu, a root check and
 * progress and result reporting. onCreate builds the window, the tabs and the two lists, starts an
 * async load and registers for package add and remove broadcasts. A footer click checks the
 * selection. Without root, user apps go one by one to the platform uninstaller. With root, a
 * confirm dialog starts a task that removes each selected app and records the result in
 * uninstallResults. When the task completes, onUninstallFinished closes the progress dialog,
 * reports how many apps were removed and reloads the lists.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.myphone.appmanager.adapter.UninstallAdapter;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.model.InstallTimeComparator;
import com.nd.hilauncherdev.myphone.appmanager.model.PackageNameComparator;
import com.nd.hilauncherdev.myphone.appmanager.model.SizeComparator;
import com.nd.hilauncherdev.myphone.appmanager.ops.PackageSizeLoader;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppUninstallActivity extends HiActivity
{
	/**
	 * Set to this activity in initWindow, so it is null until onCreate runs.
	 */
	Context context;
	private MyphoneTabContainer tabContainer;
	Handler handler;
	/**
	 * Static, so the chosen order outlives this instance; the three sort menu listeners write it
	 * before sorting.
	 */
	static SortType sortType = SortType.ByName;
	/**
	 * Static so the click listeners can read it without an instance; initWindow sets it on every
	 * onCreate.
	 */
	static boolean isRoot = false;
	TextView userTitleLeft, userTitleRight, systemTitleLeft, systemTitleRight;
	ListView userListView, systemListView;
	View userView, systemView;
	FooterView userFooter, systemFooter;
	private View userEmptyView, systemEmptyView;
	private View systemTitleLayout;
	private TextView systemNoRootTip;
	PopupWindow sortMenu;
	TaskProgressDialog progressDialog;
	PackageSizeLoader sizeLoader;
	/**
	 * Holds the app lists under the keys "user" and "system"; sortLists reads both keys and does
	 * nothing while this is null.
	 */
	Map appGroups;
	List userApps, systemApps;
	UninstallAdapter userAdapter, systemAdapter;
	/**
	 * Maps package name to the Integer result returned by an uninstall task; showUninstallResult
	 * counts the entries whose value is 1.
	 */
	Map uninstallResults;
	/**
	 * The size sort item applies its order only while this is true.
	 */
	boolean canSortBySize = false;
	/**
	 * The sort menu opens only while this is true; startLoading sets it to false before each first
	 * load.
	 */
	boolean isLoading = false;
	/**
	 * 弹出窗口
	 */
	Dialog knowDialog;

	/**
	 * Creates the handler, the click listener, both uninstall tasks and the package receiver here,
	 * so they exist before onCreate registers the receiver.
	 */
	public AppUninstallActivity() {
		this.handler = new UninstallHandler(this);
		this.buttonClickListener = new UninstallButtonClickListener(this);
		this.userUninstallRunnable = new UserUninstallTask(this);
		this.systemUninstallRunnable = new SystemUninstallTask(this);
		this.packageReceiver = new PackageStateReceiver(this);
	}

	/**
	 * The dialog is shown before its window attributes are read and changed. Width is 90% of the
	 * screen, so a 720 px screen gives 648 px; height is 200 dp in pixels. The dialog is also kept
	 * in knowDialog so its OK button can dismiss it.
	 */
	private Dialog showKnowDialog(final int msgRes) {
		knowDialog = new NoticeDialog(this, context, R.style.Theme_CustomDialog, msgRes);
		knowDialog.show();
		WindowManager.LayoutParams lp = knowDialog.getWindow().getAttributes();
		lp.width = (int) (ScreenMetrics.getScreenWidth(context) * 0.9);// 定义宽度
		lp.height = ScreenMetrics.dpToPx(context, 200.0F);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.horizontalMargin = 0;
		knowDialog.getWindow().setAttributes(lp);
		return knowDialog;
	}

	// Entry point for the listener classes of this package
	static Dialog openKnowDialog(AppUninstallActivity activity, int msgRes) {
		return activity.showKnowDialog(msgRes);
	}

	// Entry point for the sort menu items
	static void applySort(AppUninstallActivity activity, Comparator comparator) {
		activity.sortLists(comparator);
	}

	private void showConfirmDialog(final Runnable task) {
		Dialog confirmDialog = ViewFactory.createConfirmDialog(context, context.getResources().getText(R.string.appinfo_is_really_uninstall_title),
				context.getResources().getText(R.string.appinfo_is_really_uninstall), new ConfirmUninstallListener(this, task), new CancelUninstallListener(this));
		confirmDialog.show();
	}

	/**
	 * Sorts each group in place and hands the same list back to its adapter. A null comparator, a
	 * null appGroups or a missing group key leaves that list unsorted.
	 */
	private void sortLists(Comparator comparator) {
		if (comparator == null)
			return;
		if (appGroups == null)
			return;
		List userTmp = (List) appGroups.get("user");
		if (userTmp != null) {
			Collections.sort(userTmp, comparator);
			userAdapter.setItems(userTmp);
			userAdapter.notifyDataSetChanged();
		}
		List systemTmp = (List) appGroups.get("system");
		if (systemTmp != null) {
			Collections.sort(systemTmp, comparator);
			systemAdapter.setItems(systemTmp);
			systemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The path used without root: after the selection check, each selected app is passed to the
	 * platform uninstaller one at a time, and no results are recorded.
	 */
	final void uninstallSelected(List appList, UninstallAdapter appAdapter) {
		if (appAdapter == null)
			return;
		if (!checkSelection(appList, appAdapter))
			return;
		List selectedItems = appAdapter.getSelectedItems();
		for (int i = 0; i < selectedItems.size(); i++) {
			AppInfo app = (AppInfo) selectedItems.get(i);
			// getTitle() holds the package, as in the root tasks.
			AppLauncherUtils.uninstallPackage(context, app.getTitle());
		}
	}

	/**
	 * The path used with root: after the selection check, a confirm dialog is shown that will run
	 * task only if the user accepts.
	 */
	final void uninstallSelectedWithDialog(List appList, UninstallAdapter appAdapter, Runnable task) {
		if (appAdapter == null)
			return;
		if (!checkSelection(appList, appAdapter))
			return;
		showConfirmDialog(task);
	}

	/**
	 * A null or empty map leaves the current lists unchanged. Otherwise the old lists are cleared
	 * and both fields are pointed at the new groups; a missing key sets that field to null.
	 */
	void updateAppGroups(Map tmpGroups) {
		if (tmpGroups == null || tmpGroups.size() <= 0)
			return;
		if (userApps != null && userApps.size() > 0)
			userApps.clear();
		if (systemApps != null && systemApps.size() > 0)
			systemApps.clear();
		userApps = (List) tmpGroups.get("user");
		systemApps = (List) tmpGroups.get("system");
	}

	/**
	 * Starts from the package name order, so ByName and any other value fall through to it.
	 * ByAppSize and ByInstallTime replace it.
	 */
	final Comparator getComparator(SortType sortType) {
		Comparator comparator = new PackageNameComparator();
		switch (sortType) {
		case ByAppSize:
			comparator = new SizeComparator();
			break;
		case ByInstallTime:
			comparator = new InstallTimeComparator();
			break;
		default:
			break;
		}
		return comparator;
	}

	// Entry point for the loader that fills the user and system lists
	static void applyAppGroups(AppUninstallActivity activity, Map tmpGroups) {
		activity.updateAppGroups(tmpGroups);
	}

	/**
	 * Returns false with a toast when the list is null or empty, or when nothing is selected, so
	 * the callers stop before any uninstall or dialog.
	 */
	private boolean checkSelection(List appList, UninstallAdapter appAdapter) {
		if (appList == null || appList.size() <= 0) {
			Toast.makeText(context, R.string.appmanager_software_uninstall_no_app, Toast.LENGTH_SHORT).show();
			return false;
		}
		List selectedItems = appAdapter.getSelectedItems();
		if (selectedItems == null || selectedItems.size() <= 0) {
			Toast.makeText(context, R.string.appmanager_software_choose_uninstall_app, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * requestWindowFeature must run before setContentView, so onCreate calls this first. It also
	 * sets isRoot, which initViews reads.
	 */
	private void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		tabContainer = new MyphoneTabContainer(context);
		isRoot = ActivityUtils.isRootEnabled(context);
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View userContentView = inflater.inflate(R.layout.myphone_appmanager_uninstall_main, null);
		userListView = (ListView) userContentView.findViewById(R.id.appmanager_uninstall_listview);
		userTitleLeft = (TextView) userContentView.findViewById(R.id.appmanager_uninstall_title_left);
		userTitleRight = (TextView) userContentView.findViewById(R.id.appmanager_uninstall_title_right);
		userView = ViewFactory.createErrorView(context, userContentView, 1);
		userFooter = (FooterView) userContentView.findViewById(R.id.appmanager_uninstall_btn);
		userFooter.setSingleButton(getString(R.string.appmanager_software_uninstall), R.drawable.myphone_common_delete_black, new UserUninstallClickListener(this));
		userEmptyView = ViewFactory.createInfoView(context, userContentView, R.string.storage_no_cache_data_text_title, R.string.storage_no_cache_data_text);
		userEmptyView.setVisibility(View.GONE);

		View systemContentView = inflater.inflate(R.layout.myphone_appmanager_uninstall_main, null);
		systemListView = (ListView) systemContentView.findViewById(R.id.appmanager_uninstall_listview);
		systemTitleLeft = (TextView) systemContentView.findViewById(R.id.appmanager_uninstall_title_left);
		systemTitleRight = (TextView) systemContentView.findViewById(R.id.appmanager_uninstall_title_right);
		systemTitleLayout = systemContentView.findViewById(R.id.appmanager_uninstall_title_ly);
		systemNoRootTip = (TextView) systemContentView.findViewById(R.id.appmanager_uninstall_noroot_tip);
		// Without root the system tab hides its title row and shows a tip instead.
		systemTitleLayout.setVisibility(isRoot ? View.VISIBLE : View.GONE);
		systemNoRootTip.setVisibility(isRoot ? View.GONE : View.VISIBLE);
		systemView = ViewFactory.createErrorView(context, systemContentView, 1);
		systemFooter = (FooterView) systemContentView.findViewById(R.id.appmanager_uninstall_btn);
		systemFooter.setSingleButton(getString(R.string.appmanager_software_uninstall), R.drawable.myphone_common_delete_black, new SystemUninstallClickListener(this));
		systemEmptyView = ViewFactory.createInfoView(context, systemContentView, R.string.storage_no_cache_data_text_title, R.string.storage_no_cache_data_text);
		systemEmptyView.setVisibility(View.GONE);
		
		// The order of the two arrays sets the tabs: user first, then system.
		tabContainer.setPagerContent(null, getString(R.string.appmanager_uninstall_title),
				new View[] { userContentView, systemContentView }, new String[] { getString(R.string.appmanager_software_user), getString(R.string.appmanager_software_system) });
		initTabs();
	}

	private void initTabs() {
		tabContainer.setMenuVisibility(View.VISIBLE);
		tabContainer.setMenuClickListener(new SortMenuClickListener(this));
		tabContainer.setOnPageChangeListener(new TabChangeListener(this));
	}

	private void startLoading() {
		isLoading = false;
		reloadApps();
	}

	/**
	 * Loads the lists off the UI thread; each call starts a new load.
	 */
	final void reloadApps() {
		ThreadUtils.runAsync(new LoadUninstallRunnable(this));
	}

	/**
	 * Returns a new list holding the user apps and then the system apps, and skips any group that
	 * is null.
	 */
	final List getAllApps() {
		List apps = new ArrayList();
		if (userApps != null) {
			apps.addAll(userApps);
		}
		if (systemApps != null) {
			apps.addAll(systemApps);
		}
		return apps;
	}

	/**
	 * Called when an uninstall task completes. A failing dismiss is ignored so the result toast
	 * and the reload still run. The field is then cleared so a later confirm creates a fresh
	 * dialog.
	 */
	final void onUninstallFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			progressDialog = null;
		}
		showUninstallResult();
		reloadApps();
	}

	/**
	 * With results {a:1, b:0, c:1}, successCount is 2 and the toast reports 2 apps. If no entry is
	 * 1, the fail toast is shown. An empty or null map shows nothing.
	 */
	private void showUninstallResult() {
		if (uninstallResults == null || uninstallResults.size() <= 0)
			return;
		int successCount = 0;
		for (Iterator it = uninstallResults.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Integer result = (Integer) entry.getValue();
			// a result of 1 is counted as a removed app
			if (result.intValue() == 1) {
				successCount++;
			}
		}
		if (successCount > 0) {
			ToastNotifier.showToast(context, context.getString(R.string.appmanager_software_uninstall_result, successCount));
		} else {
			ToastNotifier.showToast(context, R.string.appmanager_software_uninstall_fail);
		}
	}

	/**
	 * Called at the start of each task so that a report only counts apps from the current run.
	 */
	final void clearUninstallResults() {
		if (uninstallResults == null)
			uninstallResults = new HashMap();
		else
			uninstallResults.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWindow();
		setContentView(tabContainer);
		tabContainer.setBackClickListener(new FinishClickListener(this));
		initViews();
		startLoading();

		// Package broadcasts carry package: URIs, so the filter needs the package data scheme or
		// it would match none of them.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared after unregistering so that the receiver is never unregistered
		// twice.
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
	}

	private View.OnClickListener buttonClickListener;
	Runnable userUninstallRunnable;
	Runnable systemUninstallRunnable;
	private BroadcastReceiver packageReceiver;
}
