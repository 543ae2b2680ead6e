/*
 * Shows a campaign page in a JavaScript-enabled WebView and keeps its URL in step with the login
 * state. onCreate splits the postComParam string into params, builds the header and web view, and
 * loads postUrl with appendParams adding any missing parameters. Login callbacks update params and
 * the static PersonalCenterActivity flags, then post hide, reload or toast work to a main-thread
 * handler. getQueryParam reads values from URL-style strings and is also used by CompaignPicLoader
 * and reportPayment.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.shop.ndcomplatform.PayStateListener;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.util.session.SessionStore;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * load the view of banner activity
 * 
 */
public class CompainWebViewActivity extends Activity implements CompaignWebCallback, PayStateListener {

	WebView webView;
	String postUrl;

	private HeaderView headerView;

	ProgressDialog progressDialog;
	/**
	 * Maps each parameter name to its whole name=value text. For example, mt=4&tfv=40000 becomes
	 * mt to "mt=4" and tfv to "tfv=40000", so appendParams can append entries as they are.
	 */
	HashMap params = new HashMap();
	boolean needReload = false;
	
	private void initParams() {
		
		// postComParam must be present; it is the string built by buildQueryString in the sending
		// view.
		String[] paramList = getIntent().getStringExtra("postComParam").split("\\&");
		
		for (int i = 0; i < paramList.length; i++) {
			params.put(paramList[i].split("\\=")[0], paramList[i]);
		}
		
		if (this.isBound()) {
			params.put("isbind", "isbind=1");
		}
		
		// At this point sessionid still maps to "sessionid=non", whose value is "non". So this is
		// true only when PlatformHelper reports a login, and the token then replaces the
		// placeholder.
		if (this.isLoggedIn()) {
			params.put("sessionid","sessionid=" + SessionStore.getToken());
		}
	}

	private void initWebViews() {

		this.headerView = (HeaderView) this.findViewById(R.id.right_head);
		this.headerView.setTitle(getString(R.string.compaign_view_name));
		this.headerView.setBackClickListener(new CloseClickListener(this));
		this.headerView.setMenuVisibility(View.INVISIBLE);

		this.webView = (WebView) this.findViewById(R.id.compaign_webview);
		this.webView.requestFocus();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		this.webView.setWebChromeClient(new CompainWebChromeClient(this));

		// webViewClient is a field set at construction, so it already exists when onCreate gets
		// here.
		this.webView.setWebViewClient(webViewClient);
	}

	private WebViewClient webViewClient = new CompainWebViewClient(this);
	
	final void reportPayment(String sessionId, String postData) {
		ActivityRequest activityRequest = new ActivityRequest();
		// ResId and ActivityId come from postData, and the session comes from sessionId, each read
		// by getQueryParam. Both strings therefore need a '?' before their parameters.
		activityRequest.resId = this.getQueryParam(postData, "ResId");
		activityRequest.activityId = this.getQueryParam(postData, "ActivityId");
		activityRequest.divideVersion = TelephoneUtil.getAppVersionName(this);
		activityRequest.supplier = TelephoneUtil.getAndroidVersionName();
		activityRequest.supplierPhone = URLEncoder.encode(TelephoneUtil.getModelName());
		activityRequest.imei = TelephoneUtil.getImei(this);
		activityRequest.imsi = TelephoneUtil.getSubscriberId(this);
		activityRequest.sessionId = this.getQueryParam(sessionId, "sessionid");
		activityRequest.sign();

		ActivityDownloadManager.startDownload(this, activityRequest);
	}

	final String appendParams(String url) {
		
		if (this.isBound()) {
			// The placeholder is found case-insensitively but cut from the original string, so the
			// rest of the URL keeps its case.
			int isbindx = url.toLowerCase().indexOf("isbind=0");
			if (isbindx > -1) {
				url = url.substring(0, isbindx) + url.substring(isbindx + "isbind=0".length(), url.length());
			}
		}
		
		if (this.isLoggedIn()) {
			int sessionidx = url.toLowerCase().indexOf("sessionid=non");
			if (sessionidx > -1) {
				url = url.substring(0, sessionidx) + url.substring(sessionidx + "sessionid=non".length(), url.length());
			}
		}
		
		// parameters are looked up case-insensitively, the url itself keeps its case
		String lowerUrl = url.toLowerCase();
		// Each params entry whose name is absent from the query is appended. The first uses "?"
		// when the URL has none, and later ones use "&". For example "p" with mt and tfv gives
		// "p?mt=4&tfv=40000", in HashMap iteration order. A sessionid stripped above is added back
		// here with the stored value.
		Object[] pKey = params.keySet().toArray();
		for (int i = 0; i < pKey.length; i++) {
			if (this.getQueryParam(lowerUrl, ((String) pKey[i]).toLowerCase()) == null) {
				if (url.indexOf("?") > -1) {
					url += ("&" + (String)params.get(pKey[i]));
				} else {
					url += ("?" + params.get(pKey[i]));
				}
			}
		}
		return url;
	}

	final void loadPage() {
		this.webView.loadUrl(appendParams(postUrl));
	}

	final boolean isLoggedIn() {
		if (PlatformHelper.isLoggedIn()) return true;
		
		String sessionInParam = (String) params.get("sessionid");
		// For "sessionid=non" the value is "non", so this fails, while "sessionid=abc" passes.
		// "sessionid=" splits into a single part and also fails.
		if (sessionInParam != null && sessionInParam.split("=").length == 2 && !sessionInParam.split("=")[1].equals("non"))
			return true;
		
		return false;
	}
	
    final boolean isBound() {
    	if(PersonalCenterActivity.shopLoggedIn) return true;
    	
    	String isbind = (String) params.get("isbind");
    	// Any isbind entry that has a value counts, including isbind=0.
    	if (isbind != null  && isbind.split("=").length == 2) return true;
    	
    	return false;
    }

	final void login() {
		PlatformHelper.initPlatform(this);
		PlatformHelper.logout(this, false);
	}

	final void showProgress() {
		try {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(getString(R.string.loading));
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.setCancelable(true);
			this.progressDialog.show();
		} catch (Exception ignored) {
			// A failure is only logged, and progressDialog still holds the new dialog that was
			// never shown.
			Log.w("CompainWebViewActivity", "fail show dialog");
		}
	}

	/**
	 * It is created with the activity on the main thread, so posted runnables run on the UI thread
	 * even when callbacks arrive from other threads.
	 */
	private Handler handler = new Handler();
	
	private void refreshPage() {
		handler.post(new HideDialogRunnable(this));
	}

	private void reloadUrl() {
		handler.post(new ReloadRunnable(this));
	}

	public String getQueryParam(String url, String paramName) {
		// Only the text between the first '?' and any second '?' is searched, and names match
		// case-sensitively. For "a?x=1&y", x gives "1", y gives "" and z gives null. A value that
		// itself contains '=' also gives "".
		if (url == null || url.equals("") || paramName == null || paramName.equals(""))
			return null;
		String[] urlParts = url.split("\\?");
		if (urlParts.length > 1) {
			urlParts = urlParts[1].split("\\&");
			for (String part : urlParts) {
				String[] param = part.split("\\=");
				if (param[0].equals(paramName)) {
					if (param.length == 2) {
						return param[1];
					} else {
						return "";
					}
				}
			}
		}
		return null;
	}

	private DownloadStateReceiver themeReceiver = new DownloadStateReceiver(this);
	
	@Override
	public void onSessionId(String sessionId) {
		
		// The token replaces the stored sessionid entry, which later appendParams calls use.
		params.put("sessionid","sessionid=" + sessionId);
		
		PersonalCenterActivity.loggedIn = true;
		PersonalCenterActivity.needRefresh = true;
		reloadUrl();
	}

	@Override
	public void onLoginStateChanged(boolean isLoggedIn) {
		// When this is called on the main thread, the posted runnables run after the method
		// returns, so they see the updated isbind entry.
		refreshPage();
		if (isLoggedIn) {
			params.put("isbind", "isbind=1");
			PersonalCenterActivity.shopLoggedIn = true;
		} else {
			params.remove("isbind");
			PersonalCenterActivity.shopLoggedIn = false;
		}
		handler.post(new LoginStateRunnable(this));
	}

	@Override
	public void showMessage(String message) {
		handler.post(new ToastRunnable(this, message));
	}

	@Override
	public void onLogonStart() {

	}

	@Override
	public void onLogonDone() {

	}

	@Override
	public void onLogonCancelled() {

	}
	
    ActionRouter accountHelper = ActionRouter.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        this.postUrl = getIntent().getStringExtra("postUrl");
        
        this.setContentView(R.layout.nd_webview);
        
        this.initParams();
        this.initWebViews();
        this.loadPage();
        
        IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome.theme.download");
        this.registerReceiver(themeReceiver, intentFilter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(this.themeReceiver);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first; the activity handles it only when none is
        // left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// A resume reloads the page only when needReload is true.
		if(this.needReload)
			this.reloadUrl();
	}
}
