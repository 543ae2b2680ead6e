/*
 * Tests the app chooser list on apps installed through KitTestSupport and loaded by
 * AppDataFactory.loadAppList before the screen starts. Items are filled in after setup, so the
 * test waits until the first one has a title. It then checks the count header, the pinyin sort,
 * the section index, the selection limit and the result returned on confirm. With nothing loaded,
 * the second test expects the load error text in place of the list.
 */
package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.selection.SelectableItem;
import com.nd.hilauncherdev.kitset.KitTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppChooserListActivityTest {

    @Test
    public void picksAppsUpToTheLimitAndReturnsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KitTestSupport.installApp(context, "com.example.mail", "Mail");
        KitTestSupport.installApp(context, "com.example.browser", "浏览器");
        // Loading the app list before the activity starts is what gives the screen its data; the
        // second test skips this step and gets the error.
        AppDataFactory.loadAppList(context);

        final AppChooserListActivity activity = Robolectric.buildActivity(AppChooserListActivity.class,
                new Intent().putExtra("limit", 1)).setup().get();
        KitTestSupport.waitFor(() -> ((SelectableItem) activity.items.get(0)).title != null);
        assertEquals("所有应用(0/1)", ((TextView) activity.findViewById(R.id.countView)).getText().toString());

        // sorted by the pinyin initials of the titles: 浏览器 (llq) before Mail (m), and the index
        // bar's letter l leads to it
        List<SelectableItem> items = activity.items;
        int browser = indexOf(items, "浏览器");
        int mail = indexOf(items, "Mail");
        assertTrue(browser < mail);
        // getPositionForSection maps an index-bar letter to the position of the item under it, and
        // gives -1 when no item is under the letter.
        assertEquals(browser, activity.getPositionForSection("l"));
        assertEquals(-1, activity.getPositionForSection("x"));

        ListView list = activity.getListView();
        // The list is measured and laid out by hand at 480x800 so its rows exist as child views
        // and can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        row(list, browser).performClick();
        assertTrue(((SelectableItem) items.get(browser)).selected);
        // the limit is reached: a tap on another app leaves it unselected
        row(list, mail).performClick();
        assertFalse(((SelectableItem) items.get(mail)).selected);

        // Confirm returns the selected apps as a serializable list under "result", checked by the
        // package of each app's intent.
        activity.findViewById(R.id.confirmButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List result = (List) shadowOf(activity).getResultIntent().getSerializableExtra("result");
        assertEquals(1, result.size());
        assertEquals("com.example.browser",
                ((SerializableAppInfo) result.get(0)).intent.getComponent().getPackageName());
    }

    @Test
    public void showsTheLoadErrorWhenNoAppIsStored() {
        AppChooserListActivity activity = Robolectric.buildActivity(AppChooserListActivity.class,
                new Intent().putExtra("limit", 1)).setup().get();
        // findText walks the whole window, so the check holds wherever the message is placed.
        assertTrue(findText(activity.getWindow().getDecorView(), "数据加载失败"));
    }

    /**
     * Compares each item's app title and throws AssertionError instead of returning -1, so a
     * missing app fails with its name.
     */
    private static int indexOf(List<SelectableItem> items, String title) {
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(items.get(i).app.title.toString())) {
                return i;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    private static View row(ListView list, int position) {
        // ListView children are only the rows on screen, so the position is shifted by the first
        // visible one; the row must show its checkbox before the tap.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(((CheckBox) row.findViewById(R.id.framework_select_list_item_cb)).getVisibility() == View.VISIBLE);
        return row;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given string.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
