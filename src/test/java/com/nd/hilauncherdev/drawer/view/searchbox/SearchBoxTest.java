package com.nd.hilauncherdev.drawer.view.searchbox;

import static com.nd.hilauncherdev.drawer.DrawerTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SearchBoxTest {

    @Test
    public void typedLettersFindTheAppWhichOpensAndIsSuggestedNextTime() throws Exception {
        DrawerTesting.installApp("com.example.maps", "Maps", 1000000000000L);
        DrawerTesting.installApp("com.example.camera", "Camera", 1000000000000L);
        Launcher launcher = DrawerTesting.startLauncher();
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        drawer.findViewById(R.id.drawer_search_btn).performClick();
        settle();
        SearchView search = (SearchView) drawer.getSearchBox();
        assertEquals(View.VISIBLE, search.getVisibility());

        search.searchInput.setText("map");
        settle();
        List results = search.firstResultAdapter.getResults();
        assertEquals("Maps", ((SearchResultItem) results.get(0)).getTitle());
        assertEquals(4, ((SearchResultItem) results.get(results.size() - 1)).priority);

        ListView list = (ListView) search.firstResultView.findViewById(R.id.search_result_list);
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());

        search.searchInput.setText("");
        search.searchInput.performClick();
        assertTrue(search.suggestionPopup.isShowing());
        assertEquals("Maps", ((SearchResultItem) search.suggestionAdapter.getItem(0)).getTitle());
    }
}
