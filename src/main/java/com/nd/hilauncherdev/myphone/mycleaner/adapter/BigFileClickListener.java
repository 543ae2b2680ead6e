/*
 * Flips a big-file item in or out of the adapter's checkedItems and updates that row's checkbox
 * directly. When the adapter has a handler, it then sends an empty message with what 3 so the
 * owner can react to the new selection.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheItem;

class BigFileClickListener implements View.OnClickListener {
  final BigFileAdapter adapter;
  private final CacheItem item;
  private final BigFileViewHolder holder;

  BigFileClickListener(BigFileAdapter bigFileAdapter, CacheItem item, BigFileViewHolder holder) {
    this.adapter = bigFileAdapter;
    this.item = item;
    this.holder = holder;
  }

  public void onClick(View v) {
    if (adapter.checkedItems.contains(item)) {
      adapter.checkedItems.remove(item);
      this.holder.checkBox.setChecked(false);
    } else {
      adapter.checkedItems.add(item);
      this.holder.checkBox.setChecked(true);
    }

    if (adapter.handler != null) {
      adapter.handler.sendEmptyMessage(3);
    }
  }
}
