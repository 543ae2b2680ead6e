/*
 * Checks what happens after a package is removed while backup-after-uninstall is on. The receiver
 * finds the removed package's SD-card cache folder and starts SdCacheCleanActivity, whose dialog
 * names the app and the cache size. Cancel keeps the folder. Confirm deletes it and reports the
 * freed size in a toast.
 */
package com.nd.hilauncherdev.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.KitTestSupport;
import com.nd.hilauncherdev.settings.PersonalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdCacheCleanActivityTest {

    @Test
    public void anUninstalledAppsSdCacheIsOfferedAndCleaned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the app left a cache folder on the SD card, and the shipped table names it
        File cache = new File(Environment.getExternalStorageDirectory(), "tencent/MobileQQ");
        // mkdirs creates the whole path under the emulated external storage, so the folder exists
        // before the package is reported gone.
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "data.bin"))) {
            // A 2048-byte file gives the folder a nonzero size for the dialog and the toast to
            // report.
            out.write(new byte[2048]);
        }

        PersonalSettings.getInstance().setBackupAfterUninstall(true);
        new ApplicationChangeReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.tencent.mobileqq")));
        // The offer can be started after onReceive returns, so the test polls until Robolectric
        // records a started activity instead of reading it at once.
        KitTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SdCacheCleanActivity.class.getName(), offer.getComponent().getClassName());

        // The size text is taken from the intent rather than computed here, so the dialog and the
        // toast are both checked against the same formatted value.
        String size = offer.getStringExtra("data_size");
        assertEquals("手机QQ 已卸载，SD卡上还留有它的 " + size + " 缓存，是否清理？",
                ((TextView) show(offer).findViewById(R.id.dialog_content_text)).getText().toString());

        // cancel leaves the files; confirm deletes them and tells how much was freed
        SdCacheCleanActivity activity = show(offer);
        activity.findViewById(R.id.dialog_cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(cache.exists());
        // A fresh activity is built from the same intent, since the cancelled one is already
        // finishing.
        activity = show(offer);
        activity.findViewById(R.id.dialog_confirm_button).performClick();
        assertTrue(activity.isFinishing());
        KitTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已清理 " + size + " 缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(cache.exists());
    }

    private static SdCacheCleanActivity show(Intent intent) {
        return Robolectric.buildActivity(SdCacheCleanActivity.class, intent).setup().get();
    }
}
