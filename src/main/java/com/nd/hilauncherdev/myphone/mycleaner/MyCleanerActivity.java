/*
 * Main cleaner screen. onCreate builds the container, the views and a JunkScanner tied to
 * ScanResultHandler, registers a receiver for the cleaner actions, then starts CacheSizeTask on a
 * worker thread. Several package-private methods have no callers inside this class and are left
 * for package code such as the handler, listener and task objects built with this activity:
 * updateStepSize, computeProgressMax, runCleanSteps and resetState. updateStepSize keeps stepSizes
 * and totalSize in step and redraws the ring through updateChart, while runCleanSteps books the
 * scanner's three stat arrays into cleanedSize and log rows and moves the ring through
 * advanceProgress. The cancelled and stopping AtomicBooleans link back-key handling with the clean
 * run.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheSettings;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppScanner;
import com.nd.hilauncherdev.myphone.mycleaner.view.AnimView;
import com.nd.hilauncherdev.myphone.mycleaner.view.MyCleanerCleanListView;
import com.nd.hilauncherdev.myphone.mycleaner.view.MyCleanerLogView;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Main screen of the cleaner.
 */
public class MyCleanerActivity extends HiActivity implements View.OnClickListener {

    private MyphoneContainer container;

    /**
     * Scan task
     */
    JunkScanner cleanTask;

    private View contentView;

    TextView titleText;
    TextView descText;

    MyCleanerCleanListView cleanListView;

    View downScanView;
    View autoLogContainer;
    MyCleanerLogView autoLogView;
    MyCleanerLogView manualLogView;

    AnimView animView;
    Button cancelButton;
    View explainView;

    Context context;

    int iconRes;
    private int checkedIconRes;
    /**
     * HTML template that wraps a value in a colored font tag; runCleanSteps fills it with counts
     * and formatted sizes for the log rows.
     */
    String fontFormat;

    /** Progress steps done and total steps */
    int progressCount = 0;
    /**
     * Denominator for advanceProgress. computeProgressMax replaces the default 11 with the number
     * of top-level external storage entries plus 10.
     */
    private int progressMax = 11;

    RunningAppScanner helper;

    long[] memoryResult = new long[2];

    /**
     * Set by a back press while stopping is true. runCleanSteps reads it before the steps and
     * again before filling the manual log, and resetState hands it to the old scanner.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * While true, a back press cancels the run and posts message 14 instead of leaving the screen.
     * resetState clears it.
     */
    AtomicBoolean stopping = new AtomicBoolean(false);

    /** Sizes found by the three scan steps */
    long[] stepSizes = new long[3];

    /**
     * Sum of stepSizes, kept up to date by adding or removing differences in updateStepSize and
     * clamped there at zero.
     */
    long totalSize;
    /**
     * Running total of the sizes booked by runCleanSteps, growing with each step that has a
     * nonzero count.
     */
    long cleanedSize;

    String greenColor = "#0c9f06";
    String orangeColor = "#ffba00";

    /**
     * Holds the scan messages. removeAllMessages drops the pending ones, and runCleanSteps and
     * onKeyDown post code 14 to it.
     */
    Handler handler = new ScanResultHandler(this);

    /**
     * Registered in initialize for five actions and unregistered in onDestroy, so its lifetime
     * matches the activity.
     */
    private BroadcastReceiver receiver = new CleanerBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize creates container, so it must run before setContentView. initViews then looks
        // up children of the inflated layout and places it in the container before the back
        // listener is set and the background task starts.
        initialize();
        setContentView(container);
        initViews();
        container.setBottomVisibility(View.GONE);
        container.setBackClickListener(new MyCleanerFinishListener(this));
        startBackgroundTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped before the scanner is cancelled, so queued results are not
        // handled after destruction.
        removeAllMessages();
        unregisterReceiver(receiver);
        // cleanTask is whichever scanner resetState last installed, so only the current instance
        // is cancelled here.
        cleanTask.setCancelled(true);
    }

    private void initialize() {
        context = this;
        container = new MyphoneContainer(context);
        cleanTask = new JunkScanner(context, handler);
        cleanTask.setReportProgress(true);
        iconRes = R.drawable.mycleaner_find_clean_icon;
        checkedIconRes = R.drawable.common_checkbox_checked;
        fontFormat = "<font color=\"#E35E26\">%s</font>";
        helper = new RunningAppScanner(context);

        // The receiver gets any of these actions; MyCleanerBootActivity sends the BOOT_CLEAN one
        // when it closes with shouldNotify set.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.pandahome.cleaner");
        intentFilter.addAction("com.nd.hilauncherdev.myphone.mycleaner.BIGFILE_CLEAN");
        intentFilter.addAction("com.nd.hilauncherdev.myphone.mycleaner.APK_CLEAN");
        intentFilter.addAction("com.nd.hilauncherdev.myphone.mycleaner.SDLEFT_CLEAN");
        intentFilter.addAction("com.nd.hilauncherdev.myphone.mycleaner.BOOT_CLEAN");

        registerReceiver(receiver, intentFilter);
    }

    final void updateStepSize(int step, long size) {
        // Sizes are only applied while the log container is visible; otherwise the call changes
        // nothing.
        if (autoLogContainer.getVisibility() == View.VISIBLE) {
            long oldSize = stepSizes[step];
            stepSizes[step] = size <= 0L ? 0L : size;
            // totalSize moves by the difference between old and new step sizes. Example: old 300,
            // new 100 gives totalSize -= 200. A size of 0 or below is stored as 0, so it removes
            // the whole old value.
            totalSize -= oldSize - stepSizes[step];
            if (totalSize < 0L) {
                totalSize = 0L;
            }
            updateChart();
            // The hint shows totalSize as a formatted file size in an orange font tag, rendered
            // through Html.fromHtml.
            String hint = String.format(getString(R.string.mycleaner_continue_clean_hit),
                    "<font color=\"" + orangeColor + "\">" + Formatter.formatFileSize(context, totalSize) + "</font>");
            descText.setText(Html.fromHtml(hint));
        }
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.mycleaner_main_activity, null);

        titleText = (TextView) contentView.findViewById(R.id.clean_desc_title);
        descText = (TextView) contentView.findViewById(R.id.clean_desc);
        cleanListView = (MyCleanerCleanListView) contentView.findViewById(R.id.myclean_default_list);
        downScanView = contentView.findViewById(R.id.myclean_down_sc_view);
        animView = (AnimView) contentView.findViewById(R.id.mycleaner_animView);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        autoLogView = (MyCleanerLogView) contentView.findViewById(R.id.myclean_log_list);
        autoLogContainer = contentView.findViewById(R.id.myclean_log_sc_view);

        autoLogView.addTitle(getString(R.string.mycleaner_auto_clean_tab_text));
        autoLogView.setTitleVisibility(View.GONE);

        manualLogView = (MyCleanerLogView) contentView.findViewById(R.id.myclean_manual_log_list);
        manualLogView.setVisibility(View.GONE);
        manualLogView.setTitleVisibility(View.GONE);
        manualLogView.setShowMore(true);
        manualLogView.addTitle(getString(R.string.mycleaner_manual_clean_tab_text));

        explainView = contentView.findViewById(R.id.expain_view);
        container.setContent(getString(R.string.mycleaner_title), contentView, 0);

        refreshDescription();

        // With one or no mounted SD card path, the row at index 6 is hidden. Nothing in this class
        // shows it again.
        if (CleanCategory.getMountedSdcardPaths().size() < 2) {
            cleanListView.setItemVisibility(6, View.GONE);
        }

        bindListeners();
    }

    private void startBackgroundTask() {
        // CacheSizeTask goes through ThreadUtils.runInThread, while the per-step clean tasks use
        // ThreadUtils.execute.
        ThreadUtils.runInThread(new CacheSizeTask(this));
    }

    final void refreshDescription() {
        CacheSettings cacheSettings = CacheSettings.getInstance(context);
        // A missing key yields 0, which is always more than 30 minutes ago, so the default title
        // is chosen.
        long lastInsertTime = cacheSettings.loadLong("last_insert_time", 0L);
        // Last insert was less than 30 minutes ago
        boolean lessDuration = System.currentTimeMillis() - lastInsertTime < 1800000L;

        if (lessDuration) {
            titleText.setText(R.string.mycleaner_clean_title_desc_text_extra);
        } else {
            titleText.setText(R.string.mycleaner_clean_title_desc_text);
        }
        descText.setText(R.string.mycleaner_clean_desc_text);

    }

    final void updateChart() {
        long totalRom = StorageUtil.getTotalSize();
        long usedRom = (totalRom - StorageUtil.getAvailableSize());
        // Each step size becomes an integer percent of total storage, and the fourth sector is the
        // remaining used space. Example: total 10000 MB, used 6000, steps 500, 200 and 300 give 5,
        // 2, 3 and 50. Integer division truncates, so the sectors can add up to slightly less than
        // the used share.
        int[] rateInts = new int[4];
        // Percentages of the total storage
        rateInts[0] = (int) ((stepSizes[0] * 100) / totalRom);
        rateInts[1] = (int) ((stepSizes[1] * 100) / totalRom);
        rateInts[2] = (int) ((stepSizes[2] * 100) / totalRom);
        rateInts[3] = (int) (((usedRom - stepSizes[0] - stepSizes[1] - stepSizes[2]) * 100) / totalRom);

        animView.setSectorValues(rateInts);
        explainView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the clean steps: memory, cache and rubbish files.
     */
    final void runCleanSteps() {

        // Each stat array holds a count at index 0 and a byte size at index 1. A step with a zero
        // count adds no size and no log row but still calls advanceProgress, so every call moves
        // the ring exactly three steps.
        if (!cancelled.get()) {

            titleText.setText(R.string.mycleaner_clean_cleaning_text);
            descText.setText(R.string.mycleaner_clean_scaning_memory);

            if (cleanTask.runningAppStats[0] > 0) {
                cleanedSize = cleanedSize + cleanTask.runningAppStats[1];

                ThreadUtils.execute(new CleanerScanTask(this));
                // The list row description uses the plain count and size, while the log row below
                // wraps both in fontFormat for colored HTML.
                String message = String.format(getString(R.string.mycleaner_memory_clean_finish_desc), cleanTask.runningAppStats[0], getString(R.string.mycleaner_clean_scaning_memory), Formatter
                        .formatFileSize(context, cleanTask.runningAppStats[1]));
                cleanListView.setItemDescription(0, message);

                String targetCountHtml = String.format(fontFormat, cleanTask.runningAppStats[0]);
                String userCountHtml = String.format(fontFormat, Formatter.formatFileSize(context, cleanTask.runningAppStats[1]));
                String message2 = String.format(getString(R.string.mycleaner_memory_clean_finish_desc), targetCountHtml, getString(R.string.mycleaner_clean_scaning_memory), userCountHtml);
                autoLogView.addLogItem("1", checkedIconRes, message2);
            }

            advanceProgress();

            descText.setText(R.string.mycleaner_clean_scaning_cache);
            if (cleanTask.packageCacheStats[0] > 0) {
                cleanedSize = cleanedSize + cleanTask.packageCacheStats[1];

                ThreadUtils.execute(new CleanerStartTask(this));

                String targetCountHtml = String.format(fontFormat, cleanTask.packageCacheStats[0]);
                String userCountHtml = String.format(fontFormat, Formatter.formatFileSize(context, cleanTask.packageCacheStats[1]));
                String message2 = String.format(getString(R.string.mycleaner_storage_clean_finish_desc), targetCountHtml, getString(R.string.mycleaner_clean_scaning_cache), userCountHtml);
                autoLogView.addLogItem("2", checkedIconRes, message2);
            }

            advanceProgress();

            descText.setText(R.string.mycleaner_clean_scaning_rubbish);
            if (cleanTask.logTmpStats[0] > 0) {
                cleanedSize = cleanedSize + cleanTask.logTmpStats[1];
                ThreadUtils.execute(new CleanerRunTask(this));

                String targetCountHtml = String.format(fontFormat, cleanTask.logTmpStats[0]);
                String userCountHtml = String.format(fontFormat, Formatter.formatFileSize(context, cleanTask.logTmpStats[1]));
                String message2 = String.format(getString(R.string.mycleaner_storage_clean_finish_desc), targetCountHtml, getString(R.string.mycleaner_clean_scaning_rubbish), userCountHtml);
                autoLogView.addLogItem("3", checkedIconRes, message2);
            }

            advanceProgress();

            // A cancel that arrives during the steps skips filling the manual log and posting
            // message 14.
            if (cancelled.get()) {
                return;
            }

            manualLogView.setFileData(cleanTask);
            handler.sendEmptyMessage(14);
        }
    }

    /**
     * Advances the progress by one step.
     */
    final void advanceProgress() {
        progressCount++;

        // Integer percentage: after 3 steps with progressMax 11, 300 / 11 gives 27.
        int progress = progressCount * 100 / progressMax;
        animView.setProgress(progress);
    }

    private void resetLogViews() {
        // Titles are re-added after clearing, and visibility is set as in initViews, so the log
        // views match their state right after startup.
        autoLogView.clearItems();
        manualLogView.clearItems();
        autoLogView.addTitle(getString(R.string.mycleaner_auto_clean_tab_text));
        manualLogView.addTitle(getString(R.string.mycleaner_manual_clean_tab_text));
        manualLogView.setVisibility(View.GONE);
        autoLogView.setTitleVisibility(View.GONE);
        manualLogView.setTitleVisibility(View.GONE);
    }

    private void bindListeners() {
        animView.setOnRingClickListener(new ScanStartClickListener(this));
        cancelButton.setOnClickListener(new CleanClickListener2(this));
    }

    final void computeProgressMax() {
        CacheSettings cacheSettings = CacheSettings.getInstance(context);
        long lastInsertTime = cacheSettings.loadLong("last_insert_time", 0L);
        // Last insert was less than 30 minutes ago
        boolean lessDuration = System.currentTimeMillis() - lastInsertTime < 1800000L;

        // Uses the same 30-minute rule as refreshDescription. Example: 5 top-level entries give
        // progressMax 15. A recent insert, a missing directory or a null listing falls back to 11.
        if (!lessDuration) {
            File sdFile = Environment.getExternalStorageDirectory();
            if (sdFile != null && sdFile.exists()) {
                File[] dirs = sdFile.listFiles();
                if (dirs != null) {
                    // One step per top-level SD card entry plus the fixed steps
                    progressMax = dirs.length + 10;
                    return;
                }
            }
        }
        progressMax = 11;
    }

    /**
     * Resets the screen to its state before scanning.
     */
    final void resetState() {
        // The old scanner receives the current cancel flag before it is replaced. A fresh
        // JunkScanner with progress reporting is then created, so a new scan never reuses a
        // previous instance.
        cleanTask.setCancelled(cancelled.get());
        removeAllMessages();
        downScanView.setVisibility(View.VISIBLE);
        autoLogContainer.setVisibility(View.GONE);

        titleText.setText(R.string.mycleaner_clean_title_desc_text);
        descText.setText(R.string.mycleaner_clean_desc_text);

        cancelButton.setVisibility(View.GONE);
        stopping.set(false);

        cleanTask = new JunkScanner(context, handler);
        cleanTask.setReportProgress(true);
    }

    /**
     * Removes pending scan messages.
     */
    final void removeAllMessages() {
        // Code 14 is not in this list, so an already posted message 14 is still delivered after a
        // reset.
        handler.removeMessages(100);
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        handler.removeMessages(7);
        handler.removeMessages(10);
        handler.removeMessages(15);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while stopping only marks the run cancelled and posts message 14, and the key is
        // consumed. Back while the ring is in state 3 returns to the start view and sets state 1.
        // Any other key or state falls through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (stopping.get()) {
                    cancelled.set(true);
                    handler.sendEmptyMessage(14);
                    return true;
                } else if (animView.getState() == 3) {
                    // Back from the result view to the start view
                    downScanView.setVisibility(View.VISIBLE);
                    autoLogContainer.setVisibility(View.GONE);

                    resetLogViews();
                    refreshDescription();

                    animView.setViewState(1);
                    explainView.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
