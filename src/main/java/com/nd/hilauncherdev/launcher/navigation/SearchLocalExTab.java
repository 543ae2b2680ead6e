/*
 * Provides a local search tab that builds its data and views lazily on the first query. Each text
 * change arrives in onTextChanged, is trimmed and passed to doSearch. doSearch runs the one-time
 * initTab and then either starts a LocalSearchTask for a non-empty query or shows the saved
 * history. initTab loads app rows, folds them into folders through filterSearchItems, wraps them
 * in one page for SearchDataManager, and stacks an expandable result list and a history list in
 * this FrameLayout. onResultItemClick acts on a chosen result according to its priority.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultExpandableListView;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageDataImpl;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.myfile.thumb.FileOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLocalExTab extends FrameLayout implements SearchTextWatcher2{

	/**
	 * Set through setActivity and handed to both adapters in initTab, so setActivity has to run
	 * before the first initTab for the adapters to receive it.
	 */
	private Activity activity;
	RelativeLayout footerView;
	private LinearLayout resultContainer;
	SearchResultExpandableListView expandableResultList;
	SearchDataManager searchAdapter;
	SearchGroupAdapter expandableAdapter;
	SearchResultAdapter3 listAdapter;
	private IconCache launcherModel;
	/**
	 * Guards initTab so the data model and views are built only once per instance.
	 */
	private boolean initialized = false;
	
	
	public SearchLocalExTab(Context context) {
		super(context);
	}
	

	/**
	 * Returns a list holding a single DraggerPageDataImpl page filled with the filtered app rows,
	 * which is the shape SearchDataManager receives in initTab.
	 */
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
     * Folders are rebuilt from flat rows: a row with containerId != 0 joins the folder whose itemId
     * matches. A child is kept only if its folder row came earlier in the list; otherwise it is
     * silently dropped and never appears at top level. Hidden rows are always skipped.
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
            	// The lookup is by the child's containerId, so a row with containerId 7 joins the
            	// folder that was registered under itemId 7.
            	FolderInfo parent = (FolderInfo) folderMap.get(item.containerId);
            	if(parent!=null){
            		parent.contents.add(item);
            	}
            }else if(item.isFolder()){
            	FolderInfo newFolder = new FolderInfo();
            	newFolder.itemId =item.itemId;
            	newFolder.title = item.title;
            	// containerId is always 0 in this branch, so serialId is set to 0.
            	newFolder.serialId = item.containerId;
            	newFolder.position = item.position;
            	// A folder is flagged dirty when FolderTitleStore holds a title for its itemId.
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
	 * Unlike SearchLayout, there is no page check here. true shows the history list and reloads
	 * the "zero_scr_local" history: a null or empty history gets the not-found text, otherwise the
	 * history description appears with the loading image. false shows the expandable results.
	 */
	private void switchResultView(boolean toZeroScreen) {
		if (toZeroScreen) {
			resultContainer.setVisibility(View.VISIBLE);
			expandableResultList.setVisibility(View.GONE);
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
			expandableResultList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Priorities 1, 2, 3, 10 and 12 launch the item's intent and save it under "zero_scr_local". 4
	 * copies the title with mode 0 under the default theme and 3 otherwise. 13, 14 and 15 open,
	 * view or play the file whose path is in subtitle; other values do nothing. Every path then
	 * reaches executeSearch with the title, and false is always returned.
	 */
	final boolean onResultItemClick(View view, SearchResultItem item) {
		String title = item.getTitle();
		switch (item.priority) {
		case 1:
		case 2:
			ActivityUtils.startActivitySafely(mContext, item.getIntent());
			searchAdapter.saveHistory(item, "zero_scr_local");
			break;
		case 3:
		case 10:
			ActivityUtils.startActivitySafely(mContext, item.getIntent());
			searchAdapter.saveHistory(item, "zero_scr_local");
			break;
		case 4:
			if (ThemeStorage.isDefaultTheme()) {
				searchAdapter.copyToClipboard((CharSequence) item.getTitle(), 0);
				break;
			}
			searchAdapter.copyToClipboard((CharSequence) item.getTitle(), 3);
			break;
		case 12:
			ActivityUtils.startActivitySafely(mContext, item.getIntent());
			searchAdapter.saveHistory(item, "zero_scr_local");
			break;
		case 13:
			FileOpener.openFile(mContext, (String) item.subtitle);
			break;
		case 14:
			FileOpener.viewFile(mContext, (String) item.subtitle);
			break;
		case 15:
			FileOpener.playFile(mContext, (String) item.subtitle);
			break;
		default:
			break;
		}
		SearchRequestBuilder.executeSearch(mContext, title, 1, 1);
		return false;
	}

	public void setActivity(final Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Builds in dependency order: the data manager first because both adapters take it, then the
	 * footer and lists, so the closing switchResultView finds footerView and listAdapter set.
	 * Later calls return at once, so the query only counts on the first call.
	 */
	public void initTab(final String query){
		if(!initialized){
			searchAdapter = new SearchDataManager(mContext, buildSearchModel());
			
			setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT));
			
			launcherModel = ((LauncherApplication) mContext.getApplicationContext()).getIconCache();
			resultContainer = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_search_resultlist, null);
            
			footerView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.search_footerrefreshlayout, null);
			
			expandableResultList = (SearchResultExpandableListView) LayoutInflater.from(mContext)
			    .inflate(R.layout.layout_search_expandresultlist, null);
			expandableAdapter = new SearchGroupAdapter(mContext,searchAdapter, launcherModel,  activity);
			
			expandableResultList.setAdapter(expandableAdapter);
			expandableResultList.setChildClickListener(new LocalChildClickListener(this));
			expandableResultList.setGroupClickListener(new LocalGroupClickListener(this));
			
			ListView resultList = (ListView) resultContainer.findViewById(R.id.search_historylist);
			// The footer is added before setAdapter, which ListView on older Android versions
			// requires.
			resultList.addFooterView(footerView);     
			
			listAdapter = new SearchResultAdapter3(mContext,searchAdapter, launcherModel,  activity);
			resultList.setAdapter(listAdapter);
			resultList.setOnItemClickListener(new LocalItemClickListener(this));
			
			// Both views fill the same FrameLayout; switchResultView decides which one is visible.
			addView(expandableResultList);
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
		// Null or empty input becomes null and anything else is trimmed, so "  ab " searches for
		// "ab" and whitespace-only text yields "" and shows the history.
		String query = TextUtils.isEmpty(input)? null : input.toString().trim();
		doSearch(query);
	}
	
	public void doSearch(String query){
		initTab(query);
		if(!TextUtils.isEmpty(query)){
			switchResultView(false);
			// Each non-empty query starts a task with a new id from SearchConfig.nextSearchId
			// under this key string.
			new LocalSearchTask(this,query, 0,SearchConfig.nextSearchId("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")).execute(new String[0]);
		}else{
			switchResultView(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed.
		return false;
	}

}
