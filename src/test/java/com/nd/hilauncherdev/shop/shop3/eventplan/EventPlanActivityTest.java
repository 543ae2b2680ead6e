/*
 * Drives EventPlanActivity the way the personal center's campaign list starts it, with the
 * FakeServer shadows installed. FakeServer.answer registers a reply for requests whose url holds
 * the given text. setUp clears earlier replies and marks Background before each test. open()
 * builds the activity and runs Background.finish(), so the first page request has been handled
 * before any assertion. One test checks the listed themes and the click through to a detail; the
 * other starts with no reply and recovers through the retry button.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class EventPlanActivityTest {

    // The plan address passed as evenPlanPostUrl. The page request adds its own parameters to it,
    // as the reply key in planListsItsThemes shows: "plan.ashx?id=4&iv=4&pi=1".
    static final String PLAN = "http://theme-shop.example/plan.ashx?id=4";

    static final String PAGE = "{\"Code\":0,\"Result\":{\"pageIndex\":1,\"pageSize\":15,\"pageCount\":1,\"recordCount\":2,"
            + "\"imgPrefix\":\"http://img.example/\",\"items\":[{\"resId\":\"9\",\"name\":\"Gift\",\"icon\":\"a.png\",\"price\":\"0\"},"
            + "{\"resId\":\"10\",\"name\":\"Lamp\",\"icon\":\"b.png\",\"price\":\"3\"}]}}";

    @Before
    public void setUp() {
        // Clears replies left from earlier tests, so a test that registers none sees its requests
        // fail.
        FakeServer.reset();
        Background.mark();
    }

    private EventPlanActivity open() {
        // As the personal center's campaign list starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventPlanActivity.class)
                .putExtra("evenPlanType", 1).putExtra("evenPlanTitle", "Spring sale").putExtra("evenPlanPostUrl", PLAN);
        EventPlanActivity activity = Robolectric.buildActivity(EventPlanActivity.class, intent).setup().get();
        Background.finish();
        return activity;
    }

    private static GridView grid(EventPlanActivity activity) {
        return (GridView) activity.findViewById(R.id.product_gridview);
    }

    /** An event plan shows the server's themes under its title and close button; a theme opens its detail. */
    @Test
    public void planListsItsThemes() {
        FakeServer.answer("plan.ashx?id=4&iv=4&pi=1", PAGE);
        EventPlanActivity activity = open();
        assertEquals("Spring sale", ((TextView) activity.findViewById(R.id.tv_event_plan_title)).getText().toString());
        // A width above zero shows the close button was laid out and not hidden.
        assertTrue(activity.findViewById(R.id.btn_event_plan_close).getWidth() > 0);
        GridView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getCount());
        // Both cells are laid out as child views, not only counted by the adapter.
        assertEquals(2, grid.getChildCount());
        assertEquals("http://img.example/b.png", ((ThemeItem) grid.getAdapter().getItem(1)).getIconUrl());

        // The click passes position 1 to the grid's listener, so the detail receives the second
        // item's resId, "10".
        View cell = grid.getAdapter().getView(1, null, grid);
        grid.getOnItemClickListener().onItemClick(grid, cell, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("10", detail.getStringExtra("themeid"));
    }

    /** Offline the first page shows the retry layout and a toast; retry loads the plan. */
    @Test
    public void planRetriesAfterError() {
        // No reply is registered, so the first page request fails; the retry layout and the
        // network-failure toast follow.
        EventPlanActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_loading_layout).getVisibility());
        assertEquals(activity.getString(R.string.themeshop_network_failure), ShadowToast.getTextOfLatestToast());

        // The shorter text "plan.ashx" matches the retried request whatever parameters it carries.
        FakeServer.answer("plan.ashx", PAGE);
        activity.findViewById(R.id.button_retry).performClick();
        Background.finish();
        // After a successful retry the retry layout is gone and both items are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_loading_layout).getVisibility());
        assertEquals(2, grid(activity).getAdapter().getCount());
    }
}
