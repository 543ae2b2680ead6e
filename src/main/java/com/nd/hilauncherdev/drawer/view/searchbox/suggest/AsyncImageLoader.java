/*
 * Loads small bitmaps off the calling thread, either thumbnails downloaded from a URL into a cache
 * directory or contact photos from the contacts provider. loadImage first checks a map of soft
 * references keyed by URL. On a miss it queues a LoadTask and returns null, and the task later
 * posts the bitmap through a LoadHandler to the caller's BitmapCallback.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader {

	public static final String cacheDir = ThemeStorage.BASE_DIR + "/appthumb";
	
	private static AsyncImageLoader instance;
	
	/**
	 * URL to SoftReference<Bitmap>; a referent cleared under memory pressure leaves the key
	 * present with a null value.
	 */
	HashMap softCache = new HashMap();
	
	private BlockingQueue taskQueue = new LinkedBlockingQueue();
	private ThreadPoolExecutor executor ;
	
	private AsyncImageLoader(int corePoolSize,int maximumPoolSize,long keepAliveTime){
		// With an unbounded queue the pool never grows past its core size of one, so queued loads
		// run one at a time in submission order.
		executor = new ThreadPoolExecutor(corePoolSize,maximumPoolSize,keepAliveTime,TimeUnit.SECONDS,taskQueue);
	}
	
	private AsyncImageLoader() {
		this(1,5,50);
	}

	public static AsyncImageLoader getInstance(){
		if (instance==null){
			instance = new AsyncImageLoader();
		}
		return instance;
	}
	
	/**
	 * 获取缓存图片的路径
	 */
	public String getCachePath(String url){
		// Empty for an empty URL or when deriving the file name throws.
		if (TextUtils.isEmpty(url))
			return "";

		String cachePath = "";
		try {
			String imageName = FileUtil.getFileName(url, true);
			cachePath = cacheDir + "/" + imageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cachePath;			
	}
	
	final boolean fileExists(String cachePath) {
		boolean bExists = false;
		try {
			File file = new File(cachePath);
			if (file.exists()) {
				bExists = true;
			}
		}catch (Exception e){
		}
		return bExists;
	}

	final Bitmap downloadThumb(Context context,String url) {
		Bitmap bitmap = null;
		
		String name = FileUtil.getFileName(url, true);
		String bitmapPath = name;	
		try{
			boolean result;
			
			ensureDirectory(cacheDir);

			// Saves a 48 by 48 thumbnail as cacheDir/name; the file is decoded only on success,
			// otherwise null is returned.
			result = WallPaperStorage.downloadThumbnail( new URL(url), 48, 48, bitmapPath, cacheDir);
			
			if (result) {
				bitmap = BitmapFactory.decodeFile(cacheDir + "/" + bitmapPath);
			}else
				Log.d("SEARCH-BOX","download online thumb faild!");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	final Bitmap queryContactPhoto(Context context,String url){
		String selectionArgs;
		// The URL string itself serves as the selection clause, with no selection arguments.
		selectionArgs = "" + url;
		String[] columns = new String[]{
				ContactsContract.CommonDataKinds.Photo.PHOTO
		};
		
		Cursor cursor = null;
		try{
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					columns, selectionArgs, null, null);
			// Only the first row's photo blob is decoded; no rows, a null blob or an exception
			// yields null, and the cursor is closed either way.
			if (cursor.moveToFirst()){
				byte[] data = cursor.getBlob(0);
				if (data!=null){
					return BitmapFactory.decodeByteArray(data, 0, data.length);
				}
			}
		}catch (Exception e){
			Log.e("SEARCH-BOX", "ERR IN AsyncImageLoader.getImage"+e.getMessage());
		}	    
		finally {
			if (cursor!=null){
				cursor.close();
			}
		}
		return null;
	}
	
	public Bitmap loadImage(Context context,String url,int flag,BitmapCallback callback){
		return loadImage(context, url, flag, true, callback);
	}
	
	public Bitmap loadImage(Context context,String url,int flag,boolean cacheable,BitmapCallback callback){
		if (TextUtils.isEmpty(url))
			return null;
		Bitmap bitmap = null;
		// A cleared soft reference falls through to a fresh load.
		if (cacheable&&softCache.containsKey(url)){
			SoftReference<Bitmap> softRef = (SoftReference<Bitmap>) softCache.get(url);
			bitmap = softRef.get();
			if (bitmap!=null){
				return bitmap;
			}
		}
		// The handler is created on the calling thread, so that thread needs a Looper and the
		// callback runs on it.
		LoadHandler handler = new LoadHandler(this ,callback,url);
		executor.execute(new LoadTask(this,flag,context,url,cacheable,handler));
		return null;
	}
	
	private void ensureDirectory(String dir){
		try {
			File file = new File(dir);
			if (!file.exists()){
				// mkdir creates only the last path level, so the base directory must already
				// exist.
				file.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
