/*
 * Drives the weather part's service and receivers inside a Robolectric application and checks what
 * they leave behind: refresh broadcasts, started services and activities, scheduled alarms,
 * preferences and the text of a widget view. Before each test the part's singletons are cleared
 * and a loopback weather server is started, and after it the server is stopped, so each test talks
 * to its own server and builds fresh shared objects for its own application. The receivers are
 * called directly with hand-made intents. The service is started by hand from the intent that the
 * code under test asked to start. Refresh broadcasts are read through refreshActions, which sees
 * every broadcast the test has sent so far.
 */
package com.nd.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import com.nd.calendar.weather.AppComponents;
import com.nd.hilauncherdev.launcher.IconResourceInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.widget.WidgetTesting;
import com.nd.weather.widget.PandaHome.Receiver.InstallReceiver;
import com.nd.weather.widget.UI.weather.UIWeatherFragment2Aty;
import com.weather.info.CityEntry;
import com.weather.info.WeatherQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather part's background pieces where the system calls them: the service that fetches the
 * chosen city's weather, the receiver of boot and network changes, and the one of package changes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherServicesTest {

    @Before
    public void setUp() throws Exception {
        // Must run before startServer and before any test code asks for a shared object, so that
        // nothing kept from an earlier test's application is reused.
        WeatherTesting.newProcess();
        WeatherTesting.startServer();
    }

    @After
    public void tearDown() {
        WeatherTesting.stopServer();
    }

    /**
     * Collects the "ref_action" extra of each refresh broadcast, with -1 where the extra is
     * missing; Robolectric keeps every broadcast of the test, so the list grows over the test and
     * counts are cumulative.
     */
    private static List<Integer> refreshActions() {
        List<Integer> actions = new ArrayList<Integer>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.nd.weather.hd.appwidget.refresh".equals(sent.getAction())) {
                actions.add(sent.getIntExtra("ref_action", -1));
            }
        }
        return actions;
    }

    @Test
    public void serviceFetchesTheChosenCitysWeatherAndTheHomeScreenWidgetShowsIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        CityEntry city = new CityEntry();
        city.code = "101020100";
        city.text = "上海";
        AppComponents.getInstance(app).getForecastStore().saveRecord(city);

        // The launcher hosts the weather widget as it hosts a plug-in's: the layout its item names
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is read before the launcher starts and set back afterwards, so the
        // service later sees the same network as before startHome.
        NetworkInfo online = network.getActiveNetworkInfo();
        Launcher launcher = WidgetTesting.startHome();
        shadowOf(network).setActiveNetworkInfo(online);
        IconResourceInfo info = new IconResourceInfo();
        info.iconPackage = "com.nd.weather.widget";
        info.iconResource = "weather_widget_panda_4x2";
        info.spanX = 4;
        info.spanY = 2;
        final View widget = LayoutInflater.from(launcher).inflate(R.layout.weather_widget_panda, null);
        widget.setTag(info);
        launcher.addWidgetToCurrentScreen(info, widget);
        // The widget first draws its no-city state, the add-city hint, before any city is loaded;
        // waiting for it makes the later checks see the service's redraw rather than this first
        // one.
        WeatherTesting.waitUntil(() -> app.getString(R.string.weather_add_city_hint).equals(text(widget, R.id.weather_widget_city)));

        TimeService.loadCity(app, city.id, true);
        assertEquals(city.id, WidgetManager.getInstance(app).getSavedCityId());
        // The service may have been started several times; started intents are skipped until one
        // carries "city_id", and the test fails if the queue runs dry first, because the next call
        // then gives null.
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.hasExtra("city_id")) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the captured intent is
        // delivered by hand: create, then startCommand with flags 0 and start id 1.
        Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1);
        // The service redraws the widgets once the weather is stored, from its own thread
        WeatherTesting.waitUntil(() -> refreshActions().size() >= 2 && "5".equals(text(widget, R.id.weather_widget_now_temp)));
        WeatherQuery query = new WeatherQuery(1);
        // Reads the stored weather back through the repository; getTempText gives now.temp with
        // the Celsius sign appended, "5" becoming "5℃".
        assertTrue(AppComponents.getInstance(app).getWeatherRepository().loadWeather(city.id, query));
        assertEquals("5\u2103", query.getTempText());
        // The last request is also the failure message; its citycode must be the code saved for
        // the city, not one from a located city.
        assertTrue(WeatherTesting.asked, WeatherTesting.asked.contains("citycode=101020100"));
        assertTrue(refreshActions().size() >= 2);
        assertEquals("5", text(widget, R.id.weather_widget_now_temp));
        assertEquals("上海", text(widget, R.id.weather_widget_city));
        assertEquals("多云", text(widget, R.id.weather_widget_weainfo));
        // The day range "-1~6" is the second entry of forecast.days in the reply, not the first
        // ("0~8"), so this pins which day the widget shows.
        assertEquals("-1~6\u2103", text(widget, R.id.weather_widget_day_temp));

        // A click on the weather area must open the weather screen as the next started activity.
        widget.findViewById(R.id.widget_area_weather).performClick();
        assertEquals(UIWeatherFragment2Aty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Throws if the id is not in the view or is not a TextView, which fails the test.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void networkComingBackRefreshesTheWidgetsAndSchedulesHourlyUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        // An error time is planted so the test can check that the receiver clears it.
        app.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE).edit()
                .putLong("huang_li_last_error_time", 1L).commit();

        // The receiver is called directly with a bare connectivity action, with no network extras.
        new StartupReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals(1, refreshActions().size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm scheduled next must repeat every hour.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarms.getNextScheduledAlarm().interval);
        assertFalse(app.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE).contains("huang_li_last_error_time"));
    }

    @Test
    public void removingThePadCalendarReloadsTheWidgetsAndOtherPackagesDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        // A package other than the pad calendar gives no refresh at all.
        new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
        assertEquals(0, refreshActions().size());

        new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.PadCalendar.UI")));
        // The count is cumulative, so 1 here means that the first removal sent none and this one
        // sent exactly one, with action 8.
        assertEquals(1, refreshActions().size());
        assertEquals(8, (int) refreshActions().get(0));
    }
}
