/*
 * Builds ViewFactory's views and dialog inside a bare Robolectric Activity and works them by
 * clicks. The error view is checked for the parent it joins, the text it shows and the activity
 * its button starts. The network error view is checked for passing its refresh tap to the caller's
 * listener. The confirm dialog is checked for closing on both buttons while running its action
 * only on the positive one.
 */
package com.nd.hilauncherdev.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewFactoryTest {

    @Test
    public void errorViewsTellTheStateAndOfferTheirWayOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout page = new RelativeLayout(activity);
        // The view is attached to PAGE, the parent passed in, which the next assertion checks by
        // identity rather than by equality.
        View offline = ViewFactory.createErrorView(activity, page, 4);
        assertSame(page, offline.getParent());
        assertEquals(activity.getString(R.string.frame_viewfacotry_net_break_text),
                ((TextView) offline.findViewById(R.id.framework_viewfactory_err_textview)).getText().toString());
        offline.findViewById(R.id.framework_viewfactory_err_btn).performClick();
        // Robolectric records the started activity instead of running it, so the settings intent
        // can be read back from the activity's shadow.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // the refresh button hands the tap to the caller
        final View[] refreshed = new View[1];
        // A null parent leaves the view unattached. The listener stores the clicked view in a
        // one-element array because a lambda cannot assign a local variable.
        View retry = ViewFactory.createNetworkErrorView(activity, null, view -> refreshed[0] = view);
        View refresh = retry.findViewById(R.id.framework_viewfactory_refresh_btn);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        assertSame(refresh, refreshed[0]);
    }

    @Test
    public void aConfirmDialogRunsItsActionOnlyOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] confirmed = new int[1];
        CustomDialog dialog = ViewFactory.createConfirmDialog(activity, "删除", "确定删除“浏览器”吗？",
                (d, which) -> confirmed[0]++, null);
        dialog.show();
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.common_dialog_top_title)).getText().toString());
        assertEquals("确定删除“浏览器”吗？", ((TextView) dialog.findViewById(R.id.common_dialog_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.common_dialog_top_icon).getVisibility());
        // The negative button must dismiss the dialog without calling the positive listener, so
        // the counter stays at 0.
        dialog.findViewById(R.id.negative_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);

        // A new dialog is built because the first one is dismissed. The counter carries over, so 1
        // afterwards means the action ran exactly once.
        dialog = ViewFactory.createConfirmDialog(activity, "删除", "确定删除“浏览器”吗？", (d, which) -> confirmed[0]++, null);
        dialog.show();
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }
}
