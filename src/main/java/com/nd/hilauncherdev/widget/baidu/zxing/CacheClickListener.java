/*
 * Click listener that finishes the result activity it was built with, whichever view was clicked.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.view.View;

/**
 * 结果页的取消按钮：关掉结果页
 */
class CacheClickListener implements View.OnClickListener {
    final CaptureResultActivity activity;

    CacheClickListener(CaptureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
