/*
 * Screen for arranging the navigation page's sites, started from SettingsActivity. onCreate fills
 * two NavigationFavoriteSiteView lists. The first gets this activity's Handler and is put in
 * editing mode. The second hides favorites and binds item clicks to the host launcher's
 * NavigationView. When a started activity returns RESULT_OK, both the list and the launcher's
 * sites are refreshed, and onDestroy drops anything still posted to the Handler.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.NavigationFavoriteSiteView;
import com.nd.hilauncherdev.launcher.navigation.NavigationUtils;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;

public class SitesLayoutSettingsActivity extends Activity {
    
    private NavigationView navigationView;
    private NavigationFavoriteSiteView favoriteSitesView;
    
    private Handler handler;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.preference_sites_layout_settings);
        
        Launcher hostLauncher = (Launcher) ThemeStorage.getThemeContext();
        // Without a host launcher the layout is still shown, but the lists are not set up and
        // handler, navigationView and favoriteSitesView stay unset.
        if (hostLauncher == null) {
            return;
        }
        this.navigationView = hostLauncher.getNavigationView();
        
        this.handler = new Handler();
        
        // 当前网址列表
        NavigationFavoriteSiteView favoriteSitesView1 = (NavigationFavoriteSiteView)findViewById(R.id.favorite_sites_list_1);
        favoriteSitesView1.setHandler(this.handler);
        favoriteSitesView1.setupAdapter();
        favoriteSitesView1.setEditing(true);
        favoriteSitesView1.reload();
        
        this.favoriteSitesView = (NavigationFavoriteSiteView)findViewById(R.id.favorite_sites_list_2);
        this.favoriteSitesView.setupAdapter();
        this.favoriteSitesView.setItemClickListener(SitesLayoutSettingsActivity.this, navigationView);
        this.favoriteSitesView.setHideFavorites(true);
        this.favoriteSitesView.reload();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so RESULT_OK under any request code triggers all three
        // refreshes.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 刷新当前显示的网址列表
                this.favoriteSitesView.refreshList();
                // 刷新首页图标列表
                this.navigationView.refreshSites();
                // 刷新网址列表
                NavigationUtils.refreshSiteLists(this, this.favoriteSitesView, this.navigationView);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除所有回调
        if (this.handler != null) {
            // A null token removes every pending callback and message on this Handler, so none
            // runs after the activity is gone; the field is then cleared.
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
    }
}
