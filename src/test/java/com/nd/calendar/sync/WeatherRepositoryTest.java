/*
 * Checks the weather repository against the loopback weather server of WeatherTesting. A full
 * answer is stored and read back into a WeatherQuery. A later answer with only current conditions
 * updates them but keeps the stored forecast, and a non-JSON answer is refused. Staleness follows
 * the stored update time, weather words map to icon codes and resources, and a failed almanac
 * download is asked for again only once its recorded error time is over half an hour old. Every
 * test starts from setUp, which saves one city and loads it into the query the tests refresh, and
 * ends by stopping the server.
 */
package com.nd.calendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.weather.AppComponents;
import com.nd.weather.widget.WeatherTesting;
import com.weather.info.CityEntry;
import com.weather.info.DeviceInfo;
import com.weather.info.Session;
import com.weather.info.WeatherQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How the weather server's answers are read and kept in the weather table.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {

    private WeatherRepository repository;
    private WeatherQuery query;

    @Before
    public void setUp() throws Exception {
        WeatherTesting.newProcess();
        WeatherTesting.startServer();
        Application app = RuntimeEnvironment.getApplication();
        CityEntry city = new CityEntry();
        city.code = "101010100";
        city.text = "北京";
        // The city is saved before loadWeather reads its id, so the query is bound to a stored
        // record; setUp asserts the load, so every test starts from a query that refreshWeather
        // can update.
        AppComponents.getInstance(app).getForecastStore().saveRecord(city);
        repository = AppComponents.getInstance(app).getWeatherRepository();
        query = new WeatherQuery(5);
        assertTrue(repository.loadWeather(city.id, query));
    }

    @After
    public void tearDown() {
        WeatherTesting.stopServer();
    }

    @Test
    public void answerIsStoredAndALaterPartialAnswerKeepsTheForecast() {
        assertTrue(repository.refreshWeather(query));
        assertEquals("5\u2103", query.getTempText());
        assertEquals("北风3级", query.getNowInfo().getWind());
        assertEquals(5, query.getForecast().getDays().size());
        assertTrue(query.getForecast().isComplete());
        assertEquals("-1~6", query.getForecast().getToday().tempText);

        // This answer holds only now and time. Temperature and update time change to 9℃ and the
        // new time, while today's forecast still reads -1~6, so a part missing from an answer does
        // not erase what is stored.
        WeatherTesting.answer = "{\"now\":{\"weather\":\"晴\",\"code\":0,\"temp\":\"9\"},\"time\":\"2024-01-06 09:00:00\"}";
        assertTrue(repository.refreshWeather(query));
        assertEquals("9\u2103", query.getTempText());
        assertEquals("2024-01-06 09:00:00", query.getUpdateTime());
        assertEquals("-1~6", query.getForecast().getToday().tempText);
    }

    @Test
    public void brokenAnswerChangesNothing() {
        assertTrue(repository.refreshWeather(query));
        // A page that is not JSON makes refreshWeather return false and leaves the 5℃ of the
        // earlier refresh in place.
        WeatherTesting.answer = "<html>busy</html>";
        assertFalse(repository.refreshWeather(query));
        assertEquals("5\u2103", query.getTempText());
    }

    @Test
    public void weatherIsStaleWhenNewerIsStoredOrAfterAnHour() {
        // Stamping the default answer with the current time makes the stored weather fresh: that
        // same update time is not stale, while an older time string and a null time both are.
        WeatherTesting.answer = WeatherTesting.ANSWER.replace("2024-01-06 08:00:00", AppInstallChecker.currentTime());
        assertTrue(repository.refreshWeather(query));
        assertFalse(repository.isStale(query.getCityId(), query.getUpdateTime()));
        assertTrue(repository.isStale(query.getCityId(), "2024-01-06 07:00:00"));
        assertTrue(repository.isStale(query.getCityId(), null));

        // The default answer's fixed time of 2024-01-06 08:00:00 lies more than an hour before the
        // run, so even the stored update time itself now counts as stale.
        WeatherTesting.answer = WeatherTesting.ANSWER;
        assertTrue(repository.refreshWeather(query));
        assertTrue(repository.isStale(query.getCityId(), query.getUpdateTime()));
    }

    @Test
    public void weatherWordsPickTheirIcons() {
        // Known words give fixed codes (晴 0, 暴雨 8, 大雪 11, 有雨 7) and an unknown word gives -1.
        // getIconRes with code -1 still returns a drawable: wip_cloudy_n for the first call below
        // and wip_na for the second.
        assertEquals(0, WeatherRepository.getIconCode("晴"));
        assertEquals(8, WeatherRepository.getIconCode("暴雨"));
        assertEquals(11, WeatherRepository.getIconCode("大雪"));
        assertEquals(7, WeatherRepository.getIconCode("有雨"));
        assertEquals(-1, WeatherRepository.getIconCode("未知"));
        assertEquals(com.nd.android.pandahome.hd.R.drawable.wip_cloudy_n, WeatherRepository.getIconRes(-1, 1, false));
        assertEquals(com.nd.android.pandahome.hd.R.drawable.wip_na, WeatherRepository.getIconRes(-1, 99, true));
    }

    @Test
    public void almanacThatCannotBeDownloadedIsAskedForAgainOnlyAfterHalfAnHour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final SharedPreferences settings = app.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
        CalendarDbManager almanac = AppComponents.getInstance(app).getApiClient();
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        Session today = new Session(noon);

        // The first query of the day starts the download, which against the test server ends by
        // writing huang_li_last_error_time; from then on queries report ES_NEEDUPDATE without
        // starting another.
        assertEquals(CalendarDbManager.ES_DOWNLOADING, almanac.queryDay(today, new DeviceInfo()));
        WeatherTesting.waitUntil(() -> settings.contains("huang_li_last_error_time"));
        assertEquals(CalendarDbManager.ES_NEEDUPDATE, almanac.queryDay(today, new DeviceInfo()));
        assertEquals(CalendarDbManager.ES_NEEDUPDATE, almanac.queryDay(today, new DeviceInfo()));

        // An error time 31 minutes old, one minute past the half hour, lets the next query
        // download again; the wait ends once that attempt has written a new, non-empty error time.
        final String longAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(
                new Date(System.currentTimeMillis() - 31 * 60 * 1000));
        settings.edit().putString("huang_li_last_error_time", longAgo).commit();
        assertEquals(CalendarDbManager.ES_DOWNLOADING, almanac.queryDay(today, new DeviceInfo()));
        WeatherTesting.waitUntil(() -> !longAgo.equals(settings.getString("huang_li_last_error_time", longAgo))
                && settings.getString("huang_li_last_error_time", "").length() > 0);
    }
}
