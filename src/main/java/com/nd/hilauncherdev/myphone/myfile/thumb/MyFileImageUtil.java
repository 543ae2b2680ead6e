/*
 * Loads scaled bitmaps for the music, gallery and video screens, and opens the file manager app or
 * offers to download it. A bitmap is decoded from a file path, scaled and center-cropped to a
 * target size, and stored in a map of soft references keyed by path and size, so the garbage
 * collector can reclaim it under memory pressure. If the file cannot be read, a resource icon is
 * used instead. The download path runs showDownloadDialog, then DownloadConfirmListener, then
 * startFileManagerDownload, which runs FileManagerDownloadTask on a worker thread.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 缩略图工具类，图库，音乐，视频应用
 *
 */
public class MyFileImageUtil {

	/**
	 * Created lazily by getInstance; the size fields below are reset from dimension resources on
	 * every call to getCategoryBitmap or getItemBitmap.
	 */
	private static MyFileImageUtil instance;
	private final String logTag = "MyFileImageUtil";
	
	/* 图片缓存集合 */
	private Map bitmapCache = new HashMap();
	
	/* 音乐分类图片宽度 */
	private int categoryWidth = 100;

	/* 音乐分类图片高度 */
	private int categoryHeight = 100;
	
	/* 音乐列表图片宽度 */
	private int itemWidth = 100;
	
	/* 音乐列表图片高度 */
	private int itemHeight = 100;

	/* 单例模式 */
	public static MyFileImageUtil getInstance(){
		if(instance == null){
			instance = new MyFileImageUtil();
		}

		return instance;
	}

	/* 构造方法 */
	private MyFileImageUtil(){
	}

	/**
	 * 打开文件管理应用，文件管理器未安装时，显示下载提示
	 */
	public static void openFileManager(Context context) {
		if (AppLauncherUtils.isPackageInstalled(context, "com.nd.android.smarthome.filemanager")) {
			PackageManager pm = context.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage("com.nd.android.smarthome.filemanager");
			// The new-task flag lets the launch work when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.startActivity(context, intent);
		} else {
			showDownloadDialog(context);
		}
	}

	/**
	 * 显示下载文件管理器对话框
	 *
	 * @param context
	 */
	public static void showDownloadDialog(Context context) {
		// The title is the download label followed by the file manager name; confirm starts the
		// download and cancel only closes the dialog.
		ViewFactory.createConfirmDialog(
				context,
				new StringBuffer(context.getString(R.string.common_button_download)).append(
						context.getString(R.string.myfile_file_manager)),
				context.getString(R.string.myfile_file_manager_download_tip),
				new DownloadConfirmListener(context), new CancelClickListener()).show();
	}

	/**
	 * 下载文件管理器apk
	 *
	 */
	static void startFileManagerDownload(Context context){
		// The caller here is the dialog click handler on the UI thread, so the work goes to a
		// worker thread to keep that thread free.
		ThreadUtils.execute(new FileManagerDownloadTask(context));
	}
	
	/**
	 * 根据图片在SDCard中的存储路径取得Bitmap对象
	 * 
	 * @param context 上下文对象
	 * @param path 图片在SDCard中的存储路径
	 * @param iconId 没有该bitmap时要显示的预设图片资源id
	 * @return bitmap对象
	 */
	public Bitmap getCategoryBitmap(Context context, String path, int iconId){
		// The size is read from resources on every call, so it follows the current configuration,
		// and the cache key below follows it too.
		categoryWidth = context.getResources().getDimensionPixelSize(R.dimen.myfile_music_category_width);
		categoryHeight = context.getResources().getDimensionPixelSize(R.dimen.myfile_music_category_height);
		
		return loadBitmap(context, path, categoryWidth, categoryHeight, iconId);
	}
	
	/**
	 * 根据图片在SDCard中的存储路径取得Bitmap对象，并处理按自定义宽高进行缩放。<br>
	 *
	 * @param context 上下文对象
	 * @param path 图片在SDCard中的存储路径
	 * @param width 目标宽
	 * @param height 目标高
	 * @param iconId 没有该bitmap时要显示的预设图片资源id
	 * @return bitmap对象
	 */
    public Bitmap loadBitmap(Context context, String path, int width,
                             int height, int iconId) {
        Bitmap bitmap = null;
        // 1. 查询缓存中是否有该key值对应的bitmap数据
        String cacheBitmapKey = path + "_" + width + "x" + height;
        try {
            // A soft reference may already be cleared, or the bitmap may have been recycled;
            // either case falls through to a fresh decode.
            Bitmap cached = bitmapCache.get(cacheBitmapKey) != null
                    ? ((SoftReference<Bitmap>) bitmapCache.get(cacheBitmapKey)).get() : null;
            if (cached != null && !cached.isRecycled()) {
                bitmap = cached;
                return bitmap;
            } else {
                // 2. 缓存中没有该key值对应的bitmap, 从SDCard中取出数据构建bitmap
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(path);
                    Bitmap temp = BitmapFactory.decodeStream(fis);
                    // OPTIONS_RECYCLE_INPUT frees the full-size decode once the scaled copy
                    // exists, so only the small bitmap stays in memory.
                    bitmap = ThumbnailUtils.extractThumbnail(temp, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                } finally {
                    try {
                        if (fis != null)
                            fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, leaves bitmap null, and the fallback below
            // handles it.
            Log.i(logTag, "getBitmapFromCache Err");
            e.printStackTrace();
        }

        // 3. 检查从SDCard中取出数据构建出的bitmap是否为null
        if (bitmap == null || bitmap.isRecycled()) {
            // An iconId of 0 means the caller gave no fallback, so the default application icon is
            // used.
            if (iconId == 0)
                iconId = R.drawable.ic_launcher_application;
            bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
        }
        // The fallback icon is cached as well, so a path that failed once returns that icon on
        // later calls until the soft reference is cleared.
        bitmapCache.put(cacheBitmapKey, new SoftReference(bitmap));

        return bitmap;
    }

	/**
	 * 根据图片在SDCard中的存储路径取得列表项大小的Bitmap对象
	 * 
	 * @param context 上下文对象
	 * @param path 图片在SDCard中的存储路径
	 * @param iconId 没有该bitmap时要显示的预设图片资源id
	 * @return bitmap对象
	 */
	public Bitmap getItemBitmap(Context context, String path, int iconId){
		// Same flow as getCategoryBitmap, with the list-item dimensions as the target size and so
		// a different cache key.
		itemWidth = context.getResources().getDimensionPixelSize(R.dimen.myfile_music_item_width);
		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.myfile_music_item_height);
		
		return loadBitmap(context, path, itemWidth, itemHeight, iconId);
	}

}
