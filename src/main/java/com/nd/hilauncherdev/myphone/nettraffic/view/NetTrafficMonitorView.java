/*
 * Monitor tab showing today's and this month's mobile usage, the allowance left against the
 * configured total, a status hint, a percentage bar and a top-apps grid. refreshTrafficInfo reads
 * the total from TrafficPrefs and the FlowConfig counters, then picks the hint mode. The top-apps
 * reload runs as refreshTask posted on handler, and each post first cancels any copy already
 * queued. The constructor registers a receiver for four actions; release cancels the task and
 * unregisters it. As a ResultCallback, onReady switches the hint to its analyzing state.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.nettraffic.activity.NetFlowSettingActivity;
import com.nd.hilauncherdev.myphone.nettraffic.activity.ResultCallback;
import com.nd.hilauncherdev.myphone.nettraffic.chart.NetBarView;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficViewUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;
import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

import java.util.ArrayList;

public class NetTrafficMonitorView extends NetTrafficTabBaseView implements
        ResultCallback {

    Context context;
    LayoutInflater inflater;
    View detailScrollView;
    GridView topAppGrid;
    View topAppNoDataView;
    View loadingView;
    View loadingHolder;
    private boolean loaded = false;
    ArrayList topApps = new ArrayList();
    NetBarView barView;
    AppTrafficAdapter refreshTimer;
    /**
     * A negative value means no total is configured. refreshTrafficInfo stores the preference
     * value times 1024, and openSettingIfUnset tests the sign.
     */
    float totalTraffic = -1;
    int refreshInterval = 3 * 1000;
    /**
     * Raised by refresh and handleIntent; cleared by reloadData and release.
     */
    private boolean attached = false;
    Runnable refreshTask = new LoadTop5Runnable(this);
    Handler handler = new Handler();
    private BroadcastReceiver receiver = new TrafficActionReceiver(this);
    private View gprsTodayView;
    private View wifiTodayView;
    private TextView hitText;
    private TextView dateValueView;
    private TextView monthValueView;
    private TextView lastMonthValueView;
    private TextView lastMonthUnitView;
    private Button settingButton;

    public NetTrafficMonitorView(Context context) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        LayoutInflater.from(this.context).inflate(
                R.layout.net_traffic_monitor_view, this);
        detailScrollView = this.findViewById(R.id.detailScrollView);
        loadingView = this.findViewById(R.id.sliding_loading);
        loadingHolder = ViewFactory.createErrorView(this.context, loadingView,
                1);
        topAppGrid = (GridView) this.findViewById(R.id.grid_app_top5);
        topAppNoDataView = this.findViewById(R.id.grid_app_top5_nodata);
        gprsTodayView = this.findViewById(R.id.gprs_today_view);
        gprsTodayView.setOnClickListener(new EveryDayMobileClickListener(this));
        wifiTodayView = this.findViewById(R.id.wifi_today_view);
        wifiTodayView.setOnClickListener(new EveryDayWifiClickListener(this));

        hitText = (TextView) this.findViewById(R.id.net_traffic_monitor_hit_txt);
        hitText.setOnClickListener(new RefreshClickListener(this));
        this.dateValueView = (TextView) this
                .findViewById(R.id.app_one_date_vaule);
        this.monthValueView = (TextView) this
                .findViewById(R.id.app_one_month_vaule);
        this.lastMonthValueView = (TextView) this
                .findViewById(R.id.app_one_month_last_vaule);
        this.lastMonthUnitView = (TextView) this
                .findViewById(R.id.app_one_month_last_unit);
        this.settingButton = (Button) this.findViewById(R.id.setting_btn);
        this.settingButton
                .setOnClickListener(new SettingsClickListener(this));

        barView = (NetBarView) this.findViewById(R.id.net_bar_view);
        barView.setOnClickListener(new MonitorRetryClickListener(this));

        // One receiver covers the auto-begin, auto-finish, clear-all-flow and top-apps-reload
        // actions.
        IntentFilter filter = new IntentFilter("com.nettra.auto.FINISH");
        filter.addAction("com.nettra.auto.BEGIN");
        filter.addAction(NetFlowSettingActivity.clearAllFlowAction);
        filter.addAction("nd.pandahome.request.nettraffic.top5.reload");

        this.context.registerReceiver(receiver, filter);
    }

    /**
     * Starts every control at its normal state, then overrides it for the unset, exhausted or low
     * cases. hit, when positive, replaces the computed hint, but only when a total is set.
     */
    void refreshTrafficInfo(int hit) {
        totalTraffic = TrafficPrefs.getInstance(context).getFloat("total_net",
                -1);
        // A missing preference gives -1, which becomes -1024 and stays negative, so the unset
        // branch still runs.
        totalTraffic = totalTraffic * 1024;
        this.settingButton
                .setText(R.string.net_traffic_monitor_app_to_ajust); // 调整
        this.dateValueView.setText(TrafficViewUtil
                .formatMegabyteValue(FlowConfig.mobileFlow.todayUsed));
        this.monthValueView.setText(TrafficViewUtil
                .formatMegabyteValue(FlowConfig.mobileFlow.monthUsed));
        this.lastMonthUnitView.setText("M"); // 初始化单位
        this.lastMonthValueView.setTextColor(context.getResources().getColor(
                R.color.nettraffic_notify_hit_color));
        // The second color set is the one that shows, unless the unset branch below changes it.
        this.lastMonthValueView.setTextColor(context.getResources().getColor(
                R.color.nettraffic_series_color)); // 设置月剩余值颜色
        setHitText(1, "0"); // 默认正常
        if (totalTraffic < 0) {
            this.settingButton
                    .setText(R.string.net_traffic_monitor_app_to_setting); // 设置
            this.lastMonthValueView.setText(this.context
                    .getString(R.string.netflow_not_setting));
            this.lastMonthValueView.setTextColor(context.getResources()
                    .getColor(R.color.nettraffic_notify_hit_color));
            this.lastMonthUnitView.setText("");
            setHitText(0, "0");
            barView.setPercent(-1);
        } else {
            // Example: a stored total of 100 becomes 102400; with monthUsed 81920, leftTraffic is
            // 20480.
            float leftTraffic = totalTraffic - FlowConfig.mobileFlow.monthUsed;
            if (leftTraffic <= 0) {
                this.lastMonthValueView.setText(TrafficViewUtil
                        .formatMegabyteValue(0.0));
                barView.setPercent(0);
                setHitText(2, "0");
            } else {
                this.lastMonthValueView.setText(TrafficViewUtil
                        .formatMegabyteValue(leftTraffic));
                // The cast truncates, so 20480 / 102400 gives 20. Any share below 31, such as
                // 30.9, counts as 30 or less and triggers the warning.
                int v = (int) ((leftTraffic / totalTraffic) * 100); // 剩余百分比
                barView.setPercent(v);
                if (v <= 30) { // 剩余30%时提醒
                    setHitText(2, TrafficViewUtil.formatMegabyteValue(leftTraffic));
                } else {
                    setHitText(1, "0");
                }
            }
            if (hit > 0) {
                // The empty string is passed as the format argument, so a hit of 2 shows the
                // low-balance text with no amount.
                setHitText(hit, "");
            }
        }
    }

    /**
     * Modes 0 to 4 mean unset, normal, low, analyzing and done. Any other mode leaves the hint as
     * it was. obj is used only by mode 2, as the format argument.
     */
    private void setHitText(int mode, final String obj) {

        switch (mode) {

        case 0: // 未设置
            hitText.setText(R.string.net_traffic_monitor_hit_0);
            hitText.setTextColor(context.getResources().getColor(
                    R.color.nettraffic_notify_hit_color));
            TrafficViewUtil.setMonitorIcon(hitText, true,
                    R.drawable.net_traffic_monitor_hit_warning_ico);
            break;

        case 1: // 正常
            hitText.setText(R.string.net_traffic_monitor_hit_1);
            hitText.setTextColor(context.getResources().getColor(
                    R.color.myphone_common_title_color));
            TrafficViewUtil.setMonitorIcon(hitText, true,
                    R.drawable.net_traffic_monitor_hit_ok_ico);
            break;

        case 2: // 不足
            hitText.setText(this.context.getString(
                    R.string.net_traffic_monitor_hit_2, obj));
            hitText.setTextColor(context.getResources().getColor(
                    R.color.nettraffic_notify_hit_color));
            TrafficViewUtil.setMonitorIcon(hitText, true,
                    R.drawable.net_traffic_monitor_hit_warning_ico);
            break;

        case 3: // 分析
            hitText.setText(R.string.net_traffic_monitor_hit_3);
            hitText.setTextColor(context.getResources().getColor(
                    R.color.myphone_common_title_color));
            TrafficViewUtil.setMonitorIcon(hitText, true,
                    R.drawable.net_traffic_monitor_hit_loading_ico);
            break;

        case 4: // 完成
            String from = context.getString(R.string.net_traffic_monitor_hit_4);
            hitText.setText(from);
            hitText.setTextColor(context.getResources().getColor(
                    R.color.myphone_common_title_color));
            TrafficViewUtil.setMonitorIcon(hitText, true,
                    R.drawable.net_traffic_monitor_hit_ok_ico);
            break;
        default:
            break;

        }

    }

    /**
     * Reloads the top apps only while the list is empty. The cancel before posting keeps at most
     * one copy of refreshTask queued.
     */
    @Override
    public void refresh() {
        attached = true;
        if (topApps.size() <= 0) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }

    /**
     * Cancels any queued refreshTask and marks the view detached.
     */
    @Override
    public void reloadData() {
        attached = false;
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        attached = true;

        // The refresh runs on the background executor, not on handler.
        BackgroundExecutor.execute(new RefreshTrafficRunnable(this));

    }

    @Override
    public void onReady() {
        setHitText(3, "");
    }

    @Override
    public void onSaved() {
    }

    /**
     * Must run once per view: the receiver was registered on the context in the constructor.
     */
    @Override
    public void release() {
        attached = false;
        handler.removeCallbacks(refreshTask);
        context.unregisterReceiver(receiver);
    }

    /**
     * 判断数据是否已经加载完成
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 开始刷新界面
     */
    public void startRefresh() {
        // loaded is set before the task runs, so isLoaded reports true immediately.
        loaded = true;
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    /**
     * Before refreshTrafficInfo first runs, totalTraffic is still -1, so the plan settings open.
     */
    final void openSettingIfUnset() {
        if (totalTraffic < 0) {
            NetFlowSettingActivity.showMealSetting(context, false, null);
        }
    }
}
