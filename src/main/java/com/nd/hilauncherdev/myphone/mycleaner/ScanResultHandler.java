/*
 * Turns messages from the cleaner's scan and clean work into updates of MyCleanerActivity's views
 * and counters. Codes 1 to 7 form a chain: each reports one finished scan step, logs it, advances
 * the progress and names the next step, and code 7 hands over to runCleanSteps. Codes 8 and 9
 * rewrite the memory row of cleanListView, and codes 10 to 13 refresh manual log rows from later
 * results. Code 14 ends a run, code 15 only advances the progress, and code 100 shows free text.
 * Most codes do nothing once activity.cancelled is set.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;

import com.nd.android.pandahome.hd.R;

class ScanResultHandler extends Handler {
    final MyCleanerActivity activity;

    ScanResultHandler(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Scan step 1 is done. msg.obj must be a long[2] of {item count, byte size}; any other
            // type throws ClassCastException, and null is simply skipped. A row is logged only
            // when the count is positive, but an empty result still advances the progress and
            // moves the status to the cache step. Unlike codes 3 to 6, this size is not added to
            // totalSize.
            case 1:
            if (!this.activity.cancelled.get()) {
                long autoSizes[] = (long[]) msg.obj;
                if (autoSizes != null && autoSizes.length == 2 && autoSizes[0] > 0) {
                    // fontFormat wraps both the count and the human-readable size that Formatter
                    // produces. The memory description fills its middle placeholder with two
                    // strings joined together.
                    String cacheCountStr = String.format(activity.fontFormat, autoSizes[0]);
                    String cacheSizeStr = String.format(activity.fontFormat,
                            Formatter.formatFileSize(activity.context, autoSizes[1]));
                    String cacheDesc = String.format(activity.getString(R.string.mycleaner_memory_clean_desc),
                            cacheCountStr, activity.getString(R.string.mycleaner_memory_can_clean) + activity.getString(R.string.mycleaner_clean_scaning_memory)
                            , cacheSizeStr);
                    activity.autoLogView.addLogItem("1", activity.iconRes, cacheDesc);
                    activity.autoLogView.setVisibility(View.VISIBLE);
                }
                activity.advanceProgress();
                activity.descText.setText(R.string.mycleaner_clean_scaning_cache);
            }
            break;
            // Step 2 uses the same {count, size} layout and logs under key "2" in autoLogView. It
            // is not added to totalSize, and the status moves on to the rubbish step.
            case 2:
            if (!this.activity.cancelled.get()) {
                long autoSizes[] = (long[]) msg.obj;
                if (autoSizes != null && autoSizes.length == 2 && autoSizes[0] > 0) {
                    String cacheCountStr = String.format(activity.fontFormat, autoSizes[0]);
                    String cacheSizeStr = String.format(activity.fontFormat,
                            Formatter.formatFileSize(activity.context, autoSizes[1]));
                    String cacheDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                            cacheCountStr, activity.getString(R.string.mycleaner_clean_scaning_cache)
                            , cacheSizeStr);
                    activity.autoLogView.addLogItem("2", activity.iconRes, cacheDesc);
                    activity.autoLogView.setVisibility(View.VISIBLE);
                }
                activity.advanceProgress();
                activity.descText.setText(R.string.mycleaner_clean_scaning_rubbish);
            }
            break;
            // From step 3 onward, positive sizes are added to totalSize, the figure that code 14
            // later shows in its description. For example, steps 3, 4 and 5 reporting 10, 20 and
            // 30 bytes raise totalSize by 60.
            case 3:
            if (!this.activity.cancelled.get()) {
                long autoSizes[] = (long[]) msg.obj;
                if (autoSizes != null && autoSizes.length == 2 && autoSizes[0] > 0) {
                    activity.totalSize += autoSizes[1];

                    String cacheCountStr = String.format(activity.fontFormat, autoSizes[0]);
                    String cacheSizeStr = String.format(activity.fontFormat,
                            Formatter.formatFileSize(activity.context, autoSizes[1]));
                    String cacheDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                            cacheCountStr, activity.getString(R.string.mycleaner_clean_scaning_rubbish)
                            , cacheSizeStr);
                    activity.autoLogView.addLogItem("3", activity.iconRes, cacheDesc);
                    activity.autoLogView.setVisibility(View.VISIBLE);
                }
                activity.advanceProgress();
                activity.descText.setText(R.string.mycleaner_clean_scaning_bigfile);
            }
            break;
            // Step 4 also records its size in stepSizes[0] and writes to manualLogView instead of
            // autoLogView. A zero count leaves stepSizes[0] unchanged and adds no row.
            case 4:
            if (!this.activity.cancelled.get()) {
                long autoSizes[] = (long[]) msg.obj;
                if (autoSizes != null && autoSizes.length == 2 && autoSizes[0] > 0) {
                    activity.totalSize += autoSizes[1];
                    activity.stepSizes[0] = autoSizes[1];
                    activity.manualLogView.setVisibility(View.VISIBLE);

                    String cacheCountStr = String.format(activity.fontFormat, autoSizes[0]);
                    String cacheSizeStr = String.format(activity.fontFormat,
                            Formatter.formatFileSize(activity.context, autoSizes[1]));
                    String cacheDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                            cacheCountStr, activity.getString(R.string.mycleaner_clean_scaning_bigfile)
                            , cacheSizeStr);
                    activity.manualLogView.addLogItem("4", activity.iconRes, cacheDesc);
                    activity.manualLogView.setVisibility(View.VISIBLE);
                }
                activity.advanceProgress();
                activity.descText.setText(R.string.mycleaner_clean_scaning_apkfile);
            }
            break;
            // Step 5 follows the same pattern: it stores stepSizes[1], logs under key "5", then
            // shows the left-file status.
            case 5:
            if (!this.activity.cancelled.get()) {
                long autoSizes[] = (long[]) msg.obj;
                if (autoSizes != null && autoSizes.length == 2 && autoSizes[0] > 0) {
                    activity.totalSize += autoSizes[1];
                    activity.stepSizes[1] = autoSizes[1];
                    activity.manualLogView.setVisibility(View.VISIBLE);

                    String cacheCountStr = String.format(activity.fontFormat, autoSizes[0]);
                    String cacheSizeStr = String.format(activity.fontFormat,
                            Formatter.formatFileSize(activity.context, autoSizes[1]));
                    String cacheDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                            cacheCountStr, activity.getString(R.string.mycleaner_clean_scaning_apkfile)
                            , cacheSizeStr);
                    activity.manualLogView.addLogItem("5", activity.iconRes, cacheDesc);
                    activity.manualLogView.setVisibility(View.VISIBLE);
                }
                activity.advanceProgress();
                activity.descText.setText(R.string.mycleaner_clean_scaning_leftfile);
            }
            break;
            // Step 6 stores stepSizes[2], logs under key "6", then shows the boot step status.
            case 6:
            if (!this.activity.cancelled.get()) {
                long autoSizes[] = (long[]) msg.obj;
                if (autoSizes != null && autoSizes.length == 2 && autoSizes[0] > 0) {
                    activity.totalSize += autoSizes[1];
                    activity.stepSizes[2] = autoSizes[1];
                    activity.manualLogView.setVisibility(View.VISIBLE);

                    String cacheCountStr = String.format(activity.fontFormat, autoSizes[0]);
                    String cacheSizeStr = String.format(activity.fontFormat,
                            Formatter.formatFileSize(activity.context, autoSizes[1]));
                    String cacheDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                            cacheCountStr, activity.getString(R.string.mycleaner_clean_scaning_leftfile)
                            , cacheSizeStr);
                    activity.manualLogView.addLogItem("6", activity.iconRes, cacheDesc);
                    activity.manualLogView.setVisibility(View.VISIBLE);
                }
                activity.advanceProgress();
                activity.descText.setText(R.string.mycleaner_clean_scaning_boot);
            }
            break;
            case 7:
            if (!this.activity.cancelled.get()) {
                // obj's toString must parse as an int. A non-numeric value throws
                // NumberFormatException and a null obj throws NullPointerException.
                int bootSize = Integer.valueOf(msg.obj.toString());
                if (bootSize > 0) {
                    activity.manualLogView.setVisibility(View.VISIBLE);

                    String shortcutDesc = String.format(activity.getString(R.string.mycleaner_common_boot_desc),
                            String.format(activity.fontFormat, bootSize));
                    activity.manualLogView.addLogItem("7", activity.iconRes, shortcutDesc);
                    activity.manualLogView.setVisibility(View.VISIBLE);
                }

                activity.advanceProgress();
                // After this last progress step, runCleanSteps starts the cleaning, so the scan
                // chain ends here.
                activity.runCleanSteps();
            }
            break;
            // Reports the memory that was cleaned and has no cancelled check. Without an explicit
            // {count, size} obj, the result is memoryResult minus a fresh
            // getReclaimableStats(true). For example, memoryResult {10, 300} and current {4, 120}
            // give {6, 180}. Row 0 of cleanListView is rewritten only when the count is positive.
            case 8:
            long autoSizes[];
            if (msg.obj != null) {
                autoSizes = (long[]) msg.obj;
            } else {
                long memorySize[] = this.activity.helper.getReclaimableStats(true);
                autoSizes = new long[2];
                autoSizes[0] = this.activity.memoryResult[0] - memorySize[0];
                autoSizes[1] = this.activity.memoryResult[1] - memorySize[1];
            }
            if (autoSizes[0] > 0) {
                String cleanedText = String.format(this.activity.getString(R.string.mycleaner_memory_clean_finish_desc),
                        autoSizes[0], activity.getString(R.string.mycleaner_clean_scaning_memory)
                        , Formatter.formatFileSize(activity.context, autoSizes[1]));
                this.activity.cleanListView.setItemDescription(0, cleanedText);
            }
            break;
            // Sets row 0 from a given {count, size}, with the count passed as a string. A null obj
            // or a zero count leaves the row as it is.
            case 9:
            if (msg.obj != null) {
                long autoSizes2[] = (long[]) msg.obj;
                if (autoSizes2[0] > 0) {
                    String cleanedText = String.format(this.activity.getString(R.string.mycleaner_memory_clean_desc),
                            String.valueOf(autoSizes2[0]), activity.getString(R.string.mycleaner_clean_scaning_memory)
                            , Formatter.formatFileSize(activity.context, autoSizes2[1]));
                    this.activity.cleanListView.setItemDescription(0, cleanedText);
                }
            }
            break;
            // Codes 10 to 12 rewrite the rows of steps 4 to 6 from later results. They act only
            // while autoLogContainer exists and is visible and obj is present. A zero count shows
            // the not-found text, yet updateStepSize still receives the size, at index 0, 1 or 2,
            // the same slots codes 4 to 6 used in stepSizes. Each row reuses the key of its scan
            // step.
            case 10:
            if (!this.activity.cancelled.get()) {
                if (activity.autoLogContainer != null && activity.autoLogContainer.getVisibility() == View.VISIBLE && msg.obj != null) {
                    long cacheSizes[] = (long[]) msg.obj;
                    String cacheNotFoundStr = activity.getString(R.string.mycleaner_bigfile_nofound_text);
                    String cacheDesc = cacheNotFoundStr;
                    if (cacheSizes[0] > 0) {
                        String cacheCountStr = String.format(activity.fontFormat, cacheSizes[0]);
                        String cacheSizeStr = String.format(activity.fontFormat,
                                Formatter.formatFileSize(activity.context, cacheSizes[1]));
                        cacheDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                                cacheCountStr, activity.getString(R.string.mycleaner_clean_scaning_bigfile)
                                , cacheSizeStr);
                    }
                    activity.manualLogView.addLogItem("4", activity.iconRes, cacheDesc);
                    activity.updateStepSize(0, cacheSizes[1]);
                }
            }
            break;
            case 11:
            if (!this.activity.cancelled.get()) {
                if (activity.autoLogContainer != null && activity.autoLogContainer.getVisibility() == View.VISIBLE && msg.obj != null) {
                    long boxSizes[] = (long[]) msg.obj;
                    String boxNotFoundStr = activity.getString(R.string.mycleaner_apk_nofound_text);
                    String boxDesc = boxNotFoundStr;
                    if (boxSizes[0] > 0) {
                        String boxCountStr = String.format(activity.fontFormat, boxSizes[0]);
                        String boxSizeStr = String.format(activity.fontFormat,
                                Formatter.formatFileSize(activity.context, boxSizes[1]));
                        boxDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                                boxCountStr, activity.getString(R.string.mycleaner_clean_scaning_apkfile)
                                , boxSizeStr);
                    }
                    activity.manualLogView.addLogItem("5", activity.iconRes, boxDesc);
                    activity.updateStepSize(1, boxSizes[1]);
                }
            }
            break;
            case 12:
            if (!this.activity.cancelled.get()) {
                if (activity.autoLogContainer != null && activity.autoLogContainer.getVisibility() == View.VISIBLE && msg.obj != null) {
                    long removeSizes[] = (long[]) msg.obj;
                    String removeNotFoundStr = activity.getString(R.string.mycleaner_sdleft_no_data);
                    String removeDesc = removeNotFoundStr;
                    if (removeSizes[0] > 0) {
                        String removeCountStr = String.format(activity.fontFormat, removeSizes[0]);
                        String removeSizeStr = String.format(activity.fontFormat,
                                Formatter.formatFileSize(activity.context, removeSizes[1]));
                        removeDesc = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc),
                                removeCountStr, activity.getString(R.string.mycleaner_clean_scaning_leftfile)
                                , removeSizeStr);
                    }
                    activity.manualLogView.addLogItem("6", activity.iconRes, removeDesc);
                    activity.updateStepSize(2, removeSizes[1]);
                }
            }
            break;
            // Code 13 applies the same rule to the step-7 row, with the count parsed from obj's
            // toString and no size update.
            case 13:
            if (!this.activity.cancelled.get()) {
                if (activity.autoLogContainer != null && activity.autoLogContainer.getVisibility() == View.VISIBLE && msg.obj != null) {
                    int shortcutSize = Integer.valueOf(msg.obj.toString());
                    String shortcutNotFoundStr = activity.getString(R.string.mycleaner_boot_nofound_text);
                    String shortcutDesc = shortcutNotFoundStr;
                    if (shortcutSize > 0) {
                        shortcutDesc = String.format(activity.getString(R.string.mycleaner_common_boot_desc),
                                String.format(activity.fontFormat, shortcutSize));
                    }
                    activity.manualLogView.addLogItem("7", activity.iconRes, shortcutDesc);
                }
            }
            break;
            case 14:
            // When both cancelled and stopping are set, state is reset, the animation goes to
            // state 1 and the explanation is hidden. Otherwise pending messages are removed and
            // the finish texts are built.
            if (this.activity.cancelled.get() && this.activity.stopping.get()) {
                this.activity.resetState();
                activity.animView.setViewState(1);
                activity.explainView.setVisibility(View.GONE);
                this.activity.refreshDescription();
            } else {
                this.activity.removeAllMessages();
                // The percentage is cleanedSize*100/(cleanedSize+totalSize). It falls back to 100
                // when that sum is not positive, which avoids dividing by zero. For example,
                // cleanedSize 300 and totalSize 100 show 75%. Both values are wrapped in font tags
                // in the green and orange colors, and Html.fromHtml renders the markup.
                String titleStr = String.format(activity.getString(R.string.mycleaner_auto_clean_finish_hit),
                        "<font color=\"" + activity.greenColor + "\">"
                                + ((activity.cleanedSize + activity.totalSize) > 0
                                        ? ((activity.cleanedSize * 100) / (activity.cleanedSize + activity.totalSize)) : 100)
                                + "%" + "</font>");
                String descStr = String.format(activity.getString(R.string.mycleaner_continue_clean_hit),
                        "<font color=\"" + activity.orangeColor + "\">"
                                + Formatter.formatFileSize(activity.context, activity.totalSize) + "</font>");
                activity.titleText.setText(Html.fromHtml(titleStr));
                activity.descText.setText(Html.fromHtml(descStr));
                activity.cancelButton.setVisibility(View.GONE);
                this.activity.stopping.set(false);
                activity.animView.setViewState(3);
                this.activity.updateChart();
            }
            break;
            // This code has no cancelled check, so the progress still advances after a cancel.
            case 15:
            activity.advanceProgress();
            break;
            // Free-form status text. String.valueOf turns a null obj into the text "null".
            case 100:
            if (!this.activity.cancelled.get()) {
                this.activity.descText.setText(String.valueOf(msg.obj));
            }
            break;
        }
    }
}
