/*
 * Download action for fonts. Its button opens the font activity, named by a class string, rather
 * than acting on the downloaded file, and the download callbacks do nothing.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

public class FontSetAction implements DownloadAction{

    @Override
    public String getLabel() {
        return PandaPaths.getContext().getResources().getString(R.string.common_button_set);
    }

    @Override
    public void execute(Context context, ViewHolder viewHolder ,BaseDownloadInfo info) {
        Intent intent = new Intent();
        // The component is resolved by class name in the caller's package, so renaming or moving
        // that activity only shows up at runtime, when startActivity is called.
        ComponentName component = new ComponentName(context, "com.nd.hilauncherdev.myphone.font.activity.FontMainActivity");
        intent.setComponent(component);
        context.startActivity(intent);
    }

    @Override
    public void onDownloaded(Context context, BaseDownloadInfo info, String filePath) {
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
		return "drawable:downloadmanager_font_icon";
	}
}
