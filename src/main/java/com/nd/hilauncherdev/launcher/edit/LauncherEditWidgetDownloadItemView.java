/*
 * Shows the download state of one widget row by listening to download-state broadcasts while the
 * view is attached to a window. Each broadcast is matched by package name against the WidgetItem
 * stored under the R.id.tag_view tag, which LauncherEditSlidingView.createItemView sets. A
 * matching broadcast updates the progress text and status icon, and a finished download may send a
 * widget refresh broadcast. The receiver is registered on attach and dropped on detach, and the
 * child views are bound in onFinishInflate.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.PluginWidgetLoader;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 启动器编辑框里面的下载条目
 * 
 */
public class LauncherEditWidgetDownloadItemView extends LinearLayout {

    // 进度文字
    private TextView progressText;
    // 下载状态图标
    private ImageView statusIcon;

    /**
     * Non-null only while registered; it is reset on detach so the next attach registers a new
     * receiver.
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * 广播接收器 接收下载
     * 
     */
    class DownloadItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleDownloadIntent(intent);
        }
    }

    private void unregisterReceiverSafely(BroadcastReceiver receiver) {
        // Exceptions are swallowed, so unregistering a receiver that is not registered, which the
        // platform reports by throwing, has no effect.
        try {
            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    void handleDownloadIntent(Intent downloadIntent) {
        // Broadcasts that arrive before the row holds a WidgetItem, or that name another package,
        // are ignored; package names are compared case-insensitively.
        Object tag = getTag(R.id.tag_view);
        if (tag instanceof WidgetItem) {
            WidgetItem widgetItem = (WidgetItem) tag;
            String extra = downloadIntent.getStringExtra("identification");
            if ((extra != null) && (extra.equalsIgnoreCase(widgetItem.getPackageName()))) {
                int progress = downloadIntent.getIntExtra("progress", 0);
                // Missing extras default to progress 0 and state 6; state 6 matches none of the
                // checks below, so nothing changes.
                int state = downloadIntent.getIntExtra("state", 6);

                // 处理下载状态
                if (progress == 100 && state == 3) {
                    // State 3 at progress 100 clears the text and shows the completion icon. It
                    // also reports a statistic and, when the downloaded apk in
                    // ThemeStorage.DOWNLOAD_DIR yields plugin info, broadcasts a widget refresh.
                    progressText.setText("");
                    progressText.setVisibility(View.INVISIBLE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.launcher_widget_operation_download_complete);

                    // 统计下载成功的次数
                    StatisticsReporter.report(mContext,
                            5000004, widgetItem.getSummary());

                    if (PluginWidgetLoader.getPluginInfo(
                            ThemeStorage.DOWNLOAD_DIR + widgetItem.getPackageName() + ".apk") != null) {
                        Intent intent = new Intent("com.nd.android.pandahome.refresh_widgets");
                        mContext.sendBroadcast(intent);
                    }
                }
                // The state checks are separate ifs, but each state value matches at most one of
                // them. State 0 shows the percentage (progress 42 gives 42%) and blank text at
                // 100.
                if (state == 0) {
                    statusIcon.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    if (progress == 100) {
                        progressText.setText("");
                    } else
                        progressText.setText(progress + "%");
                }
                if (state == 5) {
                    progressText.setVisibility(View.INVISIBLE);
                    statusIcon.setVisibility(View.INVISIBLE);
                }
                if (state == 2) {
                    progressText.setVisibility(View.INVISIBLE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.launcher_widget_operation_download_retry);
                }
                if (state == 1) {
                    progressText.setVisibility(View.INVISIBLE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.launcher_widget_operation_download_wait);
                }
                // Unlike state 0, state 4 shows the percentage even at 100.
                if (state == 4) {
                    statusIcon.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(progress + "%");
                }
            }
        }
    }

    public LauncherEditWidgetDownloadItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a repeated attach from registering a second receiver.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadItemReceiver();
            IntentFilter downloadIntentFilter = new IntentFilter();
            downloadIntentFilter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
            mContext.registerReceiver(downloadReceiver, downloadIntentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiverSafely(downloadReceiver);
        downloadReceiver = null;
    }

    @Override
    protected void onFinishInflate() {
        // Binds the two child views that handleDownloadIntent updates; the inflated layout must
        // contain both ids.
        progressText = (TextView) findViewById(R.id.downloadTag);// 进度文字
        statusIcon = (ImageView) findViewById(R.id.downloadIcon);// 下载状态图标
    }

}
