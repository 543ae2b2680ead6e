/*
 * Handles a tapped app link in the navigation view. With no network it does nothing; otherwise it
 * reports a statistics event and then either shows the app detail popup or opens the link through
 * ActivityUtils.openUrl.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.widget.baidu.SpanClickCallback;

class NavigationAppClickCallback implements SpanClickCallback {
	final NavigationView navigationView;
	
	NavigationAppClickCallback(NavigationView navigationView) {
		this.navigationView = navigationView;
	}
	
	@Override
	public void onSpanClick(String appType, String appUrl, String appIdentity) {
		
		if (!SearchRemoteData.checkNetwork(navigationView.context))
			return;
		
		StatisticsReporter.report(navigationView.context, 3041221, "");
		
		// Type "5" shows the app detail popup instead of opening the link
		if ("5".equals(appType)) {
			// The detail item carries the identity as its package name and the link as its
			// download URL. Its version name is a detail-page address built from the identity and
			// the Android version name.
			AppMarketItem app = new AppMarketItem();
			app.setPackageName(appIdentity);
			app.setDownloadUrl(appUrl);
			app.setVersionName(String.format(
					"http://market.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s",
					appIdentity, TelephoneUtil.getAndroidVersionName()));
			navigationView.showHotwordDetail(app);
			// The second statistics event is reported only when an identity was given.
			if (appIdentity != null) {
				StatisticsReporter.report(navigationView.getContext(), 3040806);
			}
		} else if ("5".equals(appType)) {
			
			ActivityUtils.openUrl(navigationView.context, appUrl);
		} else {
			
			// Any type other than "5" opens the link directly.
			ActivityUtils.openUrl(navigationView.context, appUrl);
		}
	}
}
