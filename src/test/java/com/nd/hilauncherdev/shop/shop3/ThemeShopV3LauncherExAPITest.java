/*
 * Checks how the launcher's install and delete broadcasts change the download-task record kept for
 * a server theme id. A finished task (state 3) for "701" first reports its own id as the ready
 * theme. The install broadcast then maps it to the local id "local7". The delete broadcast, which
 * carries only that local id, removes the task altogether.
 */
package com.nd.hilauncherdev.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV3LauncherExAPITest {

    /**
     * The launcher's answers about downloaded themes: an installed theme's local id is recorded
     * against its download, so the shop offers to apply it; deleting that theme drops the record.
     */
    @Test
    public void installAndDeleteUpdateDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        DownTaskStore store = DownTaskStore.getInstance(app);
        DownTask task = new DownTask();
        task.themeId = "701";
        task.name = "River";
        task.state = 3;
        store.save(task);
        // Before any install is reported, the ready id falls back to the server id itself.
        assertEquals("701", store.getReadyThemeId("701"));

        // The install response pairs the server id with the local id. The assertion after
        // Background.finish() relies on the receiver having stored that pairing by then.
        app.sendBroadcast(new Intent("nd.pandahome.hd.response.theme.apt.install").putExtra("serverThemeID", "701")
                .putExtra("themeid", "local7"));
        Background.finish();
        assertEquals("local7", store.getReadyThemeId("701"));

        // The delete request names only the local id, so the store can find "701" only through the
        // mapping recorded at install.
        app.sendBroadcast(new Intent("nd.pandahome.hd.request.theme.delete.downlog").putExtra("themeid", "local7"));
        Background.finish();
        assertNull(store.findByThemeId("701"));
    }
}
