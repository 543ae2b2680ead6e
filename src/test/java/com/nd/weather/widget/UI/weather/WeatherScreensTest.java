/*
 * Walks the weather screens with a local server started before and stopped after each test. A city
 * is chosen from the hot-city grid, from search or by automatic location; the resulting intent is
 * then used to build the weather screen directly. Because fetches run off the main thread, the
 * tests poll with waitUntil until the view text changes. The almanac test builds a one-row
 * database, zips it and registers it in WeatherTesting.files so the screen downloads it.
 */
package com.nd.weather.widget.UI.weather;

import static com.nd.weather.widget.WeatherTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.calendar.weather.CityGridAdapter;
import com.nd.weather.widget.WeatherTesting;
import com.weather.info.CityItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The weather screens as the user reaches them: choosing a city, its weather fetched from the
 * weather server (a small server on this machine's loopback that ApiClient.serverUrl points at),
 * the about page, and the refresh without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {

    @Before
    public void startServer() throws Exception {
        WeatherTesting.newProcess();
        WeatherTesting.startServer();
    }

    @After
    public void stopServer() {
        WeatherTesting.stopServer();
    }

    private static String text(UIWeatherFragment2Aty weather, int id) {
        return ((TextView) weather.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenCityShowsTheWeatherFetchedFromTheServer() throws Exception {
        UICityMgr2Activity cities = Robolectric.buildActivity(UICityMgr2Activity.class, new Intent()).setup().get();
        // Runs what the city screen posted while it was being set up, so the grid's adapter is
        // filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView grid = (GridView) cities.findViewById(R.id.gv_citymgr_hot_city);
        int beijing = 0;
        // Searches the hot cities for Beijing by name; if the name were missing, the index would
        // run past the list and throw.
        while (!"北京".equals(((CityItem) ((CityGridAdapter) grid.getAdapter()).getCities().get(beijing)).name)) {
            beijing++;
        }
        shadowOf(grid).performItemClick(beijing);
        // Choosing a city starts the weather screen with an intent that carries the city, and that
        // intent is used to build the screen.
        Intent back = shadowOf(cities).getNextStartedActivity();
        assertEquals(UIWeatherFragment2Aty.class.getName(), back.getComponent().getClassName());

        final UIWeatherFragment2Aty weather = Robolectric.buildActivity(UIWeatherFragment2Aty.class, back).setup().get();
        // The temperature reads N/A until the fetch arrives on another thread, so the test waits
        // for it to change.
        waitUntil(() -> !"N/A".equals(text(weather, R.id.tv_wea_now_temp)));
        assertEquals("北京", text(weather, R.id.tv_wea_city));
        assertEquals("5\u2103", text(weather, R.id.tv_wea_now_temp));
        assertEquals("多云", text(weather, R.id.tv_wea_today_weainfo));
        assertEquals("-1~6\u2103", text(weather, R.id.tv_wea_today_temp));
        // The request sent to the server carries the chosen city's code.
        assertTrue(WeatherTesting.asked, WeatherTesting.asked.contains("citycode=101010100"));

        weather.findViewById(R.id.wea_about_icon).performClick();
        Intent about = shadowOf(weather).getNextStartedActivity();
        assertEquals(UIAboutActivity.class.getName(), about.getComponent().getClassName());
        UIAboutActivity page = Robolectric.buildActivity(UIAboutActivity.class, about).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_weather_about_text)).getText().length() > 0);
    }

    @Test
    public void searchedCityIsChosenAndWithoutANetworkTheRefreshSaysSo() throws Exception {
        UICityMgr2Activity cities = Robolectric.buildActivity(UICityMgr2Activity.class, new Intent()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) cities.findViewById(R.id.et_citymgr_seach)).setText("shang");
        ListView found = (ListView) cities.findViewById(R.id.citymgr_search_list);
        assertTrue(found.isShown());
        assertTrue(found.getAdapter().getCount() > 0);
        shadowOf(found).performItemClick(0);
        Intent back = shadowOf(cities).getNextStartedActivity();

        // The network is dropped after the city is chosen and before the weather screen starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        UIWeatherFragment2Aty weather = Robolectric.buildActivity(UIWeatherFragment2Aty.class, back).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("上海", text(weather, R.id.tv_wea_city));
        // Without a network nothing is fetched, so the city name comes from the intent and the
        // temperature stays N/A.
        assertEquals("N/A", text(weather, R.id.tv_wea_now_temp));
        weather.findViewById(R.id.wea_refresh_icon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(weather.getString(R.string.weather_network_tip), ShadowToast.getTextOfLatestToast());
        // No request reached the server.
        assertEquals(null, WeatherTesting.asked);
    }

    @Test
    public void automaticLocationFindsTheCityOfThePhonesPosition() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A last-known position from the network provider with its time set to now; the city it
        // should resolve to is checked at the end.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        final UICityMgr2Activity cities = Robolectric.buildActivity(UICityMgr2Activity.class, new Intent()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // In this test, position 0 of the hot-city grid is the entry that starts automatic
        // location.
        shadowOf((GridView) cities.findViewById(R.id.gv_citymgr_hot_city)).performItemClick(0);
        final Intent[] back = new Intent[1];
        // Finding the city is asynchronous, so the test waits for the next started activity; the
        // one-slot array lets the lambda keep the intent.
        waitUntil(() -> (back[0] = shadowOf(cities).getNextStartedActivity()) != null);
        assertEquals(UIWeatherFragment2Aty.class.getName(), back[0].getComponent().getClassName());

        UIWeatherFragment2Aty weather = Robolectric.buildActivity(UIWeatherFragment2Aty.class, back[0]).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("广州", text(weather, R.id.tv_wea_city));
    }

    @Test
    public void almanacOfTheYearIsDownloadedAndShowsTodaysDosAndDonts() throws Exception {
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.HOUR_OF_DAY) >= 23)
            today.add(Calendar.DAY_OF_MONTH, 1); // from 23:00 the almanac shows the next day
        // A one-row almanac database is built in the cache folder and then zipped as the year's
        // download.
        File db = new File(RuntimeEnvironment.getApplication().getCacheDir(), "CalendarData.db");
        SQLiteDatabase almanac = SQLiteDatabase.openOrCreateDatabase(db, null);
        almanac.execSQL("create table huangli (year integer, month integer, day integer, yi text, ji text, note text)");
        almanac.execSQL("insert into huangli values (?, ?, ?, '嫁娶 出行', '动土', '')", new Object[] {today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)});
        almanac.close();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("CalendarData.db"));
            out.write(Files.readAllBytes(db.toPath()));
        }
        // Served under a path built from the year.
        WeatherTesting.files.put("/file/CalendarData/Calendar_" + today.get(Calendar.YEAR) + "_2.zip", zip.toByteArray());

        // Opened with an empty intent, the weather screen downloads the almanac without being
        // asked.
        final UIWeatherFragment2Aty weather = Robolectric.buildActivity(UIWeatherFragment2Aty.class, new Intent()).setup().get();
        // The text starts with a two-character label, so a length above two means the day's
        // entries have arrived.
        waitUntil(() -> text(weather, R.id.tv_yi_text).length() > 2);
        assertEquals("宜：嫁娶 出行", text(weather, R.id.tv_yi_text));
        assertEquals("忌：动土", text(weather, R.id.tv_ji_text));
    }
}
