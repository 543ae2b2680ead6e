/*
 * Any click finishes the NdRingActivity it was built with, and the clicked view is ignored.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

/**
 * 标题栏的返回: 关闭铃声界面
 */
class FinishClickListener2 implements View.OnClickListener {

	final NdRingActivity activity;

	FinishClickListener2(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
