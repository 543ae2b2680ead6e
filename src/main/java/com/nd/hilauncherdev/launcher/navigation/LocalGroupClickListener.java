/*
 * Toggles a local result group's expanded flag when its header is tapped, and swaps the header's
 * arrow icon to match.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ResultGroup;

class LocalGroupClickListener implements ExpandableListView.OnGroupClickListener {
    
    final SearchLocalExTab tab;
    
    LocalGroupClickListener(SearchLocalExTab tab){
        this.tab = tab;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        ResultGroup group = (ResultGroup) parent.getExpandableListAdapter()
                .getGroup(groupPosition);
        group.expanded = !group.expanded;
        ((ImageView)view.findViewById(R.id.rightIcon))
                .setImageResource(group.expanded ? R.drawable.search_list_arrow_up_focus
                        : R.drawable.search_list_arrow_down_focus);
        // Returning false leaves the actual expand or collapse to the list's default handling, so
        // the flag and the list's state change on the same tap.
        return false;
    }

}
