/*
 * Tests the traffic monitor from the outside: opening it, its today and month figures, settings,
 * per-day history, app rankings, the automatic SMS check, choosing where the SIM belongs, and
 * reading operator replies. TrafficPrefs, FlowConfig and TrafficDataManager are process-wide
 * singletons, and FlowConfig's summaries are static. Setup forgets the singletons and replaces the
 * summaries so no test sees another's counts. The shadow TrafficStats counters report 3 MB
 * received and 1 MB sent, all of it mobile. Most tests go through openMonitoring: the entrance
 * activity starts NetTrafficMain, then background work is drained. Rankings come from rows written
 * straight into the NetTrafficBytes table before the monitor opens.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.myphone.PhoneToolsTesting;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficSmsAdjuster;
import com.nd.hilauncherdev.myphone.nettraffic.db.DayTrafficSummary;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;
import com.nd.hilauncherdev.myphone.nettraffic.db.NetTrafficBytesDbHelper;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;
import com.nd.hilauncherdev.myphone.nettraffic.receiver.NetTrafficConnectivityChangeBroadcast;
import com.nd.hilauncherdev.myphone.nettraffic.service.NetTrafficBytesFloatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NetTrafficTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Without this, getInstance would return objects built in an earlier test, along with that
        // test's preferences and counters.
        PhoneToolsTesting.forgetInstances(TrafficPrefs.class, FlowConfig.class, TrafficDataManager.class);
        // mobileFlow and wifiFlow are static fields, so each test gets new summaries to keep
        // earlier totals out of its figures.
        FlowConfig.mobileFlow = new DayTrafficSummary();
        FlowConfig.wifiFlow = new DayTrafficSummary();
        // 3 MB received and 1 MB sent over mobile data since the phone started
        ShadowTrafficStats.setMobileRxBytes(3 * 1024 * 1024);
        ShadowTrafficStats.setMobileTxBytes(1024 * 1024);
        // Total equals mobile in both directions, so all 4 MB counts as mobile and none as wifi.
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(1024 * 1024);
        // The SMS manager is one for the process: forget what an earlier test sent.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /**
     * Clicks "open" on the entrance, which must finish it and start NetTrafficMain. The main
     * activity is built from that intent, and its background loading is drained before it is
     * returned.
     */
    private NetTrafficMain openMonitoring() throws Exception {
        FlowMonitoringActivity entrance = Robolectric.buildActivity(FlowMonitoringActivity.class, new Intent()).setup().get();
        entrance.findViewById(R.id.open).performClick();
        assertTrue(entrance.isFinishing());
        NetTrafficMain traffic = Robolectric.buildActivity(NetTrafficMain.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        PhoneToolsTesting.drain();
        return traffic;
    }

    @Test
    public void theMonitorCountsTodaysMobileTraffic() throws Exception {
        NetTrafficMain traffic = openMonitoring();
        // Opening the monitor stores start_net_lis as true. The automatic check test sets that
        // same flag by hand.
        assertTrue(TrafficPrefs.getInstance(context).getBoolean("start_net_lis", false));
        Intent service = shadowOf(traffic).getNextStartedService();
        assertEquals(NetTrafficBytesFloatService.class.getName(), service.getComponent().getClassName());

        // The test creates and starts the monitor service from the intent the activity sent.
        Robolectric.buildService(NetTrafficBytesFloatService.class, service).create().startCommand(0, 1);
        PhoneToolsTesting.drain();
        // Moves the main looper 2.5 s ahead so delayed work posted by the service runs, then
        // drains what that work queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        PhoneToolsTesting.drain();
        // The reload broadcast makes the page read the counts again after the service has recorded
        // them.
        traffic.sendBroadcast(new Intent("nd.pandahome.request.nettraffic.top5.reload"));
        PhoneToolsTesting.drain();

        // 3 MB received + 1 MB sent = 4 MB, shown with two decimals. All of it happened today, so
        // the month figure is also 4.00.
        assertEquals("4.00", ((TextView) traffic.findViewById(R.id.app_one_date_vaule)).getText().toString());
        assertEquals("4.00", ((TextView) traffic.findViewById(R.id.app_one_month_vaule)).getText().toString());
        // the header, the tabs and the monitor page all have room, top to bottom
        android.graphics.Rect header = new android.graphics.Rect();
        android.graphics.Rect value = new android.graphics.Rect();
        android.graphics.Rect days = new android.graphics.Rect();
        assertTrue(traffic.findViewById(R.id.headerView).getGlobalVisibleRect(header));
        // The value must be visible and start below the header's bottom edge, so the header does
        // not cover it.
        assertTrue(traffic.findViewById(R.id.app_one_date_vaule).getGlobalVisibleRect(value) && value.top > header.bottom);
        assertTrue(traffic.findViewById(R.id.gprs_today_view).getGlobalVisibleRect(days) && days.height() > 24);
    }

    /** The monitor's menu opens its settings: the header on top, then a row for each setting, which a tap turns. */
    @Test
    public void theMenuOpensTheSettingsWithARowForEachSetting() throws Exception {
        NetTrafficMain traffic = openMonitoring();
        ((ViewGroup) ((ViewGroup) traffic.findViewById(R.id.headerView)).getChildAt(0)).getChildAt(2).performClick();
        NetFlowSettingActivity settings = Robolectric.buildActivity(NetFlowSettingActivity.class,
                shadowOf(traffic).getNextStartedActivity()).setup().get();
        android.graphics.Rect header = new android.graphics.Rect();
        android.graphics.Rect row = new android.graphics.Rect();
        assertTrue(settings.findViewById(R.id.headerView).getGlobalVisibleRect(header));
        View overAlarm = settings.findViewById(R.id.netflow_over_alarm_btn);
        // The row must sit at or below the header and be at least 32 px tall, so it can be seen
        // and tapped.
        assertTrue(overAlarm.getGlobalVisibleRect(row) && row.top >= header.bottom && row.height() >= 32);
        overAlarm.performClick();
        // over_alarm defaults to false here, so true means the single tap switched it on.
        assertTrue(TrafficPrefs.getInstance(context).getBoolean("over_alarm", false));
    }

    @Test
    public void showsTheTrafficOfEachDay() throws Exception {
        // Records traffic of type 0 for today before the monitor opens, so the daily list has a
        // row for today.
        TrafficDataManager.getInstance(context).recordTraffic(0, DateUtils2.currentDate());
        NetTrafficMain traffic = openMonitoring();
        traffic.findViewById(R.id.gprs_today_view).performClick();
        Intent started = shadowOf(traffic).getNextStartedActivity();
        // The today view opens the daily history with netType 0. The default of -1 tells a missing
        // extra apart from 0.
        assertEquals(0, started.getIntExtra("netType", -1));
        NetTrafficEveryDayActivity days = Robolectric.buildActivity(NetTrafficEveryDayActivity.class, started).setup().get();
        PhoneToolsTesting.drain();

        String today = ((TextView) days.findViewById(R.id.app_one_date)).getText().toString();
        // Today's row shows the 4 MB from the stats counters, in megabytes with two decimals. The
        // row text is passed as the failure message.
        assertTrue(today, today.endsWith(" 4.00M"));
    }

    @Test
    public void ranksTheAppsByTheirTraffic() throws Exception {
        PhoneToolsTesting.installApp(context, "com.example.video", "Video", 1);
        PhoneToolsTesting.installApp(context, "com.example.notes", "Notes", 1);
        // The uids are mapped to installed packages so that the ranking can show the apps' labels.
        shadowOf(context.getPackageManager()).setPackagesForUid(10100, "com.example.video");
        shadowOf(context.getPackageManager()).setPackagesForUid(10101, "com.example.notes");
        NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each app gets one row for dev 0 and one for dev 1. The video app totals 2 × 3000 and the
        // notes app 2 × 1000, so the video app must rank first.
        for (int dev = 0; dev < 2; dev++) {
            db.insert("NetTrafficBytes", null, traffic(dev, 10101, 1000));
            db.insert("NetTrafficBytes", null, traffic(dev, 10100, 3000));
        }
        helper.close();
        NetTrafficMain main = openMonitoring();
        ((MyPhoneLazyViewPager) main.findViewById(R.id.nettraffic_viewpager)).scrollToPage(0);
        PhoneToolsTesting.drain();

        ListView ranking = (ListView) main.findViewById(R.id.tab_content_1).findViewById(R.id.app_listview);
        assertEquals(2, ranking.getAdapter().getCount());
        View first = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("Video", ((TextView) first.findViewById(R.id.net_item_pkg)).getText().toString());
        first.findViewById(R.id.item_rl).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NetTrafficRankingGprsWifiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail activity receives the uid as a string extra, not as an int.
        assertEquals("10100", detail.getStringExtra("uid"));
    }

    /** An app removed since it used the network stays in the top five, and a tap on it opens its traffic. */
    @Test
    public void aRemovedAppInTheTopFiveOpensItsTraffic() throws Exception {
        // The uid maps to a package that was never installed, which is how an app removed since
        // using the network looks.
        shadowOf(context.getPackageManager()).setPackagesForUid(10102, "com.example.gone");
        NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
        helper.getWritableDatabase().insert("NetTrafficBytes", null, traffic(0, 10102, 2000));
        helper.close();
        NetTrafficMain main = openMonitoring();

        GridView top = (GridView) main.findViewById(R.id.grid_app_top5);
        top.getAdapter().getView(0, null, top).findViewById(R.id.item_rl).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("10102", detail.getStringExtra("uid"));
        // The package name comes from the uid mapping, because there is no installed app to take
        // it from.
        assertEquals("com.example.gone", detail.getStringExtra("pkgName"));
    }

    /** A wifi-only tablet has no mobile network at all: the ranking still lists the apps. */
    @Test
    public void ranksTheAppsOnATabletWithoutMobileNetwork() throws Exception {
        // With no mobile network info at all, the ranking must still load rather than fail on the
        // missing network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        PhoneToolsTesting.installApp(context, "com.example.video", "Video", 1);
        shadowOf(context.getPackageManager()).setPackagesForUid(10100, "com.example.video");
        NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
        // Only a dev 1 row is written, and it must still give exactly one ranked app.
        helper.getWritableDatabase().insert("NetTrafficBytes", null, traffic(1, 10100, 3000));
        helper.close();
        NetTrafficMain main = openMonitoring();
        ((MyPhoneLazyViewPager) main.findViewById(R.id.nettraffic_viewpager)).scrollToPage(0);
        PhoneToolsTesting.drain();

        ListView ranking = (ListView) main.findViewById(R.id.tab_content_1).findViewById(R.id.app_listview);
        assertEquals(1, ranking.getAdapter().getCount());
    }

    /**
     * Builds one NetTrafficBytes row: kb goes into rx, tx is 0, the date is today's and data_id
     * holds the uid. The totals in the ranking tests are therefore the sums of the kb arguments.
     */
    private static ContentValues traffic(int dev, int uid, float kb) {
        ContentValues values = new ContentValues();
        values.put("dev", dev);
        values.put("rx", kb);
        values.put("tx", 0);
        values.put("date", DateUtils2.currentDate());
        values.put("data_id", uid);
        return values;
    }

    @Test
    public void theAutomaticCheckAsksAtTenWhenItsCycleHasPassed() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The hourly alarm asks only at ten o'clock: take a zone where it is half past ten now.
        long utcMinutes = System.currentTimeMillis() / 60000 % (24 * 60);
        // The offset puts local time at 10:30. For example, 02:00 UTC is 120 minutes, so the
        // offset is 630 − 120 = 510 minutes (UTC+8:30). At 14:00 UTC it is 630 − 840 = −210
        // minutes.
        TimeZone.setDefault(new SimpleTimeZone((int) (10 * 60 + 30 - utcMinutes) * 60000, "ten"));
        try {
            TrafficPrefs prefs = TrafficPrefs.getInstance(context);
            prefs.putBoolean("start_net_lis", true);
            // Entry 0 of the cycle array is taken here. Below, a check made earlier the same day
            // waits, while one made the day before is repeated.
            prefs.putString("cycle_date", context.getResources().getStringArray(R.array.netflow_auto_check_cycle)[0]);
            prefs.putString("sim_belong", "北京*北京*中国移动*全球通#1*1*1*1");
            // The query text comes before "|" and the number it is sent to comes after it, as the
            // SMS test below shows with 10086.
            prefs.putString("sim_message", "CXLL|10086");
            ActivityManager.RunningServiceInfo monitor = new ActivityManager.RunningServiceInfo();
            monitor.service = new ComponentName(context, NetTrafficBytesFloatService.class);
            // Reports the monitor service as running, so the receiver handles the alarm as it
            // would with the monitor on.
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(monitor));
            Intent alarm = new Intent("com.nd.hilauncherdev.myphone.nettraffic.alarm_nettraffic_save");

            // Checked today already: a daily cycle waits.
            prefs.putString("lastAjustDate", DateUtils2.currentDate());
            // The receiver is called directly with the alarm intent, and the work it starts is
            // drained before the sent SMS is checked.
            new NetTrafficConnectivityChangeBroadcast().onReceive(context, alarm);
            PhoneToolsTesting.drain();
            assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

            // Checked yesterday: it asks again.
            Date yesterday = new Date(System.currentTimeMillis() - 86_400_000L);
            // The stored date is 24 hours back, in yyyyMMdd form. After the check, the test
            // expects lastAjustDate to equal DateUtils2.currentDate().
            prefs.putString("lastAjustDate", new SimpleDateFormat("yyyyMMdd").format(yesterday));
            new NetTrafficConnectivityChangeBroadcast().onReceive(context, alarm);
            PhoneToolsTesting.drain();
            // The SMS text is CXLL, the part of sim_message before "|". Sending it also moves
            // lastAjustDate forward to today.
            assertEquals("CXLL", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
            assertEquals(DateUtils2.currentDate(), prefs.getString("lastAjustDate", ""));
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    /** An SMS-DELIVER PDU (3GPP) from FROM, "+" and digits, with TEXT in UCS-2. */
    private static byte[] smsPdu(String from, String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        // No SMSC (length 0), first octet 0x04 for SMS-DELIVER, the sender's digit count, and 0x91
        // for an international number.
        pdu.write(new byte[] {0x00, 0x04, (byte) digits.length(), (byte) 0x91});
        // Digits are packed two per byte with each pair swapped, and an odd count is padded with
        // F. For example, "+8610086" gives 8610086F, which becomes 0x68 0x01 0x80 0xF6.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        byte[] body = text.getBytes("UTF-16BE");
        // PID 0x00, then DCS 0x08 for UCS-2, a 7-byte timestamp, and the user data length in
        // bytes. The length is cast to a byte, so the text must stay within one byte of UTF-16
        // length.
        pdu.write(new byte[] {0x00, 0x08, 0x62, 0x21, 0x31, 0x41, 0x50, 0x00, 0x23, (byte) body.length});
        pdu.write(body);
        return pdu.toByteArray();
    }

    /** Picks row POSITION of the list dialog now showing. */
    private static void pick(int position) {
        // Takes the ListView with id dialog_data from the newest dialog and clicks the row view
        // built for that position.
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_data);
        items.getAdapter().getView(position, null, items).performClick();
    }

    @Test
    public void findsWhereTheSimBelongsAndHowToAskForItsTraffic() throws Exception {
        SimBelongActivity belong = Robolectric.buildActivity(SimBelongActivity.class, new Intent()).setup().get();
        // With nothing saved yet, the activity starts on these default province and operator
        // entries.
        assertEquals("北京", belong.provinceText.getText().toString());
        assertEquals("中国移动", belong.shopText.getText().toString());

        // Each field opens a list dialog, so the picks must follow in order: province row 2, then
        // city row 0 of that province, then operator row 1, then brand row 0.
        belong.onClick(belong.provinceText);
        pick(2);
        belong.onClick(belong.cityText);
        pick(0);
        belong.onClick(belong.shopText);
        pick(1);
        belong.onClick(belong.brandText);
        pick(0);
        assertEquals("上海", belong.cityText.getText().toString());

        belong.findViewById(R.id.finish_btn).performClick();
        // Finishing happens only after the choice is saved, so the test waits for it before
        // reading the preferences.
        PhoneToolsTesting.waitFor(() -> belong.isFinishing());
        // The chosen operator gives its own query, with the same text CXLL but sent to 10010.
        assertEquals("CXLL|10010", TrafficPrefs.getInstance(context).getString("sim_message", ""));
        assertEquals("上海*上海*中国联通*世界风#3*3*2*4", TrafficPrefs.getInstance(context).getString("sim_belong", ""));
    }

    @Test
    public void checksTheTrafficBySmsAndReadsTheOperatorsAnswer() throws Exception {
        // A ready SIM means the only thing stopping the first query is the missing sim_belong.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        // Before the user has told where the SIM belongs, no query goes out.
        assertEquals(1, new TrafficSmsAdjuster(context).sendQuery());
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        TrafficPrefs.getInstance(context).putString("sim_belong", "北京*北京*中国移动*全球通#1*1*1*1");
        TrafficPrefs.getInstance(context).putString("sim_message", "CXLL|10086");
        TrafficSmsAdjuster adjuster = new TrafficSmsAdjuster(context);
        assertEquals(0, adjuster.sendQuery());
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sent.getDestinationAddress());
        assertEquals("CXLL", sent.getText());

        // The answer comes as an SMS to the receiver that the monitor's service registers.
        Robolectric.buildService(NetTrafficBytesFloatService.class).create();
        byte[] answer = smsPdu("+8610086", "尊敬的客户，您本月GPRS总流量为12.5M，本月可免费使用的流量为本月可免费30M。");
        // The reply is sent as an ordered broadcast with the PDU in the "pdus" extra. Idling the
        // main looper delivers it.
        context.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {answer}), null);
        shadowOf(Looper.getMainLooper()).idle();
        // monthUsed is kept in KB: 12.5 M × 1024 = 12800. The free allowance goes to total_net in
        // MB, as 30.
        assertEquals(12.5f * 1024, FlowConfig.mobileFlow.monthUsed, 0.1f);
        assertEquals(30f, TrafficPrefs.getInstance(context).getFloat("total_net", -1), 0f);
        // The operators word their answers differently: used and left (unicom), total and used (telecom).
        assertTrue(adjuster.handleSmsReply("10010", "您已使用20MB，剩余流量80MB。"));
        assertEquals(100f, TrafficPrefs.getInstance(context).getFloat("total_net", -1), 0f);
        // This reply from 10001 gives the total first and the amount used second: total_net
        // becomes 150, and monthUsed becomes 50 × 1024 = 51200 KB.
        assertTrue(adjuster.handleSmsReply("10001", "国内流量150兆字节，已使用50兆字节"));
        assertEquals(50f * 1024, FlowConfig.mobileFlow.monthUsed, 0.1f);
        assertEquals(150f, TrafficPrefs.getInstance(context).getFloat("total_net", -1), 0f);
        // An answer that gives no figures changes nothing.
        assertEquals(false, adjuster.handleSmsReply("10086", "中国移动：系统繁忙"));
    }
}
