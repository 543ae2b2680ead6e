/*
 * Applies the next wallpaper as the device wallpaper and can fetch new pages of wallpaper links
 * from a server. refresh passes the work to RefreshTask on a shared thread. downloadWallpaper then
 * reuses a saved file or downloads the image, applies it, and marks its database row as used. Its
 * finally block clears the static loading flag and notifies the caller's handler on every path.
 * The loading, message and position fields are static, so every instance shares them.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mytheme.remote.HttpUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

/**
 * 一键换壁纸: 从本地壁纸库依次取下一张壁纸下载并设为壁纸; 库中没有未用过的壁纸时, 向服务器取新的一页
 */
public class WallpaperDownloader {

	/** 新一页壁纸的地址, 参数为已取到的最后一页 */
	static final String PAGE_URL = "http://wallpaper.example/pic.ashx?act=106&mt=4&iv=5&pcid=%d";

	/** 正在换壁纸 */
	static boolean loading;
	/**
	 * Text of the latest outcome; downloadWallpaper sets it to the success string once a wallpaper
	 * has been applied.
	 */
	static String message = "";
	/** 没有未用过的壁纸时, 在已用壁纸中轮到的位置 */
	static int position;

	List<WallpaperItem> unusedWallpapers;
	List<WallpaperItem> allWallpapers;
	/** 是否向服务器取新的一页 */
	boolean pcFetchEnabled = true;
	List pcItems;
	/**
	 * Wallpaper being applied; downloadWallpaper returns at once when it or its url is null.
	 */
	WallpaperItem current;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 换下一张壁纸, 完成后向handler发送msgWhat
	 */
	public void refresh(Context context, Handler handler, int msgWhat) {
		// Returns at once while the shared loading flag is set; the finally block in
		// downloadWallpaper clears it.
		if (loading)
			return;
		SharedPreferences pref = context.getSharedPreferences("onekey_wallpaper", Context.MODE_PRIVATE);
		ThreadUtils.execute(new RefreshTask(this, pref, context, handler, msgWhat));
	}

	/**
	 * 取服务器上latestPcId之后的一页壁纸; 状态0为有数据, 9为没有更多, -1为网络出错
	 */
	PageResult fetchPage(int latestPcId) {
		PageResult result = new PageResult();
		// A null response returns the result untouched, with whatever status PageResult starts
		// with.
		String content = HttpUtil.getContent(String.format(PAGE_URL, latestPcId));
		if (content == null)
			return result;
		try {
			JSONObject json = new JSONObject(content);
			int code = json.getInt("Code");
			// Any nonzero Code is reported as no more pages (status 9), not as a network error.
			if (code != 0) {
				result.setStatus(9);
				return result;
			}
			JSONObject page = json.getJSONObject("Result");
			result.setPcId(page.getInt("pcId"));
			result.setLabel(page.optString("label"));
			JSONArray array = page.getJSONArray("items");
			List<WallpaperItem> items = new ArrayList<WallpaperItem>();
			for (int i = 0; i < array.length(); i++) {
				WallpaperItem item = new WallpaperItem();
				item.url = array.getJSONObject(i).getString("url");
				items.add(item);
			}
			result.setItems(items);
			// An empty items array also gives 9. Parse failures, such as a missing pcId or url, go
			// to the catch and give -1.
			result.setStatus(items.size() > 0 ? 0 : 9);
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(-1);
		}
		return result;
	}

	/**
	 * 新取到的壁纸中库里还没有的
	 */
	List<WallpaperItem> buildNewWallpapers(List items, List<WallpaperItem> stored) {
		List<WallpaperItem> newItems = new ArrayList<WallpaperItem>();
		for (Object item : items) {
			// Keeps the order and drops duplicates, both against the stored list and within the
			// new batch; contains relies on WallpaperItem.equals. A null stored list keeps every
			// distinct item.
			if ((stored == null || !stored.contains(item)) && !newItems.contains(item)) {
				newItems.add((WallpaperItem) item);
			}
		}
		return newItems;
	}

	void showToast(Context context, int messageResource) {
		// Posts to the main looper so a toast can be raised from the worker thread.
		mainHandler.post(new ToastTask(this, context, messageResource));
	}

	/**
	 * 下载当前壁纸, 设为壁纸并记为已用
	 */
	void downloadWallpaper(Context context, Handler handler, int msgWhat) {
		try {
			if (current == null || current.url == null)
				return;
			ExecutorService executor = Executors.newSingleThreadExecutor();
			// Blocks until UrlKeyTask, run on a single-use executor, yields the name key. An
			// exception it throws comes out of get and lands in the catch below.
			Future<?> future = executor.submit(new UrlKeyTask(this));
			executor.shutdown();
			String fileName = future.get() + ".jpg";
			String dir = WallPaperStorage.getDownloadDir();
			String path = dir + "/" + fileName;
			// An existing file with the same key is reused without downloading. Only a failed
			// download shows the network toast, and the early return still runs the finally block.
			if (!new java.io.File(path).exists()
					&& !WallPaperStorage.download(new java.net.URL(current.url), fileName, dir)) {
				showToast(context, R.string.myphone_hint_network_unavailable);
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			// An undecodable file ends here without a toast; the handler is still notified from
			// finally.
			if (bitmap == null)
				return;
			WallpaperManager.getInstance(context).setBitmap(bitmap);
			WallpaperDbHelper dbHelper = new WallpaperDbHelper(context);
			try {
				// The row is marked used only after setBitmap succeeded, so a failed apply leaves
				// isUsed unchanged.
				dbHelper.execSql("update Wallpaper set isUsed=1 where id=?",
						new String[] { String.valueOf(current.id) });
			} finally {
				dbHelper.close();
			}
			message = context.getString(R.string.myphone_wallpaper_set_success);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early returns, so the loading flag is cleared and
			// the caller always receives msgWhat.
			loading = false;
			if (handler != null)
				handler.sendEmptyMessage(msgWhat);
		}
	}
}
