/*
 * Download action for APK files. execute opens the system installer for the saved file when the
 * button is tapped. onDownloaded handles a finished download in one of two ways: silent downloads
 * go out as a broadcast, and ordinary APKs that parse as a package and carry no plugin client
 * config open the installer straight away.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.dynamic.util.PluginPackageParser;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

import java.io.File;

public class ApkInstallAction implements DownloadAction{

    @Override
    public String getLabel() {
        // No context is passed to this method, so the label is read through PandaPaths' context.
        return PandaPaths.getContext().getResources().getString(R.string.common_button_install);
    }
    
    @Override
    public void execute(Context context, ViewHolder viewHolder, BaseDownloadInfo info) {
        // The parts are joined as they are, so savedDir must already end with a separator; for
        // example, savedDir "/sdcard/dl/" and fileName "a.apk" give "/sdcard/dl/a.apk".
        String filePath = info.savedDir+info.fileName;
        File file = new File(filePath);
        if(file.exists()){
            AssetApkHelper.installApk(context,file);
        }else{
            ToastNotifier.showToast(context, R.string.download_install_error);
        }
    }

    @Override
    public void onDownloaded(Context context, BaseDownloadInfo info, String filePath) {
        // Silent downloads never open the installer here. Receivers get the path in the "file"
        // extra, and nothing is sent if the file is gone.
        if(info != null && DownloadFileType.FILE_APK_SILENCE == info.fileType){ //判断是否为静默下载
            File file = new File(filePath);
            if (file.exists()) {
                Intent intent = new Intent( "action_silence_download_completed" );
                intent.putExtra("file", filePath );
                context.sendBroadcast( intent  );
            }
        } else {
            // 验证普通APK是否有效,插件程序不在此处理
            boolean isAvailable = AssetApkHelper.isArchiveInfoAvailable(context, filePath);
            if (isAvailable) {
                // A non-null client config marks a plugin package, which this method leaves alone.
                Object clientConfig = PluginPackageParser.readClientConfig(filePath);
                if(clientConfig == null){
                    // 插件apk不在此处弹出安装界面
                    AssetApkHelper.installApk(context, new File(filePath));
                }
            }
        }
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
		return "drawable:downloadmanager_apk_icon";
	}
}
