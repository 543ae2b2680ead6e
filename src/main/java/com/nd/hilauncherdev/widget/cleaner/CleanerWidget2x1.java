/*
 * A 2x1 widget with a clean button, a manage button and an open button. It reads memory usage the
 * same way the 1x1 widget does. Tapping clean asks SystemMemoryUtil to clean running apps,
 * disables the button and starts a spin-animation task 250 ms later. Manage and open both launch
 * MyCleanerActivity. showResult refreshes the circle drawables through a task posted to
 * refreshHandler and then requests layout. On attach it registers the receivers and theme listener
 * and schedules a message on refreshHandler, and on detach it removes the receivers and listener.
 */
package com.nd.hilauncherdev.widget.cleaner;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

public class CleanerWidget2x1  extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener, ThemeChangeListener {

    private final String tag = CleanerWidget2x1.class.toString();

    LinearLayout topArea;
    ImageView greenCircle, yellowCircle;
    StateListDrawable circleDrawable;
    private FrameLayout manageButton;
    ImageView blueCircle;
    FrameLayout cleanButton;
    ImageView openButton;
    TextView percentText;
    CleanerWidget2x1ProgressView progressView;

    private final String greenColor = "#07a200";
    private final String yellowColor = "#fe6601";
    private final String redColor = "#e60000";

    private SystemMemoryUtil cleaner;
    private boolean registered = false;
    /**
     * Created at field initialisation, unlike refreshReceiver, which the constructors create.
     */
    private BroadcastReceiver cleanerReceiver = new Widget2x1Receiver(this);

    private int totalMemory;
    private int usedMemory;
    private int lastUsedMemory;
    private int memoryDelta;

    int percent = 0;
    int negativePercent = 0;

    /**
     * Stored by init and used for the toast string in showResult.
     */
    private Context context;

    /**
     * Zero, so the first delayed message on attach comes after refreshInterval alone, 120000 ms.
     */
    private final int initialDelay = 0 * 1000;
    private final int refreshInterval = 2 * 60 * 1000;

    Handler refreshHandler;
    private BroadcastReceiver refreshReceiver;

    public CleanerWidget2x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHandler = new Widget2x1RefreshHandler(this);
        refreshReceiver = new Widget2x1RedrawReceiver(this);
        init(context);
    }

    public CleanerWidget2x1(Context context) {
        super(context);
        refreshHandler = new Widget2x1RefreshHandler(this);
        refreshReceiver = new Widget2x1RedrawReceiver(this);
        init(context);
    }

    /**
     * Same arithmetic as the 1x1 widget. Example: total 2000, used 1200 and previous 1500 give
     * percent 60 and memoryDelta -300. The delta is taken before lastUsedMemory is overwritten.
     */
    final void refreshData() {
        totalMemory = cleaner.getTotalMemory();
        usedMemory = cleaner.getMemoryStatus(mContext)[0];
        percent = (int) (usedMemory * 100.0F / totalMemory);
        negativePercent = -(int) (lastUsedMemory * 100.0F / totalMemory);
        memoryDelta = usedMemory - lastUsedMemory;
        lastUsedMemory = usedMemory;
    }

    private void init(Context context) {
        this.context = context;

        cleaner = SystemMemoryUtil.getInstance(context);
        // Three full turns about the view's centre over 1.2 s, slowing down towards the end.
        spinAnimation = new Widget2x1RotateAnimation(
                this, 0, ROTATE_ANGLE, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new DecelerateInterpolator());
        spinAnimation.setDuration(1200L);
        spinAnimation.setAnimationListener(new Widget2x1AnimationListener(this));
    }

    Animation spinAnimation;

    private final static int ROTATE_ANGLE = 360 * 3;

    /**
     * The toast is shown only when animate is true, with the freed amount when memoryDelta is
     * negative. The circles are then refreshed and a layout and redraw are requested.
     */
    void showResult(boolean animate) {
        if (animate) {
            if (memoryDelta >= 0) {
                Toast.makeText(mContext, R.string.widget_1x1_optimize_1,
                        Toast.LENGTH_SHORT).show();
            } else {
                final String prefix = context.getString(R.string.widget_1x1_optimize);
                Toast.makeText(mContext, prefix + (-memoryDelta) + "M",
                        Toast.LENGTH_SHORT).show();
            }
        }

        updateCircles();
        requestLayout();
        invalidate();
    }

    /**
     * Theme drawables are fetched here, and applying them is posted to refreshHandler. The old
     * backgrounds of the green circle, yellow circle and progress view are passed to
     * BitmapUtils.recycle before that posted task runs. The red and blue drawables have no
     * matching recycle call here.
     */
    final void updateCircles() {
        Drawable greenBg = ThemeManager.getThemeDrawable("widget_cleaner_green_circle");
        Drawable yellowBg = ThemeManager.getThemeDrawable("widget_cleaner_yellow_circle");
        Drawable redBg = ThemeManager.getThemeDrawable("widget_cleaner_red_circle");
        Drawable blueBg = ThemeManager.getThemeDrawable("widget_cleaner_blue_circle");
        Drawable progressBg = ThemeManager.getThemeDrawable("widget_cleaner_process");

        BitmapUtils.recycle(greenCircle.getBackground());
        BitmapUtils.recycle(yellowCircle.getBackground());
        BitmapUtils.recycle(progressView.getBackground());

        refreshHandler.post(new Widget2x1UpdateViewTask(this, greenBg, yellowBg, redBg, blueBg, progressBg));
    }

    /**
     * Example: used 1500 of 2000 gives 75, truncated towards zero.
     */
    final int getPercent() {
        return (int) (usedMemory * 100.0F / totalMemory);
    }

    final void refresh() {
        refreshData();
        showResult(false);
    }

    private void openCleaner() {
        StatisticsReporter.report(mContext, 3040111);
        Intent intent = new Intent(mContext, MyCleanerActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onThemeChanged() {
        ThreadUtils.execute(new Widget2x1ThemeLoader(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.pandahome.cleaner");
        filter.addAction("com.nd.pandahome.cleaners.refresh");
        mContext.registerReceiver(cleanerReceiver, filter);

        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("nd.panda.action.internal.refresh.app.name");
        mContext.registerReceiver(refreshReceiver, refreshFilter);

        if(!registered) {
            ThemeChangeRegistry.getInstance().addListener(this);
            registered = true;
        }

        // Sends a message with what 0 after 0 + 120000 ms.
        refreshHandler.sendEmptyMessageDelayed(0, initialDelay + refreshInterval);
    }

    /**
     * The open and manage buttons both call openCleaner. The clean button is disabled so that
     * repeated taps do not start more cleans while the 250 ms delay and the spin run.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.cleaner_widget_open_button:
            openCleaner();
            break;
        case R.id.widget_2x1_manage_button:
            openCleaner();
            break;
        case R.id.widget_2x1_cleaner_button:
            StatisticsReporter.report(mContext, 3040101);
            cleaner.cleanRunningApps(false);
            cleanButton.setEnabled(false);
            new Handler().postDelayed(
                        new Widget2x1StartAnimationTask(this), 250);
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(registered) {
            ThemeChangeRegistry.getInstance().removeListener(this);
            registered = false;
        }

        mContext.unregisterReceiver(cleanerReceiver);
        mContext.unregisterReceiver(refreshReceiver);
    }

    /**
     * Views are found and listeners attached before refreshData and onThemeChanged. refreshData
     * only updates fields here, without showResult, so no toast is shown at inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topArea = (LinearLayout) findViewById(R.id.widget_2x1_top_area);
        topArea.setOnLongClickListener(this);
        cleanButton = (FrameLayout) findViewById(R.id.widget_2x1_cleaner_button);
        cleanButton.setOnClickListener(this);
        cleanButton.setOnLongClickListener(this);
        greenCircle = (ImageView) findViewById(R.id.widget_2x1_green_circle);
        yellowCircle = (ImageView) findViewById(R.id.widget_2x1_yellow_circle);
        percentText = (TextView) findViewById(R.id.widget_2x1_percent_text);

        manageButton = (FrameLayout) findViewById(R.id.widget_2x1_manage_button);
        manageButton.setOnClickListener(this);
        manageButton.setOnLongClickListener(this);
        blueCircle = (ImageView) findViewById(R.id.widget_2x1_blue_circle);
        progressView = (CleanerWidget2x1ProgressView) findViewById(R.id.widget_2x1_progress);

        openButton = (ImageView) findViewById(R.id.cleaner_widget_open_button);
        openButton.setOnClickListener(this);

        refreshData();
        onThemeChanged();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * A long press on a child is reported as a long click of the whole widget.
     */
    @Override
    public boolean onLongClick(View v) {
        return performLongClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
