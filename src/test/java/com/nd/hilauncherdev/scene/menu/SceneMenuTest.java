/*
 * Starts the launcher with the test helper, opens its scene menu, and checks three things in
 * order. The menu lists the current scene, id "-1", followed by a manager entry. Tapping the
 * current scene raises a confirmation, and the cancel button withdraws it. The manager entry and
 * the top "more" button both start the shop, and the button's intent asks for page 1. All steps
 * share one launcher and one menu, so each click acts on the window state that the step before it
 * left.
 */
package com.nd.hilauncherdev.scene.menu;

import static com.nd.hilauncherdev.drawer.DrawerTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.scene.shop.SceneItem;
import com.nd.hilauncherdev.scene.shop.SceneShopMainActivity;
import com.nd.hilauncherdev.scene.shop.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SceneMenuTest {

    @Test
    public void menuListsTheScenesAsksBeforeApplyingAndOpensTheShop() {
        Launcher launcher = DrawerTesting.startLauncher();
        SceneMenu menu = launcher.getSceneManager();
        menu.showAtOffset(0);
        settle();
        assertTrue(menu.isWindowShown());
        assertEquals(2, menu.gridView.getAdapter().getCount());
        SceneItem current = menu.adapter.getSceneAt(0);
        assertEquals("-1", current.sceneId);
        assertEquals(View.VISIBLE, menu.gridView.getChildAt(0).findViewById(R.id.scene_preview_using).getVisibility());
        assertEquals(SceneType.MANAGER, menu.adapter.getSceneAt(1).sceneType);

        // The click only puts the menu into its applying state and opens a dialog; nothing is
        // applied until the dialog is answered, so pressing the negative button must leave
        // isApplying false.
        menu.gridView.getChildAt(0).performClick();
        assertTrue(menu.isApplying());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.negative_button).performClick();
        settle();
        assertFalse(menu.isApplying());

        menu.gridView.getChildAt(1).performClick();
        // getNextStartedActivity removes the intent it returns, so the second lookup below sees
        // only the intent started by the more button.
        Intent shop = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SceneShopMainActivity.class.getName(), shop.getComponent().getClassName());
        menu.showAtOffset(0);
        settle();
        // The more button is found from the grid's root view, which spans the whole menu window
        // and not only the grid.
        menu.gridView.getRootView().findViewById(R.id.scene_top_menu_btn_more).performClick();
        shop = shadowOf(launcher).getNextStartedActivity();
        // The default of 0 would be what a missing extra reads, so 1 proves the button asked for
        // the second page.
        assertEquals(1, shop.getIntExtra("com.nd.hilauncherdev.scene.shop.page", 0));
    }
}
