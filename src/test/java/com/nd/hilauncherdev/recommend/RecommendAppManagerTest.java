/*
 * Checks RecommendAppManager's choice of apps to recommend on a fresh Robolectric application, and
 * the address its download task hands to the download service. The first test reads the intents it
 * fills into an array before and after the first one's package is installed; the second swaps the
 * download client's static remote service for a proxy that records the first argument of each
 * call.
 */
package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppManagerTest {

    /**
     * Recommended apps for the default desktop: on the official channel only the phone assistant
     * is offered until it is installed; then the recommended apps fill up to three places, each
     * with its label.
     */
    @Test
    public void recommendedAppsFollowTheAssistant() {
        Application app = RuntimeEnvironment.getApplication();
        // The array has three slots, so at most three intents are filled; the return value is the
        // number filled.
        Intent[] intents = new Intent[3];
        // With nothing installed, only one slot is filled, and the next lines install that
        // intent's package.
        assertEquals(1, RecommendAppManager.getInstance().fillInstalledIntents(app, intents));

        PackageInfo assistant = new PackageInfo();
        // The package name is read from the filled intent rather than written out here.
        assistant.packageName = intents[0].getComponent().getPackageName();
        shadowOf(app.getPackageManager()).installPackage(assistant);
        intents = new Intent[3];
        assertEquals(3, RecommendAppManager.getInstance().fillInstalledIntents(app, intents));
        assertEquals(assistant.packageName, intents[0].getComponent().getPackageName());
        assertEquals(app.getString(R.string.recommend_pandaspace), RecommendAppManager.getInstance().getAppLabel(app, intents[0]));
        assertTrue(RecommendAppManager.getInstance().isRecommendedPackage(intents[1].getComponent().getPackageName()));
    }

    /** The assistant's download goes to its download address. */
    @Test
    public void theAssistantDownloadsFromItsAddress() {
        List<Object> added = new ArrayList<>();
        // The proxy answers every call with Boolean true: a call with no arguments returns true
        // outright, and any other call adds its first argument to the list, and ArrayList.add
        // returns true.
        ReflectionHelpers.setStaticField(DownloadServiceClient.class, "remoteService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IDownloadManagerService.class}, (proxy, method, args) -> args == null || added.add(args[0])));
        // run() is called on the test thread, so the download is already handed over when the next
        // line runs.
        new DownloadTask(RecommendAppManager.getInstance(), RuntimeEnvironment.getApplication(), "com.dragon.android.pandaspace").run();
        // The static field is cleared again so that later tests do not reach the proxy.
        ReflectionHelpers.setStaticField(DownloadServiceClient.class, "remoteService", null);
        // The first recorded argument is the download info the task built.
        assertEquals("http://dl.vendor.example/business/soft/assistant_Andphone167.apk", ((BaseDownloadInfo) added.get(0)).downloadUrl);
    }
}
