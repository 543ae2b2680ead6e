/*
 * Feeds one LittlePayService instance three pay results and checks which of them start
 * DownloadService. Each result arrives as JSON in the ndaction extra, together with the theme's
 * id, name and price. A result with code "1" and text that is not JSON start nothing. A result
 * with code "0" and data.item.downloadUrl starts the download service with that url and id "601".
 */
package com.nd.hilauncherdev.shop.util.payment.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.shop3.down.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LittlePayServiceTest {

    /**
     * Builds the intent a pay result reaches the service in; only the ndaction JSON differs
     * between calls.
     */
    private static Intent payResult(Application app, String json) {
        return new Intent(app, LittlePayService.class).putExtra("ndaction", json).putExtra("id", "601")
                .putExtra("name", "Gold").putExtra("price", "5");
    }

    /**
     * Pay service: an unpaid or unreadable pay result starts no download; only a result that the
     * test itself marks paid hands the theme's address to the download service.
     */
    @Test
    public void onlyPaidResultStartsDownload() {
        Application app = RuntimeEnvironment.getApplication();
        Background.mark();
        ServiceController<LittlePayService> pay = Robolectric.buildService(LittlePayService.class).create();
        // The same service receives each result with a rising start id, as repeated starts of one
        // running service would deliver them.
        pay.withIntent(payResult(app, "{\"result\":{\"resultState\":{\"code\":\"1\"}}}")).startCommand(0, 1);
        pay.withIntent(payResult(app, "not json")).startCommand(0, 2);
        Background.finish();
        // Neither refused result has started any service.
        assertNull(shadowOf(app).getNextStartedService());

        pay.withIntent(payResult(app, "{\"result\":{\"resultState\":{\"code\":\"0\"},\"data\":{\"item\":"
                + "{\"downloadUrl\":\"http://theme-shop.example/down/601.apt\"}}}}")).startCommand(0, 3);
        Background.finish();
        // The paid result's start is the next service start, aimed at DownloadService and carrying
        // the url taken from downloadUrl and the theme id from the pay intent.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://theme-shop.example/down/601.apt", download.getStringExtra("url"));
        assertEquals("601", download.getStringExtra("id"));
    }
}
