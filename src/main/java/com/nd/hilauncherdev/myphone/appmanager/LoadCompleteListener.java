/*
 * Receives the outcome of a package size load. On completion it posts message 2 to the uninstall
 * activity's handler after 100 ms. A failure is ignored, so no message is posted.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.appmanager.ops.SizeLoadListener;

class LoadCompleteListener
  implements SizeLoadListener
{
	final LoadUninstallRunnable runnable;

	LoadCompleteListener(LoadUninstallRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onComplete()
  {
	  runnable.activity.handler.sendEmptyMessageDelayed(2, 100L);
  }

  @Override
  public void onFailure()
  {
  }
}
