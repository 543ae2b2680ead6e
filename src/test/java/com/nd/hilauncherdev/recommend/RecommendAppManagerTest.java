/*
 * Exercises the recommended-app filler through its singleton. The caller passes an empty array of
 * three intents and gets back how many slots were filled, and that number depends on whether the
 * first package offered is installed.
 */
package com.nd.hilauncherdev.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nd.android.pandahome.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Intent[] intents = new Intent[3];
        // With nothing installed, only slot 0, the assistant, is filled.
        assertEquals(1, RecommendAppManager.getInstance().fillInstalledIntents(app, intents));

        PackageInfo assistant = new PackageInfo();
        assistant.packageName = intents[0].getComponent().getPackageName();
        shadowOf(app.getPackageManager()).installPackage(assistant);
        // A fresh array is used because the first call wrote into the old one.
        intents = new Intent[3];
        assertEquals(3, RecommendAppManager.getInstance().fillInstalledIntents(app, intents));
        assertEquals(assistant.packageName, intents[0].getComponent().getPackageName());
        assertEquals(app.getString(R.string.recommend_pandaspace), RecommendAppManager.getInstance().getAppLabel(app, intents[0]));
        // The slots after the assistant hold packages that the manager itself reports as
        // recommended.
        assertTrue(RecommendAppManager.getInstance().isRecommendedPackage(intents[1].getComponent().getPackageName()));
    }
}
