/*
 * Static entry points that open a fresh ImageBrowseDbHelper on each call. They read and write a
 * widget's browse type, slideshow flag and saved folder paths. Two other methods read the device's
 * images: one lists media-store image folders, the other lists the image files in chosen folders.
 * Saving folders replaces all of the widget's Category rows. Resetting clears those rows and sets
 * browse type -1 and slideshow 1, and deleting removes the widget's rows from both tables.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageFolderScanner {
	/**
	 * Passing null makes loadBrowseType use the helper's own connection and close it afterward.
	 */
	public static BrowseConfig getBrowseType(Context context, int appWidgetId){
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);

		return helper.loadBrowseType(null, appWidgetId);
	}
	

	public static ArrayList loadCategoryPaths(Context context, int appWidgetId) {
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);
		ArrayList paths = helper.getCategoryPaths(appWidgetId);
		helper.close();

		return paths;
	}
	
	/**
	 * Adds one folder path, with its trailing slash, for each run of equal bucket display names.
	 * The query has no sort order, so a name that comes back after another name adds its folder
	 * again: names A, B, A give three entries.
	 */
	public static ArrayList listBucketDirs(Context context){
		ArrayList resultList = new ArrayList();
		Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		Cursor cursor = context.getContentResolver().query(externalContentUri, null, null, null, null);
		if(cursor != null && cursor.getCount() > 0){
			int file_index = cursor.getColumnIndexOrThrow("_data");
			int bucket_index = cursor.getColumnIndexOrThrow("bucket_display_name");
			
			BucketEntry entry = null;
			while(cursor.moveToNext()){
				String filePath = cursor.getString(file_index);
				String bucketName = cursor.getString(bucket_index);
				
				if(entry == null || !entry.displayName.equals(bucketName)){
					entry = new BucketEntry();
					entry.displayName = bucketName;
					
					// For a path with no "/", lastIndexOf returns -1 and the substring is empty,
					// which the check below drops.
					String folderPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
					if(!TextUtils.isEmpty(folderPath)){
						resultList.add(folderPath);
					}
				}
			}
			
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		
		return resultList;
	}
	
	//加载所选文件夹中的所有图片
	public static ArrayList listImageFiles(Context context, List loaded) {
		// Collects the absolute paths of non-empty files that pass ImageFileFilter, folder by
		// folder in list order. Entries that are not directories are skipped, and a null list
		// gives an empty result.
		ArrayList resultList = new ArrayList();
		if (loaded == null)
			return resultList;

		Iterator loadedIter = loaded.iterator();
		while (loadedIter.hasNext()) {
			String next = (String) loadedIter.next();

			File targetDirector = new File(next);
			if (targetDirector.isDirectory()) {
				File[] files = targetDirector.listFiles(new ImageFileFilter());
				// listFiles returns null when the directory cannot be read.
				if (files == null)
					continue;
				for (File one : files) {
					String filePath = one.getAbsolutePath();
					// 判断图片文件是否存在
					if (FileUtil.fileExists(filePath) && one.length() > 0)
						resultList.add(filePath);
				}
			}
		}

		return resultList;
	}
	
	/**
	 * Deletes the widget's Category rows and then inserts one row per path. A null or empty list
	 * leaves the stored rows as they are. Only category_path and appwidget_id are written, so
	 * category_id stays NULL.
	 */
	public static void saveCategoryPaths(Context context, int appWidgetId, List paths) {
		if (paths != null && paths.size() > 0) {
			// 保存选中的分类目录
			ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);

			// 先清楚已经保留的数据
			String sql = String.format("DELETE FROM %1$s where appwidget_id = '%2$d'", "Category", appWidgetId);
			helper.execSql(sql);

			try {
				Iterator iter = paths.iterator();
				while (iter.hasNext()) {
					String categoryPath = (String)iter.next();
					// 转义路径中的单引号
					if (categoryPath != null) {
						// Doubling each quote keeps a path such as "/sdcard/it's/" valid inside
						// the quoted SQL literal.
						categoryPath = categoryPath.replace("'", "''");
					}
					//保存分类
					sql = String.format("INSERT INTO Category(category_path,appwidget_id) VALUES('%1$s', '%2$d')", categoryPath, appWidgetId);
					helper.execSql(sql);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the helper even if an insert throws; the delete above runs outside this
				// try.
				helper.close();
			}
		}
	}
	
	/**
	 * The helper closes its own connection after saving.
	 */
	public static void saveBrowseType(Context context, int appWidgetId, int browseType){
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);
		helper.saveBrowseType(appWidgetId, browseType);
	}
	
	/**
	 * Also true when the widget has no BrowseType row.
	 */
	public static boolean isSlideshowEnabled(Context context, int appWidgetId) {
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);
		return helper.isSlideshowEnabled(appWidgetId);
	}
	
	//重置当前设置
	public static void resetBrowseConfig(Context context, int appWidgetId) {
		// Clears the widget's folders, then sets its BrowseType row to type -1 with the slideshow
		// on. If there is no row, the updates match nothing and no row is created.
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);
		
		//先清楚已经保留的数据
		String sql = String.format("DELETE FROM %1$s where appwidget_id = '%2$d'", "Category", appWidgetId);
		helper.execSql(sql);
		
		//重置浏览设置
		sql = String.format("update BrowseType set browse_type  = '%1$d' where appwidget_id = '%2$d' ", -1, appWidgetId);
		helper.execSql(sql);
		
		//重置幻灯片设置
		sql = String.format("update BrowseType set slideshow_mode  = '%1$d' where appwidget_id = '%2$d' ", 1, appWidgetId);
		helper.execSql(sql);

		helper.close();
	}
	
	public static void deleteBrowseConfig(Context context, int appWidgetId) {
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);
		
		//删除Category
		String sql = String.format("DELETE FROM %1$s where appwidget_id = '%2$d'", "Category", appWidgetId);
		helper.execSql(sql);
		
		//删除BrowseType
		sql = String.format("DELETE FROM %1$s where appwidget_id = '%2$d'", "BrowseType", appWidgetId);
		helper.execSql(sql);
		
		helper.close();
	}
	
	public static ArrayList getCategoryPaths(Context context, int appWidgetId) {
		// This empty list is replaced by the helper's result.
		ArrayList paths = new ArrayList();
		
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);
		paths = helper.getCategoryPaths(appWidgetId);
		return paths;
	}
	
	/**
	 * True if at least one Category row exists for the widget.
	 */
	public static boolean hasCategories(Context context, int appWidgetId) {	
		ImageBrowseDbHelper helper = new ImageBrowseDbHelper(context);
		return helper.hasCategories(appWidgetId);
	}
	
}
