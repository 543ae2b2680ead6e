/*
 * Runs a click listener off the UI thread and then dismisses its BlockingProgressDialog.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.View;

class ClickActionThread extends Thread {

	final BlockingProgressDialog dialog;
	private View.OnClickListener clickListener = null;

	public ClickActionThread(BlockingProgressDialog dialog , View.OnClickListener clickListener) {
		this.dialog = dialog;
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
        try{
            // The listener gets a null view, so it cannot rely on its argument.
            clickListener.onClick(null);
        }catch (Throwable e){
            e.printStackTrace();
        }finally {
            try {
                dialog.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
}
