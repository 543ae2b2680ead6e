/*
 * Static helpers for Robolectric tests of themes and the shop. Tests mount storage first, then
 * write .apt zips into ThemeStorage.DOWNLOADS_DIR for ThemeManager to install.
 * startDownloadService links DownloadServerService's binder to bindService for
 * DownloadServiceClient. serve and url pair up to give a loopback address that answers fixed
 * bytes. waitFor alternates between main-looper work and a condition while other threads finish.
 */
package com.nd.hilauncherdev.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What the theme part's tests share: a mounted sd card, theme packages written as the shop hands
 * them over, the download service, a server on this machine, and a wait for the work the code
 * hands to its background threads.
 */
public final class ThemeTestSupport {

    /**
     * Only static members, so no instances are made.
     */
    private ThemeTestSupport() {
    }

    public static void mountStorage() {
        // Tests that write or install theme packages call this first, so external storage reads as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes a theme package FILE_NAME into the download folder: panda_theme.xml holding XML (left
     * out when XML is null) and a red image res/drawable/NAME.b for each drawable name.
     */
    public static File themePackage(String fileName, String xml, String... drawables) throws Exception {
        // mkdirs creates the folder when a fresh sandbox lacks it; its result is ignored, so an
        // existing folder is fine.
        File dir = new File(ThemeStorage.DOWNLOADS_DIR);
        dir.mkdirs();
        File file = new File(dir, fileName);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        // A null XML leaves the package without panda_theme.xml, the first refused case in
        // ThemeManagerTest.
        if (xml != null) {
            out.putNextEntry(new ZipEntry("panda_theme.xml"));
            out.write(xml.getBytes("UTF-8"));
        }
        for (String name : drawables) {
            // Each drawable is an 8x8 PNG filled red and stored with the extension ".b".
            // IconReplaceActivityTest reads pixel (4, 4) back as Color.RED. PNG is lossless, so
            // the quality of 100 has no effect.
            out.putNextEntry(new ZipEntry("res/drawable/" + name + ".b"));
            Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Closing writes the zip's central directory; without it the file could not be opened as a
        // zip.
        out.close();
        return file;
    }

    /**
     * Creates the download service and lets the system hand its binder to whoever binds it; a
     * binding that an earlier test left is dropped.
     */
    public static IBinder startDownloadService(Application app) {
        Intent intent = new Intent(app, DownloadServerService.class);
        // onBind is called directly on the created service to get the binder that bindService will
        // later hand out.
        IBinder binder = Robolectric.buildService(DownloadServerService.class, intent).create().get().onBind(intent);
        // From now on, a bindService with this intent connects to this component and binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadServerService.class), binder);
        new DownloadServiceClient(app).onServiceDisconnected(null);
        return binder;
    }

    /** A server on this machine that answers every request with ANSWER; stop it after use. */
    public static HttpServer serve(byte[] answer) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes its default. Binding to
        // loopback keeps the server on this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same 200 answer, with the content length set to its size. The
            // body stream is closed after each write, which ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        // With no executor set, the server handles requests on the thread start() creates, apart
        // from the test thread.
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until DONE holds while background threads work; fails after 20 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is 20000 ms from the first call.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before each check runs callbacks that background threads posted to the main
            // thread. The condition is tested before the deadline, so one that holds at the last
            // moment still passes. The 10 ms sleep gives other threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("background work did not finish");
            }
            Thread.sleep(10);
        }
    }
}
