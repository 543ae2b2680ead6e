/*
 * Sets up the navigation home screen in a fixed order. The site data is initialized, then the hot
 * word marquee is wired and filled, and a receiver is registered for fresh hot words. After that
 * the category fragment is added once, and the hot word loader is queued on the main thread. The
 * receiver uses hotwordHelper, which onCreate assigns before registering, so a broadcast never
 * finds it null. onDestroy removes the receiver that onCreate registered.
 */
package com.nd.hilauncherdev.mynavigation;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.nd.hilauncherdev.mynavigation.b.NavigationManager;
import com.nd.hilauncherdev.mynavigation.fragment.NavigationCategoryFragment;
import com.nd.hilauncherdev.mynavigation.hotword.HotwordMarqueeHelper;
import com.nd.hilauncherdev.mynavigation.hotword.MarqueeView;

/**
 * 网址导航主页: the hot words running along the top, and below them the site categories with the
 * sites of the chosen one.
 */
public class MyNavigationMainActivity extends FragmentActivity {

    /**
     * Created along with the activity on the main thread, so what it runs also runs there.
     */
    private Handler handler = new Handler();
    private HotwordMarqueeHelper hotwordHelper;

    /** The loader announces newly fetched hot words: they replace the ones shown. */
    private final BroadcastReceiver hotwordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hotwordHelper.refresh(false, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mynavigation_main_activity);
        // The category fragment reads the sites as its view is created.
        NavigationManager.getInstance(this).init();

        MarqueeView hotwordView = (MarqueeView) findViewById(R.id.mynavigation_main_hotword);
        hotwordView.setListener(new NavigationItemClickHandler(this));
        hotwordHelper = new HotwordMarqueeHelper(this, hotwordView, null);
        // Shows the hot words already at hand right away, before the loader posted below has run.
        hotwordHelper.refresh(false, true);
        registerReceiver(hotwordReceiver, new IntentFilter("action_refresh_mynavigation_hotword"));

        // On a restore the fragment manager brings the fragment back by itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mynavigation_main_category, new NavigationCategoryFragment()).commit();
        }
        // The loader makes its handlers on the thread that starts it, so it starts on this one.
        handler.post(new HotwordLoadRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered keeps the activity
        // reachable after it is destroyed.
        unregisterReceiver(hotwordReceiver);
        super.onDestroy();
    }
}
