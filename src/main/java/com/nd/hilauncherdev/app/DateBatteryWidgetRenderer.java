/*
 * Draws two dynamic launcher icons into bitmaps held in the icon cache: a calendar icon showing
 * the weekday and day of month, and a battery icon showing the charge percentage. One lazily
 * created instance keeps the two target components, the last battery level and the date last
 * drawn. updateIcon chooses the drawing path through resolveKind. refreshBatteryIcon also redraws
 * the calendar once the date has changed. The refresh paths broadcast an action naming the
 * component so that views reload the icon. Drawing clears the cached bitmap in place, so that
 * bitmap has to be mutable.
 */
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
  /**
   * These are the kind codes that resolveKind returns, 1 for calendar and 2 for battery;
   * updateIcon's switch matches the literal values, not these fields.
   */
  private final int batteryKind;
  public final ComponentName batteryComponent;
  /**
   * The percentage drawn on the battery icon, read from BatteryUtils at construction and replaced
   * on each refreshBatteryIcon.
   */
  private int batteryLevel;
  private final int calendarKind;
  public final ComponentName calendarComponent;
  /**
   * Only the keys are used: hasComponent checks membership to decide which shortcuts this renderer
   * draws.
   */
  private HashMap<ComponentName, Object> componentLabels;
  /**
   * The date the calendar icon was last drawn for; refreshIfDateChanged compares the current date
   * against these two fields.
   */
  private int dayOfMonth;
  private int dayOfWeek;
  private static DateBatteryWidgetRenderer instance;

  private DateBatteryWidgetRenderer()
  {
    this.calendarKind = 1;
    this.batteryKind = 2;
    this.componentLabels = new HashMap();
    // A component found by the theme resolver takes priority; otherwise a fixed fallback calendar
    // component is used.
    String[] packageAndClass = ThemeComponentResolver.getInstance().resolvePackageClass("com.android.calendar|com.android.calendar.calendaractivity");
    if (packageAndClass != null)
      this.calendarComponent = new ComponentName(packageAndClass[0], packageAndClass[1]);
    else
      this.calendarComponent = new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
    this.batteryComponent = new ComponentName("com.nd.android.pandahome", "com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity");
    this.componentLabels = new HashMap();
    this.componentLabels.put(this.calendarComponent, "");
    this.componentLabels.put(this.batteryComponent, "");
    this.batteryLevel = BatteryUtils.readBatteryCapacity();
    this.dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    this.dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
  }

  public static DateBatteryWidgetRenderer getInstance()
  {
    if (instance == null)
      instance = new DateBatteryWidgetRenderer();
    return instance;
  }

  private void applyBatteryBackground(Context context, IconCacheEntry entry)
  {
    if (entry != null)
    {
      // decodeResource gives an immutable bitmap, so a mutable ARGB_8888 copy is stored that a
      // Canvas can later draw on, and themed is set to false.
      entry.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.myphone_power).copy(Bitmap.Config.ARGB_8888, true);
      entry.themed = false;
    }
  }

  private void applyCalendarBackground(Context context, IconCacheEntry entry)
  {
    if (entry != null)
    {
      entry.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dynamic_icon_calendar).copy(Bitmap.Config.ARGB_8888, true);
      entry.themed = false;
    }
  }

  private void refreshIfDateChanged(Launcher launcher)
  {
    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    // A change in either field counts as a new date; for example, an icon last drawn on the 14th,
    // checked on the 15th, is redrawn.
    if ((day != this.dayOfMonth) || (weekDay != this.dayOfWeek))
      refreshCalendarIcon(launcher);
  }

  public void drawBatteryPercent(Context context, Bitmap icon)
  {
    int width = icon.getWidth();
    int height = icon.getHeight();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
    paint.setColor(Color.WHITE);
    // Text size scales with icon width against a 72-pixel reference: a 72-wide icon gets 30 px
    // text and a 144-wide icon gets 60 px.
    paint.setTextSize(30.0F * width * 1.0F / 72.0F);
    paint.setShadowLayer(3.0F, 1.0F, 1.0F, Color.BLACK);
    Paint.FontMetrics metrics = paint.getFontMetrics();
    // Half of the rounded-up line height, used below to centre the text vertically.
    int halfTextHeight = (int)(0.5D * Math.ceil(metrics.descent - metrics.ascent));
    String text = this.batteryLevel + "%";
    int textWidth = (int)paint.measureText(text.toString());
    try
    {
      Canvas canvas = new Canvas(icon);
      int[] pixels = new int[width * height];
      // Writing an all-zero pixel array clears the bitmap to transparent, so the new percentage is
      // not drawn over the old one.
      icon.setPixels(pixels, 0, width, 0, 0, width, height);
      Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.myphone_power);
      canvas.drawBitmap(background, 0.0F, 0.0F, new Paint());
      // For example, on a 72x72 icon with halfTextHeight 18 the baseline is (72-18)/2+18 = 45, and
      // x centres the measured text width.
      canvas.drawText(text, (width - textWidth) * 1.0F / 2.0F, (height - halfTextHeight) * 1.0F / 2.0F + halfTextHeight, paint);
      // The decoded background is only needed for this one draw, so it is recycled straight
      // afterwards.
      BitmapUtils.recycleBitmap(background);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void updateIcon(Context context, IconCacheEntry entry, ComponentName component, boolean broadcast)
  {
    if (component != null)
    {
      switch (resolveKind(component))
      {
      case 1:
        // The calendar icon is drawn only when ThemeUtils reports that a theme is applied;
        // otherwise the entry is left unchanged.
        if (ThemeUtils.isThemeApplied(context))
        {
          applyCalendarBackground(context, entry);
          drawDateIcon(context, entry, component, broadcast);
        }
        break;
      case 2:
        applyBatteryBackground(context, entry);
        // The background copied just above is mutable, so drawBatteryPercent can clear it and
        // redraw on it.
        drawBatteryPercent(context, entry.icon);
        break;
      default:
        break;
      }
    }
  }

  public void refreshCalendarIcon(Launcher launcher)
  {
    if (ThemeUtils.isThemeApplied(launcher))
      drawDateIcon(launcher, ((LauncherApplication)launcher.getApplication()).iconCache.getCacheEntry(this.calendarComponent), this.calendarComponent, true);
  }

  public void refreshBatteryIcon(Launcher launcher, Intent batteryIntent)
  {
    // Checked first, so a battery update that arrives after the date has changed also brings the
    // calendar icon up to date.
    refreshIfDateChanged(launcher);
    this.batteryLevel = BatteryUtils.getLevelPercent(batteryIntent);
    IconCacheEntry entry = ((LauncherApplication)launcher.getApplication()).iconCache.getCacheEntry(this.batteryComponent);
    // Nothing is drawn or broadcast until the cache holds a bitmap for the battery component.
    if ((entry != null) && (entry.icon != null))
    {
      drawBatteryPercent(launcher, entry.icon);
      Intent intent = new Intent("nd.panda.action.internal.refresh.dynamic.icon");
      intent.putExtra("componentName", this.batteryComponent);
      launcher.sendBroadcast(intent);
    }
  }

  public boolean hasComponent(ComponentName component)
  {
    return this.componentLabels.containsKey(component);
  }

  public boolean isItemHandled(ShortcutInfo2 info)
  {
    boolean handled = false;
    // A shortcut with no intent is not handled; otherwise its component decides, and a null
    // component gives false because both keys are non-null.
    if ((info != null) && (info.intent != null))
      handled = hasComponent(info.intent.getComponent());
    return handled;
  }

  public int resolveKind(ComponentName component)
  {
    // Returns 1 for the calendar component, 2 for the battery component, and -1 for any other
    // component or null.
    int kind = -1;
    if (component != null)
    {
      if (this.calendarComponent.equals(component))
        kind = 1;
      else if (this.batteryComponent.equals(component))
        kind = 2;
    }
    return kind;
  }

  public void drawDateIcon(Context context, IconCacheEntry entry, ComponentName component, boolean broadcast)
  {
    if ((entry != null) && (component != null))
    {
      int width = entry.icon.getWidth();
      int height = entry.icon.getHeight();
      Canvas canvas;
      try
      {
        // new Canvas throws for an immutable bitmap; the catch below then swaps in a mutable copy
        // of the calendar background.
        canvas = new Canvas(entry.icon);
      }
      catch (Exception e)
      {
        // The cached icon cannot be drawn on, so start again from a mutable copy of the background
        e.printStackTrace();
        entry.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dynamic_icon_calendar).copy(Bitmap.Config.ARGB_8888, true);
        entry.themed = false;
        canvas = new Canvas(entry.icon);
      }
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      int[] pixels = new int[width * height];
      // Clears the bitmap to transparent before the background and the text are drawn again.
      entry.icon.setPixels(pixels, 0, width, 0, 0, width, height);
      Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.dynamic_icon_calendar);
      canvas.drawBitmap(background, 0.0F, 0.0F, new Paint());
      String[] weekDayNames = context.getResources().getStringArray(R.array.calendar_dynamic_icon_a_week);
      Calendar calendar = Calendar.getInstance();
      // Recording the date drawn here is what stops refreshIfDateChanged from redrawing again on
      // the same day.
      this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
      this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
      // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes a seven-entry
      // name array that starts at Sunday.
      String weekDay = weekDayNames[(-1 + this.dayOfWeek)];
      paint.setColor(Color.WHITE);
      // Weekday text is 12/68 of the icon width, which is 12 px on a 68-wide icon.
      paint.setTextSize(12.0F * width * 1.0F / 68.0F);
      int weekDayWidth = (int)paint.measureText(weekDay);
      Paint.FontMetrics weekDayMetrics = paint.getFontMetrics();
      // The weekday baseline sits one rounded-up line height below the top, less 1.5 px.
      float weekDayBaseline = (int)(1.0D * Math.ceil(weekDayMetrics.descent - weekDayMetrics.ascent)) - 1.5F;
      canvas.drawText(weekDay, (width - weekDayWidth) * 1.0F / 2.0F, weekDayBaseline, paint);
      String day = "" + this.dayOfMonth;
      paint.setColor(Color.parseColor(""));
      // The day number is 40/68 of the width, which is 40 px on a 68-wide icon.
      paint.setTextSize(40.0F * width * 1.0F / 68.0F);
      paint.setShadowLayer(0.0F, 1.0F, 1.0F, Color.BLACK);
      paint.setFakeBoldText(true);
      int dayWidth = (int)paint.measureText(day);
      Paint.FontMetrics dayMetrics = paint.getFontMetrics();
      // The day baseline is 20% of height plus the weekday baseline plus 60% of the day text's
      // line height; height 68 gives (int)13.6 = 13 for the first term.
      canvas.drawText(day, (width - dayWidth) * 1.0F / 2.0F, (int)(0.2F * height) + weekDayBaseline + (int)(Math.ceil(dayMetrics.descent - dayMetrics.ascent) * 0.6000000238418579D), paint);
      BitmapUtils.recycleBitmap(background);
      if (broadcast)
      {
        Intent intent = new Intent("nd.panda.action.internal.refresh.dynamic.icon");
        intent.putExtra("componentName", component);
        context.sendBroadcast(intent);
      }
    }
  }
}
