/*
 * Hosts a navigation hotword cloud under a clickable title and switches between the cloud and
 * lazily created empty, error or loading placeholders. loadHotwords and refresh both check
 * connectivity and then start a HotwordLoadTask2 on this box; offline they show the loading
 * placeholder instead. refresh also reports a statistics event and ignores repeated taps within
 * 1100 ms. The title's click goes to a CloudBoxClickListener, and triggerTitleClick fires that
 * click in code. onFinishInflate resolves cloudView, container and the title, so it must run
 * before the other methods.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 导航热词云Box
 */
public class NavigationHotwordCloudBox extends RelativeLayout {
    
    HotwordSource listener;
    
    private TextView titleView;
    NavigationHotwordCloudView cloudView;
    private View container;
    private View emptyView;
    private View errorView;
    private View loadingView;
    
    private Context context;
    
    /**
     * Time of the last refresh accepted by isRapidClick; rejected taps leave it unchanged.
     */
    private long lastClickTime = 0;

    private View.OnClickListener clickListener = new CloudBoxClickListener(this);
    
    public NavigationHotwordCloudBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /**
     * Codes 1, 2 and 4 select the empty, error and loading placeholders; other codes are ignored.
     * A placeholder is built only the first time it is made visible, and hiding one that does not
     * exist yet returns without creating it.
     */
    private void setStateVisibility(int state, int visibility) {
        switch (state) {
            case 1:
                if (emptyView == null) {
                    if (visibility == View.VISIBLE)
                        emptyView = ViewFactory.createNetworkErrorView(context,
                                container, 1);
                    else
                        return;
                }
                emptyView.setVisibility(visibility);
                break;
            case 2:
                if (errorView == null) {
                    if (visibility == View.VISIBLE)
                        errorView = ViewFactory.createNetworkErrorView(context,
                                container, 2);
                    else
                        return;
                }
                errorView.setVisibility(visibility);
                break;
            case 4:
                if (loadingView == null) {
                    if (visibility == View.VISIBLE)
                        loadingView = ViewFactory.createNetworkErrorView(context,
                                container, 4);
                    else
                        return;
                }
                loadingView.setVisibility(visibility);
                break;
            default:
                break;
        }
    }
    
    /**
     * False if there is no ConnectivityManager or no available active network; otherwise whether
     * that network is connected.
     */
    private synchronized boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return info.isConnected();
            } else {
                return false;
            }
        }
    }
    
    /**
     * Example: an accepted tap at t blocks taps until t+1100, even if more taps arrive in between.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 1100) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
    
    /**
     * Does nothing until a HotwordSource has been set, so the title's click listener is only fired
     * in code once a source exists.
     */
    public void triggerTitleClick() {
        if (listener != null && titleView != null)
            titleView.performClick();
    }
    
    /**
     * Unlike refresh, this always starts the task when a connection exists, with no rapid-click
     * check.
     */
    public void loadHotwords(HotwordSource callback) {
        listener = callback;
        if (isNetworkAvailable(context)) {
            new HotwordLoadTask2(this).execute(new Integer[0]);
        } else {
            // 显示无网络显示
            this.showLoadingState();
        }
    }
    
    public void setHotwordListener(HotwordSource listener) {
        this.listener = listener;
    }

    public void setTagClickListener(OnHotwordTagClickListener listener) {
        cloudView.setTagClickListener(listener);
    }
    
    public TextView getTitleView() {
        return titleView;
    }
    
    /**
     * All three show methods write every state, so only one of the cloud and the placeholders
     * stays visible.
     */
    public synchronized void showEmptyState() {
        setStateVisibility(1, View.VISIBLE);
        cloudView.setVisibility(View.GONE);
        setStateVisibility(2, View.GONE);
        setStateVisibility(4, View.GONE);
    }
    
    public synchronized void showLoadingState() {
        setStateVisibility(4, View.VISIBLE);
        cloudView.setVisibility(View.GONE);
        setStateVisibility(1, View.GONE);
        setStateVisibility(2, View.GONE);
    }
    
    public synchronized void showCloud() {
        setStateVisibility(4, View.GONE);
        setStateVisibility(1, View.GONE);
        setStateVisibility(2, View.GONE);
        cloudView.setVisibility(View.VISIBLE);
    }
    
    public void refresh() {
        if (isNetworkAvailable(context)) {
            // The event is submitted before the rapid-click check, so taps that are ignored are
            // still counted.
            StatisticsReporter.submitEvent(context, 3040805);
            if (!isRapidClick())
                new HotwordLoadTask2(this).execute(new Integer[0]);
        } else {
            // 显示无网络显示
            this.showLoadingState();
        }
    }
    
    public NavigationHotwordCloudView getCloudBox() {
        return cloudView;
    }
    
    @Override
    protected void onFinishInflate() {
        container = findViewById(R.id.main_content_container);
        cloudView = (NavigationHotwordCloudView) findViewById(R.id.hotwordCloud);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setOnClickListener(clickListener);
        titleView.bringToFront();
        super.onFinishInflate();
    }
}
