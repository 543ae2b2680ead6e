/*
 * Download action for pattern files that offers no button (an empty label and a null icon key) and
 * works only when a download finishes. onDownloaded reads the identification and type extras and
 * records the saved file in PatternDownloadStore when the download is a pattern file. For type 1
 * it then opens the installer through installApk.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.pattern.PatternDownloadStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

import java.io.File;
import java.util.Map;

/**
 *  图案文件Action
 *
 */
public class PatternFileAction implements DownloadAction {

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public void execute(Context context, ViewHolder viewHolder,
            BaseDownloadInfo info) {
        
    }

    @Override
    public void onDownloaded(Context context, BaseDownloadInfo info, String filePath) {
        
        if(info == null){
         return;
        }
        
        Map<String, String> extraData = info.getAdditionInfo();
        if(extraData == null){
            return;
        }
        
        String identification = extraData.get("identification");
        // Integer.valueOf throws when the "type" extra is absent or not a number, so every pattern
        // download must supply it.
        int type = Integer.valueOf(extraData.get("type"));
        
        String patternFilePath = info.savedDir + info.fileName;
        // Recording depends only on the file type, so a pattern download is stored whatever its
        // type value, before any install is tried.
        if(DownloadFileType.FILE_PATTERN == info.fileType){
            PatternDownloadStore.getInstance(context).saveDownloadTask(identification, type, patternFilePath);
        }
        
        switch (type) {
        case 1://下载完毕后直接安装
            installApk(context, patternFilePath);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onStatusChanged(Context context,
            BaseDownloadInfo info, String jobId, String state) {
        
    }

    @Override
    public void onEvent(Context context, String event, String jobId) {
        
    }
    
    private void installApk(Context context, String patternFilePath) {
        
        // A missing file only shows an error toast; nothing is recorded again or retried.
        File file = new File(patternFilePath);
        if(file.exists()){
            AssetApkHelper.installApk(context, file);
        }
        else {
            ToastNotifier.showToast(context, R.string.download_install_error);
        }
    }

	@Override
	public String getIconKey() {
		return null;
	}
}
