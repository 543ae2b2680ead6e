package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * 拖动源的状态回调
 */
public interface ViewStateListener {

    /**
     * @param view 发起拖动操作的View对象
     * @param dragging 状态标志
     */
    void onViewStateChanged(View view, boolean dragging);
}
