/*
 * Holds static state that the tests and the server's threads share: the weather reply, the file
 * table and the last weather request, all reset by startServer. A test calls newProcess, then
 * startServer, which also points ApiClient.serverUrl at the new port, and stopServer when done;
 * only one server is held, so each startServer needs its stopServer. waitUntil bridges background
 * threads and Robolectric's paused main looper by polling a condition while draining the looper.
 */
package com.nd.weather.widget;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.calendar.net.client.ApiClient;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Test support for the weather part: a weather server on this machine's loopback that
 * ApiClient.serverUrl points at, answering "weather?citycode=.." with {@link #answer} "city/locate?.." with Guangzhou and the {@link #files} it holds; a fresh
 * start of the part's shared objects for each test's application; and a wait for background work.
 */
public final class WeatherTesting {

    /**
     * WeatherServicesTest checks the widget against now.temp "5", now.weather and the second day's
     * temp "-1~6".
     */
    public static final String ANSWER = "{\"now\":{\"weather\":\"多云\",\"code\":1,\"temp\":\"5\",\"humidity\":\"40\",\"wind\":\"北风3级\"},"
            + "\"forecast\":{\"days\":[{\"week\":\"周六\",\"weather\":\"晴\",\"code\":0,\"temp\":\"0~8\"},"
            + "{\"week\":\"周日\",\"weather\":\"多云\",\"code\":1,\"temp\":\"-1~6\"},{\"week\":\"周一\",\"weather\":\"小雨\",\"code\":7,\"temp\":\"2~7\"},"
            + "{\"week\":\"周二\",\"weather\":\"阴\",\"code\":2,\"temp\":\"1~5\"},{\"week\":\"周三\",\"weather\":\"小雪\",\"code\":14,\"temp\":\"-3~1\"}]},"
            + "\"time\":\"2024-01-06 08:00:00\"}";

    /**
     * Volatile because the server's threads read it; a test may replace it after startServer,
     * which sets it back to ANSWER.
     */
    public static volatile String answer = ANSWER;

    /** Files the server holds, by path, e.g. "/file/CalendarData/Calendar_2024_2.zip"; others are not found. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    /** The last weather request, as path and query. */
    public static volatile String asked;

    /**
     * Only the last started server; stopServer stops this one.
     */
    private static HttpServer server;

    private WeatherTesting() {
    }

    /** A new process: the weather part's shared objects are made again for this test's application. */
    public static void newProcess() throws Exception {
        // Each pair is a class name and one of its static fields; a missing class or field makes
        // the setup throw, and a field that is not static makes set(null, ...) throw.
        String[][] singletons = {{"com.nd.weather.widget.WidgetManager", "instance"},
                {"com.nd.calendar.config.ConfigHelper", "instance"}, {"com.nd.calendar.weather.WeatherController", "instance"},
                {"com.nd.calendar.weather.AppComponents", "instance"}, {"com.nd.calendar.weather2.WeatherStore", "instance"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static void startServer() throws Exception {
        answer = ANSWER;
        asked = null;
        files.clear();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The raw URI text keeps the query, so "/weather?citycode=101020100" is recorded
            // whole.
            String path = exchange.getRequestURI().toString();
            boolean weather = path.startsWith("/weather?");
            if (weather) {
                asked = path;
            }
            String located = "{\"citycode\":\"101280101\",\"cityname\":\"广州\"}";
            // A file stored under the exact path wins, then the weather reply, then the located
            // city, and any other path gets "[]".
            byte[] body = files.containsKey(path) ? files.get(path)
                    : (weather ? answer : path.startsWith("/city/locate?") ? located : "[]").getBytes("UTF-8");
            // Example: "/file/Calendar_2024_2.zip" not in files gives 404, while "/other" gives
            // 200 with "[]"; only "/file/" paths can be unknown.
            boolean known = weather || files.containsKey(path) || !path.startsWith("/file/");
            // A length of -1 tells HttpServer that no body follows; otherwise the exact byte count
            // is sent.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ApiClient.serverUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public static void stopServer() {
        // A delay of 0 closes the server at once, without waiting for exchanges still running.
        server.stop(0);
    }

    /** Runs the main looper until the background work has brought what is awaited, at most ten seconds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of about 10 ms, so roughly ten seconds; a timeout does not fail
        // here, so the caller must assert afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Runs what background threads posted to the main looper, which Robolectric does not
            // run by itself.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last drain handles work posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
