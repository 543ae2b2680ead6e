/*
 * Static helpers for the cleaner: building image and video thumbnails and caching them by path,
 * listing the plain files of a folder, reading sdcard mount points from the df command, copying or
 * moving files, and running tasks on a small fixed thread pool. getThumbnail chooses a decoder by
 * path type and stores the result in thumbnailCache. When moveFile deletes its source, it calls
 * removeThumbnail so the cached entry for that path is dropped.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件分类获取
 */
public class CleanCategory {

	/**
	 * 线程池
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(3);

	/**
	 * 视频/图片文件缩略图
	 */
	public static Map thumbnailCache = new HashMap();

	/**
	 * 加载图片缩略图
	 *
	 * @param imgPath 图片物理路径
	 * @param imgWidth 缩略图宽度
	 * @param imgHeight 缩略图高度
	 */
	public static Bitmap loadImageThumbnail(String imgPath, int imgWidth,
			int imgHeight) {
        // Decodes in two passes: this first one, with inJustDecodeBounds set, only fills outWidth
        // and outHeight and allocates no pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);

        opts.inJustDecodeBounds = false;
        int newWidth = opts.outWidth;
        int newHeight = opts.outHeight;
        int scale = 1;
        // 获取宽高缩放比例，取较小值
        int scaleW = newWidth / imgWidth;
        // imgWidth and imgHeight must be nonzero because they divide the source size. The smaller
        // ratio is kept so neither side falls below the target; e.g. 4000x3000 to 180x180 gives 22
        // and 16, and scale 16 decodes about 250x187.
        int scaleH = newHeight / imgHeight;
        scale = scaleW >= scaleH ? scaleH : scaleW;
        // A source smaller than the target gives ratio 0, which is raised to 1 so the image
        // decodes at full size.
        scale = scale > 0 ? scale : 1;
        opts.inSampleSize = scale;

        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);
        // 进一步缩放到指定宽高
        return ThumbnailUtils.extractThumbnail(bitmap, imgWidth, imgHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

	/**
	 * 加载视频缩略图
	 *
	 * @param videoPath 视频物理路径
	 * @param imgWidth 缩略图宽度
	 * @param imgHeight 缩略图高度
	 */
	public static Bitmap loadVideoThumbnail(String videoPath, int imgWidth,
			int imgHeight) {
        // Takes the platform's micro-kind frame; extractThumbnail then center-crops it to the
        // requested size and recycles the intermediate bitmap.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
        // 进一步缩放到指定宽高
        return ThumbnailUtils.extractThumbnail(bitmap, imgWidth, imgHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * 根据文件路径获取已创建的缩略图
	 */
	public static Drawable getThumbnail(Context context, String path) {

		Drawable thumb = null;
		// Each path string is decoded once and then reused until removeThumbnail drops it.
		if (thumbnailCache.containsKey(path)) {
			return (Drawable) thumbnailCache.get(path);
		} else {
			int size = ScreenMetrics.dpToPx(context, 60.0F);
			int pathType = FileTypes.getPathType(path);
			Bitmap source = null;
			// Path type 3 goes to the image decoder and type 2 to the video decoder; for any other
			// type source stays null, and a drawable with no bitmap is still cached.
			if (pathType == 3) {
				source = loadImageThumbnail(path, size, size);
			} else if (pathType == 2) {
				source = loadVideoThumbnail(path, size, size);
			}
			thumb = new BitmapDrawable(context.getResources(), source);
			thumbnailCache.put(path, thumb);
		}
		return thumb;
	}

	/**
	 * 获取指定文件路径的文件名称
	 *
	 * @param path 物理文件路径
	 */
	public static String getFileName(String path, boolean withSuffix){
		if (path == null) {
			return path;
		}
		// A path with no slash comes back unchanged even when withSuffix is false. Otherwise the
		// name after the last slash is cut at its first dot, so "/a/photo.tar.gz" gives "photo".
		if(path.lastIndexOf("/") > -1){
			path = path.substring(path.lastIndexOf("/") + 1);
			if(!withSuffix && path.indexOf(".") > -1){
				path = path.substring(0, path.indexOf("."));
			}
		}
		return path;
	}

	/**
	 * 获取当前已挂载的sdcard路径
	 */
	public static List getMountedSdcardPaths() {
		BufferedReader bufferedReader = null;
		InputStream is = null;
		List sdcards = new ArrayList();
		try {
			// Each df output line is cut to its first whitespace-separated column and kept only if
			// that column contains "sdcard" in any case; e.g. "/mnt/sdcard 1.9G ..." gives
			// "/mnt/sdcard".
			Process process = Runtime.getRuntime().exec("df");
			is = process.getInputStream();
			bufferedReader = new BufferedReader(new InputStreamReader(is));
			String str = null;
			while ((str = bufferedReader.readLine()) != null) {
				str = str.replaceAll("\\s", "#");	//将空格换成#符号
				if(str.indexOf("#") > -1){
					str = str.substring(0, str.indexOf("#"));
				}

				if(str.toLowerCase().indexOf("sdcard") > -1){
					sdcards.add(str);
				}
			}
		} catch (Exception e) {
			// A failure is only printed, and the paths collected so far are still returned.
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
			}
		}
		return sdcards;
	}

	/**
	 * 获取指定文件内的文件列表
	 */
	public static List listFileEntries(File file){
		// Lists only direct children that are regular files, with no recursion. A null or missing
		// folder, or one that listFiles cannot read, gives an empty list, and each entry's icon
		// stays null.
		List items = new ArrayList();
		if(file != null && file.exists()){
			File[] files = file.listFiles();
			if(files != null){
				PhotoInfo entry = null;
				String name = null;
				String filePath = null;
				for(File item : files){
					if(item != null && item.exists() && item.isFile()){
						filePath = item.getAbsolutePath();
						name = getFileName(filePath, true);
						entry = new PhotoInfo();
						entry.path = filePath;
						entry.name = name;
						items.add(entry);
					}
				}
			}
		}
		return items;
	}

	/**
	 * 线程池执行
	 */
	public static void execute(Runnable runnable) {
		// The pool has three threads, so any further tasks wait in its queue.
		threadPool.execute(runnable);
	}

	/**
	 * 删除已创建的缩略图
	 */
	public static void removeThumbnail(String path){
		if (thumbnailCache.containsKey(path)) {
			thumbnailCache.remove(path);
		}
	}

	/**
	 * 移动文件
	 *
	 * @param path 文件路径
	 * @param newPath 移动新路径
	 * @param deleteSource 是否删除原文件
	 */
	public static boolean moveFile(String path, String newPath, boolean deleteSource){
		int readLength = -1;
		byte buffer[] = new byte[1024 * 4];
		FileInputStream in = null;
		FileOutputStream out = null;
		boolean moveSuccess = false;
		// Copies in 4 KB chunks and creates the destination's missing parent folders first.
		File source = new File(path);
		if(source != null && source.exists()){
			try {
				in = new FileInputStream(source);
				File dest = new File(newPath);
				if(dest != null && dest.getParentFile() != null && !dest.getParentFile().exists()){
					dest.getParentFile().mkdirs();
				}
				out = new FileOutputStream(dest);
				while ((readLength = in.read(buffer)) != -1) {
					out.write(buffer, 0, readLength);
					out.flush();
				}
				// Set only once the whole copy has finished without an exception; on an exception
				// the result stays false and any bytes already written remain in the destination.
				moveSuccess = true;
			} catch (Exception e) { }
			finally{
				try {
					if(out != null) {
                        out.close();
                    }
					if(in != null){
						in.close();
					}
				} catch (Exception e){}
			}
		}
		// The source is deleted and its thumbnail entry dropped only after a successful copy. The
		// result of delete is not checked, so the return value reports only the copy.
		if(moveSuccess && deleteSource){
			source.delete();
			removeThumbnail(source.getAbsolutePath());
		}
		return moveSuccess;
	}

}
