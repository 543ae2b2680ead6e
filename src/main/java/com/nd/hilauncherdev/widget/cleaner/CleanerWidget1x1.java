/*
 * A 1x1 launcher widget that shows used memory as a percent text and as a sector drawn by
 * CleanerSectorView, with a label and optional theme overlays drawn around its children. After
 * inflation it finds its children, sizes the click area, reads memory and shows the result.
 * onMeasure feeds computeLayout, which sets the scale, sector rectangle and text positions that
 * dispatchDraw later uses. Tapping the click area asks SystemMemoryUtil to clean running apps,
 * disables the area and starts a spin-animation task 250 ms later. Receivers and the theme
 * listener are registered on attach and removed on detach.
 */
package com.nd.hilauncherdev.widget.cleaner;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

public class CleanerWidget1x1  extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, ThemeChangeListener {

    public final String tag = CleanerWidget1x1.class.toString();

    ImageView backgroundImage;
    FrameLayout clickArea;
    TextView percentText;

    CleanerSectorView sectorView;
    ImageView hintImage;

    private Rect sectorRect;

    private RectF roundRect;
    private Paint backgroundPaint;

    /**
     * The smaller of the horizontal and vertical shrink factors from computeLayout; it is 1 when
     * the content fits the measured size.
     */
    private float scale = 1.0f;

    protected int textColor;
    protected int shadowColor;

    protected int topOffset;
    protected int largeHeight;

    protected int totalHeight;
    protected int iconSmall, iconLarge;
    protected int  padding;
    protected int textHeight;

    protected int topPosition;
    protected int textTop;
    float centerX;

    protected Paint textPaint;
    protected Paint shadowPaint;
    protected Paint circlePaint;

    private final int minProgress = 0;

    private int totalMemory;
    private int usedMemory;
    /**
     * The previous reading, kept so that refreshData can report how much used memory changed
     * between two calls.
     */
    private int lastUsedMemory;
    /**
     * A negative value means memory was freed; showResult shows its magnitude in the toast.
     */
    private int memoryDelta;

    /**
     * 120000 ms, the delay of the message sent to refreshHandler on each attach.
     */
    private final int refreshInterval = 2 * 60 * 1000;

    /**
     * Keeps the theme listener from being added twice across repeated attaches, and from being
     * removed when it was never added.
     */
    private boolean registered = false;

    protected int textWidth;

    int percent = 0;
    int negativePercent = 0;

    /**
     * When true, dispatchDraw returns after drawing the children and skips the theme overlay
     * bitmaps.
     */
    boolean hidden;
    boolean showDecoration = false;

    boolean flagUnused = false;

    private int horizontalOffset;
    private int textPadding;

    Handler refreshHandler;

    private SystemMemoryUtil cleaner;
    private BroadcastReceiver cleanerReceiver;
    private BroadcastReceiver refreshReceiver;

    /**
     * Alpha of the black rounded rectangle drawn behind the label when the title background
     * setting is on.
     */
    private final int textAlpha = 150;

    private static final float MAX_SCALE = 0.9f;

    float scaleFactor = MAX_SCALE;

    public CleanerWidget1x1(Context context, AttributeSet attrs) {
        super(context, attrs);

        cleanerReceiver = new Widget1x1CleanerReceiver(this);
        refreshHandler = new Widget1x1RefreshHandler(this);
        refreshReceiver = new Widget1x1Receiver(this);
        backgroundPaint = new Paint();
        roundRect = new RectF();
        init(context);
    }

    public CleanerWidget1x1(Context context) {
        super(context);

        cleanerReceiver = new Widget1x1CleanerReceiver(this);
        refreshHandler = new Widget1x1RefreshHandler(this);
        refreshReceiver = new Widget1x1Receiver(this);
        backgroundPaint = new Paint();
        roundRect = new RectF();
        init(context);
    }

    /**
     * The delta must be computed before lastUsedMemory is overwritten. Example: total 2000, used
     * 1500 and previous 1800 give percent 75, negativePercent -90 and memoryDelta -300. On the
     * first call lastUsedMemory is 0, so the delta equals usedMemory and is not negative.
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
        cleaner = SystemMemoryUtil.getInstance(context);
        // Three full turns (1080 degrees) about the view's own centre over 1.2 s, slowing down
        // towards the end.
        spinAnimation = new Widget1x1RotateAnimation(
                this, 0, ROTATE_ANGLE, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new DecelerateInterpolator());
        spinAnimation.setDuration(1200L);
        spinAnimation.setAnimationListener(new Widget1x1AnimationListener(this));
        initPaints();

        // Read once at construction, so a later change of the icon mask setting is not seen by
        // this instance.
        showDecoration = PersonalSettings.getInstance().isIconMaskEnabled();
    }

    Animation spinAnimation;

    private final static int ROTATE_ANGLE = 360 * 3;

    /**
     * With the title background off, both paints get a 1 px shadow in the inverted text colour.
     * With it on, a black rounded rectangle at the given alpha is drawn behind the label and the
     * shadows are cleared. The box reaches 5 dp past each side of the text, or to the widget width
     * when the text is wider, and is clamped to 0..width. Its top sits under the large icon on a
     * custom theme, or under the small icon plus the top margin otherwise. The bottom is
     * textHeight plus 4 dp below that, and the top is then moved down 1 dp.
     */
    private void drawBackground(Canvas canvas, int alpha) {
        final boolean background = PersonalSettings.getInstance().isIconTitleBackgroundOn();

        if (!background) {
            textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
            shadowPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        } else {
            backgroundPaint.setColor(Color.BLACK);
            backgroundPaint.setAlpha(alpha);
            float left = getCenterX() - ScreenMetrics.dipToPx(mContext, 5.0f), right;
            if (textWidth > getWidth()) {
                right = getCenterX() + getWidth();
            } else {
                right = getCenterX() + textWidth + ScreenMetrics.dipToPx(mContext, 5.0f);
            }

            left = left < 0.0f ? 0.0f : left;
            right = right > getWidth() ? getWidth() : right;
            float top;
            if (ThemeStorage.isCustomThemeActive()) {
                top = textTop + iconLarge;
            } else {
                top = topPosition + iconSmall + textPadding;
            }
            float bottom = top + textHeight + ScreenMetrics.dipToPx(mContext, 4.0f);
            top += ScreenMetrics.dipToPx(mContext, 1.0f);
            roundRect.set(left, top, right, bottom);

            canvas.drawRoundRect(roundRect, 8, 8, backgroundPaint);

            textPaint.clearShadowLayer();
            shadowPaint.clearShadowLayer();
        }
    }

    /**
     * The toast is shown only when animate is true. A change of zero or more gets the generic
     * message, while a drop shows the freed amount, for example "300M" for a delta of -300. The
     * sector needs an explicit invalidate because setProgress only stores the value.
     */
    void showResult(boolean animate) {
        if (animate) {
            if (memoryDelta >= 0) {
                Toast.makeText(mContext, R.string.widget_1x1_optimize_1, Toast.LENGTH_SHORT).show();
            } else {
                final String prefix = mContext.getString(R.string.widget_1x1_optimize);
                Toast.makeText(mContext, prefix + (-memoryDelta) + "M", Toast.LENGTH_SHORT).show();
            }
        }
        updateText();

        sectorView.setProgress(getPercent());
        sectorView.invalidate();
    }

    /**
     * Height of the large-icon layout: sector size plus two paddings plus the font height, raised
     * to at least ThemeStorage.textHeight. padding is set in computeLayout, so it is still 0 when
     * onFinishInflate triggers this before the first measure.
     */
    private int measureTextHeight(Context context) {
        int textHeight = 0;
        int iconLargeSize = context.getResources().getDimensionPixelSize(R.dimen.widget_1x1_sector_size);
        final Paint textPaint = new Paint();
        textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        textHeight = textPaint.getFontMetricsInt(null);
        textHeight = textHeight < ThemeStorage.textHeight ? ThemeStorage.textHeight : textHeight;
        textHeight = iconLargeSize + padding + padding + textHeight;

        return textHeight;
    }

    private void updateText() {
        int percent = getPercent();
        String value = new StringBuilder().append(String.valueOf(percent)).append("%").toString();
        percentText.setText(value);
    }

    /**
     * Recomputed from usedMemory with the same formula as the percent field in refreshData.
     */
    private int getPercent() {
        return  (int) (usedMemory * 100.0F / totalMemory);
    }

    /**
     * Small-icon counterpart of measureTextHeight. It also adds the top-margin dimension on the
     * default theme, matching totalHeight in computeLayout.
     */
    private int measureHeight(Context context) {
        int textHeight = 0;
        int iconSmallSize = context.getResources().getDimensionPixelSize(R.dimen.widget_1x1_sector_small_size);
        final Paint textPaint = new Paint();
        textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        textHeight = textPaint.getFontMetricsInt(null);
        textHeight = textHeight < ThemeStorage.textHeight ? ThemeStorage.textHeight : textHeight;

        int hackHeight = ThemeStorage.isCustomThemeActive() ? 0 : context.getResources().getDimensionPixelSize(R.dimen.mycenter_desktop_icon_margin_top);
        textHeight = iconSmallSize + padding + padding + textHeight + hackHeight;

        return textHeight;
    }

    /**
     * Centres the content in the cell: topOffset is (cell height - content height) / 2. For
     * example, a cell of 120 and content of 90 give 15, and a negative result falls back to
     * padding. dispatchDraw shifts the children down by topOffset. The click area is sized to the
     * large or small sector, and on the default theme the percent text is drawn at 83% of the
     * large text size.
     */
    final void updateLayout() {
        Resources resources = getResources();
        if (ThemeStorage.isCustomThemeActive()) {
            topOffset = (CellLayoutConfig.getCellHeight() - measureTextHeight(mContext)) / 2;
            if (topOffset < 0) {
                topOffset = padding;
            }
            ViewGroup.LayoutParams layoutParams = clickArea.getLayoutParams();
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.widget_1x1_sector_size);
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.widget_1x1_sector_size);

            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_24));
        } else {
            topOffset = (CellLayoutConfig.getCellHeight() - measureHeight(mContext)) / 2;
            if (topOffset < 0) {
                topOffset = padding;
            }
            ViewGroup.LayoutParams layoutParams = clickArea.getLayoutParams();
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.widget_1x1_sector_small_size);
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.widget_1x1_sector_small_size);

            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_24) * 0.83F);
        }
    }

    /**
     * Rereads memory and updates the text and sector without a toast.
     */
    final void refresh() {
        refreshData();
        showResult(false);
    }

    final void initPaints() {
        textPaint = new Paint();
        circlePaint = new Paint();

        textColor = PersonalSettings.getInstance().getFontAppColor();
        // The shadow uses the inverse of the text colour so the label stays readable on either a
        // light or a dark wallpaper.
        shadowColor = ColorUtil.invertColor(0xFF, textColor);

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, shadowColor);
        textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        FontLoader.applyFont(textPaint);

        circlePaint.setDither(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xff000000);

        shadowPaint = new Paint();
        shadowPaint.setDither(true);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(1.0F, 1.0F, 1.0F, Color.BLACK);
        shadowPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_4));
    }

    /**
     * Returns the left x at which the label starts so it appears centred, because textPaint keeps
     * the default left alignment. For example, width 100 and textWidth 60 give 20. It returns 0
     * before the view has a width and also stores the value in horizontalOffset.
     */
    private float getCenterX() {
        if (getWidth() != 0) {
            horizontalOffset =  (getWidth() - textWidth) / 2;
            return horizontalOffset;
        } else {
            return 0;
        }
    }

    /**
     * Reads every size from resources and places the sector. If w is less than size + padding, the
     * sector starts at padding and sx shrinks. For example, w 80 with size 70 and padding 10 gives
     * sx 1.0. With w 72 it gives 0.9. Height works the same way against areaHeight, and the
     * smaller factor becomes scale.
     */
    protected void computeLayout(int w, int h) {
        if (this.sectorRect == null) {
            this.sectorRect = new Rect();
        }

        final Resources resources = getResources();
        // The label width is needed by getCenterX and drawBackground.
        textWidth = (int)textPaint.measureText(resources.getString(R.string.widget_1x1_cleaner_label));

        textPadding = resources.getDimensionPixelSize(R.dimen.mycenter_desktop_icon_margin_top);

        iconLarge = resources.getDimensionPixelSize(R.dimen.widget_1x1_sector_size);
        padding = resources.getDimensionPixelSize(R.dimen.icon_padding);
        iconSmall = resources.getDimensionPixelSize(R.dimen.widget_1x1_sector_small_size);

        int textAreaHeight = resources.getDimensionPixelSize(R.dimen.mycenter_desktop_icon_margin_top);
        textHeight = textPaint.getFontMetricsInt(null);
        textHeight = textHeight < ThemeStorage.textHeight ? ThemeStorage.textHeight : textHeight;
        // totalHeight is the default-theme content height, including the top margin. largeHeight
        // is the custom-theme height, without it.
        totalHeight = iconSmall + padding + padding + textHeight + (ThemeStorage.isCustomThemeActive() ? 0 : textAreaHeight);
        largeHeight = iconLarge + padding + padding + textHeight;
        int size = ThemeStorage.isCustomThemeActive() ? iconLarge : iconSmall;
        int areaHeight = ThemeStorage.isCustomThemeActive() ? largeHeight : totalHeight;

        float sx = 1.0f, sy = 1.0f;

        if (w < size + padding) {
            sectorRect.left = padding;
            sx = 1.0f * w / (size + padding);
        } else {
            sectorRect.left = (w - size) / 2;
        }

        sectorRect.right = sectorRect.left + size;

        if (h < areaHeight) {
            sectorRect.top = padding;
            topPosition = padding;
            textTop = padding;
            sy = 1.0f * h / areaHeight;
        } else {
            // topPosition and textTop are centred using their own theme's height, while the sector
            // rectangle uses whichever height the active theme selects.
            topPosition = (h - totalHeight) / 2;
            textTop = (h - largeHeight) / 2;
            sectorRect.top = (h - areaHeight) / 2;
        }

        sectorRect.bottom = sectorRect.top + size;
        scale = sx < sy ? sx : sy;
        centerX = w / 2;
    }

    /**
     * Does nothing when the label string is empty. Otherwise the box is drawn first and the text
     * on top of it, with the baseline one text height below the icon bottom for the active theme.
     */
    protected void drawLabel(Canvas canvas) {
        CharSequence labelText = getContext().getString(R.string.widget_1x1_cleaner_label);
        if (StringUtils.isEmpty(labelText)) {
            return;
        }
        drawBackground(canvas, textAlpha);
        if (!ThemeStorage.isCustomThemeActive()) {
            canvas.drawText(labelText.toString(), getCenterX(), topPosition + iconSmall + textPadding + textHeight, textPaint);
        } else {
            canvas.drawText(labelText.toString(), getCenterX(), textTop + iconLarge + textHeight, textPaint);
        }
    }

    /**
     * The scale is applied about (centerX, 0), so the shrink keeps the horizontal centre and the
     * top edge. On a scene desktop the label is skipped when the current scene's permissions
     * report hasPerm1003. Children are drawn inside save/restore shifted by topOffset. The
     * overlays come after the restore, so sectorRect is not shifted but is still scaled. emptyIcon
     * is drawn with a DST_IN paint, which keeps existing pixels only where the mask is opaque.
     * folderIcon then goes on top, and defaultIcon goes behind them with DST_OVER when a mask was
     * used.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean drawLabel = true;
        if (ThemeStorage.isSceneDesktop()) {
            Scene currentScene = SceneManager.getInstance(mContext).getCurrentScene();

            if (currentScene != null && currentScene.permissions != null) {
                drawLabel = !currentScene.permissions.hasPerm1003();
            }
        }
        canvas.scale(scale, scale, centerX,  0);

        if (drawLabel) {
            drawLabel(canvas);
        }

        canvas.save();
        canvas.translate(0, topOffset);
        super.dispatchDraw(canvas);
        canvas.restore();

        if (hidden || !showDecoration) {
            return;
        }

        if (ThemeStorage.emptyIcon != null) {
            Paint paint = PaintFactory.getDstInPaint(0xFF);
            canvas.drawBitmap(ThemeStorage.emptyIcon, null, sectorRect, paint);
        }

        if (ThemeStorage.folderIcon != null) {
            canvas.drawBitmap(ThemeStorage.folderIcon, null, sectorRect, null);
        }
        if (ThemeStorage.defaultIcon != null) {
            Paint paint = ThemeStorage.emptyIcon == null ? PaintFactory.getPlainPaint(0xFF) : PaintFactory.getDstOverPaint(0xFF);
            canvas.drawBitmap(ThemeStorage.defaultIcon, null, sectorRect, paint);
        }
    }

    @Override
    public void onThemeChanged() {
        // Theme loading is handed to ThreadUtils.execute rather than run inline.
        ThreadUtils.execute(new Widget1x1ThemeLoader(this));
    }

    /**
     * Both receivers are registered on every attach and unregistered on every detach, so the two
     * stay paired.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.pandahome.cleaner");
        filter.addAction("com.nd.pandahome.cleaners.refresh");
        mContext.registerReceiver(cleanerReceiver, filter);

        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("nd.panda.action.internal.refresh.app.name");
        refreshFilter.addAction("com.nd.pandahome.internal.refresh.icon");
        mContext.registerReceiver(refreshReceiver, refreshFilter);

        if(!registered) {
            ThemeChangeRegistry.getInstance().addListener(this);
            registered = true;
        }

        // Sends a message with what 0 to refreshHandler after refreshInterval.
        refreshHandler.sendEmptyMessageDelayed(0, refreshInterval);
    }

    /**
     * The click area is disabled so that repeated taps do not start more cleans or animations
     * while the 250 ms delay and the spin run.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.widget_1x1_click_area:
            StatisticsReporter.report(mContext, 3040101);
            cleaner.cleanRunningApps(false);
            clickArea.setEnabled(false);
            new Handler().postDelayed(
                        new Widget1x1StartAnimationTask(this), 250);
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
     * Child views must be looked up before updateLayout and refresh, because both use clickArea,
     * percentText and sectorView. The hint image starts hidden.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        clickArea = (FrameLayout) findViewById(R.id.widget_1x1_click_area);
        clickArea.setOnClickListener(this);
        clickArea.setOnLongClickListener(this);

        backgroundImage = (ImageView) findViewById(R.id.widget_1x1_background);
        sectorView = (CleanerSectorView) findViewById(R.id.widget_1x1_accelerator);
        hintImage = (ImageView) findViewById(R.id.widget_1x1_hint);
        hintImage.setVisibility(View.GONE);

        percentText = (TextView) findViewById(R.id.text);

        DrawerToggler.configureView(sectorView);

        updateLayout();

        refresh();
        onThemeChanged();
    }

    /**
     * Runs updateLayout again after every layout, by which time computeLayout has set padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateLayout();
    }

    /**
     * A long press on a child is reported as a long click of the whole widget, so the host's
     * long-click handling applies.
     */
    @Override
    public boolean onLongClick(View v) {
        return performLongClick();
    }

    /**
     * computeLayout takes the spec sizes rather than the measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        computeLayout(widthSize, heightSize);
    }
}
