/*
 * Runs four submissions of the add-site form in one test, so each check depends on what the
 * earlier ones stored. The first submission is saved, and the repeated URL, the URL in the wrong
 * form and the empty name are all refused. A refusal keeps the activity open and shows a toast,
 * and the stored list still holds only the first site at the end.
 */
package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.nd.android.pandahome.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddFavoriteSiteTest {

    /**
     * Each call builds a new activity, fills both fields and clicks save. The activity is returned
     * so the caller can check whether it is finishing, its result code and the latest toast.
     */
    private static AddNavFavoriteSiteActivity submit(String name, String url) {
        AddNavFavoriteSiteActivity activity = Robolectric.buildActivity(AddNavFavoriteSiteActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.navigation_site_name_edit)).setText(name);
        ((EditText) activity.findViewById(R.id.navigation_site_url_edit)).setText(url);
        activity.findViewById(R.id.navigation_site_save_bt).performClick();
        return activity;
    }

    @Test
    public void siteIsSavedOnceWithItsSchemeAndBadInputIsRefused() {
        AddNavFavoriteSiteActivity saved = submit("Example", "www.site.example");
        assertTrue(saved.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        List sites = WebSiteHelper.loadFavoriteSites(saved);
        assertEquals(1, sites.size());
        FavoriteSite site = (FavoriteSite) sites.get(0);
        assertEquals("Example", site.name);
        assertEquals("http://www.site.example", site.url);

        // This URL matches the stored one exactly, prefix included, so it is refused as a repeat
        // and the activity stays open.
        AddNavFavoriteSiteActivity again = submit("Again", "http://www.site.example");
        assertFalse(again.isFinishing());
        assertEquals(again.getString(R.string.navigation_site_data_repeat), ShadowToast.getTextOfLatestToast());

        AddNavFavoriteSiteActivity noScheme = submit("Bad", "site.example");
        assertFalse(noScheme.isFinishing());
        assertEquals(noScheme.getString(R.string.navigation_site_url_regex), ShadowToast.getTextOfLatestToast());

        AddNavFavoriteSiteActivity empty = submit("", "http://other.example");
        assertFalse(empty.isFinishing());
        assertEquals(empty.getString(R.string.navigation_site_is_null), ShadowToast.getTextOfLatestToast());
        // The count is still 1, which shows that none of the three refused submissions stored
        // anything.
        assertEquals(1, WebSiteHelper.loadFavoriteSites(empty).size());
    }
}
