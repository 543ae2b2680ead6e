package com.nd.hilauncherdev.launcher;

import static com.nd.hilauncherdev.launcher.LauncherTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.transition.StateHolder;
import com.nd.hilauncherdev.launcher.edit.PickShortcutActivity;
import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditDraftTest {

    static void openEditMode(Launcher launcher) {
        int[] cell = cellCenter(currentScreen(launcher), 2, 1);
        touch(launcher, MotionEvent.ACTION_DOWN, cell);
        advance(ViewConfiguration.getLongPressTimeout());
        touch(launcher, MotionEvent.ACTION_UP, cell);
        advance(500);
    }

    static ViewGroup editPage(Launcher launcher) {
        return (ViewGroup) ((ViewGroup) launcher.editView.findViewById(R.id.launcher_edit_sliding_view)).getChildAt(0);
    }

    static List<String> itemTitles(ViewGroup page) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++) {
            titles.add(((TextView) page.getChildAt(i).findViewById(R.id.le_menu_text)).getText().toString());
        }
        return titles;
    }

    @Test
    public void addPageLabels() throws Exception {
        Launcher launcher = startHome();
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_add_btn));
        advance(500);
        System.out.println("ADD PAGE " + itemTitles(editPage(launcher)));
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_individal_btn));
        advance(500);
        System.out.println("INDIVIDUAL PAGE " + itemTitles(editPage(launcher)));
    }

    @Test
    public void shortcutPageAddsTheLaunchersOwnShortcut() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_add_btn));
        advance(500);
        tap(launcher, editPage(launcher).getChildAt(3));
        advance(500);
        assertEquals(launcher.getString(R.string.edit_title_shortcut91),
                ((TextView) launcher.editView.findViewById(R.id.launcher_edit_widget_top_btn)).getText().toString());
        View first = editPage(launcher).getChildAt(0);
        AppItem item = (AppItem) first.getTag();
        System.out.println("SHORTCUT PAGE " + itemTitles(editPage(launcher)));
        tap(launcher, first);
        advance(1000);
        idle();
        View added = screen.getChildAt(screen.getChildCount() - 1);
        ShortcutInfo2 info = (ShortcutInfo2) added.getTag();
        assertEquals(item.title, String.valueOf(info.title));
        assertEquals(item.launcherInfo.intent.getComponent(), info.intent.getComponent());
        assertTrue(row(launcher, info) != null);
    }

    @Test
    public void systemShortcutIsPickedAndAdded() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_add_btn));
        advance(500);
        tap(launcher, editPage(launcher).getChildAt(2));
        advance(500);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(PickShortcutActivity.class.getName(), pick.intent.getComponent().getClassName());

        ComponentName creator = new ComponentName("com.example.notes", "com.example.notes.NewNote");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(creator);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(creator, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        PickShortcutActivity picker = Robolectric.buildActivity(PickShortcutActivity.class, pick.intent).setup().get();
        ListView listView = findList(picker.getWindow().getDecorView());
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(creator, chosen.getComponent());
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        ShadowActivity.IntentForResult create = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(creator, create.intent.getComponent());
        Intent note = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.example.notes", "com.example.notes.Note"));
        shadowOf(launcher).receiveResult(create.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, note).putExtra(Intent.EXTRA_SHORTCUT_NAME, "新便签"));
        advance(1000);
        idle();
        View added = screen.getChildAt(screen.getChildCount() - 1);
        ShortcutInfo2 info = (ShortcutInfo2) added.getTag();
        assertEquals("新便签", String.valueOf(info.title));
        assertTrue(row(launcher, info) != null);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void themePageAppliesTheChosenTheme() throws Exception {
        ThemeTestSupport.mountStorage();
        File pack = ThemeTestSupport.themePackage("blue.apt", "<theme-config name=\"蓝色\" en_name=\"Blue\" id_flag=\"blue_1\"/>");
        ThemeManager.installAptTheme(pack.getAbsolutePath());
        Launcher launcher = startHome();
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_individal_btn));
        advance(500);
        tap(launcher, editPage(launcher).getChildAt(0));
        advance(1000);
        System.out.println("THEME PAGE " + itemTitles(editPage(launcher)));
        ViewGroup page = editPage(launcher);
        tap(launcher, page.getChildAt(page.getChildCount() - 1));
        advance(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_button).performClick();
        advance(1000);
        idle();
        assertEquals("blue 1", ThemeUtils.getCurrentThemeId(launcher));
    }

    @Test
    public void effectPageSetsTheScreenEffect() throws Exception {
        Launcher launcher = startHome();
        launcher.workspace.startEditMode("effect");
        advance(1000);
        ViewGroup page = editPage(launcher);
        System.out.println("EFFECT PAGE " + itemTitles(page));
        tap(launcher, page.getChildAt(2));
        advance(2000);
        assertEquals(2, PersonalSettings.getInstance().getScreenEffects());
        assertEquals(2, StateHolder.getMode());
        assertEquals(2, launcher.workspace.getCurrentScreen());
        assertEquals(View.VISIBLE, page.getChildAt(2).findViewById(R.id.item_image_selected).getVisibility());
    }

    @Test
    public void addPageOtherItems() throws Exception {
        com.nd.hilauncherdev.drawer.DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_add_btn));
        advance(500);
        System.out.println("ADD PAGE " + itemTitles(editPage(launcher)));
        tap(launcher, editPage(launcher).getChildAt(0));
        advance(1000);
        idle();
        advance(1000);
        System.out.println("APPS PAGE " + itemTitles(editPage(launcher)));
        int before = screen.getChildCount();
        if (editPage(launcher).getChildCount() > 0) {
            tap(launcher, editPage(launcher).getChildAt(0));
            advance(1000);
            idle();
            System.out.println("AFTER APP " + titles(screen));
            for (int i = 0; i < screen.getChildCount(); i++) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) screen.getChildAt(i).getLayoutParams();
                System.out.println("  cell " + lp.cellX + "," + lp.cellY + " " + screen.getChildAt(i).getTag());
            }
        }
        launcher.workspace.exitSpringMode();
        advance(1000);
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_add_btn));
        advance(500);
        System.out.println("ARROW " + launcher.editView.findViewById(R.id.launcher_edit_sliding_right_tip).isShown());
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_sliding_right_tip));
        advance(1000);
        ViewGroup sliding = (ViewGroup) launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        System.out.println("SLIDING children " + sliding.getChildCount() + " scroll " + sliding.getScrollX() + " w " + sliding.getWidth() + " shown " + sliding.isShown() + " dirty " + sliding.isDirty());
        launcher.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
        advance(1000);
        System.out.println("SLIDING after draw scroll " + sliding.getScrollX() + " loc " + java.util.Arrays.toString(center(((ViewGroup) sliding.getChildAt(1)).getChildAt(0))));
        ViewGroup second = (ViewGroup) sliding.getChildAt(((com.nd.hilauncherdev.launcher.edit.LauncherEditSlidingView) sliding).getCurrentScreen());
        System.out.println("ADD PAGE 2 " + itemTitles(second));
        tap(launcher, second.getChildAt(0));
        advance(1000);
        idle();
        System.out.println("AFTER LIVE " + titles(screen));
        for (int i = 0; i < screen.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) screen.getChildAt(i).getLayoutParams();
            System.out.println("  cell " + lp.cellX + "," + lp.cellY + " " + screen.getChildAt(i).getTag());
        }
        tap(launcher, second.getChildAt(2));
        advance(1000);
        idle();
        System.out.println("AFTER SHOP " + titles(screen));
        for (int i = 0; i < screen.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) screen.getChildAt(i).getLayoutParams();
            System.out.println("  cell " + lp.cellX + "," + lp.cellY + " " + screen.getChildAt(i).getTag());
        }
    }
}
