/*
 * Shows one online ring tab. It fetches pages of rings as JSON over HTTP, or shows categories when
 * ringType is 2, and fills the list adapter. A tapped row is played through the RingPlayController
 * shared by all tabs. Reaching the last row loads the next page through RingListLoadThread, or
 * posts RingListNetworkErrorTask when there is no network. RingTabView's static ringAdapters,
 * currentTabIndex and playController must exist before this view is built. The broadcast receiver
 * registered in the constructor is unregistered in onDestroy.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import com.nd.hilauncherdev.myphone.mytheme.customview.NetErrorAndSettingView;
import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperApi;
import com.nd.hilauncherdev.myphone.myring.constants.RingInfo;
import com.nd.hilauncherdev.myphone.myring.model.RingCache;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingListView extends CommonAppView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
   Context context;
   View loadingView;
   List<RingItem> ringItems;
   List<RingInfo> categories;
   List resultList;
   RingListAdapter ringAdapter;
   NetErrorAndSettingView netErrorView;
   private Button refreshButton;
   private View rootView;
   /**
    * Copied into the list view's tag so onItemClick can tell which tab a click came from.
    */
   private int listType;
   /**
    * Set when a page request starts, so scroll-state changes cannot start another request while
    * one is loading.
    */
   boolean loadingMore;
   ListView listView;
   LinearLayout waitLayout;
   private String url;
   /**
    * Taken from the server's atLastPage flag. When true, scrolling to the end no longer requests
    * more pages.
    */
   private boolean atLastPage;
   /**
    * Starts at 1 and is sent to the server as the pi query parameter.
    */
   int pageIndex = 1;
   HashMap ringCache = new HashMap();
   /** 本地已删除的铃声, 其在线条目恢复为未下载 */
   List items;
   /**
    * Stays true until the first scroll-triggered page load. updateEmptyState keeps the net error
    * view visible while it is true.
    */
   boolean initialLoad = true;
   private RingPlayController playController;
   /**
    * Types 0 and 1 are ring lists whose adapter is stored in RingTabView.ringAdapters at that
    * index. Type 2 shows categories through categoryAdapter and has no ring adapter.
    */
   int ringType;
   /**
    * Last row index seen on screen, written by onScroll and compared with the adapter's last index
    * in onScrollStateChanged.
    */
   private int lastVisibleIndex = 0;
   private View.OnClickListener clickListener;
   private BroadcastReceiver refreshReceiver;
   /**
    * Receives every parsed ring and is handed to the play controller as its source when a row in
    * this tab is played.
    */
   RingCache dataStore;
   final Handler handler = new RingListHandler(this);
   RingClassifyAdapter categoryAdapter;
   View noDataView;
   /**
    * One toast reused by every caller, so a new message replaces the text on screen instead of
    * queueing another toast.
    */
   private static Toast sharedToast;

   public RingListView(final Context ct, String p_url, int p_ringType) {
      super(ct);
      // Created before initialize() because initViews attaches clickListener to the retry and
      // refresh buttons. Creating it later would leave those buttons with a null listener.
      this.clickListener = new RingListRetryListener(this);
      this.refreshReceiver = new RingListRefreshReceiver(this);
      this.context = ct;
      this.url = p_url;
      this.ringType = p_ringType;
      // Read from RingTabView, which must create the controller before building its pages.
      this.playController = RingTabView.playController;
      this.initialize();
      this.addView(this.rootView);
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.nd.android.pandahome.refresh.online");
      this.context.registerReceiver(this.refreshReceiver, filter);
   }

   public static void showToast(Context ctx, String message) {
      if(sharedToast == null) {
         sharedToast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
      } else {
         sharedToast.setText(message);
      }

      sharedToast.show();
   }

   public static void refreshCurrentAdapter() {
      // Only indices 0 and 1 are valid because ringAdapters has two slots. The value -1, used when
      // no online tab is active, is skipped.
      if(RingTabView.currentTabIndex < 2 && RingTabView.currentTabIndex > -1 && RingTabView.ringAdapters[RingTabView.currentTabIndex] != null) {
         RingTabView.ringAdapters[RingTabView.currentTabIndex].reset();
         RingTabView.ringAdapters[RingTabView.currentTabIndex].notifyDataSetChanged();
      }

   }

   private void initialize() {
      this.initAdapters();
      this.initViews();
   }

   private void initAdapters() {
      this.ringItems = new ArrayList();
      this.categories = new ArrayList();
      // The adapter is stored in the shared array so other tabs and RingTabView can refresh it.
      // ringAdapters must already be allocated, or this store fails.
      if(this.ringType != 2 && this.ringAdapter == null) {
         this.ringAdapter = new RingListAdapter(this.context);
         RingTabView.ringAdapters[this.ringType] = this.ringAdapter;
      }

      this.dataStore = new RingCache();
   }

   private void initViews() {
      this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
      // Rule 13 with -1 is RelativeLayout.CENTER_IN_PARENT set to true, so the loading view and
      // root view are centred.
      lp.addRule(13, -1);
      this.rootView = (RelativeLayout)inflater.inflate(R.layout.myphone_ring_detail, null);
      this.listView = (ListView)this.rootView.findViewById(R.id.ring_list);
      this.netErrorView = (NetErrorAndSettingView)this.rootView.findViewById(R.id.neterror_layout);
      this.waitLayout = (LinearLayout)this.rootView.findViewById(R.id.wait_layout2);
      this.refreshButton = (Button)this.rootView.findViewById(R.id.framework_viewfactory_refresh_btn);
      if(this.ringType == 2) {
         this.listType = 2;
         this.categoryAdapter = new RingClassifyAdapter(this.context, this.categories, this.listView);
         this.listView.setAdapter(this.categoryAdapter);
      } else {
         if(this.ringType == 0) {
            this.listType = 0;
         } else {
            this.listType = 1;
         }

         this.listView.setAdapter(this.ringAdapter);
         this.listView.setOnItemClickListener(this);
      }

      this.listView.setTag(Integer.valueOf(this.listType));
      this.listView.setOnScrollListener(this);
      this.noDataView = ViewFactory.createErrorView(this.context, this.rootView, 3);
      this.noDataView.setVisibility(View.GONE);
      this.loadingView = ViewFactory.createErrorView(this.context, this.rootView, 1);
      this.loadingView.setLayoutParams(lp);
      this.rootView.setLayoutParams(lp);
      // The error view created by ViewFactory keeps its retry button in its tag. Clicks on it
      // share the refresh button's listener.
      Button btn = (Button)this.noDataView.getTag();
      btn.setOnClickListener(this.clickListener);
      this.refreshButton.setOnClickListener(this.clickListener);
   }

   final boolean loadCategories() {
      boolean result = false;
      // Replaces ringCache with the resource type map that WallpaperApi.fetchResTypes returns for
      // "3".
      this.ringCache = WallpaperApi.fetchResTypes(this.context, "3");
      String response = (new HttpRequest2("http://ring.example/ring/pandahome/cat.aspx?mt=4&act=513&iv=5&pid=6" + RingUtils.buildDeviceParams(), "UTF-8")).request(new HashMap());

      try {
         JSONObject json = new JSONObject(response);
         // A missing key or a non-JSON reply throws and is caught, so the result stays false.
         // Categories added before the failing entry stay in the list.
         if(json.getInt("Code") == 0) {
            JSONArray array = json.getJSONArray("Result");

            for(int i = 0; i < array.length(); ++i) {
               RingInfo ringInfo = new RingInfo();
               JSONObject itemJson = array.getJSONObject(i);
               ringInfo.setName(itemJson.getString("name"));
               ringInfo.setPosition(itemJson.getInt("cid"));
               ringInfo.setDuration(itemJson.getInt("count"));
               ringInfo.setPath(itemJson.getString("icon"));
               ringInfo.setRemotePath(itemJson.getString("summary"));
               ringInfo.setLocalPath(itemJson.getString("url"));
               this.categories.add(ringInfo);
            }

            result = true;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return result;
   }

   final void updateEmptyState() {
      this.noDataView.setVisibility(View.GONE);
      this.loadingView.setVisibility(View.GONE);
      if(this.ringItems != null && this.ringItems.size() > 0 && !this.initialLoad) {
         this.netErrorView.setVisibility(View.GONE);
      } else {
         this.netErrorView.setVisibility(View.VISIBLE);
      }

      this.waitLayout.setVisibility(View.GONE);
   }

   /**
    * Returns null when the body is empty or not JSON, when Code is missing, or when Code is not 0.
    * Otherwise it returns the parsed object.
    */
   JSONObject fetchJson(String jsonUrl) {
      JSONObject jo = null;
      String response = (new HttpRequest2(jsonUrl, "UTF-8")).request(new HashMap());
      if(!StringUtils.isAllEmpty(new String[]{response})) {
         // Breaking out of this block skips the Code check after a parse failure, so jo cannot be
         // dereferenced while null.
         parse: {
            try {
               jo = new JSONObject(response);
            } catch (Exception parseError) {
               jo = null;
               break parse;
            }

            try {
               if(jo.getInt("Code") != 0) {
                  jo = null;
               }
            } catch (Exception codeError) {
               jo = null;
            }
         }
      }

      return jo;
   }

   boolean parseItems(JSONObject jsonObj) {
      boolean result = false;

      try {
         JSONObject resultJson = jsonObj.getJSONObject("Result");
         int i = 0;
         // atLastPage is set before the items are read, so a later failure still leaves the page
         // flag updated.
         this.atLastPage = resultJson.getBoolean("atLastPage");
         JSONArray array = resultJson.getJSONArray("items");
         // ringItems keeps only the newest page. Each item is also passed to dataStore, which is
         // what playback reads.
         if(this.ringItems != null && this.ringItems.size() > 0) {
            this.ringItems.clear();
         }

         while(i < array.length()) {
            RingItem item = new RingItem();
            JSONObject itemJson = array.getJSONObject(i);
            item.setResId(itemJson.getInt("resId"));
            item.setDetailUrl(itemJson.getString("detailUrl"));
            item.setAuthor(itemJson.getString("author"));
            item.setDownloadUrl(itemJson.getString("downloadUrl"));
            item.setName(RingUtils.decodeName(itemJson.getString("name")));
            item.setDownloadNumber(itemJson.getString("downloadNumber"));
            item.setSize(RingUtils.shortenSize(itemJson.getString("size")));
            this.ringItems.add(item);
            this.dataStore.add(item);
            ++i;
         }

         // Only a fully parsed page returns true. If one item fails, the items before it stay in
         // both lists.
         result = true;
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return result;
   }

   /**
    * With pageIndex 3, "...&pid=6" becomes "...&pid=6&pi=3". pageIndex is not changed here.
    */
   String appendPageIndex(String url) {
      String newUrl = url + "&pi=" + this.pageIndex;
      return newUrl;
   }

   public boolean isInitialLoad() {
      return this.initialLoad;
   }

   public void loadNextPage() {
      // Without a network, the error task is posted to the UI handler instead of starting a
      // request.
      if(TelephoneUtil.isNetworkAvailable(this.context)) {
         ThreadUtils.execute(new RingListLoadThread(this));
      } else {
         this.handler.postAtTime(new RingListNetworkErrorTask(this), 50L);
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      // Redraws both online ring tabs, whichever tab is being paused, so their play markers stay
      // in step.
      if(RingTabView.ringAdapters != null) {
         if(RingTabView.ringAdapters[0] != null) {
            RingTabView.ringAdapters[0].notifyDataSetChanged();
         }

         if(RingTabView.ringAdapters[1] != null) {
            RingTabView.ringAdapters[1].notifyDataSetChanged();
         }
      }

   }

   boolean fetchPage() {
      boolean result = false;
      // Chains appendPageIndex, fetchJson and parseItems, and returns false as soon as any step
      // fails.
      String urlRequest = this.appendPageIndex(this.url);
      if(!StringUtils.isAllEmpty(new String[]{urlRequest})) {
         JSONObject jResult = this.fetchJson(urlRequest);
         if(jResult != null) {
            result = this.parseItems(jResult);
         }
      }

      return result;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // Wrapped in a try block because unregisterReceiver throws if the receiver is no longer
      // registered.
      try {
         this.context.unregisterReceiver(this.refreshReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      if(!StorageUtil.isSdCardAvailable()) {
         ((Activity)this.context).finish();
      } else {
         // The tag is the listType set in initViews, which is 0 or 1 for ring tabs.
         int tabIdx = ((Integer)adapterView.getTag()).intValue();
         if(tabIdx == RingTabView.currentTabIndex) {
            // A second tap on the selected row stops playback if that row or any other row is
            // playing. If nothing is playing, it starts the row again.
            if(position == this.ringAdapter.selectedPosition) {
               if(position == this.ringAdapter.playingPosition) {
                  this.playController.reset();
               } else if(this.playController.isPlaying()) {
                  this.playController.reset();
               } else {
                  this.playController.playIndex(position);
               }
            } else {
               this.playController.playIndex(position);
            }
         } else {
            // When playback moves to another tab, the previous online tab's adapter is redrawn. If
            // no online tab was active (-1), the local view is redrawn instead and its index is
            // cleared.
            if(RingTabView.currentTabIndex != -1) {
               refreshCurrentAdapter();
            } else {
               LocalRingView.refreshAdapter();
               LocalRingView.currentTabIndex = -1;
            }

            RingTabView.currentTabIndex = tabIdx;
            // The controller is pointed at this tab's adapter and data before playIndex, so the
            // position refers to this tab's rows.
            this.playController.bindAdapter(RingTabView.ringAdapters[tabIdx]);
            this.playController.setSource(this.dataStore);
            this.playController.playIndex(position);
         }
      }

   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // With firstVisibleItem 12 and 8 visible rows, lastVisibleIndex becomes 19.
      this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      int count;
      if(!this.loadingMore) {
         // For the category tab this only sets loadingMore and loads nothing.
         if(this.ringType == 2) {
            count = this.categoryAdapter.getCount() - 1;
            this.loadingMore = true;
         } else {
            count = this.ringAdapter.getCount() - 1;
            // Loads more only when the last visible row is the adapter's last row. With 20 rows,
            // count is 19, which matches the example from onScroll.
            if(!this.atLastPage && count == this.lastVisibleIndex) {
               this.waitLayout.setVisibility(View.VISIBLE);
               this.initialLoad = false;
               this.loadingMore = true;
               this.loadNextPage();
            }
         }
      }

   }
}
