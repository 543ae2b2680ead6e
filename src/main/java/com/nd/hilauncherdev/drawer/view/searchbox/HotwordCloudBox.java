/*
 * Shows a hotword cloud under a title, swapping it for an empty, error or loading placeholder as
 * the state changes. The placeholders are created lazily inside the content container and then
 * only toggled. loadHotwords stores the provider and, when a connection is up, starts a
 * HotwordLoadTask on this box; offline it shows the loading placeholder. onFinishInflate must run
 * before any show method or setCloudClickListener, because it looks up cloudView, container and
 * the title.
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

import com.nd.hilauncherdev.framework.view.HotwordCloudView;
import com.nd.hilauncherdev.framework.ViewFactory;

/**
 * 热词云Box
 */
public class HotwordCloudBox extends RelativeLayout {

    HotwordProvider listener;

    private TextView titleView;
    HotwordCloudView cloudView;
    private View container;
    private View emptyView;
    private View errorView;
    private View loadingView;

    Context context;

    /**
     * Time of the last click that isRapidClick accepted, in wall-clock milliseconds; zero means no
     * click has been accepted yet.
     */
    private long lastClickTime = 0;

    private View.OnClickListener clickListener = new HotwordCloudClickListener(this);

    public HotwordCloudBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * State codes are 1 for empty, 2 for error and 4 for loading; any other code does nothing.
     * Hiding a placeholder that was never created returns early, so a view is only ever built when
     * it is first shown.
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
     * Returns false when there is no ConnectivityManager, no active network, or the active network
     * is not available; otherwise it returns whether that network is connected.
     */
    synchronized boolean isNetworkAvailable(Context context) {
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
     * Clicks less than 1100 ms after the last accepted one count as rapid, and a rejected click
     * does not move the timer. Example: accepted at t, rejected at t+800, accepted at t+1200.
     */
    final boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 1100) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Each show method sets all three placeholders and the cloud, so exactly one of them is left
     * visible; they synchronize on the box.
     */
    public synchronized void showEmptyState() {
        setStateVisibility(1, View.VISIBLE);
        cloudView.setVisibility(View.GONE);
        setStateVisibility(2, View.GONE);
        setStateVisibility(4, View.GONE);
    }

    public void setCloudClickListener(OnClickListener onClickListener) {
        cloudView.setOnTagClickListener(onClickListener);

    }

    /**
     * 加载热词
     *
     */
    public void loadHotwords(HotwordProvider callback) {
        listener = callback;
        // Without a connection no task is started, and the box stays on the loading placeholder
        // until loadHotwords is called again.
        if (isNetworkAvailable(context)) {
            new HotwordLoadTask(this).execute(new Integer[0]);
        } else {
            // 显示无网络显示
            this.showLoadingState();
        }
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


    @Override
    protected void onFinishInflate() {
        // The ids must exist in the inflated layout, or the casts and the listener call below
        // fail. Bringing the title to front draws it above siblings that overlap it in the
        // RelativeLayout.
        container = findViewById(R.id.main_content_container);
        cloudView = (HotwordCloudView) findViewById(R.id.hotwordCloud);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setOnClickListener(clickListener);
        titleView.bringToFront();
        super.onFinishInflate();
    }
}
