package com.nd.hilauncherdev.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeShopTest {
    static String[] NAMES = "com.nd.android.pandahome.manage.shop.ThemeShopMainActivity,com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity".split(",");

    @Test
    public void probe() throws Exception {
        for (String n : NAMES) {
            if (n.isEmpty()) continue;
            String[] p = n.split("\\|");
            try {
                Background.mark();
                Class<? extends Activity> c = Class.forName(p[0]).asSubclass(Activity.class);
                Intent in = new Intent();
                for (int i = 1; i < p.length; i++) {
                    String[] kv = p[i].split("=", 2);
                    if (kv[1].startsWith("i:")) in.putExtra(kv[0], Integer.parseInt(kv[1].substring(2)));
                    else in.putExtra(kv[0], kv[1]);
                }
                Activity a = Robolectric.buildActivity(c, in).setup().get();
                Background.finish();
                System.out.println("PROBE OK " + n + " finishing=" + a.isFinishing());
                dump(a.getWindow().getDecorView(), 0);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("  next started: " + next);
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                System.out.println("  dialog: " + d + (d != null ? " showing=" + d.isShowing() : ""));
                System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + n);
                t.printStackTrace(System.out);
            }
        }
    }

    static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || depth > 14) return;
        StringBuilder b = new StringBuilder("  ");
        for (int i = 0; i < depth; i++) b.append(' ');
        b.append(v.getClass().getSimpleName());
        if (v.getId() > 0) { try { b.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception e) { } }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(b);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
    }
}
