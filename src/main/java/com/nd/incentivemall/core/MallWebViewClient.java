/*
 * Navigation handler for the mall WebView that treats links of the form
 * about:blank?Do=<command>&key=value as native commands. The commands close the activity, dial a
 * number, open a URL in an outside app, copy text, pass parameters to the JavaScript bridge, or
 * start a user login through PayCallback. Parameters come from parseUrlParams, which reads both
 * the query and the fragment. Other URLs get the default WebViewClient behaviour, and certificate
 * errors abort the load.
 */
package com.nd.incentivemall.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nd.incentive.activity.NdMallActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 专用于Mall的WebViewClient.
 *
 */
class MallWebViewClient extends WebViewClient {

	//所属的WebView容器
	final WebViewContainer host;
	
	 MallWebViewClient(WebViewContainer webviewContainer) {
	        super();
	        host = webviewContainer;
	    }

	 /**
	  * Splits a query on '&' and '=', URL-decodes each value, and stores the whole input under
	  * "url". For example, "Do=CopyText&Content=a%20b" gives url, Do=CopyText and Content="a b".
	  * Pairs with no value are dropped, a later duplicate key overwrites an earlier one, and only
	  * the text between the first and second '=' is kept. Null input yields an empty bundle.
	  */
	 public Bundle parseQuery(String s)
	    {
	        Bundle bundle;
	        bundle = new Bundle();
	        if(s != null)
	        {
	            bundle.putString("url", s);
	            String as[] = s.split("&");
	            int i = as.length;
	            for(int j = 0; j < i; j++)
	            {
	                String as2[] = as[j].split("=");
	                if(as2.length > 1)
	                {
	                    bundle.putString(as2[0], URLDecoder.decode(as2[1]));
	                }
	            }

	            return bundle;
	        }
	        return bundle;
	    }
	    

		/**
		 * The about:blank prefix is swapped for an http URL because java.net.URL rejects the about
		 * scheme. Fragment keys are added after query keys, so they win on conflict; a malformed
		 * URL returns an empty bundle.
		 */
		public Bundle parseUrlParams(String url)
	    {
	        Bundle bundle = null;
	        try {
	            URL aurl;
	            url = url.replace("about:blank", "http://www.baidu.com");
	            aurl = new URL(url);
	            bundle = parseQuery(aurl.getQuery());
	            bundle.putAll(parseQuery(aurl.getRef()));
	        	return bundle;
	        } catch(MalformedURLException malformedurlexception) {}
	        return new Bundle();
	    }
	    
	    @Override
	    public void onPageFinished(WebView webview, String s)
	    {
	    }

	    @Override
	    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	    {
	    }

	    @Override
	    public void onReceivedError(WebView webview, int i, String s, String s1)
	    {
	    }

	    @Override
	    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
	    {
	        // Cancelling aborts any load that hits a certificate error instead of proceeding.
	        sslerrorhandler.cancel();
	    }

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView webview, String s)
	    {
	        boolean flag = false;
	        webview.clearFocus();
	        // Commands are matched with indexOf anywhere in the URL and tried in this order, so
	        // the first match wins. Each command branch returns true, so the WebView never loads
	        // the command URL itself.
	        if(s.indexOf("about:blank?Do=CloseGiftMall") >= 0)
	        {
	            host.activity.finish();
	            flag = true;
	        } else
	        if(s.indexOf("about:blank?Do=ClientServiceCall") >= 0)
	        {
	            // An empty or missing TelNo does nothing, but the URL is still consumed; a failure
	            // to start the dialer is ignored.
	            String s1 = parseUrlParams(s).getString("TelNo");
	            if(!TextUtils.isEmpty(s1))
	            {
	                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("tel://")).append(s1).toString()));
	                try
	                {
	                    host.activity.startActivity(intent);
	                }
	                catch(Exception exception10) { }
	            }
	            flag = true;
	        } else
	        if(s.indexOf("about:blank?Do=NewWindow") >= 0)
	        {
	            String s2 = parseUrlParams(s).getString("Url");
	            if(!TextUtils.isEmpty(s2))
	            {
	                Uri uri = Uri.parse(s2);
	                Intent intent1 = new Intent("android.intent.action.VIEW", uri);
	                // The BROWSABLE category plus a null component lets the system pick any
	                // outside app that can view the URL; failures are ignored.
	                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
	                intent1.setComponent(null);
	                try
	                {
	                    webview.getContext().startActivity(intent1);
	                }
	                catch(Exception exception9) { }
	            }
	            flag = true;
	        } else
	        if(s.indexOf("about:blank?Do=CopyText") >= 0)
	        {
	            Bundle bundle = parseUrlParams(s);
	            String s3 = bundle.getString("Content");
	            String s4 = bundle.getString("SuccessInfo");
	            String s5 = bundle.getString("FailtureInfo");
	            // Uses the text-only android.text.ClipboardManager. The toast duration 0 is
	            // Toast.LENGTH_SHORT, and FailtureInfo is shown only when no clipboard service
	            // exists.
	            ClipboardManager clipboardmanager = (ClipboardManager)host.getContext().getSystemService("clipboard");
	            if(clipboardmanager == null)
	            {
	                Toast.makeText(host.getContext(), s5, 0).show();
	            } else
	            {
	                clipboardmanager.setText(s3);
	                Toast.makeText(host.getContext(), s4, 0).show();
	            }
	            flag = true;
	        } else
	        if(s.indexOf("about:blank?Do=OpenURI") >= 0)
	        {
	        	// All parsed parameters go to the bridge, including the raw query under "url".
	        	AlipayJsBridge.callJsWithResult(webview, parseUrlParams(s));
	        	flag = true;
	        } else
	        if(s.indexOf("about:blank?Do=UserLoginRequest") >= 0)
	        {
	        	Bundle userParams = parseUrlParams(s);
	        	 String callbackJsFun = userParams.getString("CallbackJsFun");
	  	        // The CallbackJsFun name is stored on the activity before the PayCallback is built
	  	        // with the activity's current page and registered.
	  	        NdMallActivity.setPageUrl(host.activity, callbackJsFun);
	            PayCallback paycallback = new PayCallback(host.activity, NdMallActivity.getCurrentPage(host.activity));
	            paycallback.register();
	            flag = true;
	        } else
	        {
	            // Unrecognised URLs keep the default decision.
	            flag = super.shouldOverrideUrlLoading(webview, s);
	        }
	        return flag;
	    }
}
