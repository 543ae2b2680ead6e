/*
 * Opens MyPhoneOnlineImagePreviewActivity on click, passing the owning list view's item type and
 * data source along with the clicked index and the id list, so the preview knows which item to
 * show first.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 图片预览监听
 *
 */
class ImagePreviewClickListener implements View.OnClickListener {
	final WallPaperListView view;
  private final int index;
  private final ArrayList ids;

  ImagePreviewClickListener(WallPaperListView view, int index, ArrayList ids) {
	 this.view = view;
	 this.index = index;
	 this.ids = ids;
  }

  @Override
  public void onClick(View v) {
      Intent intent = new Intent(this.view.context, MyPhoneOnlineImagePreviewActivity.class);
      intent.putExtra("type", this.view.itemType);
      intent.putExtra("listResult", this.view.dataSource);
      intent.putExtra("currentImageIndex", this.index);
      intent.putExtra("listItemIDs", this.ids);
      // With CLEAR_TOP, if a preview is already in the task, the activities above it are closed
      // instead of another copy being stacked.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.view.context.startActivity(intent);
  }
}
