/*
 * Handles clicks on the widget's search bar. The scan button opens the capture screen through
 * SystemToggler, and any other view starts a search chosen by ThemeStorage.isChinaRegion. In the
 * China region it starts SearchActivity for a result and refreshes the widget's refresher.
 * Elsewhere it asks the system search service for a global search activity and takes another
 * action when there is none. Every non-scan click is reported to StatisticsReporter.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.android.pandahome.hd.R;

import android.app.ISearchManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;

class SearchClickListener implements View.OnClickListener {
    final WidgetView widgetView;

    SearchClickListener(WidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_baidu_widget_scacn == view.getId()) {
            SystemToggler.openZxingCapture(widgetView.context);
        } else {

            // In China the launcher's own search page is opened, elsewhere the system global search
            if(ThemeStorage.isChinaRegion()){
                if (widgetView.launcher !=null) {
                    Intent intent = new Intent(widgetView.launcher, SearchActivity.class);
                    ActivityUtils.startActivityForResult(widgetView.launcher, intent, 11005);
                }
                if (widgetView.refresher != null) {
                    widgetView.refresher.refreshData(false, false);
                }

            }else{
                // The search service is reached through its binder interface so that
                // getGlobalSearchActivity can be called. A RemoteException is printed and leaves
                // the activity null, which takes the no-activity path.
                ISearchManager globalSearch = ISearchManager.Stub.asInterface(ServiceManager
                        .getService(Context.SEARCH_SERVICE));

                ComponentName globalSearchActivity = null;
                try {
                    globalSearchActivity =  globalSearch.getGlobalSearchActivity();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                if(globalSearchActivity == null){
                    // With no global search activity: if the screen navigation view is shown,
                    // context must be a Launcher because it is cast here. Otherwise an ACTION_VIEW
                    // intent for a fixed web address is started.
                    if(PersonalSettings.getInstance().isScreenNavigationViewShown()){
                        ((Launcher)widgetView.context).getWorkspaceLayer().ensureDeleteZone();
                    }else{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://www.google.com"));
                        widgetView.context.startActivity(intent);
                    }
                }else{
                    SearchManager searchManager = (SearchManager)(widgetView.context.getSystemService(Context.SEARCH_SERVICE));
                    // The last argument true asks SearchManager for global search; no initial
                    // query, launch activity or app data is passed.
                    searchManager.startSearch(null,false, null, null, true);
                }
            }

            // Reached on every non-scan click, including when the China-region branch had no
            // launcher to start from.
            StatisticsReporter.reportEvent(widgetView.context, 3040801);
        }
    }
}
