/*
 * Fills the shadow package manager with an SMS permission group and its permissions, installs fake
 * apps that request them, and writes the notify_new_app preference naming the new apps. It then
 * opens AppPermissionActivity, waits for its adapter to load in the background, and reads the
 * group and child rows straight from the expandable list adapter. The first test checks grouping,
 * labels, folding and that the preference is cleared on destroy. The second test checks that a
 * recycled child row shows its title again.
 */
package com.nd.hilauncherdev.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.KitTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppPermissionActivityTest {

    @Test
    public void listsTheSensitivePermissionsOfNewAppsAndForgetsThemOnClose() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "android.permission-group.SMS";
        group.nonLocalizedLabel = "短信";
        // Registering the group lets a permission's group name resolve to the label 短信 shown on
        // the child row.
        shadowOf(context.getPackageManager()).addPermissionGroupInfo(group);
        for (String[] permission : new String[][]{{"android.permission.READ_SMS", "读取短信"},
                {"android.permission.SEND_SMS", "发送短信"}, {"android.permission.INTERNET", "访问网络"}}) {
            PermissionInfo info = new PermissionInfo();
            info.name = permission[0];
            // All three permissions share the SMS group, yet the summary later counts 2, so
            // INTERNET is left out on some ground other than its group.
            info.group = group.name;
            info.nonLocalizedLabel = permission[1];
            shadowOf(context.getPackageManager()).addPermissionInfo(info);
        }
        KitTestSupport.installApp(context, "com.example.sms", "短信助手");
        // The mutable package info lets the test set requestedPermissions after the app is
        // installed.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.sms").requestedPermissions =
                new String[]{"android.permission.READ_SMS", "android.permission.SEND_SMS", "android.permission.INTERNET"};
        // what ApplicationChangeReceiver keeps of the apps it was told of
        context.getSharedPreferences("drawer_preferences", 0).edit().putString("notify_new_app", "com.example.sms").commit();

        ActivityController<AppPermissionActivity> controller = Robolectric.buildActivity(AppPermissionActivity.class).setup();
        final AppPermissionActivity activity = controller.get();
        // The adapter is filled from a background load, so the list is read only once the field is
        // set.
        KitTestSupport.waitFor(() -> activity.adapter != null);
        ExpandableListView list = activity.groupList;
        // There is one group per app and one child per permission group, so the two SMS
        // permissions give a single child row.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        View groupView = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("短信助手", ((TextView) groupView.findViewById(R.id.group_title)).getText().toString());
        assertEquals("敏感权限(2)", ((TextView) groupView.findViewById(R.id.group_summary)).getText().toString());
        // both SMS permissions share their group's row; INTERNET is not sensitive
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("短信", ((TextView) child.findViewById(R.id.child_title)).getText().toString());
        assertEquals("读取短信,发送短信", ((TextView) child.findViewById(R.id.child_summary)).getText().toString());

        // a tap on the app folds its permissions
        list.performItemClick(groupView, 0, 0);
        // The click toggles the group, and a group that starts expanded must end up folded.
        assertFalse(list.isGroupExpanded(0));

        // Driving the lifecycle to destroy is what clears the list of new apps.
        controller.pause().stop().destroy();
        // The key stays present but holds an empty string, so reading it with a null default
        // returns "" rather than null.
        assertEquals("", context.getSharedPreferences("drawer_preferences", 0).getString("notify_new_app", null));
    }

    /** A row reused from an app without sensitive permissions shows the permission's name again. */
    @Test
    public void aRowReusedFromAnAppWithoutPermissionsShowsItsTitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "android.permission-group.SMS";
        group.nonLocalizedLabel = "短信";
        shadowOf(context.getPackageManager()).addPermissionGroupInfo(group);
        PermissionInfo info = new PermissionInfo();
        info.name = "android.permission.READ_SMS";
        info.group = group.name;
        info.nonLocalizedLabel = "读取短信";
        shadowOf(context.getPackageManager()).addPermissionInfo(info);
        KitTestSupport.installApp(context, "com.example.notes", "记事本");
        KitTestSupport.installApp(context, "com.example.sms", "短信助手");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.sms").requestedPermissions =
                new String[]{"android.permission.READ_SMS"};
        // The two package names are joined with '#', giving two groups in this order: 记事本 first,
        // then 短信助手.
        context.getSharedPreferences("drawer_preferences", 0).edit().putString("notify_new_app", "com.example.notes#com.example.sms").commit();

        final AppPermissionActivity activity = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        KitTestSupport.waitFor(() -> activity.adapter != null);
        ExpandableListView list = activity.groupList;
        View empty = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // 记事本 asks for no sensitive permission, so its child row hides the title.
        assertEquals(View.GONE, empty.findViewById(R.id.child_title).getVisibility());
        // Passing the hidden row as convertView makes the adapter reuse it for 短信助手, so it must
        // make the title visible again and set its text.
        View reused = list.getExpandableListAdapter().getChildView(1, 0, true, empty, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.child_title).getVisibility());
        assertEquals("短信", ((TextView) reused.findViewById(R.id.child_title)).getText().toString());
    }
}
