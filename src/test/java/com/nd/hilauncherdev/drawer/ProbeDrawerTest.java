package com.nd.hilauncherdev.drawer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProbeDrawerTest {
    static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName()).append(view.getVisibility() == 0 ? "" : " (v" + view.getVisibility() + ")");
        if (view.getId() > 0) try { line.append(" #" + view.getResources().getResourceEntryName(view.getId())); } catch (Exception e) {}
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        if (view instanceof ViewGroup && depth < 7) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }

    static void addApp(String pkg, String label) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg; ai.name = pkg + ".Main"; ai.nonLocalizedLabel = label;
        ai.applicationInfo = new ApplicationInfo(); ai.applicationInfo.packageName = pkg; ai.applicationInfo.nonLocalizedLabel = label;
        ai.exported = true;
        ResolveInfo ri = new ResolveInfo(); ri.activityInfo = ai; ri.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo(); pi.packageName = pkg; pi.applicationInfo = ai.applicationInfo; pi.activities = new ActivityInfo[]{ai};
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    static void settle() throws Exception {
        for (int k = 0; k < 3; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getClass().getSimpleName().equals("LoaderThread")) t.join(20000);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
    }

    @Test
    public void probe() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        addApp("com.example.maps", "Maps");
        addApp("com.example.camera", "Camera");
        addApp("com.example.weather", "Weather");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        settle();
        System.out.println("NAV " + launcher.getNavigationView());
        print(launcher.getNavigationView(), 0);
        try {
            launcher.openDrawerAnimated();
            settle();
            System.out.println("DRAWER open=" + launcher.isDrawerOpen());
            print((View) launcher.getAppDrawer(), 0);
            com.nd.hilauncherdev.drawer.view.DrawerMainView d = (com.nd.hilauncherdev.drawer.view.DrawerMainView) launcher.getAppDrawer();
            System.out.println("APPS " + d.getAppsPage().getItems());
            System.out.println("QUERY " + app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), 0));
            java.lang.reflect.Field f = d.getClass().getDeclaredField("pendingItems"); f.setAccessible(true);
            System.out.println("PENDING " + f.get(d));
            System.out.println("TABLE " + com.nd.hilauncherdev.app.AppDataFactory.loadAppsFromTable(app, true));
            d.findViewById(com.nd.android.pandahome.hd.R.id.drawer_widgets_btn).performClick();
            settle();
            System.out.println("WIDGET screen " + d.getSlidingView().getCurrentScreen());
            print(d.getSlidingView(), 0);
            d.findViewById(com.nd.android.pandahome.hd.R.id.drawer_search_btn).performClick();
            settle();
            print(d, 0);
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
