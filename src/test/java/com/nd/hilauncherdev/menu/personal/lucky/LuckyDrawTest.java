/*
 * Checks the lucky draw's loading screen and wheel when no data comes back. LuckyLoadDataActivity
 * shows a toast explaining the failure, finishes and starts LuckyMainActivity. awaitBackground
 * lets that work end before nextStarted takes the wheel's intent.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import static com.nd.hilauncherdev.menu.MenusTesting.awaitBackground;
import static com.nd.hilauncherdev.menu.MenusTesting.nextStarted;
import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {

    /** Offline and signed out: it says so and closes when the user confirms. */
    @Test
    public void offlineLoadOpensTheWheelThatAsksToSignInAndCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LuckyLoadDataActivity loader = start(LuckyLoadDataActivity.class);
        awaitBackground();
        assertTrue(loader.isFinishing());
        String noNetwork = loader.getString(R.string.ndaction_no_network);
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        Intent main = nextStarted();
        assertEquals(LuckyMainActivity.class.getName(), main.getComponent().getClassName());
        // The wheel's title is the lucky title followed by the no-network text in brackets.
        assertEquals(loader.getString(R.string.lucky_title_name) + "(" + noNetwork + ")", main.getStringExtra("title"));

        LuckyMainActivity wheel = start(LuckyMainActivity.class, main);
        // Signed out, the wheel opens a dialog with the close tip at once.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(wheel.getString(R.string.lucky_closetip),
                ((TextView) ask.findViewById(R.id.common_dialog_content)).getText().toString());
        ask.findViewById(R.id.positive_button).performClick();
        assertTrue(wheel.isFinishing());
    }

    /** Online with no answer from the pictures' server: the load says it failed, and the wheel draws without its pictures. */
    @Test
    public void loadWithoutAnswerFailsAndTheWheelStillDraws() throws Exception {
        // The network is left on, so the load asks the server and, with no answer, reports that it
        // is not ready.
        LuckyLoadDataActivity loader = start(LuckyLoadDataActivity.class);
        awaitBackground();
        assertEquals(loader.getString(R.string.lucky_thread_is_not_ready), ShadowToast.getTextOfLatestToast());
        LuckyMainActivity wheel = start(LuckyMainActivity.class, nextStarted());
        View view = wheel.findViewById(R.id.lucky_luckyview);
        // The bitmap is at least 1 by 1, because the view may not be laid out and
        // Bitmap.createBitmap throws on a zero size. The test passes if draw does not throw when
        // the pictures are missing.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
