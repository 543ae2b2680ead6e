/*
 * Firewall tab that lists launchable apps holding the INTERNET permission, each with a mobile flag
 * and a wifi flag. loadView marks the view loaded, starts a FirewallLoadTask in the background and
 * wires the two header images as toggles. loadApps rebuilds appList from the stored rule uids and
 * the per-package traffic. setAllFlag raises needsRefresh, and reloadData consumes it by starting
 * a FirewallRuleThread. The constructor registers a receiver for the clear-all-flow action, and
 * release unregisters it.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;
import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;
import com.nd.hilauncherdev.myphone.nettraffic.firewall.FirewallRuleApplier;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;
import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 流量防火墙管理
 */
public class NetTrafficFirewallView extends NetTrafficTabBaseView {

    ListView listView;
    Context context;
    LayoutInflater inflater;
    View loadingView;
    View loadingHolder;
    View noRootTipView;
    // 是否已开始加载数据
    private boolean loaded = false;
    boolean hasChanged = false;
    boolean allowAll = false;
    // 应用程序信息集合
    List appList = new ArrayList();
    private boolean visible = true;
    // 是否需要重新应用规则
    boolean needsRefresh = false;
    int selectedIndex = -1;
    HashSet selectedPackages = new HashSet();
    /**
     * checkRoot reads this to decide whether firewall changes may proceed.
     */
    boolean hasRoot = false;
    Handler handler = new Handler();
    private BroadcastReceiver appChangeReceiver;
    private ImageView wifiImage, mobileImage;
    FirewallAdapter adapter;

    public NetTrafficFirewallView(Context context) {
        super(context);
        // The receiver exists before the registration at the end of the constructor.
        appChangeReceiver = new FirewallSettingReceiver(this);

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        LayoutInflater.from(this.context).inflate(
                R.layout.net_traffic_firewall_view, this);
        listView = (ListView) this.findViewById(R.id.firewall_app_listview);
        loadingView = this.findViewById(R.id.sliding_loading);
        loadingHolder = ViewFactory.createErrorView(this.context, loadingView,
                1);
        noRootTipView = this.findViewById(R.id.boot_optimize_noroot_tip);
        wifiImage = (ImageView) this.findViewById(R.id.list_head_wifi_img);
        mobileImage = (ImageView) this.findViewById(R.id.list_head_3g_img);
        IntentFilter appChangeFilter = new IntentFilter(
                NetFlowSettingActivity.clearAllFlowAction);
        // Registered on the context, not the view, so it stays registered until release runs.
        // Calling release a second time throws IllegalArgumentException.
        this.context.registerReceiver(appChangeReceiver, appChangeFilter);

    }

    @Override
    public void refresh() {
    }

    /**
     * Updates every entry whose uid matches, since launcher activities from one package share a
     * uid. mobileOrWifi 1 sets the mobile flag, 2 sets the wifi flag, and any other value changes
     * nothing. Unlike setAllFlag, it neither notifies the adapter nor sets needsRefresh.
     */
    final void setItemFlag(int uid, int mobileOrWifi, boolean value) {
        int returnValue = 0;
        for (int i = 0; i < appList.size(); i++) {
            AppTrafficInfo appTrafficInfo = (AppTrafficInfo) appList.get(i);
            if (uid == appTrafficInfo.uid) {
                returnValue++;
                if (mobileOrWifi == 1) {
                    appTrafficInfo.mobileSelected = value;
                }
                if (mobileOrWifi == 2) {
                    appTrafficInfo.wifiSelected = value;
                }
            }
        }
    }

    /**
     * Applies value to every entry, refreshes the adapter if one is attached, and sets
     * needsRefresh so the next reloadData applies the rules.
     */
    final void setAllFlag(int mobileOrWifi, boolean value) {
        for (int i = 0; i < appList.size(); i++) {
            AppTrafficInfo localAppTrafficInfo = (AppTrafficInfo) appList
                    .get(i);
            if (mobileOrWifi == 1) {
                localAppTrafficInfo.mobileSelected = value;
            }
            if (mobileOrWifi == 2) {
                localAppTrafficInfo.wifiSelected = value;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        needsRefresh = true;
    }

    /**
     * The order comes from TrafficComparator.
     */
    private void sortList(List list) {
        Collections.sort(list, new TrafficComparator());
    }

    /**
     * Moves entries that have either flag set to the front, and sorts each group separately. For
     * example, [A none, B wifi, C mobile] becomes B and C in comparator order, then A. appList is
     * rewritten in place rather than replaced.
     */
    final void reorderList() {
        List selectedApps = new ArrayList();
        List apps = new ArrayList();
        for (int i = 0; i < appList.size(); i++) {
            AppTrafficInfo appTrafficInfo = (AppTrafficInfo) appList.get(i);
            if (appTrafficInfo.mobileSelected || appTrafficInfo.wifiSelected) {
                selectedApps.add(appTrafficInfo);
            } else {
                apps.add(appTrafficInfo);
            }
        }
        sortList(selectedApps);
        sortList(apps);
        appList.clear();
        appList.addAll(selectedApps);
        appList.addAll(apps);
    }

    /**
     * The flag is cleared before the thread starts, so repeated calls after one change start only
     * one thread.
     */
    @Override
    public void reloadData() {
        if (needsRefresh) {
            needsRefresh = false;
            new FirewallRuleThread(this).start();
        }
    }

    @Override
    public void release() {
        context.unregisterReceiver(appChangeReceiver);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * loaded is set before the task runs, so isLoaded is already true while loading is still in
     * progress.
     */
    public void loadView() {
        loaded = true;
        BackgroundExecutor.execute(new FirewallLoadTask(this));
        this.wifiImage
                .setOnClickListener(new FirewallOption2ClickListener(this));
        this.mobileImage
                .setOnClickListener(new FirewallOption1ClickListener(this));
    }

    /**
     * Returns true with no feedback, or shows a short toast and returns false.
     */
    final boolean checkRoot() {
        if (hasRoot) {
            return true;
        } else {
            Toast.makeText(context, R.string.net_traffic_noroot_tip,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 获取手机中已安装所有程序并根据之前保存的规则配置上次配置对应的规则
     */
    public void loadApps() {
        try {
            // Traffic records keyed by package name, looked up for each listed app below.
            Map packageToData = TrafficDataManager.getInstance(context).getTrafficByPackage();
            // The stored rule uids are decimal strings, which is why each int uid is converted
            // before the contains checks.
            HashSet mobileUids = FirewallRuleApplier.loadMobileRuleUids(context);
            HashSet wifiUids = FirewallRuleApplier.loadWifiRuleUids(context);
            PackageManager packageManager = context.getPackageManager();
            // MAIN plus LAUNCHER returns launchable activities. A package with several such
            // activities gives several entries that share one uid.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List list = packageManager.queryIntentActivities(intent, 0);
            // Sorting happens before the list is filled, so appList ends up in display-name order.
            Collections.sort(list,
                    new ResolveInfo.DisplayNameComparator(packageManager));
            // Cleared only after the queries have succeeded. If an earlier step throws, appList
            // keeps its previous contents.
            appList.clear();
            @SuppressWarnings("rawtypes")
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                String className = resolveInfo.activityInfo.name;
                String packageName = resolveInfo.activityInfo.packageName;
                // Only apps allowed to use the network are listed.
                if (packageManager.checkPermission("android.permission.INTERNET",
                        packageName) == PackageManager.PERMISSION_GRANTED) {

                    String label = String.valueOf(resolveInfo.loadLabel(packageManager));

                    ComponentName componentName = new ComponentName(packageName, className);

                    AppTrafficInfo appTrafficInfo = new AppTrafficInfo();
                    appTrafficInfo.appName = label;
                    appTrafficInfo.componentName = componentName;
                    // If the package cannot be found, applicationInfo and uid keep whatever
                    // AppTrafficInfo started with, and the entry is still added.
                    try {
                        appTrafficInfo.applicationInfo = context.getPackageManager()
                                .getApplicationInfo(
                                        componentName.getPackageName(), 0);
                        appTrafficInfo.uid = appTrafficInfo.applicationInfo.uid;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 所选应用流量规则
                    appTrafficInfo.mobileSelected = mobileUids
                            .contains((new StringBuilder(String
                                    .valueOf(appTrafficInfo.uid)).toString()));
                    appTrafficInfo.wifiSelected = wifiUids
                            .contains(new StringBuilder(String
                                    .valueOf(appTrafficInfo.uid)).toString());

                    // With no record for the package, traffic stays at its initial value.
                    TrafficRecord record = (TrafficRecord) packageToData
                            .get(packageName);
                    if (record != null) {
                        appTrafficInfo.traffic = record.traffic;
                    }

                    appList.add(appTrafficInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
}
