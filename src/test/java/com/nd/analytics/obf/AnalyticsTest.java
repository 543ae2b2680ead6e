/*
 * Checks the analytics engine end to end against an in-process HttpServer on a loopback port: each
 * request is logged with its query and body and answered with a chosen status. The engine's
 * Handler looper is idled so its posted work finishes before asserting. Static singletons are
 * reset by reflection before each test, and records are looked for both among those sent and among
 * those still kept by ScreenInfo.
 */
package com.nd.analytics.obf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.statis.StatisticsAgent;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The statistics that the app counts its events with, sent to a loopback server of the test's own
 * in place of the statistics server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** What the server was sent: the kind ("check" or "records") and the JSON body. */
    private final List<String[]> sent = new CopyOnWriteArrayList<String[]>();

    /**
     * Status every request gets; a test sets 503 before the engine starts so that its sends fail.
     */
    private int answer = 200;

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the engine's address then uses.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            sent.add(new String[] { exchange.getRequestURI().getQuery(),
                    new String(exchange.getRequestBody().readAllBytes(), "UTF-8") });
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
        // The path is not checked, since the one context at / takes every request.
        Config.serverUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/Ana.ashx";
        // The engine is started once a process: forget one that an earlier test started.
        staticField(NdAnalytics.class, "analytics").set(null, null);
        staticField(StatisticsAgent.class, "analytics").set(null, null);
        // Cleared along with the engines, so each test starts without the earlier test's state.
        staticField(ScreenInfo.class, "file").set(null, null);
        Config.context = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the posted work of the engine that the facade started to the end. */
    private static void awaitEngine(Class<?> facade) throws Exception {
        // Reaches the engine through the facade's static field, then reaches its handler, and
        // idles that handler's looper so the queued work runs.
        Object analytics = staticField(facade, "analytics").get(null);
        shadowOf(((Handler) staticField(Analytics.class, "handler").get(analytics)).getLooper()).idle();
    }

    /** The records the server took. */
    private List<JSONObject> sentRecords() throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        // Only the bodies of Act=records requests hold records, each under a Records array.
        for (String[] request : sent)
            if (request[0].equals("Act=records")) {
                JSONArray records = new JSONObject(request[1]).getJSONArray("Records");
                for (int i = 0; i < records.length(); i++)
                    list.add(records.getJSONObject(i));
            }
        return list;
    }

    /**
     * The record of the given kind, among those sent or still kept: the engine's thread may run
     * the startup before or after the event that started it.
     */
    private JSONObject findRecord(String kind) throws Exception {
        List<JSONObject> records = sentRecords();
        // Kept records are added after the sent ones, so a record that was sent is found first.
        for (String line : ScreenInfo.read())
            records.add(new JSONObject(line));
        for (JSONObject record : records)
            if (record.getString("Kind").equals(kind))
                return record;
        return null;
    }

    /**
     * An event that the launcher reports is kept, and sent after a startup check: at this start or,
     * at the latest, the next.
     */
    @Test
    public void eventIsKeptUntilAStartupSendsIt() throws Exception {
        // The first report starts the engine; its first request is a check reporting one launch.
        StatisticsReporter.report(RuntimeEnvironment.getApplication(), 8008002, "weather");
        awaitEngine(NdAnalytics.class);
        assertEquals("Act=check", sent.get(0)[0]);
        assertEquals(1, new JSONObject(sent.get(0)[1]).getInt("Launches"));

        // Clearing the facade's engine makes the next event start a second engine, as a new
        // process would.
        staticField(NdAnalytics.class, "analytics").set(null, null);
        NdAnalytics.onEvent(RuntimeEnvironment.getApplication(), 8008005, "");
        awaitEngine(NdAnalytics.class);
        String checks = "";
        for (String[] request : sent)
            if (request[0].equals("Act=check"))
                checks += new JSONObject(request[1]).getInt("Launches");
        // The checks in order report 1 and then 2 launches, so the concatenation is "12".
        assertEquals("12", checks);
        // The first event went out with the second start, and only the second event is still kept.
        JSONObject record = sentRecords().get(0);
        assertEquals(8008002, record.getInt("Id"));
        assertEquals("weather", record.getString("Extra"));
        for (String kept : ScreenInfo.read())
            assertEquals(8008005, new JSONObject(kept).getInt("Id"));
    }

    @Test
    public void recordsStayKeptWhileTheServerRefuses() throws Exception {
        // Every answer is 503, so after the failed check nothing else is sent.
        answer = 503;
        NdAnalytics.onEvent(RuntimeEnvironment.getApplication(), 1200006, null);
        awaitEngine(NdAnalytics.class);
        assertEquals(1, sent.size());
        // Both the event and a launches record stay kept, two lines in all.
        assertEquals(2, ScreenInfo.read().size());
        // A null extra is kept as an empty string, and the launch counter stays at 1.
        assertEquals("", findRecord("event").getString("Extra"));
        assertEquals(1, findRecord("launches").getInt("Counter"));
    }

    /** The calendar's reports: a session, and events named with their values, at most ten of them. */
    @Test
    public void sessionEventsKeepTheirNameAndTenValues() throws Exception {
        // The app key given here is carried in the check body.
        StatisticsAgent.startSession(RuntimeEnvironment.getApplication(), "calendar");
        Map<String, String> values = new LinkedHashMap<String, String>();
        // Twelve values, v0 to v11 in insertion order, which is two more than are kept.
        for (int i = 0; i < 12; i++)
            values.put("v" + i, String.valueOf(i));
        StatisticsAgent.onEvent("ChartReport", values);
        awaitEngine(StatisticsAgent.class);
        assertEquals("Act=check", sent.get(0)[0]);
        assertEquals("calendar", new JSONObject(sent.get(0)[1]).getString("AppKey"));
        JSONObject record = findRecord("params");
        assertEquals("ChartReport", record.getString("Label"));
        JSONObject params = record.getJSONObject("Params");
        // Ten values remain, with v11 kept and v1 dropped, so the kept ten are not simply the
        // first ten inserted.
        assertEquals(10, params.length());
        assertEquals("11", params.getString("v11"));
        assertTrue(params.isNull("v1"));
    }
}
