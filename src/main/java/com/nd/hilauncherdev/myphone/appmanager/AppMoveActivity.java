/*
 * Lists apps in two tabs of a MyphoneTabContainer, one for phone storage and one for SD card, and
 * lets the user choose apps to move between them. LoadAppsRunnable loads the lists on
 * ThreadUtils.executeQueued, and updateAppLists takes the "phone" and "sd" lists from a result map
 * and stores them in phoneApps and sdApps. A move first passes checkMoveSelection and then runs a
 * scan task in a TaskProgressDialog. onMoveStarted and onMoveFinished set the moving flag,
 * summarize moveResults in a toast and reload the lists while progressDialog shows. Package and
 * external-app broadcast receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.myphone.appmanager.adapter.MoveAdapter;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.ops.PackageSizeLoader;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppMoveActivity extends HiActivity{

	Context context;

	ListView phoneListView;
	TextView phoneTitle;
	View phoneLoadingView;
	View phoneNoAppView;
	FooterView phoneFooter;

	ListView sdListView;
	TextView sdTitle;
	View sdLoadingView;
	View sdNoAppView;
	FooterView sdFooter;
	View phoneInnerSdTip;
	View sdInnerSdTip;

	private MyphoneTabContainer tabContainer;
	private View phoneEmptyView;
	private View sdEmptyView;

	Dialog progressDialog;

	/**
	 * Static, so one value is shared by all instances; each initWindow overwrites it with
	 * ActivityUtils.isAvailable.
	 */
	static boolean initialized = false;

	PackageSizeLoader phoneAppLoader;
	MoveAdapter phoneAppAdapter;
	MoveAdapter sdAppAdapter;

	List phoneApps;
	List sdApps;
	Map appMap;

	/**
	 * Both flags are reset to false in onMoveFinished.
	 */
	boolean phoneDirty = false;
	boolean sdDirty = false;
	//各应用的移动结果
	Map moveResults;

	//移动时弹出的框
	TaskProgressDialog moveDialog;
	//是否正在移动
	boolean moving = false;
	//移动是否被允许
	boolean moveAllowed = false;

	Handler handler = new MoveHandler(this);

	/**
	 * The phone tab's task is a MoveToSdRunnable and the SD tab's is a MoveToPhoneRunnable,
	 * matching the direction of each tab's footer button.
	 */
	Runnable phoneScanTask = new MoveToSdRunnable(this);
	Runnable sdScanTask = new MoveToPhoneRunnable(this);

	/**
	 * Set to null in onDestroy after unregistering, so each receiver is unregistered at most once.
	 */
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
	private BroadcastReceiver mediaReceiver = new ExternalAppsReceiver(this);

	void setFooterSelected(FooterView footer, boolean selected) {
		if (null != footer) {
			footer.setSelected(selected);
		}
	}

	/**
	 * Uses the same guard as showMoveDialog, then calls AppLauncherUtils.openAppDetailsSettings
	 * once for each selected app, in selection order, passing its title.
	 */
	private void moveApps(List apps, MoveAdapter adapter) {
		if (null == adapter || !checkMoveSelection(apps, adapter)) {
			return;
		}

		List selections = adapter.getSelectedItems();
		for (int i = 0; i < selections.size(); i++) {
			AppInfo info = (AppInfo) selections.get(i);
			AppLauncherUtils.openAppDetailsSettings(context, info.getTitle());
		}

		return;
	}

	/**
	 * If checkMoveSelection fails it has already shown a toast, and no dialog is created.
	 * Otherwise the dialog runs the caller's task with a MoveCallback for this activity, and
	 * moveDialog keeps the reference so onMoveFinished can dismiss it.
	 */
	final void showMoveDialog(List apps, MoveAdapter adapter, Runnable task) {
		if (null == adapter || !checkMoveSelection(apps, adapter)) {
			return;
		}

		String cancelMessage = context.getString(R.string.appmanager_software_move_stop_tip);
		moveDialog = new TaskProgressDialog(context, cancelMessage,
				context.getString(R.string.appmanager_move_title),
				context.getString(R.string.appmanager_software_moveing),
				task, new MoveCallback(this));

		// A touch outside the dialog does not cancel a running move.
		moveDialog.setCanceledOnTouchOutside(false);
		moveDialog.show();
	}

	/**
	 * A null or empty map leaves both lists unchanged. A missing key sets that list to null, which
	 * getAllApps tolerates.
	 */
	final void updateAppLists(Map appMap) {
		if (null == appMap || appMap.size() <= 0) {
			return;
		}

		if (null != phoneApps && phoneApps.size() > 0) {
			phoneApps.clear();
		}
		if (null != sdApps && sdApps.size() > 0) {
			sdApps.clear();
		}

		phoneApps = (List) appMap.get("phone");
		sdApps = (List) appMap.get("sd");
	}

	private void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		tabContainer = new MyphoneTabContainer(context);

		initialized = ActivityUtils.isAvailable(context);
		progressDialog = StorageUtil.createProgressDialog(context, true);

		// A move is allowed only when an SD card is available and it is not an inner SD card.
		moveAllowed = StorageUtil.isSdCardAvailable() && !StorageUtil.isInnerSdCard();
	}

	/**
	 * Returns true only when apps is non-empty and the adapter has at least one selected item;
	 * otherwise a short toast names the failed check. Callers must pass a non-null adapter, since
	 * a non-empty list dereferences it.
	 */
	boolean checkMoveSelection(List apps, MoveAdapter adapter) {
		boolean checkResult = false;

		if (null == apps || apps.size() <= 0) {
			Toast.makeText(context, R.string.appmanager_software_move_no_app,
					Toast.LENGTH_SHORT).show();
		} else {
			List selections = adapter.getSelectedItems();
			if (null == selections || selections.size() <= 0) {
				Toast.makeText(context, R.string.appmanager_software_choose_move_app,
						Toast.LENGTH_SHORT).show();
			} else {
				checkResult = true;
			}
		}
		return checkResult;
	}

	private void initViews() {

		LayoutInflater flater = LayoutInflater.from(this);

		//手机软件的操作
		View phoneView = flater.inflate(R.layout.myphone_appmanager_move_main, null);
		phoneListView = (ListView) phoneView.findViewById(R.id.appmanager_move_listview);
		phoneTitle = (TextView) phoneView.findViewById(R.id.appmanager_move_title);
		phoneLoadingView = ViewFactory.createErrorView(context, phoneView, 1);
		phoneNoAppView = ViewFactory.createInfoView(context, phoneView,
				R.string.appmanager_software_no_app_to_move_title,
				R.string.appmanager_software_no_app_to_move);
		phoneNoAppView.setVisibility(View.GONE);

		phoneFooter = (FooterView) phoneView.findViewById(R.id.appmanager_move_btn);
		// The phone tab's footer gets a single move-to-SD button.
		phoneFooter.setButtonsWithMenu(
				new String[]{ getString(R.string.appmanager_software_move_to_sd) },
				new int[]{ R.drawable.appmanager_move_to_sd },
				new View.OnClickListener[]{ new MoveToSdClickListener(this) },
				new SdSelectAllListener(this));

		phoneEmptyView = ViewFactory.createInfoView(context, phoneView,
				R.string.storage_no_cache_data_text_title, R.string.storage_no_cache_data_text);
		phoneEmptyView.setVisibility(View.GONE);

		//SD卡软件的操作
		View sdView = flater.inflate(R.layout.myphone_appmanager_move_main, null);
		sdListView = (ListView) sdView.findViewById(R.id.appmanager_move_listview);
		sdTitle = (TextView) sdView.findViewById(R.id.appmanager_move_title);
		sdLoadingView = ViewFactory.createErrorView(context, sdView, 1);
		sdNoAppView = ViewFactory.createInfoView(context, sdView,
				R.string.appmanager_software_no_app_to_move_title,
				R.string.appmanager_software_no_app_to_move);
		sdNoAppView.setVisibility(View.GONE);

		sdFooter = (FooterView) sdView.findViewById(R.id.appmanager_move_btn);
		// The SD tab's footer mirrors the phone tab's, with a single move-to-phone button.
		sdFooter.setButtonsWithMenu(
				new String[]{ getString(R.string.appmanager_software_move_to_phone) },
				new int[]{ R.drawable.appmanager_move_to_phone },
				new View.OnClickListener[]{ new MoveToPhoneClickListener(this) },
				new PhoneSelectAllListener(this));

		sdEmptyView = ViewFactory.createInfoView(context, sdView,
				R.string.storage_no_cache_data_text_title, R.string.storage_no_cache_data_text);
		sdEmptyView.setVisibility(View.GONE);

		// Inner-SD tips for both tabs are created hidden, alongside the no-app and empty views.
		phoneInnerSdTip = ViewFactory.createInfoView(context, phoneView,
				R.string.appmanager_software_no_app_to_move_title,
				R.string.appmanager_software_inner_sd_tip);
		phoneInnerSdTip.setVisibility(View.GONE);
		sdInnerSdTip = ViewFactory.createInfoView(context, sdView,
				R.string.appmanager_software_no_app_to_move_title,
				R.string.appmanager_software_inner_sd_tip);
		sdInnerSdTip.setVisibility(View.GONE);

		// Tab order is phone first, then SD, with titles given in the same order as the views.
		tabContainer.setPagerContent(
				null,
				getString(R.string.appmanager_move_title),
				new View[]{ phoneView, sdView },
				new String[]{
						getString(R.string.appmanager_software_in_phone),
						getString(R.string.appmanager_software_in_sd)
				});

		setTabListener();
	}

	private void setTabListener() {
		// onCreate installs an AppMoveCloseListener before it calls initViews, so this
		// AppMoveBackListener is set after it.
		tabContainer.setBackClickListener(new AppMoveBackListener(this));
	}

	private void refreshAppLists() {
		loadAppsAsync();
	}

	final void loadAppsAsync() {
		ThreadUtils.executeQueued(new LoadAppsRunnable(this));
	}

	/**
	 * Returns a new list with phone apps first, then SD apps, and skips null lists. For example, 3
	 * phone apps and 2 SD apps give a list of 5.
	 */
	final List getAllApps() {
		List allApps = new ArrayList();
		if (null != phoneApps) {
			allApps.addAll(phoneApps);
		}

		if (null != sdApps) {
			allApps.addAll(sdApps);
		}

		return allApps;
	}

	/**
	 * A failing dismiss is printed and ignored, and moveDialog is cleared either way. The result
	 * toast and flag resets come before the reload, and moving becomes false only after the reload
	 * has been queued.
	 */
	final void onMoveFinished() {
		if (null != moveDialog && moveDialog.isShowing()) {
			try {
				moveDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			moveDialog = null;
		}

		showMoveResult();

		phoneDirty = false;
		sdDirty = false;

		if (null != progressDialog && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		loadAppsAsync();

		moving = false;
	}

	/**
	 * moving is set before anything else. Any results already in moveResults are shown, then the
	 * lists reload behind the progress dialog.
	 */
	final void onMoveStarted() {
		moving = true;
		showMoveResult();

		if (null != progressDialog && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		loadAppsAsync();
	}

	/**
	 * Returns false with no toast when there are no results. A value of 1 counts as a success, and
	 * -1 stops the scan and shows the failure toast. Any other value does neither. For example,
	 * values 1, 1 and 0 give a toast with a count of 2.
	 */
	private boolean showMoveResult() {
		if (null == moveResults || moveResults.size() <= 0) {
			return false;
		}

		Iterator iterator = moveResults.entrySet().iterator();
		int count = 0;
		boolean fail = false;
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			int flag = ((Integer) entry.getValue()).intValue();
			if (flag == 1) {
				count++;
			}

			if (flag == -1) {
				fail = true;
				break;
			}
		}

		if (fail) {
			ToastNotifier.showToast(context, R.string.appmanager_software_moveing_fail);
		} else {
			ToastNotifier.showToast(context,
					context.getString(R.string.appmanager_software_move_result, count));
		}
		return true;
	}

	/**
	 * Creates the map on first use and otherwise empties it, so moveResults is non-null after this
	 * call.
	 */
	final void resetMoveResults() {
		if (null == moveResults) {
			moveResults = new HashMap();
		} else {
			moveResults.clear();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWindow();
		setContentView(tabContainer);
		tabContainer.setBackClickListener(new AppMoveCloseListener(this));
		initViews();
    	
    	// Lists load once at creation; this activity has no onResume reload.
    	refreshAppLists();

		IntentFilter appChange = new IntentFilter();
		appChange.addAction(Intent.ACTION_PACKAGE_REMOVED);
		appChange.addAction(Intent.ACTION_PACKAGE_ADDED);
		// PACKAGE_ADDED and PACKAGE_REMOVED intents carry a package: data URI, so the filter needs
		// this scheme to match them.
		appChange.addDataScheme("package");
		registerReceiver(packageReceiver, appChange);

		IntentFilter mediaAppChange = new IntentFilter();
		mediaAppChange.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		registerReceiver(mediaReceiver, mediaAppChange);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each receiver is unregistered only while its field is non-null.
		if (null != packageReceiver) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}

		if (null != mediaReceiver) {
			unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
	}

}
