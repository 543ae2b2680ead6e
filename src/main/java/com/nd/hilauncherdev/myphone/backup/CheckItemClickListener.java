/*
 * Handles a tap on one row's checkbox for a position fixed at construction: it toggles that
 * position in the adapter's selection and tells the activity whether all rows are now selected.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

class CheckItemClickListener implements View.OnClickListener {
    private final int position;
    final BackupListAdapter adapter;
    CheckItemClickListener(BackupListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if(adapter.selectedPositions.contains(position)){
            // Boxed so that remove matches the value rather than the index.
            adapter.selectedPositions.remove(new Integer(position));
        }else{
            adapter.selectedPositions.add(position);
        }
        adapter.activity.setAllSelected(adapter.selectedPositions.size() == adapter.getCount());
    }
}
