package com.nd.hilauncherdev.menu.personal.compaign;

import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.nd.android.pandahome.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A campaign banner opens its page, by the action the campaign list sends, with the app's parameters. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPageTest {

    @Test
    public void campaignPageAddsOnlyTheParametersItsAddressLacks() {
        Intent intent = new Intent("com.nd.hilauncherdev.menu.personal.compaign.CompainWebViewActivity")
                .putExtra("postUrl", "http://act.example/a.aspx?ActivityId=3&MT=9&sessionid=non")
                .putExtra("postComParam", "mt=4&tfv=40000&sessionid=non");
        assertEquals(CompainWebViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        CompainWebViewActivity activity = start(CompainWebViewActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), CompainWebViewActivity.class));
        WebView page = (WebView) activity.findViewById(R.id.compaign_webview);
        assertEquals("http://act.example/a.aspx?ActivityId=3&MT=9&sessionid=non&tfv=40000",
                shadowOf(page).getLastLoadedUrl());
    }
}
