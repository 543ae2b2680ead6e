/*
 * Produces thumbnails on worker threads and delivers them through a Handler to the thread that
 * created the loader. requestThumbnail queues a ThumbnailRequest. That request waits on lock while
 * the loader is paused, then calls loadThumbnail if the loader is enabled and either loadAll is
 * set or its position lies within the visible range. loadThumbnail serves a bitmap from a
 * soft-reference cache keyed by path plus type, or builds it by type and caches it. pause clears
 * both enabled and loadAll; resume restores only enabled, so after a pause only visible positions
 * load.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 缩略图加载类
 *
 */
public class ThumbnailLoader {
	
	Object lock = new Object();
	boolean enabled = true;
	boolean loadAll = true;
	int rangeStart = 0;
	int rangeEnd = 0;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the loader, so
	 * callbacks run on that thread.
	 */
	Handler handler = new Handler();
	private HashMap cache = new HashMap();

	public final void loadThumbnail(Context context, String path, int type, ThumbnailListener callback) {
		// 1.如果当前的缩略图缓存里有对应缩略图，则马上通过handler返回消息
		if(cache.containsKey(path+type))
		{
			SoftReference reference = (SoftReference) cache.get(path+type);
			Bitmap bitmap = reference == null? null:(Bitmap) reference.get();
			if(bitmap != null){
				// A cache hit is still checked against enabled when the task runs.
				handler.post(new ThumbnailPostTask(this, callback, bitmap, path));
				return;
			}
		}

        Bitmap bitmap = null;
        try {
            // 2.缓存中没有对应的缩略图时，按类型生成
            switch (type) {
                case MediaStore.Images.Thumbnails.MICRO_KIND:
                case MediaStore.Images.Thumbnails.MINI_KIND:
                case MediaStore.Images.Thumbnails.FULL_SCREEN_KIND:
                    // For the image kinds the path string must hold a numeric media id, which is
                    // parsed and passed to MediaStore.
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), Integer.parseInt(path), type, null);
                    break;
                case 5:
                    // Type 5 also treats the path as an id and always requests the video MINI_KIND
                    // thumbnail.
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), Integer.parseInt(path), MediaStore.Video.Thumbnails.MINI_KIND, null);
                    break;
                case 4://按文件路径解码
                    bitmap = BitmapFactory.decodeFile(path);
                    break;
                case 7:
                    bitmap = FileUtil.loadPhotoThumbnail(context, path, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // If no bitmap is produced, for example for a type that matches no case, the listener is
        // never called.
        if (bitmap == null) return;

        try {
            // The key concatenates path and type, e.g. path "42" with type 5 gives "425".
            cache.put(path + type, new SoftReference(bitmap));
            handler.post(new ThumbnailCallbackTask(this, callback, bitmap, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void pause() {
		this.enabled = false;
		this.loadAll = false;
	}

	public void setVisibleRange(int rangeStart, int rangeEnd) {
		// An inverted range is ignored, and the previous range stays in effect.
		if (rangeStart > rangeEnd) return;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
	}

    /**
     * 请求加载对应路径的缩略图
     * @param path 原图路径
     * @param type 要加载的类型
     * @param position 加载的位置，用于控制是否加载
     * @param callback 加载完毕之后的回调
     */
	public void requestThumbnail(final Context context, final String path, final int type, final int position, final ThumbnailListener callback) {
		// Empty or null paths are dropped before any worker thread is used.
		if (TextUtils.isEmpty(path)) return;
		ThreadUtils.execute(new ThumbnailRequest(this, position, context, path, type, callback));
	}

    /**
     * 请求加载图片缩略图
     */
	public void requestImageThumbnail(final Context context, final String path, final int position, final ThumbnailListener callback) {
		requestThumbnail(context, path, MediaStore.Images.Thumbnails.MINI_KIND, position, callback);
	}

	public void resume() {
		enabled = true;
		synchronized (lock) {
			// enabled is set before notifyAll, so requests woken from ThumbnailRequest.run see the
			// loader as enabled.
			lock.notifyAll();
		}
	}

    /**
     * 请求加载视频缩略图
     */
	public void requestVideoThumbnail(final Context context, final String path, final int position, final ThumbnailListener callback) {
		// Type 5 selects the loadThumbnail case that fetches a video thumbnail by id.
		requestThumbnail(context, path, 5, position, callback);
	}
	
}
