package com.nd.hilauncherdev.drawer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeDrawerTest {
    void start(Class<? extends Activity> c, Intent i) {
        try {
            i.setClass(RuntimeEnvironment.getApplication(), c);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PROBE OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() {
        start(com.nd.hilauncherdev.folder.activity.FolderRenameActivity.class, new Intent().putExtra("name", "f").putExtra("id", 3L));
        start(com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity.class, new Intent().putExtra("name", "f").putExtra("id", 3L).putExtra("type", 0));
        start(com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity.class, new Intent().putExtra("name", "f").putExtra("id", 3L).putExtra("type", 0));
        start(com.nd.hilauncherdev.folder.activity.FolderEncriptSettingActivity.class, new Intent().putExtra("name", "f").putExtra("id", 3L).putExtra("type", 0));
        start(com.nd.hilauncherdev.scene.shop.SceneShopMainActivity.class, new Intent());
        start(com.nd.hilauncherdev.scene.shop.SceneShopDetailActivity.class, new Intent());
        start(com.nd.hilauncherdev.scene.shop.ScenePreviewActivity.class, new Intent());
        start(com.nd.hilauncherdev.launcher.navigation.SearchActivity.class, new Intent().putExtra("keyword", "abc"));
        start(com.nd.hilauncherdev.launcher.navigation.AddNavFavoriteSiteActivity.class, new Intent());
        start(com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity.class, new Intent());
        start(com.nd.hilauncherdev.launcher.navigation.settings.SitesLayoutSettingsActivity.class, new Intent());
    }
}
