/*
 * Toggles one photo in the adapter's checkedItems and swaps the row's check image to match, then
 * sends an empty message with what 2 to the adapter's handler. PhotoAdapter's constructor replaces
 * a null handler with its own, so for adapters it builds the null check always passes.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;

class PhotoItemClickListener implements View.OnClickListener {
  final PhotoAdapter adapter;
  private final PhotoInfo item;
  private final PhotoViewHolder holder;

  PhotoItemClickListener(PhotoAdapter photoAdapter, PhotoInfo item, PhotoViewHolder holder) {
    this.adapter = photoAdapter;
    this.item = item;
    this.holder = holder;
  }

  public void onClick(View v) {
    if (this.adapter.checkedItems.contains(this.item)) {
      this.adapter.checkedItems.remove(this.item);
      this.holder.checkIcon.setImageResource(R.drawable.common_checkbox_uncheck);
    } else {
      this.adapter.checkedItems.add(this.item);
      this.holder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
    }

    if (this.adapter.handler != null)
      this.adapter.handler.sendEmptyMessage(2);
  }
}
