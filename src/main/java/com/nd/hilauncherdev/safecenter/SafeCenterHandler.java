/*
 * Applies loaded results to the safe-center screen, choosing the action by message code. Code 0
 * draws the danger list from dangerAppList, 1 draws the doubt list from doubtList, 2 draws the
 * boot-optimization list from cachedMap, 3 closes the loading dialog after a cache clean, and 4
 * builds the notification list. Each list case hides its loading view, then shows either an empty
 * view or a title with the item count before binding the data. LoadDangerAppsTask,
 * AppSizeCallback, LoadBootAppsTask and ClearCacheThread fill the fields read here before sending
 * codes 0 to 3.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class SafeCenterHandler extends Handler {

    final SafeCenterActivity activity;

    SafeCenterHandler(SafeCenterActivity activity) {
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (activity.dangerAppStateView.isShown())
                    activity.dangerAppStateView.setVisibility(View.GONE);
                // A null list and an empty list are treated alike: the empty view is shown and the
                // title is hidden.
                if (activity.dangerAppList == null || activity.dangerAppList.size() == 0) {
                    activity.dangerAppEmptyView.setVisibility(View.VISIBLE);
                    activity.dangerAppTitle.setVisibility(View.GONE);
                } else {
                    if (activity.dangerAppEmptyView.isShown())
                        activity.dangerAppEmptyView.setVisibility(View.GONE);
                    if (!activity.dangerAppTitle.isShown())
                        activity.dangerAppTitle.setVisibility(View.VISIBLE);
                    // The title is the description text, a colon and the count, so 5 apps give a
                    // title ending in :5, parsed as HTML.
                    activity.dangerAppTitle.setText(Html.fromHtml(activity.activityContext.getResources()
                            .getString(R.string.safe_danger_app_title_desc) + ":" + activity.dangerAppList.size()));
                }
                // The items are bound in both branches, including when the list is empty or null.
                activity.dangerAppAdapter.setItems(activity.dangerAppList);
                activity.dangerAppAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (activity.doubtAppStateView.isShown())
                    activity.doubtAppStateView.setVisibility(View.GONE);
                if (activity.doubtList == null || activity.doubtList.size() == 0) {
                    activity.doubtNoDataView.setVisibility(View.VISIBLE);
                    activity.doubtAppTitle.setVisibility(View.GONE);
                } else {
                    if (activity.doubtNoDataView.isShown())
                        activity.doubtNoDataView.setVisibility(View.GONE);
                    if (!activity.doubtAppTitle.isShown())
                        activity.doubtAppTitle.setVisibility(View.VISIBLE);
                    activity.doubtAppTitle.setText(Html.fromHtml(activity.activityContext.getResources()
                            .getString(R.string.safe_doubt_app_title_desc) + ":" + activity.doubtList.size()));
                }
                activity.doubtAdapter.setItems(activity.doubtList);
                activity.doubtAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (activity.bootOptimizeStateView.isShown())
                    activity.bootOptimizeStateView.setVisibility(View.GONE);
                // Both the allow and forbid lists must be present. The boot list counts as empty
                // only when neither list has entries.
                if (((List) activity.cachedMap.get("allow")).size() == 0
                        && ((List) activity.cachedMap.get("forbid")).size() == 0) {
                    activity.bootOptimizeNoRootTip.setVisibility(View.GONE);
                    activity.bootOptimizeEmptyView.setVisibility(View.VISIBLE);
                    activity.bootOptimizeTitle.setVisibility(View.GONE);
                } else {
                    if (activity.bootOptimizeEmptyView.isShown())
                        activity.bootOptimizeEmptyView.setVisibility(View.GONE);
                    if (!activity.bootOptimizeTitle.isShown())
                        activity.bootOptimizeTitle.setVisibility(View.VISIBLE);
                    // A new adapter is built on every load, so it reads the current isRooted
                    // value.
                    BootOptimizeAdapter adapter = new BootOptimizeAdapter(activity.activityContext);
                    // Count is taken before the adapter appends the forbidden entries to this list
                    List data = (List) activity.cachedMap.get("allow");
                    if (data != null) {
                        activity.doubtCount = data.size();
                    }
                    adapter.setData(activity.cachedMap);
                    activity.bootOptimizeListView.setAdapter(adapter);
                    // On unrooted devices the no-root tip stays visible alongside the list.
                    activity.bootOptimizeNoRootTip
                            .setVisibility(SafeCenterActivity.isRooted ? View.GONE : View.VISIBLE);

                    // The title shows only the allowed count, so 4 allowed and 3 forbidden entries
                    // give :4 while the list has 7 rows.
                    activity.bootOptimizeTitle.setText(Html.fromHtml(activity.activityContext.getResources()
                            .getString(R.string.safe_boot_app_title_desc)
                            + ":"
                            + activity.doubtCount));
                }
                break;
            case 3:
                // Code 3 is sent by ClearCacheThread after the clean finishes.
                activity.loadingDialog.dismiss();
                Toast.makeText(activity.activityContext, activity.getString(R.string.safe_net_clear_success),
                        Toast.LENGTH_LONG).show();
                activity.resetBootOptimizeItems();
                break;
            case 4:
                activity.notifyStateView.setVisibility(View.GONE);
                if (activity.notifyInfoList == null || activity.notifyInfoList.size() == 0)
                    activity.notifyEmptyView.setVisibility(View.VISIBLE);
                else
                    activity.notifyEmptyView.setVisibility(View.GONE);
                // Each time, a new notification adapter replaces the old one, with
                // SafeCenterListListener as its callback. autoScan is cleared so that later drawer
                // openings skip the automatic refresh.
                activity.notificationAdapter = new NotifyListAdapter(activity.activityContext,
                        activity.notifyInfoList);
                activity.notificationAdapter.setCallback(new SafeCenterListListener(this));
                activity.autoScan = false;
                activity.notifyListView.setAdapter(activity.notificationAdapter);
                break;
        }
    }
}
