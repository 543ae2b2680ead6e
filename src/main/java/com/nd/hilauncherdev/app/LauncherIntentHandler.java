/*
 * Carries out the built-in launcher actions behind shortcut items. The action string of the
 * shortcut's intent serves both as the key under IntentSwitcherController and as the choice of
 * behaviour. Most actions need the context to be the Launcher and are skipped otherwise; they
 * toggle settings, open the drawer, menus or the scene manager, start activities or run system
 * toggles. The two widget actions run for any context and create their action objects on first
 * use. Many branches also report the same statistics event.
 */
package com.nd.hilauncherdev.app;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.appmarket.AppMarketSubjectActivity;
import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.hilauncherdev.myshop.MyShopMainActivity;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.settings.assit.DeskItemSettings;
import com.nd.hilauncherdev.settings.scene.HomeSceneModeSettingsActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.widget.systemtoggler.actions.SystemFeatureAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.SystemSettingsAction;

public class LauncherIntentHandler
  implements IntentCommand
{
  /**
   * Created on the first flashlight action and reused afterwards, so any state it keeps carries
   * over between clicks.
   */
  private SystemFeatureAction flashlightWidget;
  private SystemSettingsAction offscreenWidget;
  /**
   * The shortcut whose intent action selects the behaviour; it is read on every getAction and
   * execute call.
   */
  private ShortcutInfo2 shortcutInfo;

  public LauncherIntentHandler(ShortcutInfo2 shortcutInfo)
  {
    this.shortcutInfo = shortcutInfo;
  }

  @Override
  public boolean equals(Object other)
  {
    boolean equal;
    if (!(other instanceof IntentCommand))
      equal = false;
    else
      equal = getAction().equals(((IntentCommand)other).getAction());
    return equal;
  }

  @Override
  public String getAction()
  {
    return this.shortcutInfo.intent.getAction();
  }

  @Override
  public void execute(Context context)
  {
    String action = this.shortcutInfo.intent.getAction();
    // Every branch in this block calls Launcher methods; with any other context they are all
    // skipped and only the widget actions below can run.
    if ((context instanceof Launcher))
    {
      Launcher launcher = (Launcher)context;
      if ("com.nd.android.pandahome.OPEN_DRAWER".equals(action))
      {
        launcher.toggleDrawer();
      }
      else if ("com.nd.android.pandahome.NOTIFICATION_SWITCH".equals(action))
      {
        ShortcutHelper.toggleStatusBar(launcher, PersonalSettings.getInstance());
      }
      else if ("com.nd.android.pandahome.WALLPAPER_SCROLLING_SWITCH".equals(action))
      {
        ShortcutHelper.toggleScreenMode(launcher, PersonalSettings.getInstance());
      }
      else if ("com.nd.android.pandahome.TRANSITION_EFFECT".equals(action))
      {
        // On a scene desktop a toast is shown in place of cycling the transition setting.
        if (ThemeStorage.isSceneDesktop())
        {
          Toast.makeText(context, R.string.scene_effect_support, Toast.LENGTH_SHORT).show();
        }
        else
        {
          ShortcutHelper.cycleSettingValue(launcher, PersonalSettings.getInstance());
          StatisticsReporter.reportEvent(context, 3030602, "");
        }
      }
      else if ("com.nd.android.pandahome.HOME_SETTINGS".equals(action))
      {
        Intent intent = new Intent();
        // If a scene is current, the scene-mode settings screen opens; otherwise the normal home
        // settings screen opens.
        if (SceneManager.getInstance(launcher).getCurrentScene() != null)
          intent.setClass(launcher, HomeSceneModeSettingsActivity.class);
        else
          intent.setClass(launcher, HomeSettingsActivity.class);
        launcher.startActivity(intent);
        StatisticsReporter.reportEvent(context, 3030602, "");
      }
      else if ("com.nd.android.pandahome.SCREEN_PREVIEW".equals(action))
      {
        launcher.getPreviewManager().show(0);
        StatisticsReporter.reportEvent(context, 3030602, "");
      }
      else if ("com.nd.android.pandahome.ICON_MASK_SWITCH".equals(action))
      {
        if (ThemeStorage.isSceneDesktop())
        {
          Toast.makeText(context, R.string.scene_mask_support, Toast.LENGTH_SHORT).show();
        }
        else
        {
          ShortcutHelper.toggleOtherOption(launcher, PersonalSettings.getInstance());
          StatisticsReporter.reportEvent(context, 3030602, "");
        }
      }
      else if ("com.nd.android.pandahome.DOCK_SWITCH".equals(action))
      {
        ShortcutHelper.toggleLauncherFlag(launcher, PersonalSettings.getInstance());
      }
      else if ("com.nd.android.pandahome.NOTIFICATION_BAR".equals(action))
      {
        WindowUtils.expandStatusBar(context);
        StatisticsReporter.reportEvent(context, 3030602, "");
      }
      else if ("com.nd.android.pandahome.DRAWER_MYPHONE".equals(action))
      {
        ((DrawerMainView)launcher.getAppDrawer()).selectTab("myPhone");
        // The tab is selected before the drawer opens, and the cast assumes the drawer is a
        // DrawerMainView.
        launcher.openDrawerInternal(true);
        StatisticsReporter.reportEvent(context, 3030602, "");
      }
      else if ("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action))
      {
        // The second argument is 1 here and 2 in the branch below; the last argument asks
        // IntentExtraBuilder whether this action is allowed.
        DownloadHelper.startOneKeyActivity(launcher, 1, AppMarketSubjectActivity.class, IntentExtraBuilder.getInstance().isActionAllowed(action));
      }
      else if ("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action))
      {
        DownloadHelper.startOneKeyActivity(launcher, 2, AppMarketSubjectActivity.class, IntentExtraBuilder.getInstance().isActionAllowed(action));
      }
      else if ("com.nd.android.pandahome.DAILY_FRESH_NEWS".equals(action))
      {
        Intent intent = new Intent();
        intent.setClass(context, PersonalCenterActivity.class);
        // SINGLE_TOP reuses the activity if it is already on top, and the boolean extra marks this
        // launch as coming from the workspace.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("invoke_from_workspace", true);
        context.startActivity(intent);
      }
      else if ("com.nd.android.pandahome.APP_STORE".equals(action))
      {
        Intent intent = new Intent();
        intent.setClass(context, AppStoreSwitchActivity.class);
        // setFlags replaces the flag set instead of adding to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
      else if ("com.nd.android.pandahome.SETTING_WIFI_ONEKEY".equals(action))
      {
        // The action is sent again as an implicit intent, so whichever activity declares it
        // handles the request.
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        StatisticsReporter.reportEvent(context, 3030602, "");
      }
      else if ("com.nd.android.pandahome.SETTING_ONEKEY_CLEAN".equals(action))
      {
        SystemMemoryUtil memoryUtil = SystemMemoryUtil.getInstance(context);
        // Free memory is sampled before and after cleaning; 300 before and 420 after shows the
        // released-amount toast with 120, while no gain shows the other message.
        int availableBefore = memoryUtil.getAvailableMemory();
        SystemMemoryUtil.getInstance(context).cleanRunningApps(true);
        int availableAfter = memoryUtil.getAvailableMemory();
        if (availableAfter - availableBefore > 0)
          ToastNotifier.showToast(context, context.getString(R.string.quick_clean_released) + (availableAfter - availableBefore) + "");
        else
          ToastNotifier.showToast(context, context.getString(R.string.nomore_release));
        StatisticsReporter.reportEvent(context, 3030602, "");
      }
      else if ("com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(action))
      {
        SystemToggler.toggleRingerModeWithVibrate(context);
      }
      else if ("com.nd.android.pandahome.OPEN_DESKTOP_MENU".equals(action))
      {
        launcher.getOptionMenu().show();
      }
      else if ("com.nd.android.pandahome.TWO_DIMENSION_CODE_SCAN".equals(action))
      {
        SystemToggler.openZxingCapture(context);
      }
      else if ("com.nd.android.pandahome.MOVE_DESK_ITEM".equals(action))
      {
        DeskItemSettings.launch(context, true);
      }
      else if ("com.nd.android.pandahome.SCENE_MODE_UI".equals(action))
      {
        launcher.getSceneManager().showAtOffset(0);
      }
      else if ("com.nd.android.pandahome.SCENE_EXIT_SCENE".equals(action))
      {
        SceneManager.showResetConfirm(launcher);
      }
      else if ("com.nd.android.pandahome.SETTING_CONN_DATA".equals(action))
      {
        // IntentSwitcherController follows this action with a delayed broadcast that refreshes the
        // shortcut UI.
        SystemToggler.toggleMobileData(context);
      }
      else if ("com.nd.android.pandahome.hd.PRETTIFY_SHOP".equals(action))
      {
        Intent intent = new Intent();
        intent.setClass(context, MyShopMainActivity.class);
        // CLEAR_TOP finishes any activities above an existing shop instance in the task and brings
        // that instance forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
      }
      else if ("com.nd.android.pandahome.hd.DOWNLOAD_MANAGER".equals(action))
      {
        context.startActivity(new Intent(context, AllDownloadManagerActivity.class));
      }
    }
    // The widget actions work with any context, not only the launcher
    if ("com.nd.android.pandahome.SETTING_WIDGET_OFFSCREEN".equals(action))
    {
      // Created once and kept, so later clicks reuse the same action object.
      if (this.offscreenWidget == null)
        this.offscreenWidget = new SystemSettingsAction(this.shortcutInfo);
      this.offscreenWidget.execute(context);
      StatisticsReporter.reportEvent(context, 3030602, "");
    }
    else if ("com.nd.android.pandahome.SETTING_WIDGET_FLASHLIGHT".equals(action))
    {
      if (this.flashlightWidget == null)
        this.flashlightWidget = new SystemFeatureAction(this.shortcutInfo);
      this.flashlightWidget.execute(context);
      StatisticsReporter.reportEvent(context, 3030602, "");
    }
  }
}
