/*
 * Toggles one APK's membership in the adapter's checkedItems and sets the row's checkbox to match
 * straight away, without rebinding the list. When the adapter has a handler, it then sends that
 * handler an empty message with what 4.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

class ApkItemClickListener implements View.OnClickListener {
  final ApkAdapter adapter;
  private final ApkInfo item;
  private final ApkViewHolder holder;

  ApkItemClickListener(ApkAdapter apkAdapter, ApkInfo item, ApkViewHolder holder) {
    this.adapter = apkAdapter;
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
      adapter.handler.sendEmptyMessage(4);
    }
  }
}
