/*
 * Runs when the chooser's message queue goes idle after a loader task has queued it. It retitles
 * each item with the pinyin initials of its app title, sorts the items, rebuilds the letter index
 * and refreshes the adapter.
 */
package com.nd.hilauncherdev.framework;

import android.os.MessageQueue;

import com.nd.hilauncherdev.framework.selection.SelectableItem;
import com.nd.hilauncherdev.framework.selection.SelectableItemComparator;
import com.nd.hilauncherdev.kitset.PinyinUtils;

import java.util.Collections;
import java.util.List;

class AppIndexIdleHandler implements MessageQueue.IdleHandler {
    final AppChooserListActivity activity;

    AppIndexIdleHandler(AppChooserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {

        for (SelectableItem item : (List<SelectableItem>) activity.items) {
            item.setTitle(PinyinUtils.toPinyinInitials(item.app.title.toString()));
        }

        Collections.sort(activity.items, new SelectableItemComparator());
        activity.buildSectionIndex();
        activity.adapter.notifyDataSetChanged();
        // Returning false removes the handler after one run, so each addIdleHandler call gives
        // exactly one pass.
        return false;
    }
}
