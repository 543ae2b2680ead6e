/*
 * Exercises the battery screens through MyBatteryActivity, which open() builds and then waits for
 * its background loading. The tests feed the screen a battery broadcast, add a pattern and a timed
 * switch through their editor activities, and seed the usage database with two apps for the app
 * list. They also open the remaining-time screen at two charge levels. Two tests run at a 320x470
 * dp qualifier to check that footers and rows can be scrolled wholly into view. setUp makes each
 * test start from fresh PatternManager and BatteryUsageManager instances.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.PhoneToolsTesting;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.BatteryBarView;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUseDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyBatteryTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Both managers are handed to forgetInstances so an instance kept from an earlier test,
        // with its data, does not carry into this one.
        PhoneToolsTesting.forgetInstances(PatternManager.class, BatteryUsageManager.class);
    }

    private MyBatteryActivity open() throws Exception {
        MyBatteryActivity battery = Robolectric.buildActivity(MyBatteryActivity.class, new Intent()).setup().get();
        PhoneToolsTesting.drain();
        return battery;
    }

    /**
     * Returns the resource id that a view's background drawable was created from, read through
     * Robolectric's shadow, so the time digits can be compared as drawable ids.
     */
    private static int backgroundOf(View layout, int id) {
        return shadowOf(layout.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheLevelAndTheTimeLeftOfABatteryBroadcast() throws Exception {
        MyBatteryActivity battery = open();
        // A level of 45 on a scale of 50 is 90 percent, which is what the bar must hold.
        // 45,000,000 ms divided by 60,000 is 750 minutes, or 12 h 30 min.
        battery.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 50).putExtra("time", 45_000_000L));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // BatteryBarView keeps level private, so the test reads it by reflection.
        Field level = BatteryBarView.class.getDeclaredField("level");
        level.setAccessible(true);
        assertEquals(90, level.getInt(battery.manageLayout.findViewById(R.id.my_battery_bar)));
        // 12.5 hours left: 1 2 : 3 0
        assertEquals(R.drawable.icon_battery_1, backgroundOf(battery.manageLayout, R.id.manange_battery_icon1));
        assertEquals(R.drawable.icon_battery_2, backgroundOf(battery.manageLayout, R.id.manange_battery_icon2));
        assertEquals(R.drawable.icon_battery_3, backgroundOf(battery.manageLayout, R.id.manange_battery_icon3));
        assertEquals(R.drawable.icon_battery_0, backgroundOf(battery.manageLayout, R.id.manange_battery_icon4));
    }

    @Test
    public void savesANewPatternAndListsIt() throws Exception {
        MyBatteryActivity battery = open();
        int before = battery.infoAdapter.getCount();
        // The footer child with id 199 must start the pattern editor with the status extra "add".
        battery.infoFooter.findViewById(199).performClick();
        Intent add = shadowOf(battery).getNextStartedActivity();
        assertEquals("add", add.getStringExtra("status"));
        BatteryPatternActivity pattern = Robolectric.buildActivity(BatteryPatternActivity.class, add).setup().get();

        ((EditText) pattern.findViewById(R.id.pattern_name)).setText("Night");
        // Button 0 of the editor saves the named pattern. loadInfoData then reloads the list,
        // which must have grown by exactly one.
        PhoneToolsTesting.clickButton(pattern, 0);
        PhoneToolsTesting.drain();

        battery.loadInfoData();
        PhoneToolsTesting.drain();
        assertEquals(before + 1, battery.infoAdapter.getCount());
        boolean listed = false;
        for (Object o : PatternManager.getInstance(context).getAllPatterns()) {
            // The |= keeps the flag true once any stored pattern carries the local name Night.
            listed |= "Night".equals(((BatteryPattern) o).locName);
        }
        assertTrue(listed);
    }

    @Test
    public void aTimedSwitchAppliesItsPatternWhenItsAlarmGoesOff() throws Exception {
        MyBatteryActivity battery = open();
        // The manage footer's child with id 199 starts TimeSwitchActivity, which is built from
        // that intent.
        battery.manageFooter.findViewById(199).performClick();
        TimeSwitchActivity timeSwitch = Robolectric.buildActivity(TimeSwitchActivity.class,
                shadowOf(battery).getNextStartedActivity()).setup().get();
        ((EditText) timeSwitch.findViewById(R.id.time_switch_name)).setText("Sleep");
        // The repeat icon is clicked once before saving, and the saved rule must keep the typed
        // name and the pattern string "0000000".
        timeSwitch.findViewById(R.id.time_switch_repeat_icon).performClick();
        PhoneToolsTesting.clickButton(timeSwitch, 0);
        assertTrue(timeSwitch.isFinishing());

        RepeatSchedule saved = (RepeatSchedule) PatternManager.getInstance(context).getTimeRules().get(0);
        assertEquals("Sleep", saved.name);
        assertEquals("0000000", saved.pattern);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Saving schedules two alarms. The loop keeps the one whose saved intent has time_flag set
        // to true.
        assertEquals(2, alarms.getScheduledAlarms().size());

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on first, so that running the receiver with the start intent shows the
        // pattern turning it off.
        wifi.setWifiEnabled(true);
        Intent start = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getBooleanExtra("time_flag", false)) {
                start = fired;
            }
        }
        // The receiver is called directly with the saved intent instead of waiting for an alarm to
        // fire.
        new TimeSwitchReceiver().onReceive(context, start);
        PhoneToolsTesting.drain();
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void showsEveryModeAndScrollsToTheTimerOnASmallScreen() throws Exception {
        MyBatteryActivity battery = open();
        ListView modes = (ListView) battery.findViewById(R.id.my_battery_pattern_list);
        // getChildCount counts only the laid-out rows, so the two being equal means every mode
        // fits on the small screen.
        assertEquals(modes.getCount(), modes.getChildCount());
        assertScrollsWhollyIntoView(battery.manageFooter);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void scrollsToAWholeRowOfTheAppsThatUsedTheBatteryOnASmallScreen() throws Exception {
        twoAppsUsedTheBattery();
        MyBatteryActivity battery = open();
        ArrayList<View> tab = new ArrayList<View>();
        // The tab is found by its text battery_core_string_3 and clicked to show the list of apps
        // that used the battery. Idling the looper lays that list out.
        battery.frameView.findViewsWithText(tab, battery.getString(R.string.battery_core_string_3), View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = battery.timeListView.getChildAt(0);
        assertTrue("no row of the list is laid out", row != null);
        assertScrollsWhollyIntoView(row);
    }

    /**
     * Asks the view's parents to bring the view's whole rectangle on screen at once, with the
     * immediate flag set to true, then idles the looper. The visible part must then be as tall as
     * the view itself, so a view that is cut off even partly fails.
     */
    private static void assertScrollsWhollyIntoView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
    }

    @Test
    public void listsTheAppsThatUsedTheBattery() throws Exception {
        twoAppsUsedTheBattery();
        MyBatteryActivity battery = open();
        ListView apps = battery.timeListView;
        // Both seeded apps are listed. Video comes first with 75.00%, since its cpu of 300 out of
        // 300 + 100 is 0.75.
        assertEquals(2, apps.getAdapter().getCount());
        View first = apps.getAdapter().getView(0, null, apps);
        assertEquals("Video", ((TextView) first.findViewById(R.id.battery_powerusage_app_name)).getText().toString());
        assertEquals("75.00%", ((TextView) first.findViewById(R.id.memory_app_use)).getText().toString());
    }

    /** 充电保护: a running app's close shows in its row and, tapped, stops the app. */
    @Test
    public void aRunningAppsCloseStopsIt() throws Exception {
        twoAppsUsedTheBattery();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Video is made a running process so its row shows the close image. Robolectric's
        // getBackgroundPackage reports the package last passed to killBackgroundProcesses.
        shadowOf(manager).setProcesses(java.util.Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.video", 1, new String[] {"com.example.video"})));
        MyBatteryActivity battery = open();
        ArrayList<View> tab = new ArrayList<View>();
        battery.frameView.findViewsWithText(tab, battery.getString(R.string.battery_core_string_3), View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View close = battery.timeListView.getChildAt(0).findViewById(R.id.battery_clear_image);
        assertTrue(close.isShown() && close.getHeight() > 0);
        close.performClick();
        assertEquals("com.example.video", shadowOf(manager).getBackgroundPackage());
    }

    /**
     * Installs Video and Notes with a real drawable as their icon, and gives Video uid 10100 to
     * match its usage row. It then stores one usage row per app: cpu 300 for Video and 100 for
     * Notes. Each pkg value ends with a comma.
     */
    private void twoAppsUsedTheBattery() throws Exception {
        android.content.pm.ApplicationInfo video = PhoneToolsTesting.installApp(context, "com.example.video", "Video", 1).applicationInfo;
        video.icon = R.drawable.icon_battery_1;
        video.uid = 10100;
        PhoneToolsTesting.installApp(context, "com.example.notes", "Notes", 1).applicationInfo.icon = R.drawable.icon_battery_1;
        BatteryUseDbHelper db = new BatteryUseDbHelper(context);
        db.saveAppBattery(10100, usage(10100, "com.example.video,", 300));
        db.saveAppBattery(10101, usage(10101, "com.example.notes,", 100));
        db.close();
    }

    /**
     * Builds one row for saveAppBattery with uid, pkg, cpu, and opentime set to the current time.
     */
    private static ContentValues usage(int uid, String packages, double cpu) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("pkg", packages);
        values.put("cpu", cpu);
        values.put("opentime", System.currentTimeMillis());
        return values;
    }

    @Test
    public void estimatesHowLongTheChargeLastsForEachUse() throws Exception {
        MyBatteryActivity battery = open();
        battery.manageLayout.findViewById(R.id.my_battery_available_time_layout).performClick();
        Intent started = shadowOf(battery).getNextStartedActivity();
        MyBatteryAvailableTimeActivity full = Robolectric.buildActivity(MyBatteryAvailableTimeActivity.class,
                new Intent(started).putExtra("intLevel", 100)).setup().get();
        MyBatteryAvailableTimeActivity half = Robolectric.buildActivity(MyBatteryAvailableTimeActivity.class,
                new Intent(started).putExtra("intLevel", 50)).setup().get();

        ListView fullList = PhoneToolsTesting.find(full.getWindow().getDecorView(), ListView.class);
        // Each screen lists ten uses, and the first one is standby.
        assertEquals(10, fullList.getAdapter().getCount());
        assertEquals(full.getString(R.string.battery_available_standby), title(fullList, 0));
        ListView halfList = PhoneToolsTesting.find(half.getWindow().getDecorView(), ListView.class);
        // The power profile here is the framework's placeholder, so the times are checked by how
        // they follow the charge: half the charge lasts half as long, for every use.
        for (int i = 0; i < 10; i++) {
            // A tolerance of one minute allows for rounding. For example, 600 minutes at full
            // charge means the half-charge screen must show between 299 and 301.
            assertEquals(minutes(description(fullList, i)) / 2.0, minutes(description(halfList, i)), 1.0);
        }
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    private static String description(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.description)).getText().toString();
    }

    /**
     * Splits text such as "3小时20分钟" on either unit word into "3" and "20", which gives 3 * 60 + 20
     * = 200 minutes. Both numbers must be present.
     */
    private static int minutes(String hoursAndMinutes) {
        String[] parts = hoursAndMinutes.split("小时|分钟");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
