package com.nd.hilauncherdev.app;

import com.nd.android.pandahome.hd.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.IconCacheEntry;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.util.Calendar;
import java.util.HashMap;

public class DateBatteryWidgetRenderer
{
  private final int batteryKind;
  public final ComponentName batteryComponent;
  private int batteryLevel;
  private final int calendarKind;
  public final ComponentName calendarComponent;
  private HashMap<ComponentName, Object> componentLabels;
  private int dayOfMonth;
  private int dayOfWeek;
  private static DateBatteryWidgetRenderer instance;

  private DateBatteryWidgetRenderer()
  {
    this.calendarKind = 1;
    this.batteryKind = 2;
    this.componentLabels = new HashMap();
    String[] arrayOfString = ThemeComponentResolver.getInstance().resolvePackageClass("com.android.calendar|com.android.calendar.calendaractivity");
    if (arrayOfString != null)
      this.calendarComponent = new ComponentName(arrayOfString[0], arrayOfString[1]);
    else
      this.calendarComponent = new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
    this.batteryComponent = new ComponentName("com.nd.android.pandahome", "com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity");
    this.componentLabels = new HashMap();
    this.componentLabels.put(this.calendarComponent, "");
    this.componentLabels.put(this.batteryComponent, "");
    this.batteryLevel = BatteryUtils.readBatteryCapacity();
    this.dayOfMonth = Calendar.getInstance().get(5);
    this.dayOfWeek = Calendar.getInstance().get(7);
  }

  public static DateBatteryWidgetRenderer getInstance()
  {
    if (instance == null)
      instance = new DateBatteryWidgetRenderer();
    return instance;
  }

  private void applyCalendarBackground(Context paramContext, IconCacheEntry paramIconCacheEntry)
  {
    if (paramIconCacheEntry != null)
    {
      paramIconCacheEntry.icon = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.myphone_power).copy(Bitmap.Config.ARGB_8888, true);
      paramIconCacheEntry.themed = false;
    }
  }

  private void applyBatteryBackground(Context paramContext, IconCacheEntry paramIconCacheEntry)
  {
    if (paramIconCacheEntry != null)
    {
      paramIconCacheEntry.icon = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.dynamic_icon_calendar).copy(Bitmap.Config.ARGB_8888, true);
      paramIconCacheEntry.themed = false;
    }
  }

  private void refreshIfDateChanged(Launcher paramLauncher)
  {
    int i = Calendar.getInstance().get(5);
    int j = Calendar.getInstance().get(7);
    if ((i != this.dayOfMonth) || (j != this.dayOfWeek))
      refreshCalendarIcon(paramLauncher);
  }

  public void drawBatteryPercent(Context paramContext, Bitmap paramBitmap)
  {
    int i = paramBitmap.getWidth();
    int j = paramBitmap.getHeight();
    Paint localPaint1 = new Paint(33);
    localPaint1.setColor(Color.WHITE);
    localPaint1.setTextSize(30.0F * i * 1.0F / 72.0F);
    localPaint1.setShadowLayer(3.0F, 1.0F, 1.0F, Color.BLACK);
    Paint.FontMetrics localFontMetrics = localPaint1.getFontMetrics();
    int k = (int)(0.5D * Math.ceil(localFontMetrics.descent - localFontMetrics.ascent));
    String str = this.batteryLevel + "%";
    int m = (int)localPaint1.measureText(str.toString());
    try
    {
      Canvas localCanvas = new Canvas(paramBitmap);
      int[] arrayOfInt = new int[i * j];
      paramBitmap.setPixels(arrayOfInt, 0, i, 0, 0, i, j);
      Bitmap localBitmap = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.myphone_power);
      localCanvas.drawBitmap(localBitmap, 0.0F, 0.0F, new Paint());
      localCanvas.drawText(str, (i - m) * 1.0F / 2.0F, (j - k) * 1.0F / 2.0F + k, localPaint1);
      BitmapUtils.recycleBitmap(localBitmap);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void updateIcon(Context paramContext, IconCacheEntry paramIconCacheEntry, ComponentName paramComponentName, boolean paramBoolean)
  {
    if (paramComponentName != null)
    {
      switch (resolveKind(paramComponentName))
      {
      case 1:
        if (ThemeUtils.isThemeApplied(paramContext))
        {
          applyBatteryBackground(paramContext, paramIconCacheEntry);
          drawDateIcon(paramContext, paramIconCacheEntry, paramComponentName, paramBoolean);
        }
        break;
      case 2:
        applyCalendarBackground(paramContext, paramIconCacheEntry);
        drawBatteryPercent(paramContext, paramIconCacheEntry.icon);
        break;
      default:
        break;
      }
    }
  }

  public void refreshCalendarIcon(Launcher paramLauncher)
  {
    if (ThemeUtils.isThemeApplied(paramLauncher))
      drawDateIcon(paramLauncher, ((LauncherApplication)paramLauncher.getApplication()).iconCache.getCacheEntry(this.calendarComponent), this.calendarComponent, true);
  }

  public void refreshBatteryIcon(Launcher paramLauncher, Intent paramIntent)
  {
    refreshIfDateChanged(paramLauncher);
    this.batteryLevel = BatteryUtils.getLevelPercent(paramIntent);
    IconCacheEntry localIconCacheEntry = ((LauncherApplication)paramLauncher.getApplication()).iconCache.getCacheEntry(this.batteryComponent);
    if ((localIconCacheEntry != null) && (localIconCacheEntry.icon != null))
    {
      drawBatteryPercent(paramLauncher, localIconCacheEntry.icon);
      Intent localIntent = new Intent("nd.panda.action.internal.refresh.dynamic.icon");
      localIntent.putExtra("componentName", this.batteryComponent);
      paramLauncher.sendBroadcast(localIntent);
    }
  }

  public boolean hasComponent(ComponentName paramComponentName)
  {
    return this.componentLabels.containsKey(paramComponentName);
  }

  public boolean isItemHandled(ShortcutInfo2 paramShortcutInfo2)
  {
    boolean bool = false;
    if ((paramShortcutInfo2 != null) && (paramShortcutInfo2.intent != null))
      bool = hasComponent(paramShortcutInfo2.intent.getComponent());
    return bool;
  }

  public int resolveKind(ComponentName paramComponentName)
  {
    int i = -1;
    if (paramComponentName != null)
    {
      if (this.calendarComponent.equals(paramComponentName))
        i = 1;
      else if (this.batteryComponent.equals(paramComponentName))
        i = 2;
    }
    return i;
  }

  public void drawDateIcon(Context paramContext, IconCacheEntry paramIconCacheEntry, ComponentName paramComponentName, boolean paramBoolean)
  {
    if ((paramIconCacheEntry != null) && (paramComponentName != null))
    {
      int i = paramIconCacheEntry.icon.getWidth();
      int j = paramIconCacheEntry.icon.getHeight();
      Canvas localCanvas;
      try
      {
        localCanvas = new Canvas(paramIconCacheEntry.icon);
      }
      catch (Exception localException)
      {
        // The cached icon cannot be drawn on, so start again from a mutable copy of the background
        localException.printStackTrace();
        paramIconCacheEntry.icon = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.dynamic_icon_calendar).copy(Bitmap.Config.ARGB_8888, true);
        paramIconCacheEntry.themed = false;
        localCanvas = new Canvas(paramIconCacheEntry.icon);
      }
      Paint localPaint = new Paint(1);
      int[] arrayOfInt = new int[i * j];
      paramIconCacheEntry.icon.setPixels(arrayOfInt, 0, i, 0, 0, i, j);
      Bitmap localBitmap = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.dynamic_icon_calendar);
      localCanvas.drawBitmap(localBitmap, 0.0F, 0.0F, new Paint());
      String[] arrayOfString = paramContext.getResources().getStringArray(R.array.calendar_dynamic_icon_a_week);
      Calendar localCalendar = Calendar.getInstance();
      this.dayOfMonth = localCalendar.get(5);
      this.dayOfWeek = localCalendar.get(7);
      String str1 = arrayOfString[(-1 + this.dayOfWeek)];
      localPaint.setColor(Color.WHITE);
      localPaint.setTextSize(12.0F * i * 1.0F / 68.0F);
      int k = (int)localPaint.measureText(str1);
      Paint.FontMetrics localFontMetrics1 = localPaint.getFontMetrics();
      float f1 = (int)(1.0D * Math.ceil(localFontMetrics1.descent - localFontMetrics1.ascent)) - 1.5F;
      localCanvas.drawText(str1, (i - k) * 1.0F / 2.0F, f1, localPaint);
      String str2 = "" + this.dayOfMonth;
      localPaint.setColor(Color.parseColor(""));
      localPaint.setTextSize(40.0F * i * 1.0F / 68.0F);
      localPaint.setShadowLayer(0.0F, 1.0F, 1.0F, Color.BLACK);
      localPaint.setFakeBoldText(true);
      int m = (int)localPaint.measureText(str2);
      Paint.FontMetrics localFontMetrics2 = localPaint.getFontMetrics();
      localCanvas.drawText(str2, (i - m) * 1.0F / 2.0F, (int)(0.2F * j) + f1 + (int)(Math.ceil(localFontMetrics2.descent - localFontMetrics2.ascent) * 0.6000000238418579D), localPaint);
      BitmapUtils.recycleBitmap(localBitmap);
      if (paramBoolean)
      {
        Intent localIntent = new Intent("nd.panda.action.internal.refresh.dynamic.icon");
        localIntent.putExtra("componentName", paramComponentName);
        paramContext.sendBroadcast(localIntent);
      }
    }
  }
}
