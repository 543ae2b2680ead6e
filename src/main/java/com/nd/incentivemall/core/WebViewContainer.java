/*
 * A FrameLayout that holds one mall WebView plus a centered progress bar and can call page
 * JavaScript with the platform's authorization state. showUrl builds the page only while
 * currentUrl is null, and destroyWebView resets that, so reloadUrl is destroy followed by show.
 * The bottom margin follows the visible height of the tab background.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.CommPlatform;
import com.nd.incentive.activity.NdMallActivity;
import com.nd.incentive.entity.TabConfig;

/**
 * 自定义webview容器，可通过js调用页面的回调函数
 */
public class WebViewContainer extends FrameLayout {
	final NdMallActivity activity;
	private String currentUrl;
	WebView webView;
	ProgressBar progressBar;

	/**
	 * 构造
	 * 
	 * @param ndMallActivity
	 * @param context
	 *            上下文
	 */
	public WebViewContainer(NdMallActivity ndMallActivity, Context context) {
		super(context);
		activity = ndMallActivity;
	}

	/**
	 * 调用js方法
	 */
	public static void invokeCallback(WebViewContainer container,
			String callback) {
		container.invokeJs(callback);
	}

	/**
	 * 加载页面
	 * 
	 * @param url
	 *            页面地址
	 */
	private void loadPage(String url) {
		// Setting currentUrl here makes later showUrl calls only refocus until destroyWebView
		// clears it.
		currentUrl = url;

		// Clears the views of any earlier page before the new layout is added.
		removeAllViews();

		View page = View.inflate(getContext(), LayoutIds.mallWebview,
				null);
		/**
		 * 找到webview
		 */
		webView = (WebView) page.findViewById(ResIds.wvWebview);
		/**
		 * 设置webview滚动条显示
		 */
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		/**
		 * 添加webview点击链接继续在webview显示
		 */
		webView.setWebViewClient(new MallWebViewClient(this));
		/**
		 * 添加webview渲染监听
		 */
		webView.setWebChromeClient(new MallChromeClient(this));

		/**
		 * 开启javascript
		 */
		webView.getSettings().setJavaScriptEnabled(true);
		/**
		 * 不使用缓存
		 */
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		/**
		 * 添加下载监听
		 */
		webView.setDownloadListener(new MallDownloadListener(this));
		/**
		 * 调整底部边距
		 */
		updateBottomMargin();
		/**
		 * 显示
		 */
		addView(page);
		/**
		 * 添加加载进度条
		 */
		this.progressBar = ((ProgressBar) View.inflate(getContext(),
				LayoutIds.mallProgressbar, null));
		// Added after the page, so the FrameLayout draws the progress bar on top of the WebView.
		this.progressBar.setVisibility(View.GONE);
		addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		/**
		 * 加载url
		 */
		webView.loadUrl(url);
		/**
		 * 获取焦点
		 */
		webView.requestFocus();
	}

	/**
	 * 调用js方法
	 */
	private void invokeJs(String callback) {
		// Builds "javascript:cb(0, 'appId')" when authorized and "javascript:cb(-1, '')" when not.
		// It uses webView, so a page must already be loaded.
		if (!TextUtils.isEmpty(callback)) {
			/**
			 * 调用页面的js方法，传入平台状态
			 */
			boolean isAuthorized = CommPlatform.getInstance().isAuthorized();
			String appId = CommPlatform.getInstance().getAppId();
			String authSessionId = !isAuthorized ? "" : appId;
			String script = "javascript:" + callback + "("
					+ (isAuthorized ? 0 : -1) + ", '" + authSessionId + "')";
			webView.loadUrl(script);
		}
	}

	/**
	 * 删除webview
	 */
	public void destroyWebView() {
		if (webView != null) {
			removeAllViews();
			webView.clearCache(true);
			webView.stopLoading();
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.destroy();
			webView = null;
			progressBar = null;
			// A null currentUrl lets the next showUrl build a fresh page.
			currentUrl = null;
		}
	}

	/**
	 * 更新链接
	 * 
	 * @param url
	 *            url
	 * @return 结果
	 */
	public boolean reloadUrl(String url) {
		destroyWebView();
		return showUrl(url);
	}

	/**
	 * 页面返回
	 * 
	 * @return 是否已返回
	 */
	public boolean goBack() {
		boolean wasGoBack;
		// Returns false when there is no page or no history, so the caller can handle back itself.
		if ((webView == null) || (!webView.canGoBack())) {
			wasGoBack = false;
		} else {
			webView.goBack();
			wasGoBack = true;
		}
		return wasGoBack;
	}

	/**
	 * 加载地址
	 * 
	 * @param url
	 *            url
	 */
	public boolean showUrl(String url) {
		boolean isLoadNow;
		if (currentUrl == null) {
			loadPage(url);
			isLoadNow = true;
		} else {
			// With a page already shown, the given url is not loaded; only focus is reset.
			webView.clearFocus();
			webView.requestFocus();
			isLoadNow = false;
		}
		return isLoadNow;
	}

	/**
	 * 根据底部tab调整webview的底边距
	 */
	public void updateBottomMargin() {
		TabConfig tabConfig = NdMallActivity.getTabConfig(activity);
		if (tabConfig != null && tabConfig.getBackground() != null
				&& tabConfig.getBackground().getVisibleHeight() > 0 && webView != null) {
			ViewGroup.LayoutParams params = webView.getLayoutParams();
			if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mgrParams = (ViewGroup.MarginLayoutParams)params;
				// For example, a visible tab height of 120 sets a 120-pixel bottom margin. This
				// runs only when that height is positive and the params support margins.
				mgrParams.bottomMargin = tabConfig.getBackground().getVisibleHeight();
				webView.requestLayout();
			}
		}
	}

	/**
	 * 去除焦点
	 */
	@Override
	public void clearFocus() {
		super.clearFocus();
		// Also clears the WebView's own focus, which the default clearFocus might leave in place.
		if (webView != null) {
			webView.clearFocus();
		}
	}
}
