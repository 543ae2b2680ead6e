/*
 * Handles taps on FolderEntry rows of activity.musicCategoryAdapter. In selection mode, a tap
 * flips the folder's selection and check icon and keeps musicEditBox's unchecked state in step
 * with the count. Outside selection mode, it opens the folder's contents in musicDetailView
 * through showMusicCategoryData and records the tapped view in musicCategoryItemView.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.FolderEntry;

class DocumentFolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyFileActivity activity;

    DocumentFolderItemClickListener(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FolderEntry folder = (FolderEntry) activity.
                musicCategoryAdapter.getItem(position);
        if (activity.musicCategoryAdapter.isSelectionMode()) {
            // The icon is changed on the tapped row itself.
            ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
            if (activity.musicCategoryAdapter.isSelected(folder)) {
                activity.musicCategoryAdapter.deselect(folder);
                checkIcon.setImageDrawable(null);
                // With no folder left selected, the edit box goes back to unchecked.
                if (activity.musicCategoryAdapter.getSelected().size() == 0)
                    activity.musicEditBox.setUncheckedState(true);
            } else {
                activity.musicCategoryAdapter.select(folder);
                checkIcon.setImageResource(R.drawable.common_checkbox_checked);
                // Once the selection count equals the row count, for example 6 of 6, the unchecked
                // state is cleared.
                if (activity.musicCategoryAdapter.getSelected().size() == parent.getCount())
                    activity.musicEditBox.setUncheckedState(false);
            }
        } else {
            // The detail view is shown before showMusicCategoryData fills it, and the grid is hidden.
            activity.musicDetailView.setVisibility(View.VISIBLE);
            activity.musicCategoryGrid.setVisibility(View.GONE);
            activity.showMusicCategoryData(folder);
            activity.musicCategoryItemView = view;
        }
    }
}
