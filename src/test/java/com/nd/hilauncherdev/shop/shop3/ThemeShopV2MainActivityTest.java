/*
 * Robolectric tests of the shop's main activity: daily recommendations, ranking, categories,
 * search and the header buttons. Each test registers canned server answers with FakeServer, opens
 * the activity, taps views and waits with Background.finish() for the loads those taps start. It
 * then checks views, toasts and started intents. A test that registers no answer sees the app as
 * offline. DAY holds one day of two themes and PAGE one page of three themes, which the detail
 * tests reuse.
 */
package com.nd.hilauncherdev.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.shop.MyThemeCenterMain;
import com.nd.hilauncherdev.shop.shop3.model.ThemeInfo;
import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class ThemeShopV2MainActivityTest {

    // Theme ids are 101 and 102; only the first carries a poster.
    static final String DAY = "<themes><item><id>101</id><name>Spring</name><postersurl>p1</postersurl></item>"
            + "<item><id>102</id><name>Summer</name></item></themes>";

    // recordnum 3 equals the three items, so a count of 3 in search or author results fits either
    // source.
    static final String PAGE = "<response><result><pageinfo recordnum='3' pagesize='20' pageindex='1' pagenum='1'/><data>"
            + "<item id='201' name='Gold' coinprice='2'/><item id='202' name='Silver'/><item id='203' name='Bronze'/>"
            + "</data></result></response>";

    ThemeShopV2MainActivity shop;

    @Before
    public void startShop() {
        // Clears answers and the request log left by an earlier test, and takes a thread snapshot
        // so only threads started by this test are awaited.
        FakeServer.reset();
        Background.mark();
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible before the wait.
        shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
        Background.finish();
    }

    private void click(int tab) {
        shop.findViewById(tab).performClick();
        Background.finish();
    }

    private String title() {
        return ((TextView) shop.findViewById(R.id.theme_shop_v2_main_title)).getText().toString();
    }

    /** Daily recommendations: offline the error page and a toast show; retry lists the server's day. */
    @Test
    public void dailyRecommendationsRetryAfterError() {
        open();
        View daily = shop.findViewById(R.id.theme_shop_v2_daily_recommend_main_view);
        // No answer is registered yet, so the first load fails and the error page with its retry
        // button shows.
        assertEquals(View.VISIBLE, daily.findViewById(R.id.neterror_layout).getVisibility());
        assertTrue(onScreen(daily.findViewById(R.id.framework_viewfactory_refresh_btn)));
        assertEquals(shop.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

        FakeServer.answer("NewRecommned", DAY);
        // The answer is registered before the retry because the fetch reads it when it runs.
        daily.findViewById(R.id.framework_viewfactory_refresh_btn).performClick();
        Background.finish();
        ListView list = (ListView) daily.findViewById(R.id.theme_shop_theme_list_daily);
        assertEquals(View.GONE, daily.findViewById(R.id.neterror_layout).getVisibility());
        // One day gives one row, which holds both themes of DAY.
        assertEquals(1, list.getAdapter().getCount());
        DailyRecommendData row = (DailyRecommendData) list.getAdapter().getItem(0);
        assertEquals(2, row.items.size());
        assertEquals("Spring", ((ThemeInfo) row.items.get(0)).getName());
        assertTrue(onScreen(list.getChildAt(0)));
    }

    /** Daily recommendations: after a day of two themes, a theme of the next day opens its own detail. */
    @Test
    public void dailyThemeOfAnEarlierDayOpensItsDetail() {
        FakeServer.answer("NewRecommned", DAY);
        open();
        ListView list = (ListView) shop.findViewById(R.id.theme_shop_v2_daily_recommend_main_view)
                .findViewById(R.id.theme_shop_theme_list_daily);
        // 0 is the idle scroll state, on which the next day loads; FakeServer answers with DAY
        // again, so the list grows to two rows.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        Background.finish();
        assertEquals(2, list.getAdapter().getCount());
        // thumb2 of row 1 is that row's second theme, id 102, so the started detail must point its
        // position into the id list at "102".
        list.getAdapter().getView(1, null, list).findViewById(R.id.thumb2).performClick();
        Intent detail = shadowOf(shop.getApplication()).getNextStartedActivity();
        int at = detail.getIntExtra("curThemePostion", -1);
        assertEquals("102", detail.getStringArrayListExtra("listViewThemeIDs").get(at));
    }

    /** The view has room on the screen: laid out, not clipped away, a line of text high at least. */
    static boolean onScreen(View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        // A view that is not laid out or is wholly clipped fails getGlobalVisibleRect; 12 pixels
        // is the least height taken as one line of text.
        return view != null && view.getGlobalVisibleRect(rect) && rect.height() >= 12;
    }

    /** Rankings: the first theme heads the list, the next ones fill rows of two. */
    @Test
    public void rankingShowsServerOrder() {
        FakeServer.answer("theme.ashx?mt=4&st=9", PAGE);
        open();
        click(R.id.theme_shop_v2_main_tab_ranking);
        assertEquals(shop.getString(R.string.theme_shop_v2_title_content_ranking), title());
        ListView list = (ListView) shop.findViewById(R.id.ranking_chargeweekly).findViewById(R.id.shop_theme_rankinglistView);
        // The list wraps its adapter in a header adapter; the inner adapter counts only the rows
        // of two.
        RankingAdapter adapter = (RankingAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // With three themes, Gold heads the list and Silver and Bronze fill the single row, so the
        // count is 1 and row 0 names Silver.
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.shopwp3_ranking_left_item_title)).getText().toString().contains("Silver"));
    }

    /** Categories: the server's categories follow the fixed ones; a tap opens that category's list in their place. */
    @Test
    public void categoryOpensItsThemeList() {
        FakeServer.answer("ThemeCat", "<response><result><data><item id='7' name='Cartoon' objnum='12'/></data></result></response>");
        open();
        click(R.id.theme_shop_v2_main_tab_category);
        GridView grid = (GridView) shop.findViewById(R.id.category_theme_list);
        // The server's categories come after the fixed ones, so the single server category is the
        // last cell.
        int last = grid.getAdapter().getCount() - 1;
        assertEquals("Cartoon", ((CategoryItem) grid.getAdapter().getItem(last)).name);

        // Registered before the tap because the category's list loads its themes as it opens.
        FakeServer.answer("cid=7", PAGE);
        View cell = grid.getAdapter().getView(last, null, grid);
        cell.performClick();
        Background.finish();
        assertEquals("Cartoon", title());
        assertTrue(onScreen(shop.findViewById(R.id.theme_shop_v2_main_content).findViewById(R.id.theme_list_container_gv)));
        // goBack returns from the category's list to the categories and restores their title.
        shop.goBack();
        assertEquals(shop.getString(R.string.theme_shop_v2_title_content_category), title());
    }

    /** Search: an empty word only hints; a word lists the server's matches with their count. */
    @Test
    public void searchListsMatches() {
        FakeServer.answer("kw=blue", PAGE);
        open();
        click(R.id.theme_shop_v2_main_tab_search);
        EditText input = (EditText) shop.findViewById(R.id.search_input_text);
        assertTrue(onScreen(input) && onScreen(shop.findViewById(R.id.search_button)));
        shop.findViewById(R.id.search_button).performClick();
        // An empty word only shows a hint toast; there is no wait because nothing loads.
        assertEquals(shop.getString(R.string.shopwp3_search_empty_hint), ShadowToast.getTextOfLatestToast());

        input.setText("blue");
        shop.findViewById(R.id.search_button).performClick();
        Background.finish();
        String summary = ((TextView) shop.findViewById(R.id.search_result_summary_text)).getText().toString();
        // The summary must show both the word and the count 3.
        assertTrue(summary.contains("blue") && summary.contains("3"));
        GridView results = (GridView) shop.findViewById(R.id.search_result_frame).findViewById(R.id.theme_list_container_gv);
        assertEquals(3, results.getAdapter().getCount());
        assertTrue(onScreen(results.getChildAt(0)));
    }

    /** The header opens the launcher's local themes, and my themes in place of the shop. */
    @Test
    public void headerOpensLocalAndMyThemes() {
        open();
        shop.findViewById(R.id.theme_shop_v2_main_local_theme).performClick();
        // The local theme manager is named by string, so the test needs no access to that class.
        assertEquals("com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity",
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        shop.findViewById(R.id.theme_shop_v2_main_my_theme).performClick();
        Intent mine = shadowOf(shop).getNextStartedActivity();
        assertEquals(MyThemeCenterMain.class.getName(), mine.getComponent().getClassName());
        // Opening my themes replaces the shop, which finishes.
        assertTrue(shop.isFinishing());
        // Building the center from the started intent checks that it opens with what the shop
        // sent.
        MyThemeCenterMain center = Robolectric.buildActivity(MyThemeCenterMain.class, mine).setup().get();
        Background.finish();
        assertEquals(View.VISIBLE, center.findViewById(R.id.myshop_main_category).getVisibility());
    }
}
