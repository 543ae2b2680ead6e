/*
 * A frame page that shows a web view whose URL, title and back-button text come from FrameFacade's
 * cached content. createContentView creates the WebContentHelper and keeps the inflater.
 * onContentViewCreated then uses both to inflate the web view, bind it with the loading view and
 * progress bar, and add it to the container. onShowContent loads the URL only when reShow is true.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class WebViewContent extends NdFrameInnerContent {

	private View loadingView;
	private WebView webView;
	private ProgressBar progressBar;
	private LayoutInflater inflater;

    private WebContentHelper webHelper;
	
	private String url = null;
	private String title2 = null;
	private String returnStr = null;
    
	public WebViewContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater) {
		
		this.inflater = layoutInflater;
    	webHelper = new WebContentHelper(this);
    	
	    return webHelper.createView(layoutInflater);

	}

	@Override
	protected void onContentViewCreated(View view) {

		LinearLayout frame = (LinearLayout) findViewById(ViewIds.webContainer);
		webView = (WebView) inflater.inflate(LayoutIds.webView, null);
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
		loadingView = findViewById(ViewIds.loadingView);

		// Setup some web view attributes
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		
		webHelper.bindWebView(loadingView, webView, progressBar, true);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		frame.addView(webView, params);
		

	}

	@Override
	protected void onShowContent(boolean reShow, int methodResourceId) {
		if (reShow) {
			
			// The cached entry is removed after reading, so it is used once. When none is cached,
			// the url, title and button text from the previous showing are reused.
			MessageData msg = FrameFacade.getCachedContent(120);
			if( msg!=null){

				url = (String)msg.get( "URL" );
				title2 = (String)msg.get( "TITLE" );
				returnStr = (String)msg.get("RETURN_STR");
				
				FrameFacade.removeCachedContent(120);
			}

			// Blank or missing values keep the defaults set in initContent.
			if ( title2!=null && !title2.trim().equals( "".trim() )) title = title2;
			if ( returnStr!=null && !returnStr.trim().equals( "".trim() )){
				this.leftButtonText = returnStr;
			}

			notifyLoadingFinished();
			webView.loadUrl(url);

		}
	}
	
    @Override
    public NdFrameInnerContent selectPage( int pageIndex )
    {
        // The helper is refreshed before the frame switches pages.
        webHelper.refreshView(pageIndex);
        return super.selectPage(pageIndex);
    }
	
	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		// This is the default title; onShowContent may replace it with a non-blank cached TITLE.
		title = getContext().getString(StringIds.webTitle);
		showRightButton = false;
		rightButtonText = null;
		enabled = false;
		scrollable = false;
	}

}
