/*
 * Test support for the account platform. startPlatform rewrites the platform's server URLs to one
 * loopback HttpServer, grants a device id and sends the app's first request; the server records
 * each path in asked and answers from pages or with 503. awaitRequests is the sync point every
 * test relies on: it alternates running the main looper with joining the platform's named worker
 * threads until none is left. Dialogs and page changes caused by a request are therefore visible
 * when it returns, and takeDialogMessage then reads and closes them. The server, asked and pages
 * are static and live across tests in one JVM.
 */
package com.nd.commplatform.request;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.LoginRequest;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the account platform as the app does, with its servers pointed at a loopback server of
 * the test's own that answers every request "service unavailable" but for the pages a test gives
 * it: the sign-in and pay service stays out of reach, so nobody signs in and nothing is paid.
 */
public final class PlatformTesting {

    /** The paths the platform asked the loopback server for, in order. */
    public static final List<String> asked = new CopyOnWriteArrayList<String>();

    /**
     * The pages the loopback server does answer, by path, or for one action of the platform by path
     * and "#" and its Act; every other request is refused.
     */
    public static final Map<String, byte[]> pages = new ConcurrentHashMap<String, byte[]>();

    /**
     * Created on the first loopback call and never stopped, so all tests in one run share its
     * port.
     */
    private static HttpServer server;

    /**
     * Finds a numeric Act field in a request body, for instance 4 in a body holding "Act":4.
     */
    private static final Pattern ACT = Pattern.compile("\"Act\":(\\d+)");

    private PlatformTesting() {
    }

    /**
     * Points every server address of the platform at the loopback server, then starts it for the
     * app on a phone that has an IMEI.
     */
    public static void startPlatform() throws Exception {
        String base = loopback();
        for (Field field : ServiceUrls.class.getFields())
            if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers()))
                field.set(null, ((String) field.get(null)).replaceFirst("^http://[a-z]+\\.example/", base));
        // Requests from an earlier test are dropped here; the startup requests below are still
        // recorded, so tests clear asked again before the action they count.
        asked.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        LoginRequest request = new LoginRequest();
        request.setAppId(100002);
        request.setContext(RuntimeEnvironment.getApplication());
        CommPlatform.getInstance().sendRequest(0, request);
        // Waits until the startup request, and whatever it sets off on the main thread, has
        // finished.
        awaitRequests();
    }

    /** The address of the loopback server, started on the first call. */
    public static synchronized String loopback() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, and a backlog of 0 takes the system
            // default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                asked.add(path);
                // The whole body is read and searched for Act, and a page stored under path#Act
                // wins over one stored under the path alone. So a request to /usercenter/UP.aspx
                // with Act 4 is answered from /usercenter/UP.aspx#4 when that key is present.
                Matcher act = ACT.matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                byte[] page = act.find() && pages.containsKey(path + "#" + act.group(1)) ? pages.get(path + "#" + act.group(1))
                        : pages.get(path);
                // Without a page the answer is 503 with length -1, which sends no body; with one,
                // it is 200 with the page's exact length.
                exchange.sendResponseHeaders(page == null ? 503 : 200, page == null ? -1 : page.length);
                if (page != null)
                    exchange.getResponseBody().write(page);
                exchange.close();
            });
            server.start();
        }
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for every request of the part to end and hands its outcome to the main thread. */
    public static void awaitRequests() throws InterruptedException {
        boolean waited;
        // Idling first lets main-thread callbacks start further worker threads. Any thread joined
        // may have posted work that starts more, so the scan repeats until a pass finds no
        // DownloadEngine-, MallRequest- or WebViewLoader thread; threads that have ended drop out
        // of getAllStackTraces, which ends the loop.
        do {
            idle();
            waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (thread.getName().startsWith("DownloadEngine-") || thread.getName().startsWith("MallRequest-")
                        || thread.getName().equals("WebViewLoader")) {
                    // Each thread gets up to 30 seconds; one still running fails the test instead
                    // of hanging it.
                    thread.join(30000);
                    if (thread.isAlive())
                        throw new AssertionError(thread.getName() + " did not end");
                    waited = true;
                }
        } while (waited);
        idle();
    }

    /** Builds the activity that the app's last started intent names. */
    public static <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        // getNextStartedActivity takes the intent off the queue, so a start must be pending and
        // the next call sees the following one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitRequests();
        return activity;
    }

    /**
     * Builds the account center on the page that the platform asks for. The center closes when it
     * resumes while nobody is signed in, as here, so its pages are tested as it builds them.
     */
    public static SNSControlCenterActivity openCenterPage(int view) throws InterruptedException {
        // Clearing the center first keeps currentPage from reading a center left by an earlier
        // call.
        FrameFacade.setControlCenter(null);
        FrameFacade.startControlCenter(RuntimeEnvironment.getApplication(), 4, view, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SNSControlCenterActivity activity = Robolectric.buildActivity(SNSControlCenterActivity.class, intent)
                .create().start().visible().get();
        awaitRequests();
        return activity;
    }

    public static NdFrameInnerContent currentPage() {
        return FrameFacade.controlCenter.getCurrentContent();
    }

    /** The message of the dialog last shown; every dialog shown is then closed. */
    public static String takeDialogMessage() {
        Dialog latest = ShadowDialog.getLatestDialog();
        String message = null;
        // Only a showing AlertDialog yields a message, otherwise null is returned; either way all
        // shown dialogs are dismissed and the record is reset.
        if (latest instanceof AlertDialog && latest.isShowing())
            message = ((TextView) latest.findViewById(android.R.id.message)).getText().toString();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            dialog.dismiss();
        ShadowDialog.reset();
        return message;
    }
}
