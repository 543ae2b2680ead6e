/*
 * Opens MyPhoneLocalImagePreviewActivity for one tile of the one-key list. It passes the view's
 * current items, the tile position, the id list and the one-key flag as extras.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class OpenPreviewOnClickListener implements View.OnClickListener {
    OpenPreviewOnClickListener(WallPaperOneKeyListView view, int position, ArrayList<String> idList) {
        this.view = view;
        this.position = position;
        this.idList = idList;
    }

    public void onClick(View v) {
        // A new holder is filled with the item references as they are at click time, so later
        // additions to the adapter's list do not reach this intent.
        WallPaperListHolder holder = new WallPaperListHolder();
        holder.items.addAll(this.view.resultHolder.items);
        int index = this.position;
        // A negative position ends the click without starting anything.
        if (index < 0) {
            return;
        }
        Intent intent = new Intent(this.view.context,
            MyPhoneLocalImagePreviewActivity.class);
        intent.putExtra("listResult", holder);
        intent.putExtra("currentImageIndex", index);
        intent.putExtra("listItemIDs", this.idList);
        intent.putExtra("optionOneKeyFlag", true);
        // If the preview activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes the
        // activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.view.context.startActivity(intent);
    }

    private final ArrayList<String> idList;
    private final int position;
    final WallPaperOneKeyListView view;
}
