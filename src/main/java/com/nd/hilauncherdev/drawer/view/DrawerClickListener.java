/*
 * Dispatches clicks on the drawer's header and drop-zone views by comparing the clicked view with
 * DrawerMainView fields. The left arrow closes the drawer with animation, and the move and
 * app-details zones only show a hint toast. The shop and search icons show a toast when
 * hasSearchSupport is false, and otherwise open the menu or the search view. Clicks on any other
 * view do nothing.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 抽屉按钮的点击监听类
 * <p/>
 * 该类主要实现抽屉折叠、打开搜索等按钮的监听点击事件的逻辑
 */
class DrawerClickListener implements View.OnClickListener {
    /**
     * 视图类
     */
    final DrawerMainView view;

    /**
     * 带参数的构造方法
     *
     * @param view 抽屉视图类
     */
    DrawerClickListener(final DrawerMainView view) {
        this.view = view;
    }

    /**
     * 实现点击事件的逻辑
     */
    @Override
    public void onClick(final View v) {
        // 如果点击的是抽屉折叠按钮，则进行关闭抽屉的操作
        if (v == view.leftArrow) {
            view.launcher.closeDrawerAnimated(true);
        } else if (v == view.shopIcon) {
            // The shop button is gated by the same hasSearchSupport flag as search, so without it
            // neither the menu nor search opens.
            if (!view.hasSearchSupport) {
                Toast.makeText(view.getContext(),
                        R.string.toast_apps_not_high_api_not_support,
                        Toast.LENGTH_SHORT).show();
            } else {
                // 显示弹出的菜单
                view.showMenuAtAnchor();
            }
        } else if (v == view.searchIcon) {
            if (!view.hasSearchSupport) {
                Toast.makeText(view.getContext(),
                        R.string.toast_apps_not_high_api_not_support,
                        Toast.LENGTH_SHORT).show();
            } else {
                // The search view is ensured before its state is updated, and the statistic is
                // reported only on this supported path.
                view.ensureSearchView(view.getContext());
                view.updateSearchState();
                // 统计
                StatisticsReporter.report(view.getContext(),
                        8008020);
            }
        } else if (v == view.moveZone || v == view.appDetailsZone) {
            // A plain tap on either zone does nothing except show the drop_go_hint toast.
            Toast.makeText(view.getContext(), R.string.drop_go_hint,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
