/*
 * Hosts the two-page font screen: the online-font page (netView) and the local-font page
 * (localView), both inside a FontTabView pager. onCreate builds the tab view, and initTabs then
 * wires both pages, opens the page given by the "position" extra, reloads the shared font list and
 * starts loading online content. Broadcasts registered in registerStateReceiver reach
 * FontMainReceiver, which mostly posts codes to FontMainHandler; the handler then rescans or
 * reloads the two views. onResume posts the full-refresh code each time the screen comes back.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.Size;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;
import com.nd.hilauncherdev.myphone.font.view.FontLocalView;
import com.nd.hilauncherdev.myphone.font.view.FontNetView;
import com.nd.hilauncherdev.myphone.font.view.FontTabView;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

/**
 * 主界面
 */
public class FontMainActivity extends HiActivity implements OnPositionChangedListener {

    private FontTabView tabView;
    /**
     * Start page index from the "position" extra: 0 opens the online page and 1 opens the local
     * page, following the order of the views array in initTabs.
     */
    private int position = 0;
    /**
     * Package-visible so FontMainHandler and FontMainReceiver can reach it. It stays null until
     * initTabs runs.
     */
    public FontLocalView localView;
    public FontNetView netView;
    private MyPhoneViewPager viewPager;
    private MyPhoneViewPagerTab viewPagerTab;
    private Resources resources;
    private String downloadingText;
    private BroadcastReceiver receiver = new FontMainReceiver(this);
    /**
     * Package-visible so FontMainReceiver can post codes to it. It is bound to the looper of the
     * thread that constructs the activity.
     */
    Handler handler = new FontMainHandler(this);

    /**
     * 初始化Tab组件
     */
    private void initTabs() {
        // Stores the screen size in FontStateHolder before either page view is constructed.
        applyScreenSize();
        resources = getResources();
        downloadingText = resources.getString(R.string.myphone_font_btn_downloading);
        position = getIntent().getIntExtra("position", 0);
        registerStateReceiver();
        localView = new FontLocalView(this);
        netView = new FontNetView(this);
        // The array order fixes the page indexes: netView is page 0 and localView is page 1.
        // onPositionChanged and the "position" extra depend on these indexes.
        View[] packagers = { netView, localView };
        tabView.bindPager(null, getString(R.string.myphone_font_title), packagers, new String[] {
                getString(R.string.myphone_font_newest), getString(R.string.myphone_font_local) });
        viewPager = tabView.getViewPager();
        viewPagerTab = tabView.getTabBar();
        // The tab bar and the pager get the same start index, so the highlighted tab matches the
        // page shown.
        viewPagerTab.setInitialTab(position);
        viewPager.setInitialPage(position);
        viewPager.setPageChangeListener(this);
        FontUtils.reloadFontList();
        //开始加载网络内容
        netView.startLoadMore();
        sendBroadcast(new Intent("nd.panda.action.internal.ACTION_GET_APP_NAME_FONT"));
    }

    /**
     * 使用屏幕大小
     */
    private void applyScreenSize() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The width and height come from the default display in pixels and are packed into a Size
        // through its chained setters.
        FontStateHolder.getInstance().setListener(new Size().setWidth(width).setHeight(height));
    }

    /**
     * 注册状态事件响应
     */
    public void registerStateReceiver() {
        // Each of these six actions has a branch in FontMainReceiver. An action added here without
        // a matching branch there is received and ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.action.ACTION_ECTRACT_FINISH_STATE");
        intentFilter.addAction("com.nd.android.action.ACTION_UPDATE_LOCAL_INFO");
        intentFilter.addAction("com.nd.android.action.ACTION_LOAD_LOCAL_INFO");
        intentFilter.addAction("com.nd.android.action.ACTION_UPDATE_NET_INFO");
        intentFilter.addAction("com.nd.android.action.ACTION_UPDATE_MAIN_STATE");
        intentFilter.addAction("nd.panda.action.internal.ACTION_GET_FONT_STYLE_TO_FONT_VIEW");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 选择页切换
     */
    @Override
    public void onPositionChanged(int position) {
        // On page 0, a load already in progress is continued; otherwise the online list is
        // reloaded. On page 1, the local view rescans only when it is idle and reports no font
        // change; otherwise it reloads. Any other position does nothing.
        if (position == 0) {
            if (netView.loading) {
                netView.startLoadMore();
            } else {
                netView.reloadList();
            }
        } else if (position == 1) {
            if (!localView.loading && !localView.isFontChanged()) {
                localView.rescan();
            } else {
                localView.reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        tabView = new FontTabView(this);
        setContentView(tabView);
        // initTabs calls bindPager on tabView, so tabView must be created and set before this
        // call.
        initTabs();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver that initTabs registered through registerStateReceiver.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Code 3 makes FontMainHandler rescan local fonts, reload the online list and update the
        // default text. This refreshes the screen after a return from the detail or search
        // screens.
        handler.sendEmptyMessage(3);
        super.onResume();
    }
}
