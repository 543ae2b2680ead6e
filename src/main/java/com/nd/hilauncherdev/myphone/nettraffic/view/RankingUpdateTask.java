/*
 * Shows the loaded ranking on the handler thread. It hides the loading view, shows the error
 * layout instead of the list when appList is empty, binds a RankingAdapter over appList, and
 * broadcasts a top-five reload request.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Intent;
import android.view.View;

class RankingUpdateTask implements Runnable { // UI数据更新

    final RankingLoadTask task;

    RankingUpdateTask(RankingLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.loadingView.setVisibility(View.GONE);
        if (task.view.appList.size() < 1) {
            task.view.listView.setVisibility(View.GONE);
            task.view.errorLayout.setVisibility(View.VISIBLE);
        } else {
            task.view.errorLayout.setVisibility(View.GONE);
            task.view.listView.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is built on each load over the same appList.
        task.view.dataSource = new RankingAdapter(task.view, task.view.appList);
        task.view.listView.setAdapter(task.view.dataSource);
        // 发送广播提醒top5显示刷新
        task.view.context.sendBroadcast(new Intent("nd.pandahome.request.nettraffic.top5.reload"));
    }
}
