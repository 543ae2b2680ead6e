/*
 * Detail tab for one app's traffic. setData copies the package name, app name and type out of the
 * given map, shows the app name as the title, and starts a DataLoadRunnable built with this view
 * in the background. The package-private fields are left for that runnable. refresh, reloadData
 * and release do nothing.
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

public class NetTrafficRankingGprsWifiDetailView extends NetTrafficTabBaseView {

    Context context;
    private TextView titleView;
    TextView appNameView;
    TextView appNameDateView;
    TextView appOneDateView;
    LinearLayout barChartLayout;
    private boolean loaded = false;

    String pkgName;
    private String appName;
    String type;
    /**
     * Starts empty. setData replaces it with the caller's own map rather than a copy.
     */
    private HashMap dataMap = new HashMap();
    Handler handler = new Handler();

    public NetTrafficRankingGprsWifiDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public NetTrafficRankingGprsWifiDetailView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        LayoutInflater.from(this.context).inflate(
                R.layout.net_traffic_ranking_detail_view, this);

        // titleView takes app_name; the next three fields bind app_name_date, app_one_date and
        // app_one_month, in that order.
        titleView = (TextView) this.findViewById(R.id.app_name);
        appNameView = (TextView) this.findViewById(R.id.app_name_date);
        appNameDateView = (TextView) this.findViewById(R.id.app_one_date);
        appOneDateView = (TextView) this.findViewById(R.id.app_one_month);
        barChartLayout = (LinearLayout) this.findViewById(R.id.barchart);
    }

    /**
     * Prepends spaces up to length; padLeft("7", 3) gives "  7". Text that is already long enough
     * is returned unchanged, and null text throws.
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
     * loaded becomes true even for a null map, in which case nothing is shown or loaded.
     */
    public void setData(@SuppressWarnings("rawtypes") HashMap dataMap) {
        loaded = true;

        if (dataMap != null) {
            this.dataMap = dataMap;

            // pkgName stays null if the key is absent.
            pkgName = (String) this.dataMap.get("pkgName");
            // Concatenating with "" turns a missing value into the text "null", which then shows
            // as the title. A non-String value throws ClassCastException.
            appName = "" + (String) this.dataMap.get("appName");
            // The key is "Type" with a capital T.
            type = "" + (String) this.dataMap.get("Type");
            titleView.setText(appName);

            BackgroundExecutor.execute(new DataLoadRunnable(this));
        }
    }

    @Override
    public void release() {
    }

    public boolean isLoaded() {
        return loaded;
    }
}
