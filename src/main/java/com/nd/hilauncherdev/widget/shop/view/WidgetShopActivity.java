/*
 * Shows the online widget shop. onCreate builds one page with initSingleCategory and, when the
 * network is up, starts a DataLoadThread. initCategoryViews later rebuilds the pages with one tab
 * per category and calls loadPage for each. A category index i links that category's page layout,
 * grid, adapter, item list, footer, header, loading and retry views, and paging arrays. The grid's
 * tag holds i so scroll events can find their category. installedPackages merges the cached
 * installed widgets with local plugin APKs for isInstalled, and onResume rebuilds it and reloads
 * pages when WidgetPrefs asks for a refresh.
 */
package com.nd.hilauncherdev.widget.shop.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.dynamic.model.ClientInfo;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.widget.shop.adapter.WidgetShopAdapter;
import com.nd.hilauncherdev.widget.shop.data.WidgetCategory;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小部件商店页面
 *
 */
public class WidgetShopActivity extends HiActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener  {
	String logTag = "WidgetShopActivity";
	WidgetShopContainer container;
	MyphoneTabContainer tabContainer;
	private View tabView;
	/**
	 * These view and adapter arrays are indexed by category; initCategoryViews sizes them to
	 * categoryCount, and initSingleCategory sizes them to one.
	 */
	WidgetShopAdapter[] adapters;
	LinearLayout[] footerLayouts;
	View[] retryViews;
	GridView[] gridViews;
	private RelativeLayout[] pageLayouts;
	View[] headerViews;
	View[] loadingViews;
	private String[] categoryNames;
	private RelativeLayout badgeLayout;
	TextView badgeText;
	ArrayList<WidgetCategory> categories;
	WidgetPrefs manager;
	private Toast toast;
	/**
	 * Stays 0 until categories are known; while it is 0, showEmptyState works on the single page
	 * at index 0.
	 */
	int categoryCount = 0;
	/**
	 * Per-category paging state; initCategoryViews sizes it to the categories.
	 */
	int[] pageIndexes = {1,1,1,1,1,1};
	/**
	 * Holds six slots until initCategoryViews reallocates it to categoryCount; onResume resets
	 * each entry to 0.
	 */
	int[] loadedCounts = new int[6];
	int reloadCount = 0;
	int selectedIndex = -1;
	/**
	 * One flag for all categories: once set by onScrollStateChanged, no category asks for another
	 * page from scrolling until it is cleared.
	 */
	boolean loadingMore;
	/**
	 * When true for a category, scrolling to its bottom no longer loads more pages.
	 */
	boolean[] finishedFlags = new boolean[6];
	int pageSize = 10;
	/**
	 * Holds one list per category, and item i is the list handed to adapter i. onResume clears
	 * these lists in place rather than replacing them.
	 */
	List<List<com.nd.hilauncherdev.widget.shop.data.WidgetItem>> itemLists = new ArrayList();
	
	private PackageRemovedReceiver addedReceiver;	
	private PackageInstallReceiver installReceiver;
	/**
	 * Holds drawer WidgetItem objects, and only their package names are compared in isInstalled.
	 */
	private ArrayList installedPackages = new ArrayList();
	private ArrayList localPackages = null;

	Handler refreshHandler = new WidgetShopPageHandler(this);
	Handler retryHandler = new WidgetShopAdapterRefreshHandler(this);
	Handler pageHandler = new WidgetShopCategoryHandler(this);
	
	/**
	 * The header is attached only when the container is a RelativeLayout, pinned to the top and
	 * centred with 15dp side margins. Otherwise it is returned unattached. The context is used
	 * only for the dp conversion.
	 */
	private View inflateHeader(Context context, View container){
    	View header = LayoutInflater.from(this).inflate(R.layout.widget_shop_header_view, null);
    	if(container!=null){
	    	if(container instanceof RelativeLayout){
	    		((RelativeLayout)container).addView(header);
	    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(header.getLayoutParams());
	        	params.rightMargin = ScreenMetrics.dipToPx(context, 15.0F);
	        	params.leftMargin = ScreenMetrics.dipToPx(context, 15.0F);
	        	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
	        	params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);       	
	        	header.setLayoutParams(params);
	    	}    		
    	}

    	return header;
	}    
	
	/**
	 * Needs categoryCount and categories set first. It reallocates every per-category array, sets
	 * each page index to 1, builds pages and tabs, then starts a load for every category; for
	 * example, three categories give three pages and three loadPage calls.
	 */
	final void initCategoryViews(){
    	pageLayouts = new RelativeLayout[categoryCount];
    	gridViews = new GridView[categoryCount];
    	adapters = new WidgetShopAdapter[categoryCount];
    	retryViews = new View[categoryCount];
    	headerViews = new View[categoryCount];
    	loadingViews = new View[categoryCount];
    	footerLayouts = new LinearLayout[categoryCount];
    	categoryNames = new String[categoryCount];
    	pageIndexes = new int[categoryCount];
    	Arrays.fill(pageIndexes, 1);
    	loadedCounts = new int[categoryCount];
    	finishedFlags = new boolean[categoryCount];
    	// Without clearing, lists left from earlier (such as the single page's list at index 0)
    	// would stay at the front, and itemLists.get(i) would hand adapter i another category's
    	// list.
    	if(itemLists.size()!=0){
    		itemLists.clear();
    	}
    	initPageViews();
        loadCategoryNames();
        tabContainer.setPagerContent(null, getResources().getString(R.string.hi_module_widget_name), pageLayouts, categoryNames);
		tabContainer.setBackClickListener(new WidgetShopCloseListener(this));
        initTabView();
		// 8 is the value of View.GONE.
		tabContainer.setMenuVisibility(8);
		tabContainer.addTitleBarView(tabView);
        for(int i=0; i<categoryCount; i++){
        	loadPage(i);
        }
	}

	/**
	 * One Toast is kept and only its text changes, so calls in quick succession update a single
	 * toast.
	 */
	void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
	
    private void initPageViews() {
    	 LayoutInflater inflater = getLayoutInflater();
    	 Log.e("InitViewPager", "category_num==="+categoryCount);
         for (int i = 0; i < categoryCount; i++) {
        	 pageLayouts[i] = (RelativeLayout) inflater.inflate(R.layout.widget_shop_page_layout, null);
        	 gridViews[i] = (GridView)pageLayouts[i].findViewById(R.id.widget_shop_grid_view);  
             itemLists.add(new ArrayList());
             adapters[i] = new WidgetShopAdapter(this, (List) itemLists.get(i), i);
             gridViews[i].setAdapter(adapters[i]);
             gridViews[i].setOnScrollListener(this);
             // onScrollStateChanged reads this tag to know which category's grid scrolled.
             gridViews[i].setTag(Integer.valueOf(i));
             footerLayouts[i] = (LinearLayout)pageLayouts[i].findViewById(R.id.listview_footer_layout);
             footerLayouts[i].setVisibility(View.GONE);
             headerViews[i] = inflateHeader(this, pageLayouts[i]);
             headerViews[i].setVisibility(View.GONE);
        	 loadingViews[i] = ViewFactory.createStatusView(this, pageLayouts[i], 1);
             // createFooterView stores the level_text button as the view's tag; the next statement
             // gives that button a retry listener bound to category i.
             retryViews[i] = createFooterView(this, pageLayouts[i]);
             retryViews[i].setVisibility(View.GONE);
             ((Button)retryViews[i].getTag()).setOnClickListener(new WidgetShopPageRetryListener(this, i));
         }
    }

    /**
     * With categoryCount 0 the loop is skipped, and only the index 0 views from initSingleCategory
     * are switched to the retry state. Otherwise every category shows its retry view and hides its
     * grid, header, footer and loading views.
     */
    final void showEmptyState(){
    	if(categoryCount == 0){
    		loadingViews[0].setVisibility(View.GONE);
    		retryViews[0].setVisibility(View.VISIBLE); 
    		gridViews[0].setVisibility(View.GONE); 
    	}
    	for (int i = 0; i < categoryCount; i++) {
    		loadingViews[i].setVisibility(View.GONE);
    		footerLayouts[i].setVisibility(View.GONE);
    		gridViews[i].setVisibility(View.GONE);  
    		headerViews[i].setVisibility(View.GONE); 
    		retryViews[i].setVisibility(View.VISIBLE); 		
		}
    }
    
    /**
     * Builds a single page before the categories are known and adds its list at itemLists index 0.
     * The container's setContentView must run before setRightIconVisible and addTabContent, which
     * use the bar it creates.
     */
    final void initSingleCategory(){
    	pageLayouts = new RelativeLayout[1];
    	gridViews = new GridView[1];
    	adapters = new WidgetShopAdapter[1];
    	retryViews = new View[1];
    	headerViews = new View[1];
    	loadingViews = new View[1];
    	footerLayouts = new LinearLayout[1];
    	categoryNames = new String[1];
    	RelativeLayout layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.widget_shop_page_layout, null);
        gridViews[0] = (GridView)layout.findViewById(R.id.widget_shop_grid_view);  
        itemLists.add(new ArrayList());
        adapters[0] = new WidgetShopAdapter(this, (List) itemLists.get(0), 0);
        gridViews[0].setAdapter(adapters[0]);
        gridViews[0].setOnScrollListener(this);
        gridViews[0].setTag(Integer.valueOf(0));
        footerLayouts[0] = (LinearLayout)layout.findViewById(R.id.listview_footer_layout);
        footerLayouts[0].setVisibility(View.GONE);
        headerViews[0] = inflateHeader(this, layout);
        headerViews[0].setVisibility(View.GONE);
   	 	loadingViews[0] = ViewFactory.createStatusView(this, layout, 1);
        retryViews[0] = createFooterView(this, layout);
        retryViews[0].setVisibility(View.GONE);
        ((Button)retryViews[0].getTag()).setOnClickListener(new WidgetShopRetryListener(this));
    	container.setContentView(getResources().getString(R.string.hi_module_widget_name), layout, 0);
    	container.setBottomVisible(View.GONE);
    	container.setIconClickListener(new WidgetShopExitListener(this));
    	initTabView();
    	container.setRightIconVisible(View.GONE);
    	container.addTabContent(tabView);
    }
        
    /**
     * Builds the retry view: retry_btn gets WidgetShopButtonListener, and the level_text button is
     * returned as the view's tag for the caller to wire up. The view is attached and pinned to the
     * top only when the container is a RelativeLayout.
     */
    private View createFooterView(Context context, View container){
    	View header = LayoutInflater.from(this).inflate(R.layout.widget_shop_retry_view, null);
        Button button = (Button)header.findViewById(R.id.retry_btn);
        button.setOnClickListener(new WidgetShopButtonListener(this, context));
        Button level = (Button)header.findViewById(R.id.level_text);
        if(container!=null){
	    	if(container instanceof RelativeLayout){
	    		((RelativeLayout)container).addView(header);
	    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(header.getLayoutParams());
	        	params.rightMargin = ScreenMetrics.dipToPx(context, 15.0F);
	        	params.leftMargin = ScreenMetrics.dipToPx(context, 15.0F);
	        	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
	        	params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);       	
	        	header.setLayoutParams(params);
	    	}    		
    	}
        header.setTag(level);
        return header;
    }
    
    /**
     * Names are filled only when there is more than one category; with one category,
     * categoryNames[0] stays null.
     */
    private void loadCategoryNames() {
    	if(categoryCount>1){
	        for (int i = 0; i < categoryCount; i++) {
	        	categoryNames[i] = ((WidgetCategory)categories.get(i)).getCateName();
	        }    		
    	}
    }
	
	/**
	 * Without network, showEmptyState switches every category to the retry state, not only this
	 * one; otherwise a WidgetResultLoader for this category runs through ThreadUtils.
	 */
	void loadPage(int category) {
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			Log.e(logTag, "resetGridView no network");
			showEmptyState();
		}else{
			 ThreadUtils.execute(new WidgetResultLoader(this, category));
		}
	}
		
    /**
     * A package counts as installed if it appears in installedPackages, or if APK_DIR holds
     * "<package>.apk" and PluginWidgetLoader can read it. For example, "a.b.clock" not in the list
     * is still true when "a.b.clock.apk" exists and parses.
     */
    boolean isInstalled(String pkgName) {
    	if(installedPackages!=null && installedPackages.size()>0){
    		for (int i = 0; i < installedPackages.size(); i++) {
    			if(((WidgetItem)installedPackages.get(i)).getPackageName().equals(pkgName)) return true;
    		}
    		
    	}
        String apkPath = new StringBuilder(String.valueOf(ThemeStorage.APK_DIR)).append(pkgName).append(".apk").toString();
    	if (apkExists(pkgName) && PluginWidgetLoader.getPluginInfo(apkPath) != null) {
    		return true;
    	}
    	
    	return false;
    }
    
    private boolean apkExists(String pkgName) {
        String apkPath = new StringBuilder(String.valueOf(ThemeStorage.APK_DIR)).append(pkgName).append(".apk").toString();
        return new File(apkPath).exists();
    }
	
    /**
     * WidgetPrefs is initialised before anything reads it, and initSingleCategory runs before
     * showEmptyState because that method touches the index 0 views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetPrefs.getInstance().init();
        WindowUtil.hideTitleBar(this);
        container = new WidgetShopContainer(this);
		setContentView(container);
        initSingleCategory();
        if (!TelephoneUtil.isNetworkAvailable(this)) {
			showEmptyState();
		}else{
			(new DataLoadThread(this)).start();
		}
        manager = WidgetPrefs.getInstance();
        addedReceiver = new PackageRemovedReceiver(this); 
        installReceiver = new PackageInstallReceiver(this);    
        registerAddedReceiver();
        registerInstallReceiver();
        // The installed list is the cache's widgets followed by the package names of local plugin
        // APKs.
        installedPackages.addAll(IconCacheConfig.getInstance().getInstalledWidgets());
        loadLocalPackages();
        if(localPackages!=null)
        	installedPackages.addAll(localPackages);
        StatisticsReporter.onEvent(this, 5000201);
    }
    
	private void registerAddedReceiver() {
		IntentFilter filter = new IntentFilter();
	    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
	    filter.addDataScheme("package");
	    filter.setPriority(10000);
	    registerReceiver(addedReceiver, filter);
	}
	
	private void registerInstallReceiver() {
		IntentFilter filter = new IntentFilter();
	    filter.addAction("com.nd.android.pandahome.widgetshop.install");
	    filter.setPriority(10000);
	    registerReceiver(installReceiver, filter);
	}
	
	/**
	 * Only package names are kept, since isInstalled compares nothing else. A missing directory
	 * leaves an empty list.
	 */
	private void loadLocalPackages() {
		File localDir = new File(ThemeStorage.APK_DIR);
		this.localPackages = new ArrayList();
		if (!localDir.isDirectory()) {
			return;
		}
		File[] apks = localDir.listFiles();
		if (apks != null) {
			int length = apks.length;
			for (int i = 0; i < length; i++) {
				File apk = apks[i];
				String filePath = apk.getPath();
				ClientInfo plugin = PluginWidgetLoader.getPluginInfo(filePath);
				if (plugin != null) {
					WidgetItem item = new WidgetItem();
					item.setPackageName(plugin.getPackageName());
					this.localPackages.add(item);
				}
			}
		}
	}

	/**
	 * The badge is 50dp wide and shows the stored installed count only when that count is
	 * non-zero. It must run before setBadgeCount, which uses badgeText.
	 */
	private void initTabView(){
		tabView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.appshop_widget_badge_layout, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(MyphoneTabContainer.dipToPx(this, 50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		tabView.setLayoutParams(params);
		badgeLayout = (RelativeLayout)tabView.findViewById(R.id.badgeLayout);
		badgeText = (TextView)tabView.findViewById(R.id.badgeText);
		int resCount=WidgetPrefs.getInstance().getInstalledCount();
		if(resCount!=0){
		    badgeText.setVisibility(View.VISIBLE);
			badgeText.setText(resCount+"");
	    }
		badgeLayout.setOnClickListener(new WidgetShopInstalledClickListener(this));		
	}
	
	/**
	 * A count of 0 hides the badge, and any other count is shown as text.
	 */
	public void setBadgeCount(int count){
		if(count!=0){
			badgeText.setVisibility(View.VISIBLE);
			badgeText.setText(count+"");
    	}else{
			badgeText.setVisibility(View.GONE);
		
		}
	}

	
	/**
	 * Unregisters the two receivers that onCreate registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (addedReceiver != null) {
			unregisterReceiver(addedReceiver);
		}
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}
	
	/**
	 * Acts only when WidgetPrefs reports that a refresh is needed. It hides the selected page's
	 * header and rebuilds installedPackages. If categories have not loaded yet, it starts the data
	 * load again; otherwise it resets each category's paging and list, shows its loading view and
	 * reloads it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (WidgetPrefs.getInstance().needsRefresh()) {
			if(selectedIndex !=-1 && headerViews[selectedIndex].getVisibility()==View.VISIBLE) headerViews[selectedIndex].setVisibility(View.GONE);
			if(installedPackages !=null && installedPackages.size()>0) installedPackages.clear();
	        installedPackages.addAll(IconCacheConfig.getInstance().getInstalledWidgets());
	        loadLocalPackages();
	        if(localPackages!=null)
	        	installedPackages.addAll(localPackages);
			if(categories==null){
				(new DataLoadThread(this)).start();
			}else{
				for (int i = 0; i < categories.size(); i++) {			
					this.pageIndexes[i] = 1;
					this.loadedCounts[i] = 0;
					this.finishedFlags[i] = false;
					loadingViews[i].setVisibility(View.VISIBLE); 
					ArrayList entries = (ArrayList)this.itemLists.get(i);
					entries.clear();
					loadPage(i);
				}
			}
		}
	}

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Loads the next page when the last visible position equals the last index of that category's
	 * list, and no load is in progress, and the category is not finished. For example, with 10
	 * items the last index is 9, so a load starts once position 9 is visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        int categoryIdx = ((Integer)view.getTag()).intValue();
        if (this.loadingMore) {
          return;
        }
        if (this.finishedFlags[categoryIdx])
          return;
        int listPosi = view.getLastVisiblePosition();
        int listCounts = ((ArrayList)this.itemLists.get(categoryIdx)).size() - 1;
        if (listPosi != listCounts)
          return;//没滚到底部
        this.loadingMore = true;
        this.footerLayouts[categoryIdx].setVisibility(View.VISIBLE);
        loadPage(categoryIdx);
	}

}
