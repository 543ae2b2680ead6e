/*
 * Activity that shows a subject web page loaded from the intent's EXTRA_TEXT URL. onCreate builds
 * a loading view and two placeholder views stretched to fill the container. It sets up the web
 * view with JavaScript on and network images blocked, then starts loading. The package-visible
 * loadFailed flag decides whether showLoadResult reveals the error view or the web view. The
 * vertical scroll is saved on pause and restored on resume.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.ViewFactory;

public class AppMarketSubjectLaterActivity extends Activity {
	Context context;
	WebView webView;
	private LinearLayout container;
	int oneKeyType;
	boolean loadFailed = false;	
	private ImageView closeButton;
	private View loadingView;
	private View errorView;
	private View emptyView;
	private String url = null;

	private int scrollY;
	
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.later_main_container);
		webView = (WebView) findViewById(R.id.one_key_ad_web_view);
		closeButton = (ImageView) findViewById(R.id.top_close);

		loadingView = ViewFactory.createErrorView(context, container, 1);
		errorView = ViewFactory.createErrorView(context, container, 2);
		emptyView = ViewFactory.createErrorView(context, container, 4);
		// This cast expects LinearLayout params on loadingView; that one object, with height set
		// to FILL_PARENT, is then shared by all three views.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
		param.height = LinearLayout.LayoutParams.FILL_PARENT;
		loadingView.setLayoutParams(param);
		errorView.setLayoutParams(param);
		emptyView.setLayoutParams(param);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		closeButton.setOnClickListener(new CloseActivityListener(this));

		//WebView
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		webView.getSettings().setLightTouchEnabled(true); // 设置用鼠标激活被选项
		// Blocking network images means remote images are not fetched while pages load.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new SubjectLaterWebViewClient(this));
	}

	private void loadData() {
		this.loadingView.setVisibility(View.VISIBLE);
		// After a successful loadUrl call the loading view stays visible; this method calls
		// showLoadResult only on failure.
		if (url != null) {
			try {
				webView.loadUrl(url);
			} catch(Exception e) {
				loadFailed = true;
				showLoadResult();
				Log.w("com.nd.hilauncherdev", "AppMarketSubjectLaterActivity.initData load web failed:" + e.toString());
			}
		} else {
			loadFailed = true;
			showLoadResult();
		}
	}
	
	/**
	 * loadFailed picks the view: true reveals errorView, false the web view. loadingView is hidden
	 * either way.
	 */
	final void showLoadResult() {
		if (loadFailed) {
			errorView.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.VISIBLE);
		}
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_market_subject_detail_later);

		context = this;
		Intent intent = getIntent();
		url = intent.getStringExtra(Intent.EXTRA_TEXT);
		oneKeyType = getIntent().getIntExtra("one_key_type", 1);
		
		initViews();
		loadData();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
        	// The null check covers a web view that initViews never assigned.
        	if(webView!=null) {
				webView.stopLoading();
				webView.freeMemory();
				webView.destroy();
        	}
		} catch (Exception e) {
			
		}
    }
    
	@Override
	protected void onPause() {
		if (webView != null) {
			// The offset is kept only in memory and restored in onResume.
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
	}
}
