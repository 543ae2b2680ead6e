/*
 * Frame content page that shows a web view for a platform account login. On its first show it
 * attaches its web client, download listener and chrome client, then reads the platform from
 * cached content 4002. It sets the title from the platform name and asks SdkCore for a login URL,
 * with UrlLoadCall receiving the reply. initView separately requests the account list through a
 * LoadCall. Both requests lower the loading depth, start the request, then raise it again.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.entry.UserAccount;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class WebPageContent extends NdFrameInnerContent {

	/**
	 * Created in onContentViewCreated, so it is null until the content view exists.
	 */
	WebView webView;
	ProgressBar progressBar;
	private WebViewClient webViewClient;
	PlatformInfo platform;
	UserAccount user;

	public WebPageContent(Context context) {
		super(context);
	}

	/**
	 * The call is added as a default call before the request starts, and the loading depth wraps
	 * the request the same way as in onShowContent.
	 */
	final void initView() {
		LoadCall loadCall = new LoadCall(this);
		addDefaultCall(loadCall);
		updateLoadingDepth(false);
		SdkCore.getInstance().requestAccountList(getContext(), loadCall);
		updateLoadingDepth(true);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.webPage, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		progressBar = (ProgressBar) contentView
				.findViewById(ViewIds.webPageProgress);
		LinearLayout webParent = (LinearLayout) findViewById(ViewIds.webPageContainer);
		webView = new WebView(getContext());
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// -1 is the ARGB int for opaque white.
		webView.setBackgroundColor(-1);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Cache mode 0 is WebSettings.LOAD_NORMAL.
		webView.getSettings().setCacheMode(0);
		webParent.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setLoadingListener(new LoadingListener(this));
	}

	@Override
	protected void onShowContent(boolean firstShow, int animId) {
		webView.clearFormData();
		if (webView != null) {
			webView.requestFocus();
		}
		// Clients and the login URL request are set up only on the first show; later shows just
		// clear form data and take focus.
		if (firstShow) {
			webViewClient = new WebPageClient(this);
			webView.setWebViewClient(webViewClient);
			webView.setDownloadListener(new PageDownloadListener(this));
			webView.setWebChromeClient(new PageChromeClient(this));
			
			// Cached content 4002 must hold a PlatformInfo under "platform" before the first show,
			// since getCode is called on it directly.
			platform = (PlatformInfo) FrameFacade
					.getCachedContent(4002).get(
							"platform");
			String platformCode = platform.getCode();
			title = getContext().getString(StringIds.platformAccountFormat, platform.getName());
			notifyLoadingFinished();
			UrlLoadCall urlLoadCall = new UrlLoadCall(this);
			addDefaultCall(urlLoadCall);
			updateLoadingDepth(false);
			SdkCore.getInstance()
					.requestLoginUrl(getContext(), platformCode, urlLoadCall);
			updateLoadingDepth(true);
		}
	}

	@Override
	protected void initContent() {
		// The title bar has a left button and no right button. The title stays null until the
		// first show builds it from the platform name.
		titleVisible = true;
		showLeftButton = true;
		title = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = false;
		scrollable = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
