/*
 * Tab view that shows daily traffic for one network type. setData picks the title from the map's
 * netType, normalizes that value to 0 or 1, and hands loading to a DayDataLoadTask built with this
 * view. The package-private fields are left for that task to read and fill. refresh, reloadData
 * and release do nothing here.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

import java.util.HashMap;

public class NetTrafficEveryDayView extends NetTrafficTabBaseView {

    Context context;
    private TextView appNameView;
    TextView appNameDateView;
    TextView appOneDateView;
    TextView appOneMonthView;
    LinearLayout barChartLayout;
    Integer netType;

    // 布局是否已经有数据
    private boolean initialized = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    Handler handler = new Handler();

    public NetTrafficEveryDayView(Context context) {
        super(context);
        initViews(context);
    }

    public NetTrafficEveryDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 填充为对应布局
     */
    private void initViews(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(
                R.layout.net_traffic_everyday_view, this);

        appNameView = (TextView) this.findViewById(R.id.app_name);
        appNameDateView = (TextView) this.findViewById(R.id.app_name_date);
        appOneDateView = (TextView) this.findViewById(R.id.app_one_date);
        appOneMonthView = (TextView) this.findViewById(R.id.app_one_month);
        barChartLayout = (LinearLayout) this.findViewById(R.id.barchart);
    }

    /**
     * Prepends spaces until the text reaches length characters; for example, padLeft("12", 5)
     * gives "   12". When the text is already that long or longer, the loop never runs and the
     * text comes back unchanged. A null text throws NullPointerException.
     */
    static String padLeft(String text, int length) {
        StringBuffer sb = new StringBuffer();
        int padLength = length - text.length();
        for (int i = 0; i < padLength; i++) {
            sb.append(" ");
        }
        sb.append(text);
        return sb.toString();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void reloadData() {
    }

    /**
     * Sets initialized even when dataMap is null, in which case nothing is loaded and the title
     * stays as inflated.
     */
    public void setData(@SuppressWarnings("rawtypes") HashMap dataMap) {
        initialized = true;

        if (dataMap != null) {
            netType = (Integer) dataMap.get("netType");
            // The null test comes first so the unboxing in netType != 1 cannot throw. A missing
            // key, or any value other than 1, is stored as 0 and gets the first title.
            if (netType == null || netType != 1) {
                netType = 0;
                appNameView.setText(context.getString(R.string.net_traffic_tab_detial_title_1));
            } else {
                appNameView.setText(context.getString(R.string.net_traffic_tab_detial_title_2));
            }

            // The task starts only after netType has been normalized, so it sees only 0 or 1.
            BackgroundExecutor.execute(new DayDataLoadTask(this));
        }
    }

    @Override
    public void release() {
    }

    public boolean isInitialized() {
        return initialized;
    }
}
