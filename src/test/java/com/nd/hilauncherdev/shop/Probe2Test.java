package com.nd.hilauncherdev.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.nd.android.pandahome.hd.R;

@RunWith(RobolectricTestRunner.class)
public class Probe2Test {
    @Test
    public void probe() throws Exception {
        Background.mark();
        Activity a = Robolectric.buildActivity(com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity.class, new Intent()).setup().get();
        Background.finish();
        int[] tabs = { R.id.theme_shop_v2_main_tab_ranking, R.id.theme_shop_v2_main_tab_category, R.id.theme_shop_v2_main_tab_search, R.id.theme_shop_v2_main_tab_manage };
        for (int t : tabs) {
            try {
                a.findViewById(t).performClick();
                Background.finish();
                System.out.println("TAB " + a.getResources().getResourceEntryName(t));
                ProbeShopTest.dump(a.findViewById(R.id.theme_shop_v2_main_content), 0);
                System.out.println("  title: " + ((android.widget.TextView) a.findViewById(R.id.theme_shop_v2_main_title)).getText());
                System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            } catch (Throwable e) { e.printStackTrace(System.out); }
        }
    }
}
