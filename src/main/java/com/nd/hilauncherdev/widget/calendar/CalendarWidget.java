/*
 * Hosts a month calendar: a weekday header row above a ListView of week rows, driven by the shared
 * CalendarDateHelper instance from getInstance, which holds the focused month. The constructor
 * reads styled attributes, date limits and text size and inflates the layout; onFinishInflate then
 * applies theme colours and builds the header and the list adapter. While attached, the widget
 * keeps a midnight alarm and broadcast receivers registered; handleDateChanged and
 * handleTimeChanged reset or re-read the month and notify an optional CalendarRefreshListener.
 * Month navigation changes the shared calendar and announces it by broadcast instead of updating
 * the list directly.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.widget.common.LauncherEventListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarWidget extends FrameLayout implements View.OnLongClickListener, ThemeChangeListener, LauncherEventListener {
    private static final int DEFAULT_FOCUSED_COLOR;
    private static final int DEFAULT_TODAY_COLOR;
    private static final int DEFAULT_UNFOCUSED_COLOR;
    private static final int DEFAULT_WEEKDAY_COLOR;
    private static final String TAG = CalendarWidget.class.getSimpleName();
    private int accentColor;
    CalendarPagerAdapter adapter;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private boolean attached;
    private final int borderWidth;
    private Context appContext;
    /**
     * Week rows read and advance this helper's month calendar while binding, so its state is
     * shared between this widget and its rows.
     */
    CalendarDateHelper calendarManager;
    /**
     * Focused month in Calendar.MONTH numbering, passed to the adapter by updateMonth.
     */
    private int currentMonth;
    /**
     * Limits for which dates get a label in the week rows; set in the constructor from attributes
     * or defaults.
     */
    Calendar maxDate;
    Calendar minDate;
    private int textAppearanceId;
    /**
     * Pixels subtracted from each row's text baseline; 0dp converts to 0.
     */
    final int textBaselineOffset;
    int textSize;
    private int weekdayColor;
    Drawable selectedDrawable;
    int todayColor;
    private int headerColor;
    int focusedColor;
    int unfocusedColor;
    int weekNumberColor;
    private Drawable headerBackground;
    private String[] weekdayLabels;
    /**
     * Set to 7 in the constructor; rows and header use it as the number of day columns.
     */
    int daysInWeek;
    ListView listView;
    private ViewGroup weekdayRow;
    int firstDayOfWeek;
    boolean showWeekNumber;
    /**
     * Number of week rows; each row's height is the list's inner height divided by this.
     */
    int weekCount;
    private final DateFormat dateFormat;
    private CalendarRefreshListener listener;
    private BroadcastReceiver timeReceiver;
    /**
     * The midnight alarm broadcasts this action and the receiver filter listens for it, so the two
     * must match.
     */
    protected String dateChangeAction;
    private final String monthChangedAction;
    private BroadcastReceiver dateReceiver;
    OnDateSelectedListener widgetHost;

    static {
        // Fallbacks used by onThemeChanged when the theme has no value.
        DEFAULT_WEEKDAY_COLOR = ColorUtil.parseColor("#57C02F");
        DEFAULT_FOCUSED_COLOR = ColorUtil.parseColor("#2e3d50");
        DEFAULT_UNFOCUSED_COLOR = ColorUtil.parseColor("#bbbbbb");
        DEFAULT_TODAY_COLOR = ColorUtil.parseColor("#57C02F");
    }

    /**
     * Fallback when the standard calendar activity is missing; if this one is missing too, the
     * error is only printed.
     */
    private void openLenovoCalendar() {
        try {
            Intent mIntent = new Intent();
            ComponentName componenetName = new ComponentName("com.lenovo.app.Calendar", "com.lenovo.app.Calendar.MonthActivityNew");
            mIntent.setComponent(componenetName);
            this.appContext.startActivity(mIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calendar.MONTH is 0-based (January is 0).
     */
    private void updateMonth(Calendar date) {
        this.currentMonth = date.get(Calendar.MONTH);
        this.adapter.setMonth(this.currentMonth);
    }

    /**
     * Nothing here updates the adapter; handleDateChanged does that for the month-changed action
     * this broadcast carries.
     */
    private void shiftMonth(boolean up) {
        this.calendarManager.shiftMonth(up);
        sendMonthChangedBroadcast();
    }

    /**
     * Parses MM/dd/yyyy text into outDate; on a parse error it logs a warning, leaves outDate as
     * it was and returns false so the caller can apply a default.
     */
    private boolean parseDate(String date, Calendar outDate) {
        try {
            outDate.setTime(this.dateFormat.parse(date));
            return true;
        } catch (ParseException e) {
            Log.w(TAG, "Date: " + date + " not in format: MM/dd/yyyy");
            return false;
        }
    }

    // Schedules the date-change broadcast for the coming midnight.
    private void scheduleMidnightUpdate() {
        // Example: called at 21:30 on the 14th, the trigger becomes 00:00:00 on the 15th; adding a
        // day before zeroing the time keeps the trigger in the future even just after midnight.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Intent intent = new Intent();
        intent.setAction(this.dateChangeAction);
        // Cancelling the previous PendingIntent first leaves a single pending alarm.
        if (this.alarmIntent != null) {
            this.alarmManager.cancel(this.alarmIntent);
            this.alarmIntent = null;
        }
        this.alarmIntent = PendingIntent.getBroadcast(this.appContext, 0, intent, 0);
        // The trigger is wall-clock time. After it fires,
        // handleDateChanged calls refreshCalendar, which schedules the next midnight.
        this.alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), this.alarmIntent);
    }

    public CalendarWidget(Context context) {
        this(context, null);
    }

    public CalendarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        this.daysInWeek = 7;
        this.dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        this.attached = false;
        this.calendarManager = CalendarDateHelper.getInstance();
        this.dateChangeAction = "com.nd.android.pandahomehd.date.change";
        this.monthChangedAction = "com.nd.hilauncherdev.widget.calendar.monthchanged";
        this.timeReceiver = new ClockTickReceiver(this);
        this.dateReceiver = new TimeChangeReceiver(this);
        this.appContext = context;
        // Must run before the parsing below, because parseDate writes into the minDate and maxDate
        // objects instead of creating them.
        loadCalendars();
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, R.attr.calendarViewStyle, 0);
        this.showWeekNumber = attributesArray.getBoolean(R.styleable.CalendarView_android_showWeekNumber, false);
        this.firstDayOfWeek = attributesArray.getInt(R.styleable.CalendarView_android_firstDayOfWeek, Calendar.getInstance().getFirstDayOfWeek());
        String minDateText = attributesArray.getString(R.styleable.CalendarView_android_minDate);
        // An absent or unparsable minimum falls back to 01/01/1900, and the maximum below to
        // 01/01/2100.
        if (TextUtils.isEmpty(minDateText) || !parseDate(minDateText, this.minDate)) {
            parseDate("01/01/1900", this.minDate);
        }
        String maxDateText = attributesArray.getString(R.styleable.CalendarView_android_maxDate);
        if (TextUtils.isEmpty(maxDateText) || !parseDate(maxDateText, this.maxDate)) {
            parseDate("01/01/2100", this.maxDate);
        }
        // An inverted range is rejected at construction, so the widget never exists with maxDate
        // before minDate.
        if (this.maxDate.before(this.minDate)) {
            throw new IllegalArgumentException("Max date cannot be before min date.");
        }
        // Six rows unless the attribute says otherwise.
        this.weekCount = attributesArray.getInt(R.styleable.CalendarView_android_shownWeekCount, 6);
        this.headerColor = attributesArray.getColor(R.styleable.CalendarView_android_selectedWeekBackgroundColor, 0);
        this.focusedColor = attributesArray.getColor(R.styleable.CalendarView_android_focusedMonthDateColor, 0);
        this.unfocusedColor = attributesArray.getColor(R.styleable.CalendarView_android_unfocusedMonthDateColor, 0);
        this.accentColor = attributesArray.getColor(R.styleable.CalendarView_android_weekSeparatorLineColor, 0);
        this.weekNumberColor = attributesArray.getColor(R.styleable.CalendarView_android_weekNumberColor, 0);
        this.headerBackground = attributesArray.getDrawable(R.styleable.CalendarView_android_selectedDateVerticalBar);
        this.textAppearanceId = attributesArray.getResourceId(R.styleable.CalendarView_android_dateTextAppearance, android.R.style.TextAppearance_Small);
        // loadTextSize reads textAppearanceId, so it has to follow that read.
        loadTextSize();
        // onFinishInflate calls onThemeChanged, which replaces weekdayColor, focusedColor,
        // unfocusedColor and todayColor with theme or default colours.
        this.weekdayColor = attributesArray.getResourceId(R.styleable.CalendarView_android_weekDayTextAppearance, -1);
        // This attribute drawable goes only to the bounds image; the highlight drawn by week rows
        // is the theme drawable set in onThemeChanged.
        Drawable selectedDrawable = attributesArray.getDrawable(R.styleable.CalendarView_selectedDayDrawable);
        attributesArray.recycle();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The width is 6dp converted to pixels for this display.
        this.borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, displayMetrics);
        this.textBaselineOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, displayMetrics);
        // The layout must supply the list, the weekday label row and the bounds image looked up
        // below.
        View content = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.calendar_view_widget, (ViewGroup) null, false);
        addView(content);
        this.listView = (ListView) findViewById(android.R.id.list);
        this.weekdayRow = (ViewGroup) content.findViewById(R.id.week_day_label);
        ImageView boundryView = (ImageView) findViewById(R.id.calendar_bounds);
        boundryView.setImageDrawable(selectedDrawable);
        this.alarmManager = (AlarmManager) this.appContext.getSystemService("alarm");
    }

    /**
     * Reads the date text size from the configured text appearance, using getDefaultTextSize when
     * that size attribute is missing.
     */
    private void loadTextSize() {
        TypedArray attributesArray = getContext().obtainStyledAttributes(this.textAppearanceId, R.styleable.TextAppearanceCompatStyleable);
        this.textSize = attributesArray.getDimensionPixelSize(0, getDefaultTextSize());
        attributesArray.recycle();
    }

    /**
     * Fallback pixel size by screen diagonal: 6 up to 7 inches gives 16, 7 up to 9 gives 10,
     * anything else 14; an 8-inch screen gets 10.
     */
    private int getDefaultTextSize() {
        int screens = ScreenMetrics.getScreenInches(getContext());
        if (screens >= 6 && screens < 7) {
            return 16;
        }
        if (screens >= 7 && screens < 9) {
            return 10;
        }
        return 14;
    }

    private void loadCalendars() {
        this.minDate = this.calendarManager.getPrevMonthCalendar();
        this.maxDate = this.calendarManager.getNextMonthCalendar();
    }

    /**
     * Creates and wires the adapter only once, then forces a data refresh on every call.
     */
    private void setupAdapter() {
        if (this.adapter == null) {
            this.adapter = new CalendarPagerAdapter(this, getContext());
            this.adapter.registerDataSetObserver(new DataChangeObserver(this));
            this.listView.setAdapter(this.adapter);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns false, so the week rows take their left-to-right branches.
     */
    final boolean isRtl() {
        return false;
    }

    /**
     * Builds short weekday names starting at firstDayOfWeek and puts them into header children 1
     * through daysInWeek; child 0 is the week-number column, shown only with week numbers.
     * Example: with a Monday start (2) the loop runs 2 to 8, and 8 wraps to 1, giving Monday
     * through Sunday.
     */
    private void updateWeekdayHeader() {
        this.weekdayLabels = new String[this.daysInWeek];
        int low = this.firstDayOfWeek;
        int high = this.firstDayOfWeek + this.daysInWeek;
        for (int i = low; i < high; i++) {
            int day = i;
            if (day > 7) {
                day = day - 7;
            }
            this.weekdayLabels[i - this.firstDayOfWeek] = DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_SHORTEST);
        }
        TextView firstDay = (TextView) this.weekdayRow.getChildAt(0);
        if (this.showWeekNumber) {
            firstDay.setVisibility(View.VISIBLE);
        } else {
            firstDay.setVisibility(View.GONE);
        }
        // Header children past daysInWeek+1 are hidden.
        int count = this.weekdayRow.getChildCount();
        for (int i = 1; i < count; i++) {
            TextView label = (TextView) this.weekdayRow.getChildAt(i);
            label.setTextColor(this.weekdayColor);
            label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            label.getPaint().setFakeBoldText(true);
            if (i < this.daysInWeek + 1) {
                label.setText(this.weekdayLabels[i - 1]);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }
        this.weekdayRow.invalidate();
    }

    private void configureListView() {
        this.listView.setDivider(null);
        this.listView.setItemsCanFocus(false);
        this.listView.setFocusable(false);
        this.listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Like updateWeekdayHeader but keeps the existing label text, reapplying visibility, colour
     * and bold style after a theme change.
     */
    private void refreshHeaderViews() {
        TextView firstDay = (TextView) this.weekdayRow.getChildAt(0);
        if (this.showWeekNumber) {
            firstDay.setVisibility(View.VISIBLE);
        } else {
            firstDay.setVisibility(View.GONE);
        }
        int count = this.weekdayRow.getChildCount();
        for (int i = 1; i < count; i++) {
            TextView label = (TextView) this.weekdayRow.getChildAt(i);
            label.setTextColor(this.weekdayColor);
            label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            label.getPaint().setFakeBoldText(true);
            if (i < this.daysInWeek + 1) {
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }
        this.weekdayRow.invalidate();
    }

    /**
     * For the date-change action it resets to today and calls onNext; for the month-changed action
     * it pushes the helper's current month to the adapter and calls onPrevious. A null intent or
     * any other action is ignored.
     */
    public void handleDateChanged(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (this.dateChangeAction.equals(action)) {
                refreshCalendar();
                if (this.listener != null) {
                    this.listener.onNext();
                    return;
                }
                return;
            }
            if ("com.nd.hilauncherdev.widget.calendar.monthchanged".equals(action)) {
                this.adapter.setDate(this.calendarManager.getMonthCalendar());
                updateMonth(this.calendarManager.getMonthCalendar());
                if (this.listener != null) {
                    this.listener.onPrevious();
                }
            }
        }
    }

    /**
     * dateReceiver's filter includes this action, so the broadcast reaches it only while the
     * widget is attached.
     */
    private void sendMonthChangedBroadcast() {
        Intent intent = new Intent("com.nd.hilauncherdev.widget.calendar.monthchanged");
        getContext().sendBroadcast(intent);
    }

    /**
     * Only TIME_SET leads to a refresh and onRefresh.
     */
    public void handleTimeChanged(Intent intent) {
        if (intent != null && "android.intent.action.TIME_SET".equals(intent.getAction())) {
            refreshCalendar();
            if (this.listener != null) {
                this.listener.onRefresh();
            }
        }
    }

    @Override
    public void onLauncherEvent(Launcher launcher, int event) {
        // Reports the same statistics event for every launcher event, whatever the arguments.
        StatisticsReporter.reportEvent(this.appContext, 8008009);
    }

    public void nextMonth() {
        shiftMonth(true);
    }

    public void prevMonth() {
        shiftMonth(false);
    }

    public void setListener(CalendarRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Re-arms the midnight alarm, resets the shared month to today and pushes it to the adapter;
     * the adapter must already exist, so this can only run after setupAdapter.
     */
    public void refreshCalendar() {
        scheduleMidnightUpdate();
        this.calendarManager.resetToToday();
        this.adapter.setDate(this.calendarManager.getMonthCalendar());
        updateMonth(this.calendarManager.getMonthCalendar());
    }

    /**
     * Launches the platform calendar activity, choosing the component by SDK level, and falls back
     * to a vendor calendar activity when that one isn't found.
     */
    public void openCalendarApp() {
        Intent intent = new Intent();
        try {
            ComponentName componenetName;
            if (Build.VERSION.SDK_INT >= 8) {
                componenetName = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");
            } else {
                componenetName = new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
            }
            intent.setComponent(componenetName);
            this.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openLenovoCalendar();
        }
    }

    @Override
    public void onThemeChanged() {
        // Each colour comes from the theme text when present and from the static default
        // otherwise.
        String weekdayColorConfig = ThemeManager.getThemeText("widget_calendar_weekday_text_color");
        if (weekdayColorConfig != null) {
            this.weekdayColor = ColorUtil.parseColor(weekdayColorConfig);
        } else {
            this.weekdayColor = DEFAULT_WEEKDAY_COLOR;
        }
        String focusedColorConfig = ThemeManager.getThemeText("widget_calendar_focused_month_date_text_color");
        if (focusedColorConfig != null) {
            this.focusedColor = ColorUtil.parseColor(focusedColorConfig);
        } else {
            this.focusedColor = DEFAULT_FOCUSED_COLOR;
        }
        String unfocusedColorConfig = ThemeManager.getThemeText("widget_calendar_unfocused_month_date_text_color");
        if (unfocusedColorConfig != null) {
            this.unfocusedColor = ColorUtil.parseColor(unfocusedColorConfig);
        } else {
            this.unfocusedColor = DEFAULT_UNFOCUSED_COLOR;
        }
        String todayColorConfig = ThemeManager.getThemeText("widget_calendar_focused_today_text_color");
        if (todayColorConfig != null) {
            this.todayColor = ColorUtil.parseColor(todayColorConfig);
        } else {
            this.todayColor = DEFAULT_TODAY_COLOR;
        }
        this.selectedDrawable = ThemeManager.getThemeDrawable("widget_calendar_selected_state_bg");
        // During onFinishInflate attached is still false, which keeps refreshCalendar from running
        // before setupAdapter has created the adapter.
        if (this.attached) {
            refreshCalendar();
            refreshHeaderViews();
        }
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        // Delegates to this view's performLongClick, so the listener registered with
        // setOnLongClickListener handles the press.
        return performLongClick();
    }

    @Override // android.view.View
    public boolean isEnabled() {
        // Enabled state lives on the list, and setEnabled below writes it there.
        return this.listView.isEnabled();
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        this.listView.setEnabled(enabled);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag prevents registering receivers and the theme listener twice;
        // onDetachedFromWindow undoes each step and clears it.
        if (!this.attached) {
            scheduleMidnightUpdate();
            IntentFilter timeFilter = new IntentFilter("android.intent.action.TIME_SET");
            getContext().registerReceiver(this.timeReceiver, timeFilter);
            IntentFilter filter = new IntentFilter(this.dateChangeAction);
            // One receiver takes both the midnight broadcast and the month-changed broadcast.
            filter.addAction("com.nd.hilauncherdev.widget.calendar.monthchanged");
            getContext().registerReceiver(this.dateReceiver, filter);
            ThemeChangeRegistry.getInstance().addListener(this);
            this.attached = true;
        }
    }

    @Override // android.view.View
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new locale to the shared helper.
        this.calendarManager.setLocale(newConfig.locale);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.attached) {
            getContext().unregisterReceiver(this.timeReceiver);
            getContext().unregisterReceiver(this.dateReceiver);
            ThemeChangeRegistry.getInstance().removeListener(this);
            // Cancels the midnight alarm so it no longer fires for a detached view.
            if (this.alarmIntent != null) {
                this.alarmManager.cancel(this.alarmIntent);
                this.alarmIntent = null;
            }
            this.attached = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Theme colours and the highlight drawable come first so the rows have them when they
        // bind.
        onThemeChanged();
        updateWeekdayHeader();
        configureListView();
        setupAdapter();
        // updateMonth calls into the adapter, so it must follow setupAdapter.
        updateMonth(this.calendarManager.getMonthCalendar());
        invalidate();
    }
}
