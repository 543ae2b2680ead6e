/*
 * Shows a dialog with two cyclic wheels for hour (0–23) and two-digit minute (0–59), preset to a
 * given time. onCreate inflates the layout and gives each plus/minus and confirm/cancel listener a
 * reference to this dialog, so those listeners can reach the package-visible hourWheel and
 * minuteWheel fields. The caller's context, not the dialog's themed context, is used for every
 * screen-size and dip conversion.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

class TimePickerDialog extends Dialog {

    private final Context callerContext;  // 上下文对象
    private final int initialHour; // 初始化的小时
    private final int initialMinute; // 初始化的分钟
    private final TimePickerListener listener; // 事件回调

    // 小时和分钟的滚轮
    WheelView hourWheel;
    WheelView minuteWheel;

    /**
     * context only themes the dialog through super. callerContext is kept separately for
     * ScreenMetrics lookups.
     */
    TimePickerDialog(Context context, int dialogStyleId, Context callerContext, int hour, int minute, TimePickerListener listener) {
        super(context, dialogStyleId);
        this.callerContext = callerContext;
        this.initialHour = hour;
        this.initialMinute = minute;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myphone_common_time_picker);
        ImageView hour_add = (ImageView) findViewById(R.id.hour_add);
        ImageView hour_minus = (ImageView) findViewById(R.id.hour_minus);
        ImageView min_add = (ImageView) findViewById(R.id.min_add);
        ImageView min_minus = (ImageView) findViewById(R.id.min_minus);
        hour_add.setOnClickListener(new HourAddListener(this));
        hour_minus.setOnClickListener(new HourMinusListener(this));
        min_add.setOnClickListener(new MinuteAddListener(this));
        min_minus.setOnClickListener(new MinuteMinusListener(this));

        // The text size in dip is chosen by exact screen height: 854 gives 24, 1280 gives 26, and
        // any other height, including 480 and 960, keeps 20.
        int wheelViewTextSize = 20;
        switch (ScreenMetrics.getScreenHeight(callerContext)) {
            case 480:
                wheelViewTextSize = 20;
                break;
            case 854:
                wheelViewTextSize = 24;
                break;
            case 960:
                wheelViewTextSize = 20;
                break;
            case 1280:
                wheelViewTextSize = 26;
                break;
        }
        // hours scroller
        hourWheel = (WheelView) findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setVisibleItems(3);
        hourWheel.setTextSize(ScreenMetrics.dipToPx(callerContext, wheelViewTextSize));
        // minuts
        minuteWheel = (WheelView) findViewById(R.id.mins);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setVisibleItems(3);
        minuteWheel.setTextSize(ScreenMetrics.dipToPx(callerContext, wheelViewTextSize));

        // set初始时间
        hourWheel.setCurrentItem(initialHour);
        minuteWheel.setCurrentItem(initialMinute);

        // 设置滚轮的间距
        int spacing = ScreenMetrics.dipToPx(callerContext, 14);
        hourWheel.itemSpacing = spacing;
        minuteWheel.itemSpacing = spacing;

        // 确定和取消的按钮
        Button confirmBtn = (Button) findViewById(R.id.dialog_confirm);
        Button cancleBtn = (Button) findViewById(R.id.dialog_cancel);

        // 确定和取消重新定义监听事件
        confirmBtn.setOnClickListener(new ConfirmListener(this, listener));
        cancleBtn.setOnClickListener(new CancelListener(this));

    }
}
