/*
 * Drives the charging protection screen. It shows a battery bar, four digit images for the
 * estimated time, three stage rows with lock icons and time texts, and a paging tip view whose
 * current page picks the protect text. Each onBatteryChanged call reads the charging flag and the
 * level, redraws the bar if the level moved, resets all rows to waiting, and then, only while
 * charging, marks the rows by charge stage. onItemScroll from the tip view calls refreshProtect,
 * which moves to the next tip and rewrites the protect text.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.battery.model.BatteryTipItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电保护布局类
 *
 */
public class MyBatteryPortectLayout extends RelativeLayout implements OnSlideListener {

    private String tag = "MyBatteryPortectLayout";
    /**上下文*/
    Context context;
    /**充电时间显示*/
    private ImageView digitOne;
    /**充电时间显示*/
    private ImageView digitTwo;
    /**充电时间显示*/
    private ImageView digitThree;
    /**充电时间显示*/
    private ImageView digitFour;
    /**首个状态图标*/
    private ImageView iconOne;
    /**第二个状态图标*/
    private ImageView iconTwo;
    /**第三个状态图标*/
    private ImageView iconThree;
    /**首个状态文本*/
    private TextView labelOne;
    /**第二个状态文本*/
    private TextView labelTwo;
    /**第三个状态文本*/
    private TextView labelThree;
    /**充电时间文本显示<首个>*/
    private TextView firstValueText;
    /**充电时间文本显示<第二个>*/
    private TextView secondValueText;
    /**充电时间文本显示<第三个>*/
    private TextView thirdValueText;
    /**充电保护时间文本显示*/
    private TextView protectText;
    /**充电时间显示区域*/
    private View detailArea;
    /**电池知识滑动视图*/
    private MyBatteryKnowledgeSlidingView slidingView;
    /**电池条*/
    private BatteryBarView batteryBar;

    /**
     * Holds the hours and minutes of the estimate as two two-character strings, rewritten by
     * updateEstimateDigits.
     */
    private String[] currentTimeDigits = new String[] {"00", "00"};

    /**
     * Holds the hours and minutes of the current stage's time, written by updateDigits and read by
     * updateLevelRow. It keeps its last values while not charging.
     */
    private String[] protectTimeDigits = new String[] {"00", "00"};
    /**上一个电量*/
    private int previousLevel;
    /**电量*/
    int level;
    /**充电状态*/
    private boolean charging;

    /**
     * Title resources for the tip pages, one BatteryTipItem per entry, in this order.
     */
    private int[] levelLabelIds = new int[] {
        R.string.battery_82_warning, R.string.battery_100_warning,
        R.string.battery_off_warning
    };

    /**
     * Indexed by the tip view's current screen in updateProtectText, so the screen index must stay
     * between 0 and 2.
     */
    private int[] protectLabelIds = new int[] {
        R.string.battery_protect_not, R.string.battery_protect_low,
        R.string.battery_protect_high
    };
    private List slidingItems = new ArrayList();

    /**
     * 构造器
     *
     * @param context
     */
    public MyBatteryPortectLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MyBatteryPortectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children exist. It finds every view, then reads the battery with a null
        // intent to draw the first state.
        initialize();
    }

    public void initialize() {
        findAllViews();
        onBatteryChanged(null);
    }

    private void updateBatteryState(Intent batteryIntent) {
        // The charging flag comes from BatteryService.isTrickle, not from the intent; the previous
        // level is kept so the bar only redraws when it changes.
        charging = BatteryService.isTrickle(this.context);
        previousLevel = level;
        level = BatteryUtils.getBatteryLevel(this.context, batteryIntent);
    }

    public void onBatteryChanged(Intent batteryIntent) {
        updateBatteryState(batteryIntent);
        if (previousLevel != level) {
            batteryBar.setLevel(level);
        }
        refreshDisplay();
    }

    private void refreshDisplay() {
        int stage;
        // Every refresh starts with all rows waiting, so stages not set below keep that state.
        resetLabels();
        try {
            // The estimate digits are drawn whether charging or not. Any exception here or in the
            // charging branch is only logged, and the rows stay as resetLabels left them.
            updateEstimateDigits();
            if (charging) {
                // Stage 0 covers levels 0 to 79, stage 1 covers 80 to 99, and stage 2 covers
                // everything else, including 100 and negative levels. For example, level 85 gives
                // stage 1.
                if (80 > level && level >= 0) {
                    stage = 0;
                } else if (100 > level && level >= 80) {
                    stage = 1;
                } else {
                    stage = 2;
                }
                updateDigits(stage);
                updateLevelRow(stage);
            }
        } catch (Exception e) {
            Log.e(tag, e.toString());
            e.printStackTrace();
        }
    }

    private void updateLevelRow(int stage) {
        // Row order matches the stage number, so rows[stage] is the row now in progress.
        TextView rows[] = new TextView[] {firstValueText, secondValueText, thirdValueText};
        rows[stage].setText(new StringBuilder(String.valueOf(protectTimeDigits[0])).append(context.getString(R.string.my_battery_time_hour)).append(protectTimeDigits[1])
                .append(context.getString(R.string.my_battery_time_minute)).toString());
        applyRowState(stage, 1);
        // Rows before the current stage are marked finished. For stage 1, row 0 is finished, row 1
        // shows protecting with its time, and row 2 keeps waiting from resetLabels.
        for (int i = 0; i < stage; i++) {
            rows[i].setText(R.string.battery_finish);
            applyRowState(i, 2);
        }
        // At the last stage, a time of "00" hours and "00" minutes means nothing remains, so the
        // row is shown as finished instead of protecting.
        if (2 == stage && "00".equals(protectTimeDigits[0]) && "00".equals(protectTimeDigits[1])) {
            rows[stage].setText(R.string.battery_finish);
            applyRowState(stage, 2);
        }
    }

    private void resetRows() {
        applyRowState(0, 0);
        applyRowState(1, 0);
        applyRowState(2, 0);
    }

    /**
     * state is 0 for waiting, 1 for protecting and 2 for finished. Row indexes outside 0 to 2 are
     * ignored.
     */
    private void applyRowState(int row, int state) {
        switch (row) {
        case 0:
            applyStateToRow(iconOne, labelOne, state);
            break;
        case 1:
            applyStateToRow(iconTwo, labelTwo, state);
            break;
        case 2:
            applyStateToRow(iconThree, labelThree, state);
            break;
        default:
            break;
        }
    }

    /**
     * A state outside 0 to 2 leaves both the icon and the label as they were.
     */
    private void applyStateToRow(ImageView iv, TextView tv, int state) {
        switch (state) {
        case 0:
            iv.setImageResource(R.drawable.icon_protect_lock_close);
            tv.setText(R.string.battery_wait);
            break;
        case 1:
            iv.setImageResource(R.drawable.icon_protect_lock_open);
            tv.setText(R.string.battery_protecting);
            break;
        case 2:
            iv.setImageResource(R.drawable.icon_protect_lock_done);
            tv.setText(R.string.battery_finish);
            break;
        default:
            break;
        }
    }

    private void resetLabels() {
        firstValueText.setText(R.string.battery_wait);
        secondValueText.setText(R.string.battery_wait);
        thirdValueText.setText(R.string.battery_wait);
        resetRows();
    }

    private void updateEstimateDigits() {
        // The estimate is levelToTime(level) plus BatteryService's left time, split into four
        // digits. The strings are built by concatenation, not addition: digits {0,2,4,5} give "02"
        // and "45".
        int[] hourArray = BatteryUtils.splitHoursMinutes(BatteryUtils.levelToTime(level) + BatteryService.getLeftTimeMillis(this.context));
        currentTimeDigits[0] = "" + hourArray[0] + hourArray[1];
        currentTimeDigits[1] = "" + hourArray[2] + hourArray[3];
        digitOne.setBackgroundResource(MyBatteryManageLayout.getDigitDrawable(hourArray[0]));
        digitTwo.setBackgroundResource(MyBatteryManageLayout.getDigitDrawable(hourArray[1]));
        digitThree.setBackgroundResource(MyBatteryManageLayout.getDigitDrawable(hourArray[2]));
        digitFour.setBackgroundResource(MyBatteryManageLayout.getDigitDrawable(hourArray[3]));
    }

    private void updateDigits(int stage) {
        // The stage picks the time source: stage 0 uses levelToTime(level + 20), so level 50 reads
        // levelToTime(70); stage 1 uses levelToTime(level); stage 2 uses
        // BatteryService.getLeftTimeMillis.
        int[] hourArray = BatteryUtils.splitHoursMinutes((stage == 0 ? BatteryUtils.levelToTime(level + 20) : 1 == stage ? BatteryUtils.levelToTime(level) : BatteryService.getLeftTimeMillis(this.context)) );
        protectTimeDigits[0] = "" + hourArray[0] + hourArray[1];
        protectTimeDigits[1] = "" + hourArray[2] + hourArray[3];
    }

    private void findAllViews() {
        // initSlidingView must run before initProtectText, because updateProtectText reads the tip
        // view's current screen.
        initIconViews();
        initBatteryBar();
        initLabelViews();
        initSlidingView();
        initProtectText();
    }

    private void initProtectText() {
        protectText = (TextView) this.findViewById(R.id.text_battery_label_leave);
        updateProtectText();
    }

    private void initSlidingView() {
        slidingView = (MyBatteryKnowledgeSlidingView) this.findViewById(R.id.my_battery_knowledge_sliding_view);
        // The pages must be set before updateProtectText reads getCurrentScreen.
        slidingView.setPages(buildSlidingList());
        slidingView.setEditable(true);
        slidingView.setOnSlideListener(this);
        // protectClickListener is a field initializer, so it already exists when inflation calls
        // onFinishInflate and reaches this line.
        slidingView.setOnClickListener(protectClickListener);
    }

    private List buildSlidingList() {
        this.slidingItems.clear();
        this.slidingItems.add(createSlidingAdapter());
        return this.slidingItems;
    }

    private PageData createSlidingAdapter() {
        ArrayList list = new ArrayList();
        // Builds one tip item per entry of levelLabelIds, so there are as many tips as label ids.
        for (int i = 0; i < levelLabelIds.length; i++) {
            BatteryTipItem item = new BatteryTipItem();
            item.setTitleRes(levelLabelIds[i]);
            list.add(item);
        }

        // The page is the screen width minus 30 dp wide and 80 dp high, so each tip spans nearly
        // the full screen width.
        PageDataImpl pageData = new PageDataImpl(ScreenMetrics.getScreenWidth(this.context) - ScreenMetrics.dpToPx(context, 30.0F), ScreenMetrics.dpToPx(context, 80.0F), 1, 1, list);
        pageData.setChecked(true);
        return pageData;

    }

    private void initIconViews() {
        digitOne = (ImageView) this.findViewById(R.id.manange_battery_icon1);
        digitTwo = (ImageView) this.findViewById(R.id.manange_battery_icon2);
        digitThree = (ImageView) this.findViewById(R.id.manange_battery_icon3);
        digitFour = (ImageView) this.findViewById(R.id.manange_battery_icon4);
        detailArea = this.findViewById(R.id.my_battery_available_time_layout);
        detailArea.setOnClickListener(new PortectAvailableTimeClickListener(this));
    }

    private void initBatteryBar() {
        batteryBar = (BatteryBarView) this.findViewById(R.id.my_battery_bar);
        batteryBar.setOnClickListener(this.batteryBarClickListener);
    }

    final void refreshProtect() {
        // Acts only when no scroll is running; it then advances to the next tip and rewrites the
        // text for the new current screen.
        if (slidingView.isExpanded()) {
            slidingView.collapse();
            updateProtectText();
        }
    }

    private void updateProtectText() {
        String text = context.getString(R.string.battery_protect_detail);
        // The protect detail prefix is followed by the label for the current tip screen; a screen
        // index of 3 or more would throw ArrayIndexOutOfBoundsException.
        text = new StringBuilder(String.valueOf(text)).append(context.getString(protectLabelIds[slidingView.getCurrentScreen()])).toString();
        protectText.setText(text);
        protectText.setOnClickListener(this.protectClickListener);
    }

    private void initLabelViews() {
        firstValueText = (TextView) this.findViewById(R.id.text_battery_hours_first_level);
        secondValueText = (TextView) this.findViewById(R.id.text_battery_hours_second_level);
        thirdValueText = (TextView) this.findViewById(R.id.text_battery_hours_third_level);
        iconOne = (ImageView) this.findViewById(R.id.my_battery_protect_first_icon);
        iconTwo = (ImageView) this.findViewById(R.id.my_battery_protect_second_icon);
        iconThree = (ImageView) this.findViewById(R.id.my_battery_protect_third_icon);
        labelOne = (TextView) this.findViewById(R.id.my_battery_protect_first_label);
        labelTwo = (TextView) this.findViewById(R.id.my_battery_protect_second_label);
        labelThree = (TextView) this.findViewById(R.id.my_battery_protect_third_label);
    }

    /**
     * Both click listeners are built during construction and capture this layout. They are reused
     * by initBatteryBar, initSlidingView and updateProtectText.
     */
    View.OnClickListener batteryBarClickListener = new PortectDetailClickListener(this);

    View.OnClickListener protectClickListener = new PortectActionClickListener(this);

    @Override
    public void onItemScroll(View view, int pageIndex, int pageOffset, int slideCount, PageData data) {
        // Every scroll callback from the tip view goes through refreshProtect, which ignores it
        // while a scroll is still in progress.
        refreshProtect();
    }

}
