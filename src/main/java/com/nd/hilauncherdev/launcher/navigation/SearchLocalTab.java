/*
 * Implements a local search tab that builds its data model and views only on the first query, then
 * sends each text change either to a SearchLocalTask or to the history view. Loaded app rows are
 * folded into folders by filterSearchItems and wrapped in one page for SearchDataManager. They are
 * shown through two SearchResultAdapter2 instances, one on the result list and one on the history
 * list inside resultContainer. switchResultView toggles which stacked view is visible, and
 * getDefaultBitmap keeps a cover bitmap in a static weak reference.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageDataImpl;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLocalTab extends FrameLayout implements SearchTextWatcher2{

	private RelativeLayout footerView;
	private LinearLayout resultContainer;
	SearchResultListView resultList;
	SearchDataManager searchAdapter;
	SearchResultAdapter2 resultAdapter;
	private SearchResultAdapter2 listAdapter;
	Activity activity;
	IconCache launcherModel;
	private boolean initialized = false;
	
	/**
	 * Separate from the cache in SearchLayout; because it is static, all SearchLocalTab instances
	 * share it, and because it is weak, the bitmap can be collected and decoded again.
	 */
	private static WeakReference<Bitmap> cachedBitmap;
	 
	private List buildSearchModel() {
		
		PageData pageData = new DraggerPageDataImpl(
				0,
				0,
				4,
				4,
				new ArrayList());
		pageData.getItems().addAll(
				filterSearchItems(AppDataFactory.loadAppsFromTable(mContext, true)));
		
        List allData = new ArrayList();
        allData.add(pageData);
        return allData;
	}	 
	
    /**
     * Folds rows as in SearchLocalExTab: hidden rows are skipped and a folder row becomes a
     * FolderInfo keyed by itemId. A child joins only a folder seen earlier, and folders left empty
     * are removed. Example: rows folder 3, app in 3, folder 8 give one folder holding one app.
     */
    private List filterSearchItems(List origin) {
    	
    	List retList = new ArrayList();
    	Map folderMap = new HashMap(); 
    	for (Object obj : origin) {
    		ShortcutInfo2 item = (ShortcutInfo2) obj;
        	
            if(item.hidden == 1){
            	continue;
            }
            if(item.containerId != 0){
            	FolderInfo parent = (FolderInfo) folderMap.get(item.containerId);
            	if(parent!=null){
            		parent.contents.add(item);
            	}
            }else if(item.isFolder()){
            	FolderInfo newFolder = new FolderInfo();
            	newFolder.itemId =item.itemId;
            	newFolder.title = item.title;
            	// containerId is 0 in this branch, so serialId is always 0.
            	newFolder.serialId = item.containerId;
            	newFolder.position = item.position;
            	boolean isDirty = FolderTitleStore.getInstance().hasTitle(item.itemId, 2);
            	if (isDirty) {
                    newFolder.dirty = true;
                }
            	
            	retList.add(newFolder);
            	folderMap.put(item.itemId, newFolder);
            }else{
            	retList.add(item);
            }
            
		}
    	
    	//如果文件夹内容为空，则从列表中删除
    	for(Object key:folderMap.keySet()){
    		FolderInfo folderInfo = (FolderInfo)folderMap.get(key);
    		if(folderInfo!=null&&folderInfo.contents.size()==0){
    			retList.remove(folderInfo);
    		}
    	}
    	
    	return retList;
		
	}
	
	 
	/**
	 * true shows resultContainer and refills listAdapter from the "zero_scr_local" history, with
	 * the not-found hint when that history is null or empty; false shows the search result list.
	 */
	private void switchResultView(boolean toZeroScreen) {
		if (toZeroScreen) {
			resultContainer.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			ArrayList historyList = searchAdapter.loadHistory("zero_scr_local");
			TextView info = (TextView)footerView.findViewById(R.id.footer_refresh_hint_text);
			ImageView adLoading = (ImageView)footerView.findViewById(R.id.searchbox_adloading_view);
			if(historyList==null||historyList.size()==0){
	    		adLoading.setVisibility(View.GONE);
				info.setText(mContext.getString(R.string.searchbox_not_found));
			}else{
				
				adLoading.setVisibility(View.VISIBLE);
				info.setText(mContext.getString(R.string.drawer_search_history_desc));
			}
			listAdapter.setItems(historyList);
		} else {
			resultContainer.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
		}
	}

	final Bitmap getDefaultBitmap() {
		// Decodes again when nothing is cached or the reference was cleared; the current theme
		// picks which cover resource is decoded.
		if (cachedBitmap == null || cachedBitmap.get() == null) {
			Bitmap result = 
			ThemeStorage.isDefaultTheme()?
			BitmapFactory.decodeResource(mContext.getResources(), R.drawable.searchbox_default_cover)
			:BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_search_cover);
			
			cachedBitmap = new WeakReference<Bitmap>(result);
		}
		return cachedBitmap.get();
	}
	
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Runs once per instance. searchAdapter must exist before the closing switchResultView call,
	 * which reads history from it and fills listAdapter; footerView and listAdapter are likewise
	 * set before that call.
	 */
	public void initTab(String query){
		if(!initialized){
			Log.d("SearchActivity", "SearchLocalTabl.init.. ");
			
			searchAdapter = new SearchDataManager(mContext, buildSearchModel());
			
			setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT));
			
			launcherModel = ((LauncherApplication)mContext.getApplicationContext()).getIconCache();
			resultContainer = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_search_resultlist, null);
            
			footerView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.search_footerrefreshlayout, null);
			
			resultList = (SearchResultListView) LayoutInflater.from(mContext).inflate(R.layout.layout_search_listview, null);
			resultAdapter = new SearchResultAdapter2(this,mContext);
			resultList.setAdapter(resultAdapter);
			resultList.setItemClickListener(itemClickListener);
			
			// This local ListView hides the resultList field, which is why addView below has to
			// write this.resultList.
			ListView resultList = (ListView) resultContainer.findViewById(R.id.search_historylist);
			// The footer goes in before setAdapter, as ListView on older Android versions
			// requires.
			resultList.addFooterView(footerView);
			listAdapter = new SearchResultAdapter2(this, mContext);
			resultList.setAdapter(listAdapter);
			resultList.setOnItemClickListener(itemClickListener);
			
			addView(this.resultList);
			addView(resultContainer);
			switchResultView(StringUtils.isEmpty((CharSequence) query));
			
			initialized = true;
		}

	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence input, int start, int before, int count) {
		// Empty input becomes null and other input is trimmed; whitespace-only text gives "",
		// which doSearch sends to the history view.
		String query = TextUtils.isEmpty(input)? null : input.toString().trim();
		doSearch(query);
	}
	
	public void doSearch(String query){
		initTab(query);
		if(!TextUtils.isEmpty(query)){
			switchResultView(false);
			// The id key string here differs from the one SearchLocalExTab passes to
			// SearchConfig.nextSearchId.
			new SearchLocalTask(this,query, 0,SearchConfig.nextSearchId("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab0")).execute(new String[0]);
		}else{
			switchResultView(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// false leaves the key event unconsumed.
	return false;
	}

	/**
	 * Protected, so only code in this package or subclasses can call this constructor directly.
	 */
	protected SearchLocalTab(Context context) {
		super(context);
	}
}
