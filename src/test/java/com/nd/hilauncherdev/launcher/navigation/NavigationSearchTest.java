package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationSearchTest {

    @Test
    public void typedWordIsSearchedOnTheWebPageAndKeptInHistory() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, search.switchWorkspace.getCurrentPage());
        assertEquals(View.GONE, search.keyWordConfirm.getVisibility());

        search.keyWordText.setText("weather");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.keyWordConfirm.getVisibility());
        search.keyWordConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(search.webTab.webView).getLastLoadedUrl().contains("weather"));
        assertEquals(View.VISIBLE, search.webTab.webContainer.getVisibility());
        assertEquals("weather", SearchHistoryDb.loadSearchHistory(search).get(0));
    }
}
