package com.nd.hilauncherdev.dynamic.clientloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageParser;
import android.net.Uri;

import com.nd.hilauncherdev.dynamic.config.DownloadConfig;
import com.nd.hilauncherdev.dynamic.exception.DynamicLoadException;
import com.nd.hilauncherdev.dynamic.model.ClientInfo;
import com.nd.hilauncherdev.dynamic.model.ClientWidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The loader reads a plug-in package: its client.xml and its manifest. A plug-in's classes are dex
 * code, which this host cannot run, so the package here is this app's own resource package with a
 * client.xml added.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginClientTest {

    @Test
    public void readsThePluginsWidgetsAndActivitiesAndRefusesAPackageWithoutThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File plugin = new File(DownloadConfig.DOWNLOAD_DIR, "weather.apk");
        pack(app.getPackageResourcePath(), plugin,
                "<client widget_name=\"天气\"><widget_view type=\"4x1\" layout_name=\"weather_4x1\" preview_name=\"preview_4x1\"/></client>");

        ClientInfo client = new PluginClient(app, plugin.getPath(), app.getCacheDir().getPath(), false).getConfig();
        assertEquals("天气", client.getWidgetName());
        assertEquals("weather_4x1", ((ClientWidgetView) client.getWidgetViews().get("4x1")).getLayoutName());
        assertEquals(app.getPackageName(), client.getPackageName());
        // the loader starts the activity whose filter takes the action it is given
        String start = null;
        for (Map.Entry entry : (java.util.Set<Map.Entry>) client.getFilterMap().entrySet()) {
            if (((IntentFilter) entry.getKey()).matchAction(Intent.ACTION_SET_WALLPAPER)) {
                start = ((PackageParser.Activity) entry.getValue()).className;
            }
        }
        assertEquals("com.nd.hilauncherdev.launcher.WallpaperChooser", start);

        File plain = new File(DownloadConfig.DOWNLOAD_DIR, "plain.apk");
        pack(app.getPackageResourcePath(), plain, null);
        for (String path : new String[]{plain.getPath(), new File(DownloadConfig.DOWNLOAD_DIR, "missing.apk").getPath()}) {
            try {
                new PluginClient(app, path, app.getCacheDir().getPath());
                fail(path);
            } catch (DynamicLoadException expected) {
            }
        }
    }

    /**
     * A page of a plug-in. The loader finds it outside Robolectric's sandbox, so it is made and its
     * lifecycle is run (noted in a system property), but the Android calls it is handed cannot
     * reach it: only the loader's part runs.
     */
    public static class PluginPage {
        private void onStart() { note("start"); }
        private void onResume() { note("resume"); }
        private void onPause() { note("pause"); }
        private void onStop() { note("stop"); }
        private void onDestroy() { note("destroy"); }
        private static void note(String call) { System.setProperty("plugin.calls", System.getProperty("plugin.calls", "") + call + " "); }
    }

    /** The loader screen opens the plug-in's pages inside itself, as a stack; other intents go to the system. */
    @Test
    public void loaderScreenStacksThePluginsPagesAndHandsOtherIntentsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pack(app.getPackageResourcePath(), new File(DownloadConfig.DOWNLOAD_DIR, "weather.apk"),
                "<client widget_name=\"天气\"><widget_view type=\"4x1\" layout_name=\"weather_4x1\"/></client>");
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, new Intent()
                .putExtra("pkg_name", "weather.apk").putExtra("start_activity", PluginPage.class.getName())).setup().get();

        loader.startActivity(new Intent(app, PluginPage.class));
        assertNull(shadowOf(loader).getNextStartedActivity());
        loader.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weather.example/")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(loader).getNextStartedActivity().getAction());

        // back leaves the second page, and the first one comes back
        System.setProperty("plugin.calls", "");
        loader.onBackPressed();
        assertFalse(loader.isFinishing());
        assertEquals("pause stop destroy start resume ", System.getProperty("plugin.calls"));
        loader.onBackPressed();
        assertTrue(loader.isFinishing());
    }

    /** Writes a package with the entries of BASE and, when given, assets/client.xml. */
    private static void pack(String base, File target, String clientXml) throws Exception {
        target.getParentFile().mkdirs();
        try (ZipFile in = new ZipFile(base); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            for (Enumeration<? extends ZipEntry> entries = in.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                out.putNextEntry(new ZipEntry(entry.getName()));
                in.getInputStream(entry).transferTo(out);
            }
            if (clientXml != null) {
                out.putNextEntry(new ZipEntry("assets/client.xml"));
                out.write(clientXml.getBytes("UTF-8"));
            }
        }
    }
}
