/*
 * Builds the three pages and the drawer, then loads all lists on one worker thread and starts
 * SafeHolderService. Worker code never touches views: it fills the shared lists and calls
 * sendWhat, and SafeCenterHandler applies the result on the main thread. The notification drawer
 * is filled by scanNotifications and reloaded through refreshStartupList. Trust, firewall and
 * clean actions from the adapters come back through refreshAdapters, onActivityResult and
 * confirmCleanCache.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.safecenter.firewall.FirewallRules;
import com.nd.hilauncherdev.safecenter.process.AppInfo;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;
import com.nd.hilauncherdev.safecenter.service.SafeHolderService;
import com.nd.hilauncherdev.safecenter.whitelist.WhiteListManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 安全中心: three pages (apps holding sensitive permissions, running apps, apps started at boot)
 * and a drawer with the notifications of the apps. Lists load off the main thread and come back
 * through SafeCenterHandler.
 */
public class SafeCenterActivity extends Activity {

    /**
     * Set in onCreate and kept static, so other classes see the last value read.
     */
    public static boolean isRooted;
    /**
     * Static; onDestroy resets it to false.
     */
    public static boolean isDrawerOpen;

    Context activityContext;
    SafeCenterPrefs safeStore;
    /**
     * Made while the activity is built on the main thread, so messages sent from workers are
     * handled there.
     */
    Handler messageHandler = new SafeCenterHandler(this);
    RunningAppDialog dialog;
    ProgressDialog loadingDialog;

    private MyPhoneViewPager viewPager;

    View dangerAppStateView;
    View dangerAppEmptyView;
    TextView dangerAppTitle;
    private ListView dangerAppListView;
    PermissionItemAdapter dangerAppAdapter;
    /**
     * Filled by the danger loader and null until then, which refreshAdapters checks.
     */
    List dangerAppList;

    View doubtAppStateView;
    View doubtNoDataView;
    TextView doubtAppTitle;
    private ListView doubtListView;
    DoubtAppAdapter doubtAdapter;
    /**
     * Starts empty, so refreshAdapters and confirmCleanCache can iterate it before the loader has
     * run.
     */
    List doubtList = new ArrayList();
    int doubtCount;

    View bootOptimizeStateView;
    View bootOptimizeEmptyView;
    View bootOptimizeNoRootTip;
    TextView bootOptimizeTitle;
    ListView bootOptimizeListView;
    Map cachedMap;

    View checkDirectionUp;
    View checkDirectionDown;
    ListView notifyListView;
    View notifyStateView;
    View notifyEmptyView;
    View notifyNoRootView;
    View notifyTipView;
    View notifyNetClickView;
    NotifyListAdapter notificationAdapter;
    /**
     * Filled on a worker by scanNotifications and shown after message 4.
     */
    ArrayList notifyInfoList = new ArrayList();
    boolean autoScan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        isRooted = SafeCenterPrefs.isRooted();
        safeStore = new SafeCenterPrefs(this);
        setContentView(R.layout.safe_center_main);

        HeaderView header = (HeaderView) findViewById(R.id.headerView);
        header.setTitle(getString(R.string.safe_main_view_title));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three pages share child ids, so each lookup is scoped to its own page view.
        View page = findViewById(R.id.safe_danger_page);
        dangerAppStateView = page.findViewById(R.id.sliding_loading);
        dangerAppEmptyView = page.findViewById(R.id.safe_no_data_text);
        dangerAppTitle = (TextView) page.findViewById(R.id.danger_app_title_desc);
        dangerAppListView = (ListView) page.findViewById(R.id.danger_app_listview);
        ((TextView) dangerAppEmptyView).setText(R.string.safe_danger_no_data_text);
        dangerAppAdapter = new PermissionItemAdapter(this);
        dangerAppListView.setAdapter(dangerAppAdapter);

        page = findViewById(R.id.safe_doubt_page);
        doubtAppStateView = page.findViewById(R.id.sliding_loading);
        doubtNoDataView = page.findViewById(R.id.safe_no_data_text);
        doubtAppTitle = (TextView) page.findViewById(R.id.danger_app_title_desc);
        doubtListView = (ListView) page.findViewById(R.id.danger_app_listview);
        ((TextView) doubtNoDataView).setText(R.string.safe_doubt_no_data_text);
        doubtAdapter = new DoubtAppAdapter(this);
        doubtListView.setAdapter(doubtAdapter);

        page = findViewById(R.id.safe_boot_page);
        bootOptimizeStateView = page.findViewById(R.id.sliding_loading);
        bootOptimizeEmptyView = page.findViewById(R.id.safe_no_data_text);
        bootOptimizeTitle = (TextView) page.findViewById(R.id.danger_app_title_desc);
        bootOptimizeListView = (ListView) page.findViewById(R.id.danger_app_listview);
        bootOptimizeNoRootTip = page.findViewById(R.id.boot_optimize_noroot_tip);
        ((TextView) bootOptimizeEmptyView).setText(R.string.safe_boot_no_data_text);
        bootOptimizeNoRootTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new RunningAppDialog(SafeCenterActivity.this, activityContext, android.R.style.Theme_Dialog);
                dialog.show();
            }
        });

        viewPager = (MyPhoneViewPager) findViewById(R.id.safe_viewpager);
        MyPhoneViewPagerTab pagerTab = (MyPhoneViewPagerTab) findViewById(R.id.safe_pagertab);
        pagerTab.setTabTitles(new String[]{getString(R.string.safe_danger_app_tab_title),
                getString(R.string.safe_doubt_app_tab_title), getString(R.string.safe_startup_tab_title)});
        pagerTab.setViewPager(viewPager);
        viewPager.setTab(pagerTab);
        // Page 0 unless the starting intent gave boot_forward_page_num; the pager and the tab get
        // the same index, so they agree.
        int pageNum = getIntent().getIntExtra("boot_forward_page_num", 0);
        viewPager.setInitialPage(pageNum);
        pagerTab.setInitialTab(pageNum);

        findViewById(R.id.safe_clean_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCleanCache();
            }
        });
        findViewById(R.id.safe_firewall_btn).setOnClickListener(new OpenFirewallClickListener(this));

        SlidingDrawer drawer = (SlidingDrawer) findViewById(R.id.notify_sliding);
        drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        checkDirectionUp = findViewById(R.id.notify_check_direction_up);
        checkDirectionDown = findViewById(R.id.notify_check_direction_down);
        notifyListView = (ListView) findViewById(R.id.notify_listview);
        notifyStateView = findViewById(R.id.notify_state_view);
        notifyEmptyView = findViewById(R.id.notify_content);
        notifyNoRootView = findViewById(R.id.notify_noroot);
        notifyTipView = findViewById(R.id.notify_tip);
        notifyNetClickView = findViewById(R.id.notify_net_click_view);
        // The drawer's network hint and the firewall button both use OpenFirewallClickListener.
        notifyNetClickView.setOnClickListener(new OpenFirewallClickListener(this));

        // The white list is set up before any loader. The three loaders then run one after another
        // on this thread, in page order, because run() is called directly rather than started.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                WhiteListManager.initWhiteList(activityContext);
                new LoadDangerAppsTask(SafeCenterActivity.this).run();
                new LoadDoubtAppsTask(SafeCenterActivity.this).run();
                new LoadBootAppsTask(SafeCenterActivity.this).run();
            }
        });
        startService(new Intent(this, SafeHolderService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 is handled, whatever the result code; the firewall set is read again
        // and the rows redrawn.
        if (requestCode == 1001 && notificationAdapter != null) {
            notificationAdapter.firewallSet = FirewallRules.getRuleSet(this);
            notificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDrawerOpen = false;
        // A dialog still showing is dismissed here, so it does not outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public SafeCenterPrefs getSafeStore() {
        return safeStore;
    }

    /**
     * Posts an empty message to SafeCenterHandler, and may be called from any thread.
     */
    final void sendWhat(int what) {
        messageHandler.sendEmptyMessage(what);
    }

    /**
     * The list of the page on show.
     */
    ListView getActiveListView() {
        // Page index 1 gives the doubt list and 2 the boot list; 0 and any other index fall back
        // to the permission list.
        switch (viewPager.getCurrentPage()) {
            case 1:
                return doubtListView;
            case 2:
                return bootOptimizeListView;
            default:
                return dangerAppListView;
        }
    }

    /**
     * After a trust change: the rows take the white list's state again.
     */
    void refreshAdapters() {
        // Before loading ends, dangerAppList is null, and then only the doubt list is redrawn.
        if (dangerAppList != null) {
            for (Object o : dangerAppList) {
                AppInfo info = (AppInfo) o;
                info.setTrusted(safeStore.isWhiteListed(this, info.getPackageName()));
            }
            dangerAppAdapter.notifyDataSetChanged();
        }
        // The same doubtList reference is handed in again, then redrawn.
        doubtAdapter.setItems(doubtList);
        doubtAdapter.notifyDataSetChanged();
    }

    void resetBootOptimizeItems() {
        // Shows the loading view, then reruns the boot loader alone on a worker.
        bootOptimizeStateView.setVisibility(View.VISIBLE);
        ThreadUtils.runInBackground(new LoadBootAppsTask(this));
    }

    /**
     * Reads the notifications again off the main thread; message 4 shows them.
     */
    void refreshStartupList() {
        notifyStateView.setVisibility(View.VISIBLE);
        // Message 4 follows the scan even when it failed, with whatever entries were read.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                scanNotifications();
                sendWhat(4);
            }
        });
    }

    /**
     * Fills notifyInfoList from the system's notification dump, read through the super user
     * shell; this app's own and the system's notifications are left out.
     */
    void scanNotifications() {
        // Cleared first, so the list holds only what this scan reads.
        notifyInfoList.clear();
        Process process = null;
        DataOutputStream os = null;
        try {
            // After ActivityUtils.prepareSuperShell the shell process is started, and the dump
            // command and exit are then written to its input.
            ActivityUtils.prepareSuperShell(this);
            process = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell",
                    "com.nd.android.launcher.permission.SUPER_SHELL"});
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("dumpsys notification\n");
            // exit ends the shell after the dump, so readLine reaches the end of the stream.
            os.writeBytes("exit\n");
            os.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // pkg takes everything up to the next whitespace; id takes hex digits and x, for
            // example id=0x1a.
            Pattern pkgPattern = Pattern.compile("pkg=([^\\s]+)");
            Pattern idPattern = Pattern.compile("id=([0-9a-fA-Fx]+)");
            NotificationInfo info = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Each record line starts a new entry, so an entry still waiting for its ticker
                // line is dropped.
                if (line.startsWith("NotificationRecord")) {
                    info = null;
                    Matcher m = pkgPattern.matcher(line);
                    // Records without a package, from system packages or from this app get no
                    // entry, and their later lines are skipped because info stays null.
                    if (!m.find() || SafeCenterPrefs.isSystemPackage(m.group(1))
                            || getPackageName().equals(m.group(1))) {
                        continue;
                    }
                    info = new NotificationInfo();
                    info.packageName = m.group(1);
                    info.blocked = SafeCenterPrefs.isBlocked(this, info.packageName);
                    m = idPattern.matcher(line);
                    if (m.find()) {
                        // The prefix is removed and the rest read as base 16, so 0x1a gives 26. An
                        // id without the prefix, such as 10, also reads as hex and gives 16; with
                        // no id match, id stays 0.
                        info.id = Long.parseLong(m.group(1).replace("0x", ""), 16);
                    }
                    info.appInfo = SafeCenterPrefs.getAppInfo(this, info);
                } else if (info != null && line.startsWith("tickerText=")) {
                    info.tickerText = "tickerText=null".equalsIgnoreCase(line)
                            ? getString(R.string.safe_notify_no_info) : line.substring("tickerText=".length());
                    notifyInfoList.add(info);
                    info = null;
                }
            }
            // Waits for the shell only after its output has been fully read.
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The input stream is closed and the process destroyed whether or not the scan
            // succeeded.
            try {
                if (os != null) os.close();
                if (process != null) process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks, then empties the caches of the running apps on a worker thread (ClearCacheThread).
     */
    void confirmCleanCache() {
        ViewFactory.createDialogWithButtons(this, -1,
                getText(R.string.safe_net_clear_alter_title),
                getText(R.string.safe_net_clear_alter_desc),
                getText(R.string.safe_net_clear_alter_btn_ok),
                getText(R.string.common_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Targets are rebuilt from the doubt list's packages at the moment the
                        // user confirms.
                        safeStore.cleanTargets.clear();
                        for (Object o : doubtList) {
                            safeStore.cleanTargets.add(((AppInfo) o).getPackageName());
                        }
                        // Indeterminate and not cancelable by the user; the dialog is kept in
                        // loadingDialog.
                        loadingDialog = ProgressDialog.show(activityContext, null,
                                getString(R.string.safe_net_clear_loading), true, false);
                        new ClearCacheThread(SafeCenterActivity.this).start();
                    }
                }, null).show();
    }
}
