package com.nd.hilauncherdev.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProbeAppTest {

    static void dump(Bitmap b, String tag) {
        StringBuilder sb = new StringBuilder("PROBE " + tag + "\n");
        for (int y = 0; y < b.getHeight(); y += 6) {
            for (int x = 0; x < b.getWidth(); x += 3) {
                int c = b.getPixel(x, y);
                sb.append(Color.alpha(c) == 0 ? '.' : (Color.red(c) > 200 && Color.green(c) < 80 ? 'R' : (Color.red(c) > 200 && Color.green(c) > 200 ? 'W' : '#')));
            }
            sb.append('\n');
        }
        System.out.println(sb);
    }

    @Test public void icon() throws Exception {
        ShadowLog.stream = System.out;
        try {
            Activity a = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout root = new FrameLayout(a);
            a.setContentView(root);
            IconMaskTextView v = new IconMaskTextView(a);
            ShortcutInfo2 info = new ShortcutInfo2();
            info.title = "短信";
            info.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"));
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.RED);
            info.icon = icon;
            v.setTitle(info.title);
            v.setTag(info);
            v.setIconBitmap(icon);
            root.addView(v, new FrameLayout.LayoutParams(96, 120));
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PROBE size " + v.getWidth() + "x" + v.getHeight());
            Bitmap shot = Bitmap.createBitmap(96, 120, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(shot));
            dump(shot, "plain");
            v.onHintCountChanged(3);
            shot.eraseColor(0);
            v.draw(new Canvas(shot));
            dump(shot, "hint");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
