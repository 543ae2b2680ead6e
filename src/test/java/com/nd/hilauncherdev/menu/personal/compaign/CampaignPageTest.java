/*
 * Checks how the personal center's campaign views open campaign pages. Banners and list rows are
 * added by hand to CompaignMainView's bannerItems and listItems. They are put on screen through
 * CompaignLoadTask.showResult, and each click is followed to the intent it starts. The last test
 * starts CompainWebViewActivity directly and checks which shared parameters it appends to a
 * campaign address.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import static com.nd.hilauncherdev.menu.MenusTesting.idle;
import static com.nd.hilauncherdev.menu.MenusTesting.nextStarted;
import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A campaign banner opens its page, by the action the campaign list sends, with the app's parameters. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPageTest {

    @Test
    public void aBannerOfTheCampaignListShowsInTheCampaignsTabAndOpensItsPage() {
        // With no active network, the lists hold only what the test adds.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PersonalCenterActivity center = start(PersonalCenterActivity.class);
        CompaignSlidingView banners = (CompaignSlidingView) center.findViewById(R.id.compaign_slidingview);
        // The sliding view sits two levels below the CompaignMainView that owns the item lists.
        CompaignMainView campaigns = (CompaignMainView) banners.getParent().getParent();
        CompaignItem banner = new CompaignItem();
        banner.setSubtitle("Summer");
        banner.setSummary("http://act.example/summer.aspx?ActivityId=7");
        banner.setTag("0");
        // The url field is set to 12, but the click below must use the summary instead.
        banner.setUrl("12");
        campaigns.bannerItems.add(banner);
        // showResult puts the filled lists on screen without running the task's load.
        new CompaignLoadTask(campaigns, 1).showResult();
        // A measure and layout at 480 by 200 makes the banner's child views clickable before idle
        // runs the looper.
        banners.measure(480, 200);
        banners.layout(0, 0, 480, 200);
        idle();

        ((ViewGroup) banners.getChildAt(0)).getChildAt(0).performClick();
        // The banner's summary, not its url field, becomes postUrl.
        assertEquals("http://act.example/summer.aspx?ActivityId=7", nextStarted().getStringExtra("postUrl"));
    }

    /** A row of the list opens its own campaign; a plan campaign (flag 1) opens its event plan. */
    @Test
    public void aRowOfTheCampaignListOpensItsOwnCampaign() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PersonalCenterActivity center = start(PersonalCenterActivity.class);
        ListView rows = (ListView) center.findViewById(R.id.compaign_listview);
        CompaignMainView campaigns = (CompaignMainView) center.findViewById(R.id.compaign_slidingview).getParent().getParent();
        // A banner is still added, although only the list rows are clicked.
        campaigns.bannerItems.add(item("Banner", "http://act.example/banner.aspx?ActivityId=1", "0"));
        campaigns.listItems.add(item("Photo", "http://act.example/photo.aspx?ActivityId=9", "0"));
        campaigns.listItems.add(item("Winter", "http://shop.example/theme.ashx/eventplan?id=1", "1"));
        new CompaignLoadTask(campaigns, 1).showResult();

        // getView supplies a real row view for the click. Position 1 is the Winter row, which
        // carries flag 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent plan = nextStarted();
        assertEquals(EventPlanActivity.class.getName(), plan.getComponent().getClassName());
        // A plan campaign sends its address to EventPlanActivity as evenPlanPostUrl.
        assertEquals("http://shop.example/theme.ashx/eventplan?id=1", plan.getStringExtra("evenPlanPostUrl"));
    }

    private static CompaignItem item(String name, String url, String flag) {
        CompaignItem item = new CompaignItem();
        item.setSubtitle(name);
        item.setSummary(url);
        item.setTag(flag);
        return item;
    }

    @Test
    public void campaignPageAddsOnlyTheParametersItsAddressLacks() {
        // The action resolves through the package manager to CompainWebViewActivity, so the
        // activity must stay declared under that action.
        Intent intent = new Intent("com.nd.hilauncherdev.menu.personal.compaign.CompainWebViewActivity")
                .putExtra("postUrl", "http://act.example/a.aspx?ActivityId=3&MT=9&sessionid=non")
                .putExtra("postComParam", "mt=4&tfv=40000&sessionid=non");
        assertEquals(CompainWebViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        CompainWebViewActivity activity = start(CompainWebViewActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), CompainWebViewActivity.class));
        WebView page = (WebView) activity.findViewById(R.id.compaign_webview);
        // Worked case: the address already has ActivityId, MT and sessionid. Of mt=4, tfv=40000
        // and sessionid=non, only tfv is missing, because mt matches MT regardless of case. So
        // only &tfv=40000 is appended.
        assertEquals("http://act.example/a.aspx?ActivityId=3&MT=9&sessionid=non&tfv=40000",
                shadowOf(page).getLastLoadedUrl());
    }
}
