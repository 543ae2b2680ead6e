/*
 * Updates the backup progress UI from messages whose what is the number of items done. Below max
 * it sets the bar and a percentage label. At or above max it switches the layout to its completion
 * state, appends BackupConfig.appBackupDir to the backup_dir text, hides the bar and reports the
 * "app" task finished.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

/**
 * 备份进度更新处理器
 *
 */
class BackupProgressHandler extends Handler {

    final AppBackupHelper owner;
    private final int max;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final String label;
    private final LinearLayout layout;

    BackupProgressHandler(AppBackupHelper owner, int max, ProgressBar progressBar, TextView progressText, String label, LinearLayout layout){
        this.owner = owner;
        this.max = max;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.label = label;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // The last item's message, where what equals max, skips the bar update and goes straight
        // to completion.
        if(msg.what < max){
            progressBar.setProgress(msg.what);
            // For example, what 3 with max 8 gives 37.5, shown as label(37.5%).
            float i = ((float)msg.what)/((float)max)*100;
            progressText.setText(label + "("+String.format("%.1f", i )+"%)");
        }else{
            layout.findViewById(R.id.stopLayout).setVisibility(View.GONE);
            TextView view = (TextView)layout.findViewById(R.id.backup_dir);
            // Appends to the view's current text, so each completion message adds another ":" and
            // the directory.
            String text = view.getText()+":"+BackupConfig.appBackupDir;
            view.setText(text);
            layout.findViewById(R.id.completeLayout).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            owner.downloadManager.onTaskFinished("app");
        }
    }
}
