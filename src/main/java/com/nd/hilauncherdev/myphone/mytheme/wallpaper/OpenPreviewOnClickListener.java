package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens the local preview at the given position, passing a copy of the loaded items plus the id
 * list.
 */
class OpenPreviewOnClickListener implements View.OnClickListener {
    OpenPreviewOnClickListener(WallPaperOneKeyListView param, int paramInt, ArrayList<String> paramArrayList) {
        this.view = param;
        this.position = paramInt;
        this.idList = paramArrayList;
    }

    public void onClick(View paramView) {
        WallPaperListHolder localWallPaperListHolder = new WallPaperListHolder();
        // Copied into a new holder so the preview gets a snapshot and does not see later page
        // appends.
        localWallPaperListHolder.items.addAll(this.view.resultHolder.items);
        int i = this.position;
        // A negative position opens nothing.
        if (i < 0) {
            return;
        }
        Intent localIntent = new Intent(this.view.context,
            MyPhoneLocalImagePreviewActivity.class);
        localIntent.putExtra("listResult", localWallPaperListHolder);
        localIntent.putExtra("currentImageIndex", i);
        localIntent.putExtra("listItemIDs", this.idList);
        localIntent.putExtra("optionOneKeyFlag", true);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.view.context.startActivity(localIntent);
    }

    private final ArrayList<String> idList;
    private final int position;
    final WallPaperOneKeyListView view;
}
