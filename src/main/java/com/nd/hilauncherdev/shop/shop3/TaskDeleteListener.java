/*
 * Confirms deletion of a download task. It removes the task's file from disk, deletes the stored
 * task record, drops the task from the given list at the captured position and redraws the
 * adapter. For a task in state 3 it also asks the launcher API to delete the theme, using
 * newThemeId when set and themeId otherwise.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.DialogInterface;

import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;

import java.io.File;
import java.util.LinkedList;

class TaskDeleteListener implements DialogInterface.OnClickListener {
    final ThemeShopV2ForManageDownTaskView owner;
    private final DownTask task;
    private final LinkedList list;
    private final int position;
    private final DownloadTaskAdapter adapter;

    TaskDeleteListener(
            ThemeShopV2ForManageDownTaskView owner,
            DownTask task,
            LinkedList list,
            int position,
            DownloadTaskAdapter adapter) {
        this.owner = owner;
        this.task = task;
        this.list = list;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        // If the recorded path exists, that file is deleted. Only when it does not exist is
        // everything from ".temp" on stripped and that path tried, so a missing "x.temp" leads to
        // deleting "x".
        if (task.filePath != null) {
            File temp = new File(task.filePath);
            if (temp.exists()) {
                temp.delete();
            } else {
                String filePath = task.filePath;
                if (filePath.endsWith(".temp")) {
                    filePath = task.filePath.substring(0,
                            task.filePath.indexOf(".temp"));
                }
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // A store failure is printed, and the row is still removed from the list.
        try {
            DownTaskStore.getInstance(owner.context).delete(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removal is by index, so the captured position must still point at this task when the
        // dialog is confirmed.
        list.remove(position);
        adapter.notifyDataSetChanged();

        if (task.state == 3) {
            ThemeShopV3LauncherExAPI.requestThemeDelete(owner.context, task.newThemeId != null ? task.newThemeId : task.themeId);
        }

    }

}
