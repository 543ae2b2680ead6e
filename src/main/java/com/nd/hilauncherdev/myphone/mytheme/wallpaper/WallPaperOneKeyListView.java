/*
 * Lists wallpapers stored on the device in a ListView with a header band and a
 * WallPaperGridAdapter. setParams shows the wait layout and starts a new thread running
 * ReloadRunnable2. loadPage scans the wallpaper folder and posts a network-error, show-result or
 * empty runnable to the Handler created with the view, which moves the UI work back to that
 * thread. showList adds items to the grid adapter inside the header wrapper. init registers a
 * broadcast receiver, and onDestroy releases it, so each instance needs exactly one onDestroy
 * call.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import com.nd.hilauncherdev.myphone.mytheme.remote.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.mytheme.remote.WallpaperListResult;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有系列壁纸列表
 */
public class WallPaperOneKeyListView extends CommonAppView {

	/** 数据源参数  **/
	HashMap params = new HashMap();

	/** 标识是否还未请求过数据  **/
	boolean hasMore = true;

	HashMap cache = new HashMap();
	Context context;

	/** ListView头  **/
	WallPaperOneKeyListView$ListViewHeadBand headBand;
	ListView rankingList;

	/**（因网络原因）首次加载失败布局 **/
	LinearLayout netErrorLayout;
	/** 第一个等待进度条  **/
	View waitLayout;
	/** 第二个等待进度条  **/
	LinearLayout waitLayout2;
	/** （因暂无数据）首次加载空数据布局 **/
	RelativeLayout noDataLayout;

	/** 是否是第一次加载  **/
	boolean firstLoad = true;

	/**
	 * Set from result.success in loadPage. loadLocalItems always reports success, so this becomes
	 * true on each load and page stays at 1.
	 */
	boolean refreshing = false;

	/** 当前页  **/
	int page = 1;

	/** 默认分页大小  **/
	int pageSize = 15;

	LayoutInflater inflater = null;

	/** 数据结果的临时持有结构  **/
	WallPaperListHolder resultHolder = new WallPaperListHolder();

	/** 用以在UI线程执行队列任务  **/
	private Handler handler = new Handler();

	/** 失败重试按钮  **/
	private View refreshButton;
	/** 中央等待时显示的布局 **/
	private View waitView;

	/** 接收本地壁纸变更通知 **/
	private BroadcastReceiver receiver = new LocalWallpaperReceiver2(this);
	
	/**
	 * Both constructors go through init, so every instance inflates its layout and registers the
	 * receiver.
	 */
	public WallPaperOneKeyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
	public WallPaperOneKeyListView(Context context) {
        super(context);
        init(context);
    }
	
	/**
	 * Decodes the file synchronously on the calling thread. It returns null when decoding yields
	 * nothing, in which case the file is deleted, and also after an out-of-memory error or any
	 * other exception.
	 */
	private Drawable loadDrawable(String imageUrl) {
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(imageUrl);
			if (drawable == null) {
				/** 该图片无法解码，可能文件已被损坏  **/
				Log.e("AsyncImageLoader", "图片文件被损坏 null");
				// Deleting the undecodable file removes it from later folder listings.
				FileUtil.deleteFile(imageUrl);
			}
		} catch (OutOfMemoryError e) {
			Log.e("AsyncImageLoader", "Out of memory", e);
			// Only a request to the VM for garbage collection; the method still returns null.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
    /**
     * 加载一页数据
     */
	final void loadPage(int page, int pageSize) {
        WallpaperListResult result = loadLocalItems();
        if (result != null) {
        		// While refreshing is true, the page counter below is not advanced.
        		refreshing = result.success;
                if (result.isNetworkError()) {
                    handler.post(new NetworkErrorRunnable(this));
                } else {
                    // A non-empty item list goes to ShowResultRunnable; a null or empty list goes
                    // to ShowEmptyRunnable.
                    if ((result.items != null) && (result.items.size() > 0)) {
                        if (!refreshing) {
                            this.page++;
                        }

                        handler.post(new ShowResultRunnable(this, result));
                    } else {
                        handler.post(new ShowEmptyRunnable(this));
                    }
                }
        }
    }
	
	private void init(Context context) {
        // Must be assigned before inflateLayout, which inflates using this field.
        this.context = context;
        this.inflateLayout(R.layout.mywallpaper_theme_list);
        inflater = LayoutInflater.from(this.context);
        this.initViews();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify");
        // Paired with unregisterReceiver in onDestroy.
        context.registerReceiver(receiver, filter);
    }

	/**
	 * Static entry point that delegates to the instance showList.
	 */
	static void showList(WallPaperOneKeyListView view, List list) {
		view.showList(list);
	}
	
	void showList(List result) {
        // A null list is replaced with an empty one, so the adapter still gets a list and a change
        // notice.
        if (result == null) {
            result = new ArrayList();
        }

        // ListView wraps its adapter in HeaderViewListAdapter because initViews adds a header, so
        // this cast depends on the header being present.
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) rankingList.getAdapter();
        WallPaperGridAdapter gridAdapter = (WallPaperGridAdapter) headerAdapter.getWrappedAdapter();

        gridAdapter.addItems(result);
        gridAdapter.notifyDataSetChanged();
	}
	
	private void initViews() {
        rankingList = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
        rankingList.setVerticalFadingEdgeEnabled(false);
        headBand = new WallPaperOneKeyListView$ListViewHeadBand(this, rankingList.getContext());
        // Added before setAdapter, since older Android versions throw when a header is added
        // afterwards. Passing false makes the header row not selectable.
        rankingList.addHeaderView(headBand, null, false);
        rankingList.setOnItemClickListener(new NoOpItemClickListener2(this));

        waitLayout = findViewById(R.id.wait_layout);
        waitView = ViewFactory.createErrorView(context, waitLayout, 1);

        waitLayout2 = (LinearLayout) this.findViewById(R.id.wait_layout2);
        netErrorLayout = (LinearLayout) this.findViewById(R.id.neterror_layout);

        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RefreshOnClickListener(this));

        // The wait layout starts visible, and setParams shows it again on every reload.
        waitLayout.setVisibility(View.VISIBLE);

        WallPaperGridAdapter gridAdapter = new WallPaperGridAdapter(this, rankingList);
        rankingList.setAdapter(gridAdapter);

        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
        ViewFactory.createInfoView(
                context,
                noDataLayout,
                R.string.myhone_wp_no_data_text_title,
                R.string.theme_wallpaper_onekey_no_data_text);
        // Stays hidden until a load finds no data.
        noDataLayout.setVisibility(View.GONE);
    }
	
	 private WallpaperListResult loadLocalItems(){
	        WallpaperListResult result = new WallpaperListResult();
	        result.setCode(0);
	        // Code 0 and success are set up front and nothing below changes them; only items
	        // differ from one call to the next.
	        result.success = true;

	        // 缩略图缓存路径
	        String wp_thumb_cache_path = WallPaperStorage.getThumbCachePath();
	        // Names of existing thumbnails, used below to decide whether a wallpaper needs a new
	        // one.
	        List<String> wp_thumb_cache_resources = FileUtil.listFileNames(wp_thumb_cache_path, FileUtil.dirFilter, true);

	        List<String> wp_default_list = new ArrayList<String>();
	        WallPaperStorage.getInternalRootPath();
	        String wp_path = WallPaperStorage.getWallpaperPath();
	        List<String> wp_list = WallPaperStorage.listWallpaperNames();
	        for (String wp_obj : wp_list) {
	            // 壁纸文件绝对路径
	            String temp_path = wp_path + "/" + wp_obj;

	            // 空文件则删除壁纸及其缩略图
	            if (new File(temp_path).length() == 0) {
	                FileUtil.deleteFile(temp_path);
	                FileUtil.deleteFile(wp_thumb_cache_path + "/" + wp_obj);
	                continue;
	            }

	            WallpaperItem2 wp_item = new WallpaperItem2();

	            // Example: for a.jpg, if the cache holds a.jpg, that copy is the thumbnail.
	            // Otherwise a thumbnail is created at cache/a.jpg, and if creation fails the full
	            // image path wallpapers/a.jpg is used instead.
	            if (wp_thumb_cache_resources.contains(wp_obj)) {
	                wp_item.thumbnailPath = wp_thumb_cache_path + "/" + wp_obj;
	            } else {
	                wp_item.thumbnailPath = null;

	                String wp_file_path = wp_thumb_cache_path + "/" + wp_obj;
	                boolean created = WallPaperStorage.createThumbnail(temp_path, wp_file_path);
	                if (created) {
	                    wp_item.thumbnailPath = wp_file_path;
	                } else {
	                    wp_item.thumbnailPath = temp_path;
	                }
	            }

	            // The absolute path serves as both id and image path, so each file gives a
	            // distinct id.
	            wp_item.id = temp_path;
	            wp_item.imagePath = temp_path;
	            wp_item.size = FileUtil.formatFileSize(new File(wp_item.imagePath).length());

	            result.items.add(wp_item);
	        }

	        return result;
	    }
	 
	/**
	 * Attaches a preview click listener carrying the index and id list, tags the view with the
	 * image path, and decodes the file synchronously through loadDrawable. A null decode leaves
	 * the wallpaper_loading placeholder.
	 */
	public void bindImage(ImageView imageView, String imageUrl,ListView listView,AsyncImageLoader imageLoader, String urlID,ArrayList listItemIDs,int currentImageIndex) {
        imageView.setOnClickListener(new OpenPreviewOnClickListener(this,currentImageIndex, listItemIDs));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag equals the image path, which is the key findViewWithTag lookups match against.
        imageView.setTag(imageUrl);
        Drawable cachedDrawable = loadDrawable(imageUrl);
        if (cachedDrawable == null) {
        		imageView.setImageResource(R.drawable.wallpaper_loading);
        } else {
        		imageView.setImageDrawable(cachedDrawable);
        }
    }
	
	 /**
     * 设置请求参数
     */
    public void setParams(HashMap params) {

        // Setting hasMore to false marks that a request was made, so isDataLoaded returns false
        // from now on.
        this.hasMore = false;
        this.params = params;

        this.waitLayout.setVisibility(View.VISIBLE);
        this.noDataLayout.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.GONE);

        // Each call starts a new thread, so repeated calls can run loads at the same time.
        new Thread(new ReloadRunnable2(this)).start();
    }
	
	@Override
	public void inflateLayout(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutResId, this);
    }
	
	/**
	 * Returns hasMore, which is true only until the first setParams call.
	 */
	public boolean isDataLoaded() {
        return hasMore;
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // A second call would throw IllegalArgumentException, because the receiver is no longer
        // registered.
        context.unregisterReceiver(receiver);
    }
}
