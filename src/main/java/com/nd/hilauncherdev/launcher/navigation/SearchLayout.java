/*
 * Hosts a two-page search panel in which page 0 searches local app data and page 1 sends the query
 * to the web. The constructor only gathers non-view state, and child lookups wait for
 * onFinishInflate, which wires the input watcher, the three buttons and the tab strip. On page 0 a
 * search-button click starts a SearchQueryTask2 tagged with an id from nextSearchId. On page 1 it
 * goes through doSearch, which opens a search URL and records the query. switchResultView toggles
 * between the zero-screen history layout and the result list.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDataSource;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends LinearLayout implements View.OnClickListener{
	private static final int LOCALSEARCH = 0;
	private static final int WEBSEARCH = 1;
	
	Button searchButton;
	private ImageView voiceButton, clearButton;
	EditText searchInput;
	private LinearLayout zeroScreenLayout;
	private RelativeLayout zeroScreenEmptyView;
	ViewPager viewPager;	
	ViewPagerTab searchTabs;
	
	private boolean  voiceSearchEnabled;
	private NavigationView navigationView;
	Context context;
	
	Launcher launcher;
	IconCache launcherModel;

    DrawerMainView drawerView;
	SearchResultListView resultList;
	private SearchResultAdapter zeroScreenAdapter;
	SearchDataManager searchAdapter;
	List historyList;
    
	/**
	 * Static, so every SearchLayout shares one cover bitmap; because the reference is weak, the
	 * bitmap can be collected and is then decoded again by getDefaultBitmap.
	 */
	private static WeakReference<Bitmap> cachedBitmap;
    
	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Child views are not inflated yet at this point, so only context-derived state is set
		// here and every findViewById waits for onFinishInflate.
		initData(context);
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		// Runs once the XML children exist, so initViews can find them; textWatcher is already
		// assigned because field initializers run before the constructor body.
		initViews();
	}
	
    HotwordDataSource hotwordDataSource;
    Handler handler = new Handler();
    
    private long localSearchCount = 0;
    private long webSearchCount = 0;
    private boolean searchPending = false;
    private final int targetLocal = LOCALSEARCH;
    private final int targetWeb = WEBSEARCH;    
    String currentQuery = "";
    String lastQuery = "";
    /**
     * Hands out a fresh id per search: for targetLocal it pre-increments localSearchCount, so the
     * first local search gets 1 and the second gets 2. getSearchTargetValue returns the current
     * count, so comparing an id against it shows whether that id is still the newest.
     */
    long nextSearchId(int target) {
        long id;
        if (target == targetLocal) {
            id = ++localSearchCount;
        } else if (target == 2) {
            id = ++webSearchCount;
        } else {
            id = -100;
        }
        return id;
    }
	/**
	 * Wires textWatcher to the input and this class as click listener for the search, clear and
	 * voice buttons, then styles the tab strip and attaches the page-select listener.
	 */
	private void initViews(){
		searchTabs = (ViewPagerTab) findViewById(R.id.search_tabs);
		viewPager = (ViewPager) findViewById(R.id.search_pages);
		searchButton = (Button) findViewById(R.id.search_button);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(textWatcher);
		clearButton = (ImageView)findViewById(R.id.search_input_clear);	
		voiceButton = (ImageView)findViewById(R.id.search_input_voice);	
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		
        // Tab order matters: index 0 is the local title and index 1 the web title, matching the
        // page numbers checked in onClick and switchResultView.
        String[] tabs = { (context.getString(R.string.searchbox_tab_appdata_title))
               ,(context.getString(R.string.searchbox_tab_websearch_title)) };
        
		searchTabs.setTabs(tabs);
		// 18dp is converted to pixels for the current screen density before it is applied.
		searchTabs.setTabTextSize(ScreenMetrics.dipToPixel(context, 18f));
		searchTabs.setSeparatorDrawable(context.getResources().getDrawable(R.drawable.search_tab_separator));
		searchTabs.setUnfocusedDrawable(context.getResources().getDrawable(R.drawable.search_tab_bg_unactived));
		searchTabs.setFocusedDrawable(context.getResources().getDrawable(R.drawable.search_tab_bg_actived));
        viewPager.setPageSelectListener(new SearchPageSelectListener(this));
	}

	private void initData(Context context){
		this.context = context;
		this.launcherModel = ((LauncherApplication) context.getApplicationContext()).getIconCache();
		// Read once at construction; updateButtonVisibility uses it to decide whether the voice
		// button shows on empty input.
		voiceSearchEnabled = ActivityUtils.isVoiceSearchSupported(context);
		launcher = (Launcher)ThemeStorage.getThemeContext();
	}
	
    private void saveSearchHistory(CharSequence query, int searchType) {
    	// Nothing is stored here: the query and type are turned into a search URL, which is opened
    	// through ActivityUtils.openUrl.
    	String url = BaiduSearchUtils.buildSearchUrl(query.toString(), searchType);
    	ActivityUtils.openUrl(context, url);
    }
    
	/**
	 * true shows the zero-screen layout and, on page 0, reloads the "zero_scr_local" history; a
	 * null or empty history hides the loading image and shows the not-found text, otherwise the
	 * history description is shown with the image visible. false just shows the result list.
	 */
	void switchResultView(boolean toZeroScreen) {
		if (toZeroScreen) {
			zeroScreenLayout.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			if(viewPager.getCurrentPage()==0){
				ArrayList historyList = searchAdapter.loadHistory("zero_scr_local");
				TextView info = (TextView)zeroScreenEmptyView.findViewById(R.id.footer_refresh_hint_text);
				ImageView adLoading = (ImageView)zeroScreenEmptyView.findViewById(R.id.searchbox_adloading_view);
				if(historyList==null||historyList.size()==0){
		    		adLoading.setVisibility(View.GONE);
					info.setText(context.getString(R.string.searchbox_not_found));
				}else{
					adLoading.setVisibility(View.VISIBLE);
					info.setText(context.getString(R.string.drawer_search_history_desc));
				}
				zeroScreenAdapter.setItems(historyList);
			}
		} else {
			zeroScreenLayout.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the current local counter for targetLocal; any type it does not match throws a
	 * RuntimeException instead of returning a value.
	 */
	final long getSearchTargetValue(int searchType) {
		if (searchType == targetLocal) {
			return localSearchCount;
		} else if (searchType == 2) {
			return webSearchCount;
		} else {
			throw new RuntimeException("Error search target value.");
		}
	}
	
	TextWatcher textWatcher = new SearchInputWatcher(this);


	/**
	 * Empty input hides the clear button and shows voice only when supported; non-empty input
	 * shows clear and sets voice to GONE, so it stops taking layout space instead of merely
	 * becoming invisible.
	 */
	final void updateButtonVisibility() {
		if (StringUtils.isEmpty((CharSequence) searchInput.getText().toString())) {
			clearButton.setVisibility(View.INVISIBLE);
			if(voiceSearchEnabled){
				voiceButton.setVisibility(View.VISIBLE);
			}else{
				voiceButton.setVisibility(View.INVISIBLE);
			}
		} else {
			clearButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
		}
		
	}
	
	final Bitmap getDefaultBitmap() {
		// Decodes when nothing was cached yet or the weak reference was cleared; the default theme
		// uses searchbox_default_cover and any other theme uses default_search_cover.
		if (cachedBitmap == null || cachedBitmap.get() == null) {
			Bitmap result = ThemeStorage.isDefaultTheme()? BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.searchbox_default_cover) : 
						BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.default_search_cover);
			cachedBitmap = new WeakReference<Bitmap>(result);
		}
		return cachedBitmap.get();
	}
	
	public void doSearch(CharSequence query) {
		// Both checks matter: null or "" fails the first, and whitespace-only input such as "   "
		// fails the second after trim, so nothing is opened or saved.
		if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.toString().trim())) {
			saveSearchHistory(query, -1);
			SearchRequestBuilder.executeSearch(mContext, query.toString(), 2, 3);
			SearchHistoryDb.saveSearchEntry(context, query.toString());
		}
	}	

	
	private AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener2(this);
	

	@Override
	public void onClick(View view) {
		if(searchButton==view){
			if (viewPager.getCurrentPage() == 1) { //websearch
				Editable info = searchInput.getText();
				doSearch(info);
			}else if(viewPager.getCurrentPage() == 0){	 //appdata or local search
				String query = searchInput.getText().toString();
				// Empty input does nothing on page 0; otherwise the result list is made visible
				// before the task starts.
				if (!StringUtils.isEmpty((CharSequence) query)) {
					switchResultView(false);
					new SearchQueryTask2(this, query, targetLocal, nextSearchId(targetLocal)).execute(new String[0]);
				}
				
			}
		}else if(clearButton==view){
			// setText also fires textWatcher, so the usual text-change handling runs for the
			// cleared input.
			searchInput.setText("");
		}else if(voiceButton==view){
			navigationView.startVoiceSearch();
		}
		
	}
}
