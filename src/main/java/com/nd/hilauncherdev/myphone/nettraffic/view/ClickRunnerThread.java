/*
 * Runs a click listener off the UI thread and then dismisses the given progress dialog, whether
 * the listener finished or threw.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

/**
 * 在线程中执行点击操作，执行完成后关闭进度对话框
 */
class ClickRunnerThread extends Thread {
    
	/**
	 * 进度对话框
	 */
	final DismissableProgressDialog task;
	
    /**
     * 事件监听器
     */
    private View.OnClickListener listener = null;

    public ClickRunnerThread(DismissableProgressDialog task, View.OnClickListener listener) {
    	this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The listener receives null as its View, so it must not read the clicked view.
            this.listener.onClick(null);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // This runs even when onClick throws, so a failed click still closes the dialog.
            try {
                task.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
