/*
 * Draws one week row of the month grid as a custom view and maps touches in it back to dates.
 * bindWeek reads the owner's shared month calendar and fills per-cell arrays of labels,
 * focus-month flags and today flags. It records the row's first date and leaves that calendar on
 * the next row's first day, so rows must be bound in order. onMeasure then fixes the row height
 * and onSizeChanged the width, after which updateSelectionBounds places today's cell. onDraw
 * paints the highlight behind today and then the labels, taking colours, sizes and the highlight
 * drawable from the owner's package-level fields.
 */
package com.nd.hilauncherdev.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

import java.util.Calendar;
import java.util.Locale;
import android.graphics.Color;

class CalendarWidget$WeekView extends View {
    /**
     * Parallel arrays sized dayCount by bindWeek; when the owner shows week numbers, cell 0 holds
     * the week number and days start at cell 1.
     */
    private String[] dayLabels;
    private boolean[] inMonth;
    private boolean[] isToday;
    private boolean anyInMonth;
    private boolean noneInMonth;
    /**
     * Copy of the row's first date taken in bindWeek; resolveDate adds a day offset to it.
     */
    private Calendar weekStart;
    private int viewWidth;
    private int viewHeight;
    /**
     * Cells in the row: daysInWeek, plus one when the week-number column is shown. It stays zero
     * until bindWeek runs.
     */
    private int dayCount;
    final CalendarWidget owner;
    private final Rect selectionRect = new Rect();
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint();
    private int weekIndex = -1;
    private boolean hasToday = false;
    /**
     * Today's Calendar.DAY_OF_WEEK value (1 to 7), not a cell index; updateSelectionBounds
     * converts it to a column.
     */
    private int todayIndex = -1;
    /**
     * Pixel edges of today's cell, computed by updateSelectionBounds and read by drawSelection.
     */
    private int selectionLeft = -1;
    private int selectionRight = -1;

    public CalendarWidget$WeekView(CalendarWidget calendarWidget, Context context) {
        super(context);
        this.owner = calendarWidget;
        // The owner is assigned first because initPaints reads its textSize.
        initPaints();
    }

    private void initPaints() {
        this.fillPaint.setFakeBoldText(false);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setFakeBoldText(false);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(this.owner.textSize);
    }

    /**
     * Centres the owner's selectedDrawable in today's cell, shrinking it only when its area is at
     * least the cell's; a smaller drawable keeps its intrinsic size. Example: a 100x60 cell with a
     * 120x80 drawable gives width ratio 0.833 and height ratio 0.75, the smaller 0.75 wins, and
     * the drawable is drawn 90x60 around the cell centre.
     */
    private void drawSelection(Canvas canvas) {
        if (this.hasToday) {
            this.fillPaint.setColor(Color.TRANSPARENT);
            canvas.drawRect(new Rect(this.selectionLeft, 0, this.selectionRight, this.viewHeight), this.fillPaint);
            int cellWidth = this.viewWidth / this.dayCount;
            int cellHeight = this.viewHeight;
            int bgWidth = this.owner.selectedDrawable.getIntrinsicWidth();
            int bgHeight = this.owner.selectedDrawable.getIntrinsicHeight();
            int x = (this.selectionLeft + this.selectionRight) / 2;
            int y = cellHeight / 2;
            float ratioWidth;
            float ratioHeight;
            if (cellWidth * cellHeight <= bgWidth * bgHeight) {
                if (bgWidth < cellWidth && bgHeight < cellHeight) {
                    ratioWidth = (float) cellWidth / bgWidth;
                    ratioHeight = (float) cellHeight / bgHeight;
                } else {
                    ratioWidth = bgWidth > cellWidth ? (float) cellWidth / bgWidth : 1.0f;
                    ratioHeight = bgHeight > cellHeight ? (float) cellHeight / bgHeight : 1.0f;
                }
            } else {
                ratioHeight = 1.0f;
                ratioWidth = 1.0f;
            }
            // Using the smaller ratio for both axes keeps the drawable's aspect ratio while
            // fitting both dimensions.
            float ratio = Math.min(ratioWidth, ratioHeight);
            // Half sizes use integer division before scaling, so an odd drawable size loses a
            // pixel.
            this.selectionRect.top = (int) (y - ((bgHeight / 2) * ratio));
            this.selectionRect.bottom = (int) (y + ((bgHeight / 2) * ratio));
            this.selectionRect.left = (int) (x - ((bgWidth / 2) * ratio));
            this.selectionRect.right = (int) (x + ((bgWidth / 2) * ratio));
            canvas.drawRect(this.selectionRect, this.fillPaint);
            // A scaled bitmap copy is drawn when the ratio differs from 1; at ratio 1 the owner's
            // drawable is drawn directly with new bounds.
            if (ratio != 1.0f) {
                Bitmap bmp = BitmapUtils.drawableToBitmap(this.owner.selectedDrawable);
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                Drawable selectedDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(bmp, 0, 0, bgWidth, bgHeight, matrix, true));
                selectedDrawable.setBounds(this.selectionRect);
                selectedDrawable.draw(canvas);
                return;
            }
            this.owner.selectedDrawable.setBounds(this.selectionRect);
            this.owner.selectedDrawable.draw(canvas);
        }
    }

    /**
     * Turns todayIndex into today's column and its pixel span. Example: today Tuesday (3), week
     * starting Monday (2), week numbers shown, viewWidth 800, dayCount 8: index is 3-2=1, plus 1
     * for the number column gives 2, so the span is 200 to 300.
     */
    private void updateSelectionBounds() {
        if (this.hasToday) {
            boolean rtl = this.owner.isRtl();
            int index = this.todayIndex - this.owner.firstDayOfWeek;
            // Wraps days that come before the first day in Calendar numbering: Sunday (1) with a
            // Monday start (2) gives -1+7=6, the last column.
            if (index < 0) {
                index += 7;
            }
            if (this.owner.showWeekNumber && !rtl) {
                index++;
            }
            // The mirrored layout counts columns from the right; the number column isn't added
            // here because it sits at the right edge.
            if (rtl) {
                this.selectionLeft = ((this.owner.daysInWeek - 1) - index) * this.viewWidth / this.dayCount;
            } else {
                this.selectionLeft = (index * this.viewWidth) / this.dayCount;
            }
            this.selectionRight = this.selectionLeft + (this.viewWidth / this.dayCount);
        }
    }

    /**
     * Draws each label centred in its cell on one shared baseline; the week number uses fillPaint
     * and weekNumberColor, dates use textPaint.
     */
    private void drawDayLabels(Canvas canvas) {
        int i = 0;
        this.fillPaint.setTextAlign(Paint.Align.CENTER);
        this.fillPaint.setTextSize(this.owner.textSize);
        // Centres the text vertically: a 14px size in a 60px row gives (14+60)/2 - 0 - 2 = 35 with
        // a zero offset.
        int baseLine = (int) ((this.fillPaint.getTextSize() + this.viewHeight) / 2.0f) - this.owner.textBaselineOffset - 2;
        int dayCount = this.dayCount;
        // Cell centres fall on odd multiples of viewWidth/(2*dayCount): with 700px and 7 cells,
        // cell 0 centres at 50 and cell 3 at 350.
        int halfCells = dayCount * 2;
        if (this.owner.isRtl()) {
            // Mirrored order: the last date cell is drawn leftmost and the week number takes the
            // rightmost cell centre; in this path the colour depends only on inMonth.
            for (int index = 0; index < (this.owner.showWeekNumber ? dayCount - 1 : dayCount); index++) {
                this.textPaint.setColor(this.inMonth[dayCount - 1 - index] ? this.owner.focusedColor : this.owner.unfocusedColor);
                int x = (index * 2 + 1) * this.viewWidth / halfCells;
                canvas.drawText(this.dayLabels[dayCount - 1 - index], x, baseLine, this.textPaint);
            }
            if (this.owner.showWeekNumber) {
                this.fillPaint.setColor(this.owner.weekNumberColor);
                int x = this.viewWidth - this.viewWidth / halfCells;
                canvas.drawText(this.dayLabels[0], x, baseLine, this.fillPaint);
            }
            return;
        }
        if (this.owner.showWeekNumber) {
            this.fillPaint.setColor(this.owner.weekNumberColor);
            int x = this.viewWidth / halfCells;
            canvas.drawText(this.dayLabels[0], x, baseLine, this.fillPaint);
            i = 1;
        }
        for (; i < dayCount; i++) {
            this.textPaint.setColor(this.inMonth[i] ? this.owner.focusedColor : this.owner.unfocusedColor);
            // Today's colour overrides the focus-month colour.
            if (this.isToday[i]) {
                this.textPaint.setColor(this.owner.todayColor);
            }
            int x = (i * 2 + 1) * this.viewWidth / halfCells;
            canvas.drawText(this.dayLabels[i], x, baseLine, this.textPaint);
        }
    }

    // Fills this row from the shared month calendar and advances that calendar past the week.
    public void bindWeek(int weekIndex, int selectedDay, int epoch) {
        // hasToday starts true for any selectedDay other than -1; the loop below also sets it when
        // today falls in this row.
        this.hasToday = selectedDay != -1;
        this.dayCount = this.owner.showWeekNumber ? this.owner.daysInWeek + 1 : this.owner.daysInWeek;
        this.weekIndex = weekIndex;
        this.owner.calendarManager.getMonthCalendar().setFirstDayOfWeek(this.owner.firstDayOfWeek);
        this.dayLabels = new String[this.dayCount];
        this.inMonth = new boolean[this.dayCount];
        this.isToday = new boolean[this.dayCount];
        int start = 0;
        if (this.owner.showWeekNumber) {
            // WEEK_OF_YEAR uses the firstDayOfWeek that was set just above.
            this.dayLabels[0] = String.format(Locale.getDefault(), "%d", Integer.valueOf(this.owner.calendarManager.getMonthCalendar().get(Calendar.WEEK_OF_YEAR)));
            start = 1;
        }
        // This moves back to the row's first day. Example: on a Wednesday (DAY_OF_WEEK
        // 4) with a Sunday start (1), it adds -3 days.
        this.owner.calendarManager.getMonthCalendar().add(Calendar.DAY_OF_MONTH, this.owner.firstDayOfWeek - this.owner.calendarManager.getMonthCalendar().get(Calendar.DAY_OF_WEEK));
        // Cloned so that the loop's advancing of the shared calendar leaves weekStart unchanged.
        this.weekStart = (Calendar) this.owner.calendarManager.getMonthCalendar().clone();
        this.noneInMonth = true;
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        for (int i = start; i < this.dayCount; i++) {
            // epoch is compared with the 0-based Calendar.MONTH, so callers must pass it in that
            // numbering.
            boolean inFocusMonth = this.owner.calendarManager.getMonthCalendar().get(Calendar.MONTH) == epoch;
            this.inMonth[i] = inFocusMonth;
            this.anyInMonth |= inFocusMonth;
            // noneInMonth, reset to true above, stays true only when no day cell in this row falls
            // in the epoch month.
            this.noneInMonth = !inFocusMonth & this.noneInMonth;
            this.isToday[i] = false;
            // Days outside the minDate to maxDate range keep their cell but get an empty label.
            if (!this.owner.calendarManager.getMonthCalendar().before(this.owner.minDate) && !this.owner.calendarManager.getMonthCalendar().after(this.owner.maxDate)) {
                this.dayLabels[i] = String.format(Locale.getDefault(), "%d", Integer.valueOf(this.owner.calendarManager.getMonthCalendar().get(Calendar.DAY_OF_MONTH)));
            } else {
                this.dayLabels[i] = "";
            }
            // Today is matched on the year, month and day read from the device clock once before
            // the loop.
            if ((todayYear == this.owner.calendarManager.getMonthCalendar().get(Calendar.YEAR)) && todayMonth == this.owner.calendarManager.getMonthCalendar().get(Calendar.MONTH) && (todayDay == this.owner.calendarManager.getMonthCalendar().get(Calendar.DAY_OF_MONTH))) {
                this.todayIndex = this.owner.calendarManager.getMonthCalendar().get(Calendar.DAY_OF_WEEK);
                this.hasToday = true;
                this.isToday[i] = true;
            }
            // Advancing one day per cell leaves the shared calendar on the first day of the next
            // row.
            this.owner.calendarManager.getMonthCalendar().add(Calendar.DAY_OF_MONTH, 1);
        }
        // Only the last row calls normalizeMonth, after every row has advanced the shared
        // calendar.
        if (weekIndex == this.owner.weekCount - 1) {
            this.owner.calendarManager.normalizeMonth();
        }
        updateSelectionBounds();
    }

    /**
     * Maps a touch x to the date of the cell under it, writing into outDate; it clears outDate and
     * returns false when x is in the week-number column or outside the row. Example: 800px wide
     * with 8 cells gives a date area from 100 to 800, and x=450 yields 350*7/700=3.5, truncated to
     * 3 days after weekStart.
     */
    public boolean resolveDate(float x, Calendar outDate) {
        boolean rtl = this.owner.isRtl();
        int minPixel = 0;
        int maxPixel = 0;
        if (rtl) {
            if (this.owner.showWeekNumber) {
                maxPixel = this.viewWidth - (this.viewWidth / this.dayCount);
            } else {
                maxPixel = this.viewWidth;
            }
        } else {
            if (this.owner.showWeekNumber) {
                minPixel = this.viewWidth / this.dayCount;
            }
            maxPixel = this.viewWidth;
        }
        if (x < minPixel || x > maxPixel) {
            outDate.clear();
            return false;
        }
        int dayOffset = (int) ((x - minPixel) * this.owner.daysInWeek / (maxPixel - minPixel));
        if (rtl) {
            // Mirrors the offset so the leftmost cell maps to the last day of the week.
            dayOffset = (this.owner.daysInWeek - 1) - dayOffset;
        }
        // Depends on weekStart, so this only gives a date after bindWeek has run.
        outDate.setTimeInMillis(this.weekStart.getTimeInMillis());
        outDate.add(Calendar.DAY_OF_MONTH, dayOffset);
        return true;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        // Highlight first so the labels are painted on top of it.
        drawSelection(canvas);
        drawDayLabels(canvas);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row gets an equal share of the list's inner height: a 420px list with no padding
        // and 6 weeks gives 70px rows. Before the list is laid out its height is 0, and so is the
        // row's.
        this.viewHeight = (this.owner.listView.getHeight() - this.owner.listView.getPaddingTop()) - this.owner.listView.getPaddingBottom();
        this.viewHeight /= this.owner.weekCount;
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.viewHeight);
    }

    @Override // android.view.View
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        this.viewWidth = width;
        // Selection bounds depend on viewWidth, so they are recomputed on each size change;
        // hasToday is false before bindWeek, which keeps the division by a zero dayCount from
        // running.
        updateSelectionBounds();
    }
}
