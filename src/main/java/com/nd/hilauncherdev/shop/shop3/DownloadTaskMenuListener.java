/*
 * Handles the secondary row button. Unless the task is in state 1, it opens the owner's
 * confirmation dialog with the task, that group's list and the row position captured when the row
 * was bound. It then reports statistics for the button's caption.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.shop.shop3.db.DownTask;

class DownloadTaskMenuListener implements View.OnClickListener {
    final DownloadTaskAdapter owner;
    private final int groupIndex;
    private final int childIndex;

    DownloadTaskMenuListener(DownloadTaskAdapter owner, int groupIndex, int childIndex) {
        this.owner = owner;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        final TaskViewHolder holder = (TaskViewHolder) v.getTag();
        final DownTask task = holder.task;
        // Tasks in state 1 get no dialog and no statistics.
        if (task.state == 1L) {
            return;
        }
        if (groupIndex == 0) {
            owner.owner.createConfirmDialog(task, owner.pendingTasks, childIndex,
                    owner.owner.adapter).show();
        } else {
            owner.owner.createConfirmDialog(task, owner.completedTasks, childIndex,
                    owner.owner.adapter).show();
        }
        owner.handleButtonClick((Button) v);
    }
}
