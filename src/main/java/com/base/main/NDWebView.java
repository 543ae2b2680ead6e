package com.base.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.filter.WebViewLoader;
import com.base.filter.PageFetcher;
import com.base.search.BaseUrls;
import com.base.search.SearchUrls;

import java.util.ArrayList;
import java.util.List;

public class NDWebView extends WebView {
    /** Current history index (for forward/backward navigation) */
    private int historyIndex = -1;

    /** When true, history slots are locked (no new entries added) */
    private boolean historyLocked = false;
	
    /** List of history entries: each is a List of [url, data, mimeType] */
	private ArrayList<List<String>> history = new ArrayList<List<String>>();
	
	/** The last loaded URL */
	private String lastUrl;
	
    /** Vertical touch start position for swipe detection */
	private float downY = 0;
	
	/** Horizontal touch start position for swipe detection */
	private float downX = 0;
	
    /** Horizontal touch end position for swipe detection */
	private float upX = 0;
	
	/** Vertical touch end position for swipe detection */
	private float upY;
	
	/** Listener for page progress updates */
	private ProgressListener pageListener;
	
    /** Receives swipe gesture callbacks */
	public NavigationCallback gestureListener;
	
	/** When true indicates that a user has requested an url to be loaded */
	private boolean userInitiated = false;

	public NDWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NDWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NDWebView(Context context) {
		super(context);

	}
	
    /**
     * Loads the URL when it is a Taobao search link.
     * The munion link built from it is not used.
     */
	private void loadAffiliateUrl(String url) {
		String newUrl = "";
		if ( url.indexOf( SearchUrls.taobaoSearch ) >= 0 ) {
		    super.loadUrl(url);
		    newUrl = SearchUrls.taobaoMunion + url.substring(SearchUrls.taobaoSearch.length(), url.length() ) + "&pid=mm_32510800_3292991_10741815";
		}
	}
	
	/**
	 * Loads a page from the navigation history.
	 * History contains tuples of (url, data, mimeType).
	 */
	private void loadHistoryEntry( boolean direction )
	{

		// Throws while historyIndex is still -1, so goBack/goForward need at least one entry.
		// Search pages are replayed from their stored data instead of being fetched again.
		List<String> historyList = (List<String>) history.get(historyIndex);
		String url = historyList.get(0);
		String data = historyList.get(1);
		String mimeType = historyList.get(2);
		
		if ( SearchUrls.isSearchUrl(url) ) {
		    super.loadDataWithBaseURL(url, data, BaseUrls.baseUrl, mimeType, "");
		} else {
		    super.loadUrl( url );
		}

	}
	
	/**
	 * Rewrites search engine URLs to simpler mobile endpoints.
	 * Currently converts easou.com j10ad URLs to i.easou.com.
	 */
	private String rewriteSearchUrl( String url ) {
		if ( url.indexOf("http://ad2.easou.com:8080/j10ad/s.m?q=") >= 0 ) {
		    String newUrl = "http://i.easou.com/s.m?q=" + url.substring("http://ad2.easou.com:8080/j10ad/s.m?q=".length(), url.length());
		    url = newUrl;
		}
		return url;
	}
	
    /**
     * Drops forward history and loads a URL.
     * Search URLs are handed to WebViewLoader; other URLs are
     * recorded in history when the user touched the view.
     */
	private void loadAndRecord( String url ) {
        trimForwardHistory();
        PageFetcher.onFetchDone();
		if( SearchUrls.isSearchUrl(url) ) {
		    WebViewLoader.load(url, this);
		} else {
	    	super.loadUrl(url);
	    	// Only a load that follows a touch is recorded. The flag is cleared below on every
	    	// load, so redirects and programmatic loads are left out.
	    	if ( userInitiated == true ) {
			    addHistory( url, "", "");
	    	}
		}
	    userInitiated = false;
	}
	
	/**
	 * Call this method to get current url
	 * @return the url of the current history entry, or the last loaded url
	 */
	public String getCurrentUrl()
	{
		String currentUrl = null;
		try {
			// An empty history, or an index out of range, falls back to lastUrl. That value may be
			// null before any load.
			currentUrl = (String) history.get(historyIndex).get(0);
		} catch (Exception e) {
			currentUrl = lastUrl;
		}
		return currentUrl;
	}

	/**
	 * Sets the callback used by PageFetcher.
	 */
	public void setCallback(FallbackProvider callback) {
	    PageFetcher.fallbackProvider = callback;
	}
	
	
	/**
	 * Adds a history entry while history is not locked.
	 * An url equal to the last entry is not added again.
	 */
	public void addHistory( String url, String data, String mimeType ) {

		if( !historyLocked ) {

	        // Only the newest entry is compared, not the one at historyIndex, so revisiting an
	        // older url still adds a slot.
	        if( !history.isEmpty() && 
	            ( (String) ((ArrayList<String>) history.get( history.size()-1 )).get(0) ).equals(url) ) {
	        	System.out.println("not add last list");
	        } else {
	        	// Add a new history slot
	        	List<String> subHistory = new ArrayList<String>();
	        	subHistory.add(url);
	            subHistory.add(data);
	            subHistory.add(mimeType);
		        history.add(subHistory);
		        // A new entry always becomes current, so any later back step starts from the end.
		        historyIndex = history.size() - 1;
	        }
		}
	}
	
	/**
	 * Removes all forward history entries beyond the current index.
	 */
	public void trimForwardHistory() {
		// With historyIndex at -1 this empties the whole list.
		for ( int i = history.size() - 1; i > historyIndex; i-- ) {
			history.remove(i);
		}
	}
	
    /**
     * Returns true if we can navigate backward in history.
     */
	@Override
	public boolean canGoBack() {
		// This check moves historyIndex back one step, and goBack then loads that slot. Call it
		// exactly once before each goBack. Below 0 the index is clamped to 0 and false is
		// returned.
		historyIndex--;
		boolean isBack = false;
		if ( historyIndex >= 0 ) {
			isBack = true;
		} else {
			historyIndex = 0;
		}
		return isBack;
	}
	
    /**
     * Returns true if we can navigate forward in history.
     */
	@Override
	public boolean canGoForward() {
		boolean isForward = false;
		// This check moves historyIndex forward, and goForward loads the new slot. Past the end
		// the index is clamped to the last entry and false is returned.
		historyIndex++;
		if ( historyIndex < history.size() ) {
			isForward = true;
		} else {
			historyIndex = history.size() - 1;
		}
		return isForward;
	}
	
	@Override
	public void goBack() {
		loadHistoryEntry(true);
	}
	
	@Override
	public void goForward() {
		loadHistoryEntry(false);
	}
	
	@Override
	public void loadUrl( String url )
	{
		// about:blank is ignored completely, and lastUrl keeps its previous value.
		if ( !"about:blank".equals(url) ) {
			// The url is rewritten first, so history and lastUrl hold the rewritten form.
			url = rewriteSearchUrl( url );
			loadAffiliateUrl( url );
			loadAndRecord( url );
			lastUrl = url;
		}
	}

    /**
     * Intercepts touch events to detect swipe gestures
     * (down, up, left, right) and notifies the NavigationCallback.
     */
	@Override
	public boolean onTouchEvent( MotionEvent event ) {

		switch ( event.getAction() ) {
	    	case MotionEvent.ACTION_DOWN:
	    		// Marks the next loadUrl as user-initiated so it gets recorded in history.
	    		userInitiated = true;
	            downX = event.getX();
	            downY = event.getY();
	            break;
	        case MotionEvent.ACTION_UP:
	            upX = event.getX();
	            upY = event.getY();                
	            if ( gestureListener == null )
	            {
	            	super.onTouchEvent(event);
	            }
	            //vertical
	            if ( upY - downY > 0 ) {
	            	if ( gestureListener != null ) {
	            		gestureListener.onExpand();
	            	}
	            } else {
	            	if ( gestureListener != null ) {
	            		gestureListener.onCollapse();
	            	}
	            }
	            
	            //horizontal
	            if ( gestureListener != null && upX - downX > gestureListener.getSupportedActions() ) {
	            	if ( gestureListener != null ) {
	            		gestureListener.onBack();
	            	}
	            } else if ( gestureListener != null && upX - downX < -gestureListener.getSupportedActions() ) {
	            	if ( gestureListener != null ) {
	            		gestureListener.onForward();
	            	}
	            }
	
	
	            break;
    	}
		return super.onTouchEvent(event);
	}

	/**
	 * Sets the WebViewClient for this WebView.
	 * If the client is a CallbackWebViewClient, extracts the progress listener.
	 */
	@Override
	public void setWebViewClient(WebViewClient webViewClinet ) {
		super.setWebViewClient(webViewClinet);
		// Other client types leave the previous pageListener in place.
		if ( webViewClinet instanceof CallbackWebViewClient ) {
			CallbackWebViewClient cbViewClient = (CallbackWebViewClient) webViewClinet;
			this.pageListener = cbViewClient.getListener();
		}
	}
	
	@Override
	/**
	 * Stops loading the current page.
	 * Notifies PageFetcher to stop any background fetch operation.
	 */
	public void stopLoading()
	{
		super.stopLoading();
		// Also ends any PageFetcher operation, so a stop clears both kinds of load.
		PageFetcher.onFetchDone();
	}
}
