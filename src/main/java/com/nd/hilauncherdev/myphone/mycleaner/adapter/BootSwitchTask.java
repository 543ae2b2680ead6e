/*
 * Asks SafeCenterPrefs.changePackageState to switch one package's boot permission, passing the
 * item's current isBootAllowed value. It reports to the adapter's BootHandler with what 1, arg1 1
 * or 0, and the AppInfo in obj. The item itself is left unchanged here.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.os.Message;

import com.nd.hilauncherdev.safecenter.process.AppInfo;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

class BootSwitchTask implements Runnable {
  final BootItemClickListener clickListener;
  private final AppInfo bootItem;

  BootSwitchTask(BootItemClickListener clickListener, AppInfo bootItem) {
    this.clickListener = clickListener;
    this.bootItem = bootItem;
  }

  public void run() {
    boolean result = SafeCenterPrefs.changePackageState(clickListener.adapter.context, bootItem.isBootAllowed(), bootItem.getPackageName());

    Message message = new Message();
    message.what = 1;
    message.arg1 = (!result ? 0 : 1);
    message.obj = bootItem;
    clickListener.adapter.handler.sendMessage(message);
  }
}
