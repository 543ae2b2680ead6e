/*
 * Reacts to a tap on a hot-word link in the marquee, and does nothing when
 * SearchRemoteData.checkNetwork reports no network. Type "5" builds an AppMarketItem from the
 * package name, appName and a detail query filled with the package name and Android version name,
 * then shows it with widgetView.showDetail. Any other type opens appName as an address through
 * ActivityUtils.openUrl.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

class SearchItemClickListener implements SpanClickCallback {
    final WidgetView widgetView;

    SearchItemClickListener(WidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public void onSpanClick(String type, String appName, String packageName) {
        if(SearchRemoteData.checkNetwork(widgetView.context)){
            // Reported on every tap that passes the network check, before the type is looked at.
            StatisticsReporter.report(widgetView.context, 3041221, "");
            if ("5".equals(type)) {
                AppMarketItem detail = new AppMarketItem();
                detail.setPackageName(packageName);
                detail.setDownloadUrl(appName);
                detail.setVersionName(String.format("http://appstore.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s",
                        packageName, TelephoneUtil.getAndroidVersionName()));
                widgetView.showDetail(detail);
                if (packageName != null) {
                    StatisticsReporter.reportEvent(widgetView.context, 3040806);
                }
            } else if ("5".equals(type)) {
                ActivityUtils.openUrl(widgetView.context, appName);
            } else {
                ActivityUtils.openUrl(widgetView.context, appName);
            }
        }
    }
}
