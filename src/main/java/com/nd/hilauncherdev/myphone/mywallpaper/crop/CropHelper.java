/*
 * Gallery picking for the crop screen: pickFromGallery starts a GET_CONTENT request for images,
 * and handleActivityResult turns the returned Uri into a CropResult whose imagePath is a file path
 * when one can be found.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

/**
 * 从图库选图片, 再交给裁剪界面
 */
public class CropHelper {

	public static void pickFromGallery(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			// startActivityForResult throws when no app handles the intent; the toast replaces the
			// crash.
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.myfile_err_text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 取选中的图片; 未选或取消时为null
	 * 
	 * @param resolvePath 为true时把content地址换成文件路径
	 */
	public static CropResult handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
			boolean resolvePath) {
		// requestCode is not checked, so callers pass only results of their own request.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return null;
		Uri uri = data.getData();
		CropResult result = new CropResult();
		// Default is the whole Uri string, kept when no path is found, e.g. a content Uri with
		// resolvePath false.
		result.imagePath = uri.toString();
		if (resolvePath && "content".equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				// With no row or a null DATA column the Uri string stays.
				if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
					result.imagePath = cursor.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else if ("file".equals(uri.getScheme())) {
			result.imagePath = uri.getPath();
		}
		return result;
	}
}
