/*
 * Runnable that fetches a pattern's details by resId, stores the result in activity.pattern and
 * reports the outcome to activity.handler.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

/**
 * 详情的加载器
 */
class PatternDetailLoader implements Runnable {
    final OnlinePatternDetailActivity activity;

    private final String resId;

    PatternDetailLoader(OnlinePatternDetailActivity activity,
                        String resId) {
        this.activity = activity;
        this.resId = resId;
    }

    public void run() {
        activity.pattern = PatternProtocolController.getPatternDetail(
                activity.getApplicationContext(), resId);
        if (activity.pattern != null) {
            // The parser sets loaded only when the request returned nothing or failed, so true
            // sends 1 (network view), a parsed pattern sends 0 and a null pattern sends 2.
            if (activity.pattern.loaded)
                activity.handler.sendEmptyMessage(1);
            else
                activity.handler.sendEmptyMessage(0);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
