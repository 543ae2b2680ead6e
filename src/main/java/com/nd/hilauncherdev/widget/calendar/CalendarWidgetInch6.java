/*
 * Wraps a CalendarWidget with a title for the focused month and previous/next buttons that move
 * it. onFinishInflate binds the child views, applies theme graphics and colours, and splits the
 * space between the header panel and the calendar by layout weight. The title is formatted from
 * the shared CalendarDateHelper's month calendar, the same one the inner calendar moves. The
 * calendar gets a refresh listener and a long-click listener defined elsewhere in the package, and
 * while attached this wrapper listens for theme changes.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

public class CalendarWidgetInch6 extends LinearLayout implements View.OnClickListener, ThemeChangeListener {
    private CalendarWidget calendarWidget;
    private RelativeLayout contentPanel;
    private LinearLayout container;
    private boolean attached = false;
    /**
     * Passed to the inner calendar in bindViews so its refresh callbacks reach this wrapper.
     */
    private CalendarRefreshListener monthListener = new Inch6RefreshListener(this);
    private TextView titleView;
    private int titleColor;
    private ImageView prevButton;
    private ImageView nextButton;

    public CalendarWidgetInch6(Context context) {
        super(context);
    }

    public CalendarWidgetInch6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the content panel weight 0.77 and the calendar 0.23 in their LinearLayout parent;
     * either step is skipped while its layout params are still null.
     */
    private void applyWeights() {
        LinearLayout.LayoutParams contentLayout = (LinearLayout.LayoutParams) this.contentPanel.getLayoutParams();
        if (contentLayout != null) {
            contentLayout.weight = 0.77f;
            this.contentPanel.requestLayout();
        }
        LinearLayout.LayoutParams calendarLayout = (LinearLayout.LayoutParams) this.calendarWidget.getLayoutParams();
        if (calendarLayout != null) {
            calendarLayout.weight = 0.23f;
            this.calendarWidget.requestLayout();
        }
    }

    /**
     * Must run before onThemeChanged and applyWeights, which use the views found here; the layout
     * must contain every id looked up.
     */
    private void bindViews() {
        this.container = (LinearLayout) findViewById(R.id.calendar_view_container);
        this.contentPanel = (RelativeLayout) findViewById(R.id.calendar_container_content_panel);
        this.titleView = (TextView) findViewById(R.id.calendar_header_title);
        this.prevButton = (ImageView) findViewById(R.id.calendar_header_prev_button);
        this.nextButton = (ImageView) findViewById(R.id.calendar_header_next_button);
        this.calendarWidget = (CalendarWidget) findViewById(R.id.calendar_view);
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.calendarWidget.setListener(this.monthListener);
        this.calendarWidget.setOnLongClickListener(new Inch6LongClickListener(this));
        updateTitle();
    }

    /**
     * Reads the shared month calendar the CalendarWidget moves, so the title shows a new month
     * only when this is called again.
     */
    final void updateTitle() {
        String header = CalendarDateHelper.getInstance().formatDate(CalendarDateHelper.getInstance().getMonthCalendar(), 2);
        this.titleView.setText(header);
    }

    @Override // com.nd.hilauncherdev.theme.helper.ThemeChangeListener
    public void onThemeChanged() {
        Drawable bg = ThemeManager.getThemeDrawable("widget_calendar_bottom_bg_inch_6");
        this.container.setBackgroundDrawable(bg);
        Drawable prevIcon = ThemeManager.getThemeDrawable("widget_calendar_month_prev");
        this.prevButton.setImageDrawable(prevIcon);
        Drawable nextIcon = ThemeManager.getThemeDrawable("widget_calendar_month_next");
        this.nextButton.setImageDrawable(nextIcon);
        String headerColorConfig = ThemeManager.getThemeText("widget_calendar_title_text_color");
        if (headerColorConfig != null) {
            this.titleColor = ColorUtil.parseColor(headerColorConfig);
        } else {
            // Default title colour when the theme gives none.
            this.titleColor = ColorUtil.parseColor("#57C02F");
        }
        this.titleView.setTextColor(this.titleColor);
    }

    @Override
    protected void onAttachedToWindow() {
        // The flag stops a second registration with the theme registry.
        if (!this.attached) {
            ThemeChangeRegistry.getInstance().addListener(this);
            this.attached = true;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Buttons are told apart by identity; clicks from any other view do nothing.
        if (view == this.prevButton) {
            this.calendarWidget.prevMonth();
        } else if (view == this.nextButton) {
            this.calendarWidget.nextMonth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.attached) {
            ThemeChangeRegistry.getInstance().removeListener(this);
            this.attached = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        onThemeChanged();
        applyWeights();
    }
}
