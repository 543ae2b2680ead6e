/*
 * Toggles one row's position in the adapter's selectedPositions, then tells the activity whether
 * every row is selected and refreshes the title count.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import com.nd.android.pandahome.hd.R;

/**
 * <p/>
 * 应用备份列表条件的响应监听
 */
class ItemCheckListener implements View.OnClickListener {

    final BackupDataAdapter adapter;
    private final int position;

    ItemCheckListener(BackupDataAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.selectedPositions.contains(position)){
            // A boxed Integer makes List.remove(Object) drop the value rather than the element at
            // that index.
            adapter.selectedPositions.remove(new Integer(position));
        }else{
            adapter.selectedPositions.add(position);
        }
        ((BackupDataActivity)adapter.context).setAllSelected(adapter.selectedPositions.size() == adapter.getCount());
        if(adapter.titleView != null){
            adapter.titleView.setText(adapter.context.getString(R.string.myhone_backup_title)+"("+adapter.selectedPositions.size()+")");
        }
    }
}
