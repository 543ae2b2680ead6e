/*
 * Download action for wallpapers. execute opens the shop activity at a fixed position, and
 * onDownloaded hands the finished download to WallpaperSaveTask on a background thread. The static
 * helpers build the paths that task uses: a cached thumbnail is named by the MD5 hex of its key,
 * and the thumbnail directory is created on demand. Two more helpers send the local-wallpaper
 * delete and re-download broadcasts.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 壁纸Action
 * 
 */
public class WallpaperAction implements DownloadAction {

    private static final String wallpaperDir = PandaPaths.HD_DIR + "/myphone/wallpaper";
    private static final String picturesDir = wallpaperDir + "/Pictures/";
    /** 缓存目录 */
    static final String cacheDir = PandaPaths.HD_DIR + "/caches/91space/";
    private static final String thumbCacheDir = wallpaperDir + "/.cache/local/thumb/";

    private static String hashKey(String str) {
        // Null or empty input gives an empty string instead of a hash.
        String hash = "";
        if (str != null && !"".equals(str)) {
            hash = String.valueOf(Md5Utils.md5Hex(str));
        }
        return hash;

    }
    public static String getThumbPath(String key,String cacheThumDir) {
        String thumbPath = "";
        // A null key hashes to "", so the result is just cacheThumDir; any other key gives
        // cacheThumDir followed directly by the MD5 hex of the key, with no separator added.
        thumbPath = key == null?"":key;
        thumbPath = hashKey(thumbPath);
        thumbPath = cacheThumDir +thumbPath;
        return thumbPath;
    }

    public static void sendedDeleteWponRequest(Context context) {

        Intent intent = new Intent("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperDeleteNotify");
        context.sendBroadcast(intent);
    }
    public static void sendedReDownloadRequest(Context context) {

        Intent intent = new Intent("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperRedownloadNotify");
        context.sendBroadcast(intent);
    }

    public static String getThumbDir() {
        // Each call makes sure the directory exists and returns whatever FileUtil.ensureDirectory
        // gives back.
        return FileUtil.ensureDirectory(thumbCacheDir);
    }

    @Override
    public String getLabel() {
        return PandaPaths.getContext().getResources().getString(R.string.common_button_set);
    }

    @Override
    public void execute(Context context, ViewHolder viewHolder ,BaseDownloadInfo info) {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(context, "com.nd.hilauncherdev.myshop.MyShopMainActivity");
        intent.setComponent(component);
        // CLEAR_TOP finishes any activities sitting above an existing shop activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle posiBund = new Bundle();
        posiBund.putInt("groupPosition", 0);
        posiBund.putInt("childPosition", 1);
        intent.putExtra("groupPosiAndChildPosi", posiBund);
        context.startActivity(intent);
    }

    /**
     * 下载完成，将缓存中的缩略图拷贝到缩略图目录中
     */
    @Override
    public void onDownloaded(Context context, BaseDownloadInfo info, String filePath) {
        // The filePath argument is not used; the task works from info alone.
        ThreadUtils.runInBackground(new WallpaperSaveTask(this, info, context));
    }


    @Override
    public void onStatusChanged(Context context,
            BaseDownloadInfo info, String jobId, String state) {
    }

    @Override
    public void onEvent(Context context, String event, String jobId) {

    }

	@Override
	public String getIconKey() {
		return "drawable:downloadmanager_wallpaper_icon";
	}
}
