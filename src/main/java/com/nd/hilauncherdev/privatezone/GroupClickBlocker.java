/*
 * Group click handler for the single call-log list that returns true on every click. This consumes
 * the click, so the expandable list never expands or collapses a group itself.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final SingleCallLogsActivity activity;

    GroupClickBlocker(SingleCallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
        return true;
    }
}
