package com.nd.hilauncherdev.shop;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.nd.android.pandahome.hd.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class Probe2Test {
    @Test
    public void probe() throws Exception {
        Background.mark();
        Activity a = Robolectric.buildActivity(com.nd.hilauncherdev.myshop.MyShopMainActivity.class, new Intent()).setup().get();
        Background.finish();
        ProbeShopTest.dump(a.getWindow().getDecorView(), 0);
        System.out.println("REQ " + FakeServer.requests);
        a.findViewById(R.id.mysho_main_category_theme_tab).performClick();
        Background.finish();
        System.out.println("THEME TAB");
        ProbeShopTest.dump(a.findViewById(R.id.myshop_main_content), 0);
        System.out.println("REQ " + FakeServer.requests);
    }
}
