/*
 * Handles the main button of a download-task row by the task's state. States -1 and 2 restart the
 * download and set order state 1. State 1 stops the download, records the item and sets order
 * state 2. State 3 applies the finished theme. Except on the progress-100 return, it then reports
 * statistics for the caption and has the owner refresh both row buttons.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRecorder;
import com.nd.hilauncherdev.shop.shop3.down.DownloadService;
import com.nd.hilauncherdev.shop.shop3.down.ThemeDownloadManager;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeApplyHelper;

class DownloadTaskButtonListener implements View.OnClickListener {
    final DownloadTaskAdapter owner;
    private final ProductInfo item;

    DownloadTaskButtonListener(DownloadTaskAdapter owner, ProductInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        TaskViewHolder holder = (TaskViewHolder) view.getTag();

        final DownTask task = holder.task;
        switch (task.state) {
            case -1:
            case 2:
                new ThemeDownloadManager().startDownload(owner.owner.context, item);
                owner.owner.setOrderState(task, 1);
                break;
            case 1: {
                // At 100 percent the download is not stopped: a toast shows, and the method
                // returns before the buttons are updated.
                if (task.progress == 100) {
                    Toast.makeText(owner.owner.context, R.string.t4x_application_zheng,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                DownloadService.stopDownload(task.downloadUrl);

                String list = item.getItemId();
                // Integer.valueOf throws on an item id that is not a number, ending the click
                // before the download is recorded or the order state changes.
                int itemId = Integer.valueOf(list);
                DownloadRecorder.record(owner.owner.context, itemId);

                ThemeApplyHelper.update(owner.owner.getContext(), list);

                owner.owner.setOrderState(task, 2);
                break;
            }
            case 3: {
                String id = ImageUrls.applyTheme(owner.owner.context, task.themeId, task.themeId,
                        task.name, task.filePath);
                // The task keeps its old theme id when applyTheme returns null.
                if (id != null) {
                    task.themeId = id;
                }
                break;
            }
            default:
                break;
        }

        owner.handleButtonClick((Button) view);
        owner.owner.updateButtons(task, (Button) view, holder.menuButton);
    }
}
