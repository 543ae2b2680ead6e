/*
 * Toggles a tapped app header itself. It records the new state in the activity's adapter before
 * expanding or collapsing, so the redrawn header shows the matching arrow and summary.
 */
package com.nd.hilauncherdev.datamodel;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final AppPermissionActivity activity;

    GroupClickListener(AppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if(parent.isGroupExpanded(groupPosition)){
            if (activity.adapter != null) {
                activity.adapter.setGroupExpanded(groupPosition, false);
            }
            parent.collapseGroup(groupPosition);
        }else{
            if (activity.adapter != null) {
                activity.adapter.setGroupExpanded(groupPosition, true);
            }
            parent.expandGroup(groupPosition);
        }
        // Returning true marks the click as handled, so the list does not run its own toggle as
        // well.
        return true;
    }
}
