/*
 * Runnable posted during a seek bar drag; it writes the percent captured at construction, plus
 * "%", into the activity's popup text view.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

/**
 * 更新百分比文本
 */
class PercentTextUpdater implements Runnable {

    private final int percent;
    final SystemSwitchDetailActivity activity;

    PercentTextUpdater(SystemSwitchDetailActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        activity.percentText.setText(String.valueOf(percent) + "%");
    }
}
