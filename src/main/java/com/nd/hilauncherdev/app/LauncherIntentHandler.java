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
  private SystemFeatureAction flashlightWidget;
  private SystemSettingsAction offscreenWidget;
  private ShortcutInfo2 scI;

  public LauncherIntentHandler(ShortcutInfo2 paramShortcutInfo2)
  {
    this.scI = paramShortcutInfo2;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    boolean bool;
    if (!(paramObject instanceof IntentCommand))
      bool = false;
    else
      bool = getAction().equals(((IntentCommand)paramObject).getAction());
    return bool;
  }

  @Override
  public String getAction()
  {
    return this.scI.intent.getAction();
  }

  @Override
  public void execute(Context paramContext)
  {
    String str = this.scI.intent.getAction();
    if ((paramContext instanceof Launcher))
    {
      Launcher localLauncher = (Launcher)paramContext;
      if ("com.nd.android.pandahome.OPEN_DRAWER".equals(str))
      {
        localLauncher.toggleDrawer();
      }
      else if ("com.nd.android.pandahome.NOTIFICATION_SWITCH".equals(str))
      {
        ShortcutHelper.toggleStatusBar(localLauncher, PersonalSettings.getInstance());
      }
      else if ("com.nd.android.pandahome.WALLPAPER_SCROLLING_SWITCH".equals(str))
      {
        ShortcutHelper.toggleScreenMode(localLauncher, PersonalSettings.getInstance());
      }
      else if ("com.nd.android.pandahome.TRANSITION_EFFECT".equals(str))
      {
        if (ThemeStorage.isFlag())
        {
          Toast.makeText(paramContext, R.string.scene_effect_support, Toast.LENGTH_SHORT).show();
        }
        else
        {
          ShortcutHelper.cycleSettingValue(localLauncher, PersonalSettings.getInstance());
          StatisticsReporter.reportEvent(paramContext, 3030602, "");
        }
      }
      else if ("com.nd.android.pandahome.HOME_SETTINGS".equals(str))
      {
        Intent localIntent = new Intent();
        if (SceneManager.getInstance(localLauncher).getCurrentScene() != null)
          localIntent.setClass(localLauncher, HomeSceneModeSettingsActivity.class);
        else
          localIntent.setClass(localLauncher, HomeSettingsActivity.class);
        localLauncher.startActivity(localIntent);
        StatisticsReporter.reportEvent(paramContext, 3030602, "");
      }
      else if ("com.nd.android.pandahome.SCREEN_PREVIEW".equals(str))
      {
        localLauncher.getPreviewManager().show(0);
        StatisticsReporter.reportEvent(paramContext, 3030602, "");
      }
      else if ("com.nd.android.pandahome.ICON_MASK_SWITCH".equals(str))
      {
        if (ThemeStorage.isFlag())
        {
          Toast.makeText(paramContext, R.string.scene_mask_support, Toast.LENGTH_SHORT).show();
        }
        else
        {
          ShortcutHelper.toggleOtherOption(localLauncher, PersonalSettings.getInstance());
          StatisticsReporter.reportEvent(paramContext, 3030602, "");
        }
      }
      else if ("com.nd.android.pandahome.DOCK_SWITCH".equals(str))
      {
        ShortcutHelper.toggleLauncherFlag(localLauncher, PersonalSettings.getInstance());
      }
      else if ("com.nd.android.pandahome.NOTIFICATION_BAR".equals(str))
      {
        WindowUtils.expandStatusBar(paramContext);
        StatisticsReporter.reportEvent(paramContext, 3030602, "");
      }
      else if ("com.nd.android.pandahome.DRAWER_MYPHONE".equals(str))
      {
        ((DrawerMainView)localLauncher.getAppDrawer()).selectTab("myPhone");
        localLauncher.openDrawerInternal(true);
        StatisticsReporter.reportEvent(paramContext, 3030602, "");
      }
      else if ("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(str))
      {
        DownloadHelper.startOneKeyActivity(localLauncher, 1, AppMarketSubjectActivity.class, IntentExtraBuilder.getInstance().isActionAllowed(str));
      }
      else if ("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(str))
      {
        DownloadHelper.startOneKeyActivity(localLauncher, 2, AppMarketSubjectActivity.class, IntentExtraBuilder.getInstance().isActionAllowed(str));
      }
      else if ("com.nd.android.pandahome.DAILY_FRESH_NEWS".equals(str))
      {
        Intent localIntent = new Intent();
        localIntent.setClass(paramContext, PersonalCenterActivity.class);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        localIntent.putExtra("invoke_from_workspace", true);
        paramContext.startActivity(localIntent);
      }
      else if ("com.nd.android.pandahome.APP_STORE".equals(str))
      {
        Intent localIntent = new Intent();
        localIntent.setClass(paramContext, AppStoreSwitchActivity.class);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        paramContext.startActivity(localIntent);
      }
      else if ("com.nd.android.pandahome.SETTING_WIFI_ONEKEY".equals(str))
      {
        Intent localIntent = new Intent(str);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        paramContext.startActivity(localIntent);
        StatisticsReporter.reportEvent(paramContext, 3030602, "");
      }
      else if ("com.nd.android.pandahome.SETTING_ONEKEY_CLEAN".equals(str))
      {
        SystemMemoryUtil localSystemMemoryUtil = SystemMemoryUtil.getInstance(paramContext);
        int i = localSystemMemoryUtil.getAvailableMemory();
        SystemMemoryUtil.getInstance(paramContext).cleanRunningApps(true);
        int j = localSystemMemoryUtil.getAvailableMemory();
        if (j - i > 0)
          ToastNotifier.showToast(paramContext, paramContext.getString(R.string.quick_clean_released) + (j - i) + "");
        else
          ToastNotifier.showToast(paramContext, paramContext.getString(R.string.nomore_release));
        StatisticsReporter.reportEvent(paramContext, 3030602, "");
      }
      else if ("com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(str))
      {
        SystemToggler.toggleRingerModeWithVibrate(paramContext);
      }
      else if ("com.nd.android.pandahome.OPEN_DESKTOP_MENU".equals(str))
      {
        localLauncher.getOptionMenu().show();
      }
      else if ("com.nd.android.pandahome.TWO_DIMENSION_CODE_SCAN".equals(str))
      {
        SystemToggler.openZxingCapture(paramContext);
      }
      else if ("com.nd.android.pandahome.MOVE_DESK_ITEM".equals(str))
      {
        DeskItemSettings.launch(paramContext, true);
      }
      else if ("com.nd.android.pandahome.SCENE_MODE_UI".equals(str))
      {
        localLauncher.getSceneManager().showAtOffset(0);
      }
      else if ("com.nd.android.pandahome.SCENE_EXIT_SCENE".equals(str))
      {
        SceneManager.showResetConfirm(localLauncher);
      }
      else if ("com.nd.android.pandahome.SETTING_CONN_DATA".equals(str))
      {
        SystemToggler.toggleMobileData(paramContext);
      }
      else if ("com.nd.android.pandahome.hd.PRETTIFY_SHOP".equals(str))
      {
        Intent localIntent = new Intent();
        localIntent.setClass(paramContext, MyShopMainActivity.class);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        paramContext.startActivity(localIntent);
      }
      else if ("com.nd.android.pandahome.hd.DOWNLOAD_MANAGER".equals(str))
      {
        paramContext.startActivity(new Intent(paramContext, AllDownloadManagerActivity.class));
      }
    }
    // The widget actions work with any context, not only the launcher
    if ("com.nd.android.pandahome.SETTING_WIDGET_OFFSCREEN".equals(str))
    {
      if (this.offscreenWidget == null)
        this.offscreenWidget = new SystemSettingsAction(this.scI);
      this.offscreenWidget.execute(paramContext);
      StatisticsReporter.reportEvent(paramContext, 3030602, "");
    }
    else if ("com.nd.android.pandahome.SETTING_WIDGET_FLASHLIGHT".equals(str))
    {
      if (this.flashlightWidget == null)
        this.flashlightWidget = new SystemFeatureAction(this.scI);
      this.flashlightWidget.execute(paramContext);
      StatisticsReporter.reportEvent(paramContext, 3030602, "");
    }
  }
}
