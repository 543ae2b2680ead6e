/*
 * Download action for themes. execute opens the shop activity at a fixed group/child position,
 * while the callbacks keep a ThemeTask record in ThemeDownloadStore. onStatusChanged saves a task
 * built from the download's extras, onDownloaded hands the file to a ThemeApplyTask on a
 * background thread, and onEvent removes a stored task by id. ThemeApplyTask reports back through
 * broadcastThemeState, so the START, SUCCESS and FAILURE broadcasts come from one place.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.util.Map;

/**
 * 
 *  主题下载Action
 * 
 */
public class ThemeAction implements DownloadAction {

    @Override
    public String getLabel() {
        return PandaPaths.getContext().getResources().getString(R.string.common_button_set);
    }

    @Override
    public void execute(Context context, ViewHolder viewHolder ,BaseDownloadInfo info) {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(context, "com.nd.hilauncherdev.myshop.MyShopMainActivity");
        intent.setComponent(component);
        Bundle posiBund = new Bundle();
        // Both positions travel in the bundle stored under "groupPosiAndChildPosi";
        // WallpaperAction uses the same key with group 0.
        posiBund.putInt("groupPosition", 1);
        posiBund.putInt("childPosition", 1);
        intent.putExtra("groupPosiAndChildPosi", posiBund);
        context.startActivity(intent);
    }
    
    /**
     * 下载完成
     * @param context
     * @param info
     * @param filePath
     */
    @Override
    public void onDownloaded(Context context, BaseDownloadInfo info, String filePath) {   
        // A null task means the download had no info or no extras, and then nothing is installed.
        ThemeTask task = createThemeTask(info);
        if (task != null) {
            applyThemeAsync(context, info, task, filePath);
        }
    }
    
    /**
     * 
     * @param context
     * @param info 下载实体
     * @param task 主题任务
     * @param filePath
     */
    private void applyThemeAsync(Context context, BaseDownloadInfo info, ThemeTask task, String filePath) {
        String id = task.themeId;
        // The install runs off the calling thread; its results arrive only as broadcasts and as
        // store updates made by ThemeApplyTask.
        ThreadUtils.runInBackground(new ThemeApplyTask(this, filePath, context, id, info, task));
    }

    /**
     * 广播apt主题应用的状态
     * @param context
     * @param id 下载数据中的ID,用于区分是哪个主题
     * @param state
     */
    void broadcastThemeState(Context context, String id, ThemeState state) {
        // This method is package-private so ThemeApplyTask can call it. The theme id extra is set
        // before the switch, so each of the three actions carries it.
        Intent intent = new Intent();
        intent.putExtra("download_theme_id", id);
        switch (state){
            case START:
                intent.setAction("nd.pandahome.hd.download.theme.apt.install.start");
                context.sendBroadcast(intent);
                break;
            case SUCCESS:
                intent.setAction("nd.pandahome.hd.download.theme.apt.install.success");
                context.sendBroadcast(intent);
                break;
            case FAILURE:
                intent.setAction("nd.pandahome.hd.download.theme.apt.install.failure");
                context.sendBroadcast(intent);
                break;
        }
    }
    
    /**
     * 下载任务的状态发生变化,需要记录下载中的主题任务
     * @param context
     * @param info
     * @param jobId
     * @param state
     */
    @Override
    public void onStatusChanged(Context context, BaseDownloadInfo info, String jobId, String state) {
        // The jobId and state arguments are ignored: any status change saves the task again, built
        // the same way from the extras.
        ThemeDownloadStore instance = ThemeDownloadStore.getInstance(context);
        ThemeTask task = createThemeTask(info);
        if (task != null) {
            instance.saveTask(task);
        }
    }

    @Override
    public void onEvent(Context context, String applyedGoodId, String jobId) {       
        ThemeDownloadStore instance = ThemeDownloadStore.getInstance(context);
        if(instance != null){
            // The event string is treated as the theme id of the stored task to remove.
            instance.removeTask(applyedGoodId);
        }
    }

    /**
     * 创建主题下载任务
     * @param info 下载实体
     * @return
     */
    private ThemeTask createThemeTask(BaseDownloadInfo info) {
        if(info == null){
            return null;
        }
        Map<String, String> extraData = info.getAdditionInfo();
        if(extraData == null){
            return null;
        }        
        // Missing extras come through as null fields; the task is still built as long as the map
        // exists.
        String id = extraData.get("download_theme_id");
        String name = extraData.get("download_theme_name");
        String cid = extraData.get("download_theme_cid");
        String placeId = extraData.get("download_theme_placeid");
        String postUrl = extraData.get("download_theme_post_url");
        String url = info.downloadUrl;
        // The temp suffix goes on the saved path; for example, savedDir "/sdcard/t/" and fileName
        // "a.apt" give "/sdcard/t/a.apt.temp".
        String destFilePath = info.savedDir+info.fileName+".temp";
        return new ThemeTask(id, name, cid, placeId, url, postUrl, destFilePath);
    }
    
	@Override
	public String getIconKey() {
		return null;
	}
}
