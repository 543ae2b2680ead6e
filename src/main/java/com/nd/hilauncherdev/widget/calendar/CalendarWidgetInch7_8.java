/*
 * Wraps a CalendarWidget in a layout with a month header, previous and next buttons, a today
 * button and day and year labels. After inflation it looks up the views, wires their listeners,
 * applies theme resources and sets the date and info panel weights. Calendar events come back
 * through refreshListener, which calls updateDates to redraw the labels. While attached, the view
 * is registered with the theme registry so theme changes reapply its drawables and colours.
 */
package com.nd.hilauncherdev.widget.calendar;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

import java.util.Calendar;

public class CalendarWidgetInch7_8 extends LinearLayout implements
        View.OnClickListener, ThemeChangeListener {

    private boolean attached = false;

    private int titleColor;

    private LinearLayout bottomLayout;

    private RelativeLayout headerLayout;

    private ImageView prevButton;
    private ImageView nextButton;

    private RelativeLayout dateLayout;

    private TextView monthText;
    private TextView dayText;
    private TextView yearText;

    private LinearLayout infoLayout;
    private ImageView todayButton;

    CalendarWidget calendarWidget;

    private CalendarRefreshListener refreshListener = new Inch7RefreshListener(
            this);

    public CalendarWidgetInch7_8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarWidgetInch7_8(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // The flag stops a second attach from registering this view twice; detach clears it.
        if (!attached) {
            ThemeChangeRegistry.getInstance().addListener(this);
            attached = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            ThemeChangeRegistry.getInstance().removeListener(this);
            attached = false;
        }
    }

    /**
     * Splits the row between the date and info panels in a 0.618 to 0.382 ratio; it needs
     * initViews first, and LinearLayout params for the casts.
     */
    private void adjustLayoutWeights() {
        ((LinearLayout.LayoutParams) dateLayout.getLayoutParams()).weight = .618f;
        dateLayout.requestLayout();
        ((LinearLayout.LayoutParams) infoLayout.getLayoutParams()).weight = 1 - .618f;
        infoLayout.requestLayout();
    }

    /**
     * Each ID must exist in the inflated layout with the cast type. The method ends by filling the
     * header text.
     */
    private void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        dateLayout = (RelativeLayout) findViewById(R.id.date_layout);

        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        todayButton = (ImageView) findViewById(R.id.today);

        headerLayout = (RelativeLayout) findViewById(R.id.month_title_bar);

        monthText = (TextView) findViewById(R.id.month_title);
        dayText = (TextView) findViewById(R.id.day);
        yearText = (TextView) findViewById(R.id.year);

        prevButton = (ImageView) findViewById(R.id.month_prev);
        nextButton = (ImageView) findViewById(R.id.month_next);
        calendarWidget = (CalendarWidget) findViewById(R.id.calendar);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        calendarWidget.setListener(refreshListener);
        // Long presses on the inner calendar are passed up to this layout's own performLongClick.
        calendarWidget.setOnLongClickListener(new Inch7LongClickListener(this));

        todayButton.setOnClickListener(new Inch7TodayClickListener(this));

        updateDates();
    }

    final void updateDates() {

        // The month label follows the shared helper's paged month, while day and year come from
        // the current time, so paging changes only the month text; format 2 on month index 8 gives
        // the year, two spaces and 09.
        CalendarDateHelper calendar = CalendarDateHelper.getInstance();

        String monthString = calendar
                .formatDate(calendar.getMonthCalendar(), 0);
        monthText.setText(monthString);

        String dayString = calendar.formatDate(Calendar.getInstance(), 1);
        dayText.setText(dayString);

        String yearString = calendar.formatDate(Calendar.getInstance(), 2);
        yearText.setText(yearString);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up before theming and weighting because both dereference them; theming
        // runs once here since registration waits for attach.
        initViews();
        onThemeChanged();
        adjustLayoutWeights();
    }

    @Override
    public void onClick(View v) {
        // Matched by identity, so clicks from any other view are ignored.
        if (v == prevButton) {
            calendarWidget.prevMonth();
        } else if (v == nextButton) {
            calendarWidget.nextMonth();
        }
    }

    @Override
    public void onThemeChanged() {

        Drawable drawable = ThemeManager.getThemeDrawable("widget_calendar_bottom_bg");
        bottomLayout.setBackgroundDrawable(drawable);

        drawable = ThemeManager.getThemeDrawable("widget_calendar_month_prev");
        prevButton.setImageDrawable(drawable);
        drawable = ThemeManager.getThemeDrawable("widget_calendar_month_next");
        nextButton.setImageDrawable(drawable);

        String colorStr = ThemeManager.getThemeText("widget_calendar_title_text_color");
        // Uses a fixed fallback when the theme has no title colour, while the day and year colours
        // below ignore the theme.
        if (colorStr != null)
            titleColor = ColorUtil.parseColor(colorStr);
        else
            titleColor = ColorUtil.parseColor("#57C02F");
        monthText.setTextColor(titleColor);

        dayText.setTextColor(ColorUtil.parseColor("#57C02F"));
        yearText.setTextColor(Color.WHITE);
    }
}
