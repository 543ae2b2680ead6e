/*
 * Handles a tap on a boot row's toggle. With root (MyCleanerBootActivity.hasRoot), it shows the
 * adapter's progress dialog and hands a BootSwitchTask to ThreadUtils.execute. Without root it
 * only shows a hint and changes nothing. BootHandler closes the dialog once the task reports back.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBootActivity;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

class BootItemClickListener implements View.OnClickListener {
  final BootAdapter adapter;
  private final AppInfo bootItem;

  BootItemClickListener(BootAdapter bootAdapter, AppInfo bootItem) {
    this.adapter = bootAdapter;
    this.bootItem = bootItem;
  }

  public void onClick(View v) {
    if (MyCleanerBootActivity.hasRoot) {
      adapter.progressDialog.show();
      ThreadUtils.execute(new BootSwitchTask(this, bootItem));
    } else {
      StorageUtil.showHint(adapter.context, adapter.context.getString(R.string.safe_danger_noroot_action));
    }
  }
}
