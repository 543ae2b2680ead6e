/*
 * Drives AppChooseDialogActivity over apps that KitTestSupport installs into Robolectric's package
 * manager and that AppDataFactory then loads. The activity fills its pages in the background, so
 * each test waits with KitTestSupport.waitFor until chooseItems is set before touching any view.
 * The intent's "limit" extra caps how many apps can be checked and shows in the "checked/limit"
 * counter. Its "title" extra comes back with the checked apps on OK. Without extras the default
 * title is shown, OK needs at least one checked app, and cancel returns no data.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.kitset.KitTestSupport;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppChooseDialogActivityTest {

    @Test
    public void checksAppsOnThePagesAndReturnsThemWithTheTitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KitTestSupport.installApp(context, "com.example.mail", "Mail");
        KitTestSupport.installApp(context, "com.example.browser", "浏览器");
        // The list is loaded after both installs, so it holds the two apps that the page lookups
        // below expect to find.
        AppDataFactory.loadAppList(context);

        final AppChooseDialogActivity activity = Robolectric.buildActivity(AppChooseDialogActivity.class,
                new Intent().putExtra("limit", 1).putExtra("title", "常用")).setup().get();
        // waitFor keeps running the main looper while it polls, which lets the loading dialog
        // close before the next check.
        KitTestSupport.waitFor(() -> activity.chooseItems != null);
        assertFalse(activity.loadingDialog.isShowing());
        // The counter reads checked over limit: nothing is checked yet, and the limit is 1.
        assertEquals("0/1", activity.countView.getText().toString());

        View browser = itemOf(activity.slidingView, "浏览器");
        View mail = itemOf(activity.slidingView, "Mail");
        browser.performClick();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.app_choose_dialog_item_check).getVisibility());
        // One tap reaches the limit of 1, so the next tap must be refused.
        assertEquals("1/1", activity.countView.getText().toString());
        // past the limit a tap is refused with a toast
        mail.performClick();
        assertEquals(View.INVISIBLE, mail.findViewById(R.id.app_choose_dialog_item_check).getVisibility());
        assertEquals(context.getString(R.string.app_choose_dialog_exceed_max), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.dialog_bottom_ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("常用", result.getCharSequenceExtra("title").toString());
        // Read as a raw List because the extra comes back only as a Serializable; each element is
        // a SerializableAppInfo.
        List apps = (List) result.getSerializableExtra("result");
        assertEquals(1, apps.size());
        assertEquals("浏览器", ((SerializableAppInfo) apps.get(0)).title.toString());
    }

    @Test
    public void confirmNeedsOneCheckedAppAndCancelReturnsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KitTestSupport.installApp(context, "com.example.mail", "Mail");
        AppDataFactory.loadAppList(context);
        final AppChooseDialogActivity activity = Robolectric.buildActivity(AppChooseDialogActivity.class,
                new Intent()).setup().get();
        KitTestSupport.waitFor(() -> activity.chooseItems != null);
        assertEquals(context.getString(R.string.app_choose_dialog_default_title), activity.titleView.getText().toString());

        activity.findViewById(R.id.dialog_bottom_ok_btn).performClick();
        // With nothing checked, OK leaves the activity open and sets no result.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.dialog_bottom_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    /** The item view on the pages that shows the app titled TITLE. */
    private static View itemOf(View view, String title) {
        // A match is a view whose tag is a ShortcutInfo2 of that title. The tag may sit on an
        // inner view, so the walk climbs to the nearest ancestor with a click listener, the view a
        // tap must reach. The climb assumes such an ancestor exists.
        if (view.getTag() instanceof ShortcutInfo2 && title.equals(((ShortcutInfo2) view.getTag()).title.toString())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Otherwise the children are searched depth first, in order. The first match wins, and
        // null means nothing in this subtree matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemOf(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
