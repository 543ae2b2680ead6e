package com.nd.hilauncherdev.drawer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProbeDrawerTest {
    static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName()).append(view.getVisibility() == 0 ? "" : " (v" + view.getVisibility() + ")");
        if (view.getId() > 0) try { line.append(" #" + view.getResources().getResourceEntryName(view.getId())); } catch (Exception e) {}
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) line.append(" \"").append(((TextView) view).getText()).append('"');
        line.append(" tag=" + view.getTag());
        System.out.println(line);
        if (view instanceof ViewGroup && depth < 8) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }

    @Test
    public void probe() throws Exception {
        DrawerTesting.installApp("com.example.maps", "Maps", 3000000000000L);
        DrawerTesting.installApp("com.example.camera", "Camera", 1000000000000L);
        DrawerTesting.installApp("com.example.weather", "Weather", 2000000000000L);
        Launcher launcher = DrawerTesting.startLauncher();
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        ArrayList chosen = new ArrayList();
        for (Object item : drawer.getAppsPage().getItems()) {
            if (item instanceof ShortcutInfo2 && ("Camera".equals(String.valueOf(((ShortcutInfo2) item).title)))) chosen.add(new SerializableAppInfo((ShortcutInfo2) item));
        }
        drawer.addFolderFromIntent(new Intent().putExtra("result", chosen).putExtra("title", "Tools"));
        DrawerTesting.settle();
        ViewGroup page = (ViewGroup) drawer.getSlidingView().getChildAt(0);
        print(page, 0);
        try {
            page.getChildAt(0).performClick();
            DrawerTesting.settle();
            System.out.println("PANEL visible=" + launcher.getFolderPanel().isVisible() + " mode=" + launcher.getFolderPanel().getMode());
            com.nd.hilauncherdev.folder.view.FolderView fv = (com.nd.hilauncherdev.folder.view.FolderView) launcher.findViewById(com.nd.android.pandahome.hd.R.id.folder_switch_android_layout).findViewById(com.nd.android.pandahome.hd.R.id.folder_layout);
            System.out.println("FOLDER items=" + fv.getFolderInfo().contents + " sliding w=" + fv.getSlidingView().getWidth() + " h=" + fv.getSlidingView().getHeight() + " pages=" + fv.getSlidingView().getChildCount() + " fv h=" + fv.getHeight() + " vis=" + fv.isShown());
            print(fv, 0);
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
