/*
 * Activity that shows a subject page: a list of market apps under a web view header, or a download
 * bar for the first app. onCreate reads the URL and one_key_type from the intent, connects a
 * download service client, then builds views and listeners. loadData runs SubjectLoadTask on the
 * URL, and showContent chooses the final layout from webLoaded and subjectManager.isChecked(). A
 * package add/remove receiver is registered on attach and, with the load task and static
 * AppMarketUtils data, torn down on destroy.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.util.ArrayList;
import java.util.List;

public class AppMarketSubjectDetailActivity extends HiActivity {
	/**
	 * Activities are created on the main thread, so runnables posted to this handler run on the UI
	 * thread.
	 */
	Handler handler = new Handler();

	ImageView backView;
	private ImageView headerImage;
	TextView title;
	WebView webView;
	ListView listView;
	AppMarketDownloadBar downloadBar;
	private RelativeLayout container;
	View loadingView;
	View emptyView;
	private View errorView;
	int oneKeyType;
	private BroadcastReceiver receiver;
	
	private AsyncTask loadTask;
	SubjectInfo subjectManager;
	BaseAdapter adapter;
	List dataList = new ArrayList();
	Context context;

	private View headerView;
	private TextView countText;
	private View countContainer;
	boolean loaded = false;
	boolean webLoaded = false;
	boolean resumed = false;
	private boolean contentShown = false;

	private int scrollY;

	private String subjectUrl = null;
	
	//DownloadClient对象，订阅下载管理通知
	private DownloadServiceClient downloadModel = null;
	AppMarketUtils dataManager;
	final private int requestCodeInstall = 10000;
	final private int requestCodeUninstall = 10001;
	final private int noRequestCode = -1;

	private void initViews() {
		container = (RelativeLayout) findViewById(R.id.main_container);
		listView = (ListView) findViewById(R.id.app_list);
		backView = (ImageView) findViewById(R.id.download_manager);
		headerImage = (ImageView) findViewById(R.id.top_close);
		title = (TextView) findViewById(R.id.top_title);
		downloadBar = (AppMarketDownloadBar) findViewById(R.id.download_bar);
		downloadBar.setDownloadInfo(new DetailRefreshCallback(this));

		// Three placeholder views are added to the container and hidden; only loadingView is shown
		// again once the web view is configured.
		loadingView = ViewFactory.createErrorView(context, container, 1);
		emptyView = ViewFactory.createErrorView(context, container, 2);
		errorView = ViewFactory.createErrorView(context, container, 4);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);

		headerView = (LinearLayout)this.getLayoutInflater().inflate(R.layout.app_market_subject_head, null);
		webView = (WebView) headerView.findViewById(R.id.one_key_ad_web_view);
		countContainer = headerView.findViewById(R.id.app_count_layout);
		countText = (TextView) headerView.findViewById(R.id.app_count_text);

		//WebView
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		webView.getSettings().setLightTouchEnabled(true); // 设置用鼠标激活被选项
		webView.setWebViewClient(new DetailWebViewClient(this));
		
		// The loading view stays visible until showContent hides it or loadData finds no URL.
		loadingView.setVisibility(View.VISIBLE);

		// The header is added before setAdapter, as older Android versions require, and passing
		// false makes it unselectable.
		listView.addHeaderView(headerView, null, false);
		adapter = new AppListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new DetailScrollListener(this));
	}

	final void openApp(AppMarketItem app) {
		//直接打开指定应用启动界面
		AppMarketUtils.openApp(context, app);
	}
	
	private void bindListeners() {
		// 右上角下载管理
		backView.setOnClickListener(new SubjectDownloadManagerClickListener(this));

		headerImage.setOnClickListener(new FinishClickListener(this));

		listView.setOnItemClickListener(new DetailItemClickListener(this));

		countText.setOnClickListener(new RetryClickListener(this));
	}

	final void loadData() {
		// A null or empty URL shows the empty view at once and never starts a task.
		if (TextUtils.isEmpty(subjectUrl)) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			// Only a running task is cancelled; a pending or finished one is simply replaced.
			if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
			loadTask = new SubjectLoadTask(this).execute(subjectUrl);
		}
	}
	
	/**
	 * The synchronized flag check means the layout is chosen at most once per activity, however
	 * many callbacks call this.
	 */
	final synchronized void showContent() {
		if (contentShown) {
			return;
		}
		contentShown = true;
		// There are four cases. If webLoaded and checked, the header is removed and the empty view
		// shown. If webLoaded and unchecked, the header is removed. If not webLoaded and checked,
		// the header moves into the container and the download bar shows. If not webLoaded and
		// unchecked, the count text and list show.
		if (webLoaded) {
			listView.removeHeaderView(headerView);
			if (subjectManager.isChecked()) {
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return;
			}
		} else {
			if (subjectManager.isChecked()) {
				countContainer.setVisibility(View.GONE);
				listView.removeHeaderView(headerView);
				// The header leaves the list and is re-added to the container at full width with
				// wrapped height.
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				headerView.setLayoutParams(param);
				container.addView(headerView);
				showDownloadBar();
			} else {
				countContainer.setVisibility(View.VISIBLE);
				// The format string receives the list size; with 5 loaded items it is passed 5.
				String content = String.format(
						this.getString(R.string.app_market_onekey_subject_install_all_text),
						dataList.size());
				countText.setText(content);
				listView.setVisibility(View.VISIBLE);
			}
		}
		loadingView.setVisibility(View.GONE);
	}

	final void showDownloadBar() {
		// This expects getApps() to have at least one element.
		AppMarketItem apk = (AppMarketItem) subjectManager.getApps().get(0);
		// An app in state 2 or 6 leaves the bar hidden.
		if (apk.getState() == 2
				|| apk.getState() == 6) {
			return;
		}
		downloadBar.setDownloadTask(apk);
		downloadBar.setVisibility(View.VISIBLE);
		downloadBar.bringToFront();
	}

	/**
	 * 确认后一键全部按钮安装逻辑处理
	 */
	final void confirmClearAll() {
		String confirmMessage =  context.getString(R.string.app_market_onekey_install_all_confirm_text);
		
		// The message is formatted with the number of subject apps; confirming runs
		// BatchActionListener and cancelling runs DismissDialogListener2.
		ViewFactory.createConfirmDialog(context,
				context.getString(R.string.app_market_onekey_install_all_btn_text),
				String.format(confirmMessage, subjectManager.getApps().size()),
				new BatchActionListener(this),
				new DismissDialogListener2(this)).show();
	}

	private void clearAllDataOnExit() {
		// All steps share one try, so an exception skips the remaining steps and is only logged.
		try {
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			
			if (receiver != null) {
				context.unregisterReceiver(receiver);
			}
			receiver = null;
			// These calls clear static state held by AppMarketUtils, not just this activity's
			// fields.
			AppMarketUtils.clearAllData();
			AppMarketUtils.clearCache();
			AppMarketUtils.count = 0;
			dataManager = null;
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "AppMarketSubjectActivity clearAllDataOnExit:" + e.toString());
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			if (receiver == null) {
				receiver = new PackageChangeReceiver2(this);
				// The package scheme is needed because package added/removed broadcasts carry a
				// package: URI.
				IntentFilter f = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
				f.addAction(Intent.ACTION_PACKAGE_REMOVED);
				f.addDataScheme("package"); 
				context.registerReceiver(receiver, f);
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_market_subject_detail);

		context = this;
		Intent intent = getIntent();
		
		subjectUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
		oneKeyType = getIntent().getIntExtra("one_key_type", 1);
		// one_key_type defaults to 1 when absent and is passed to the AppMarketUtils constructor.
		dataManager = new AppMarketUtils(context, oneKeyType);
		downloadModel = new DownloadServiceClient(context);
		downloadModel.connect(new DetailDownloadCallback(this));
		initViews();
		bindListeners();
    	// Registers a static stat listener that holds a reference to this activity.
    	AppMarketUtils.setStatListener(new SubjectStatRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs after super.onDestroy; web view teardown errors are ignored.
		clearAllDataOnExit();
		try {
			webView.stopLoading();
			webView.freeMemory();
			webView.destroy();
		} catch (Exception e) {
			
		}
		webLoaded = false;
	}
	
	@Override
	protected void onPause() {
		if (webView != null) {
			// The offset lives only in a field, so it survives pause and resume but not recreation
			// of the activity.
			scrollY = webView.getScrollY();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.scrollTo(0, scrollY);
		}
		// A new refresh thread starts on every resume, including the first one after onCreate.
		new Thread(new SubjectRefreshRunnable(this)).start();
	}

}
