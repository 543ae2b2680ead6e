/*
 * A one-cell launcher widget that draws a circle image over a background with a title label below.
 * A tap plays a stepped rotation while a one-click wallpaper change is requested. onMeasure
 * computes the circle rect and a fit scale in calculateLayout. updateLayoutSize sizes the click
 * frame and a vertical offset from the cell height, and dispatchDraw draws the scaled label, the
 * shifted children and optional icon-mask layers. While the view is attached, theme changes and
 * refresh broadcasts rebuild its drawables, paints and sizes, and a stop-flash broadcast ends the
 * animation.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

public class WallpaperWidget1x1 extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        ThemeChangeListener {

    public final String TAG = WallpaperWidget1x1.class.toString();

    protected Paint textPaint;

    private RelativeLayout innerLayout;

    private ImageView backgroundView;

    /**
     * Package-private so that RotationAnimation, DelayedAnimationStarter and FlashStopReceiver can
     * rotate it, start its animation and clear it.
     */
    WallpaperWidgetCircileView circleView;

    private boolean themeRegistered;

    /**
     * The label line height: the font's height, but never less than ThemeStorage.textHeight.
     */
    protected int textHeight;

    /**
     * totalHeight is the height of the small-circle layout: circle, two margins, text, and a gap
     * when no custom theme is active. expandedHeight is the same for the big circle, without the
     * gap.
     */
    protected int totalHeight;

    protected int expandedHeight;

    protected int textWidth;

    private Rect bgRect;

    private Rect shadowRect;

    protected int textColor;

    protected int shadowColor;

    /**
     * Set on a down touch and cleared by the next dispatchDraw, so only one frame is drawn shrunk.
     */
    boolean pressed;

    float pressScale ;

    float pivotX ;

    protected int padding;

    /**
     * offsetY and topOffset centre the small and big layouts vertically. When the view is too
     * short, both fall back to the margin.
     */
    protected int offsetY;

    protected int topOffset;

    protected int circleDiameter;

    protected int circleSize;

    private int textOffsetX;

    private int gap;

    /**
     * The tappable frame that holds the circle. updateLayoutSize switches its size between the
     * small and big dimensions.
     */
    FrameLayout clickFrame ;
    
    private final int shadowAlpha;


    protected Paint whitePaint, blackPaint;

    public WallpaperWidget1x1(Context context) {
        super(context);
        themeRegistered = false;
        pressed = false;
        pressScale = 0.9f;
        pivotX = 0;
        textOffsetX = 0;
        gap = 0;
        shadowAlpha = 150;
        init(context);
    }

    public WallpaperWidget1x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeRegistered = false;
        pressed = false;
        pressScale = 0.9f;
        pivotX = 0;
        textOffsetX = 0;
        gap = 0;
        shadowAlpha = 150;
        init(context);
    }

    

    /**
     * Computes the label width and height, the circle rect bgRect and a uniform scale from the
     * spec size. The custom theme uses the big circle and expandedHeight; otherwise the small
     * circle and totalHeight are used. If the view is too narrow or too short, that axis's scale
     * drops below 1 and the rect is pinned at the margin. For example, circle 60, margin 4 and
     * width 48 give requiredWidth 64 and hscale 0.75.
     */
    protected void calculateLayout(int width, int height) {
        if (bgRect == null)
            bgRect = new Rect();
        if (shadowRect == null)
            shadowRect = new Rect();

        textWidth = (int) (textPaint.measureText(getContext().getString(R.string.app_wallpaperwidget_title)));
        gap = getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_gap);

        circleDiameter = getContext().getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_big_size);
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.min_padding);
        circleSize = getContext().getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_size);
        int gapSize = getContext().getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_gap);
        int fontMetricsHeight = textPaint.getFontMetricsInt(null);
        textHeight = fontMetricsHeight < ThemeStorage.textHeight ? ThemeStorage.textHeight : fontMetricsHeight;

        totalHeight = circleSize + margin + margin + textHeight + (ThemeStorage.isCustomThemeActive() ? 0 : gapSize);
        expandedHeight = circleDiameter + margin + margin + textHeight;
        int curCircleSize = ThemeStorage.isCustomThemeActive() ? circleDiameter : circleSize;
        int curBoxHeight = ThemeStorage.isCustomThemeActive() ? expandedHeight : totalHeight;
        int requiredWidth = curCircleSize + margin;
        float hscale = 1.0f;
        float vscale = 1.0f;
        if (width < requiredWidth) {
            hscale = 1.0f * width / requiredWidth;
            bgRect.left = margin;
        } else {
            bgRect.left = (width - curCircleSize) / 2;
        }
        bgRect.right = bgRect.left + curCircleSize;
        if (height < curBoxHeight) {
            vscale = 1.0f * height / curBoxHeight;
            offsetY = margin;
            topOffset = margin;
            bgRect.top = margin;
        } else {
            // offsetY always uses totalHeight and topOffset always uses expandedHeight. drawLabel
            // then picks the one that matches the active theme.
            offsetY = (height - totalHeight) / 2;
            topOffset = (height - expandedHeight) / 2;
            bgRect.top = (height - curBoxHeight) / 2;
        }
        bgRect.bottom = bgRect.top + curCircleSize;
        // The smaller factor wins, so the content fits both ways. The scale stays 1 when the view
        // is large enough.
        scale = hscale < vscale ? hscale : vscale;
        pivotX = width / 2;
    }
    
	public boolean onLongClick(View v) {
		return performLongClick();
	}

    /**
     * When the title-background setting is off, no box is drawn; the text and white paints get a
     * 1-pixel shadow for contrast instead. When it is on, a rounded box with the given alpha is
     * drawn behind the label, 5 dp wider on each side and clamped to the view width, and the
     * shadows are removed.
     */
    private void drawBackgroundBox(Canvas canvas, int alpha) {
        if (!PersonalSettings.getInstance().isIconTitleBackgroundOn()) {
            textPaint.setShadowLayer(1, 1, 1, shadowColor);
            whitePaint.setShadowLayer(1, 1, 1, shadowColor);
            return;
        }

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);// 背景始终为黑色
        RectF r = new RectF();

        bgPaint.setAlpha(alpha);
        float boxRight = getTextStartX() + textWidth + ScreenMetrics.dipToPx(mContext, 5);
        if (textWidth > getWidth())
            boxRight = getTextStartX() + getWidth();
        float boxLeft = getTextStartX() - ScreenMetrics.dipToPx(mContext, 5);
        if (boxLeft < 0)// 背景框再宽也不能超出屏幕
            boxLeft = 0;
        if (boxRight > getWidth())// 背景框再宽也不能超出屏幕
            boxRight = getWidth();

        // Places the box under the circle using the same terms as drawLabel's baseline.
        float boxTop = ThemeStorage.isCustomThemeActive() ? topOffset + circleDiameter : offsetY + circleSize + gap;
        r.set(boxLeft, boxTop + ScreenMetrics.dipToPx(mContext, 1), boxRight, boxTop + textHeight
                + ScreenMetrics.dipToPx(mContext, 4));
        canvas.drawRoundRect(r, 8, 8, bgPaint);

        textPaint.clearShadowLayer();
        whitePaint.clearShadowLayer();
    }

    /**
     * The height the big-circle layout needs: the big size plus the label line height and padding
     * above and below. updateLayoutSize uses it to centre the content in a cell.
     */
    private int getLandscapeSize(Context context) {
        int paddingLeftRight = context.getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_big_size);
        Paint p = new Paint();
        float textSize = PersonalSettings.getInstance().getFontAppNameSize();
        p.setTextSize(textSize);
        int tempTextHeight = p.getFontMetricsInt(null);
        if (tempTextHeight < ThemeStorage.textHeight) {
            tempTextHeight = ThemeStorage.textHeight;
        }
        int paddingTopBottom = padding + tempTextHeight + padding;
        return paddingLeftRight + paddingTopBottom;
    }

    /**
     * Rebuilds all three paints from the current font settings. It must run before
     * calculateLayout, which measures with textPaint, so the constructor calls it through init.
     * The shadow colour is derived from the text colour.
     */
    final void initPaints() {
        textPaint = new Paint();
        blackPaint = new Paint();
        textColor = PersonalSettings.getInstance().getFontAppColor();
        shadowColor = ColorUtil.getShadowColor(255, textColor);

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1, 1, 1, shadowColor);
        textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        FontLoader.applyFont(textPaint);

        blackPaint.setDither(true);
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.BLACK);

        whitePaint = new Paint();
        whitePaint.setDither(true);
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setShadowLayer(1, 1, 1, Color.BLACK);
        whitePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.default_workspace_textsize));
    }

    /**
     * Returns the left x that centres the title, or 0 before the view has a width, and caches it
     * in textOffsetX. A title wider than the view gives a negative start: width 80 and text 100
     * give -10.
     */
    private float getTextStartX() {
        if (getWidth() == 0) {
            return 0f;
        } else {
            this.textOffsetX = (getWidth() - this.textWidth) / 2;
            return this.textOffsetX;
        }
    }

    /**
     * Like getLandscapeSize, but for the small circle. It also adds the gap when no custom theme
     * is active, which mirrors totalHeight.
     */
    private int getPortraitSize(Context context) {
        int paddingLeftRight = context.getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_size);
        Paint p = new Paint();
        float textSize = PersonalSettings.getInstance().getFontAppNameSize();
        p.setTextSize(textSize);
        int tempTextHeight = p.getFontMetricsInt(null);
        if (tempTextHeight < ThemeStorage.textHeight) {
            tempTextHeight = ThemeStorage.textHeight;
        }
        int paddingTopBottom = padding + tempTextHeight + padding;
        int gap = context.getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_gap);
        if (ThemeStorage.isCustomThemeActive()) {
            gap = 0;
        }
        return paddingLeftRight + paddingTopBottom + gap;

    }

    /**
     * Puts the baseline textHeight below the circle's bottom edge. The box is drawn first so that
     * the text lands on top of it. An empty title draws neither the box nor the text.
     */
    protected void drawLabel(Canvas canvas) {
        String title = getContext().getString(R.string.app_wallpaperwidget_title);
        if (StringUtils.isEmpty(title))
            return;

        drawBackgroundBox(canvas, shadowAlpha);

        if (ThemeStorage.isCustomThemeActive())
            canvas.drawText(title.toString(), getTextStartX(), topOffset + circleDiameter + textHeight, textPaint);
        else
            canvas.drawText(title.toString(), getTextStartX(), offsetY + circleSize + gap + textHeight, textPaint);

    }

    /**
     * Applies the one-frame press shrink and the fit scale around (pivotX, 0) without saving the
     * canvas. Both therefore also apply to the label, the children and the mask layers. Only the
     * yOffset shift for the children is saved and restored.
     */
    protected void dispatchDraw(Canvas canvas) {
        if (pressed) {
            pressed = false;
            canvas.scale(pressScale, pressScale, getWidth() / 2,
                    getHeight() / 2);
        }

        // Skip the title when the current scene asks for it
        boolean isDraw = true;
        if (ThemeStorage.isSceneDesktop()) {
            Scene scene = SceneManager.getInstance(mContext)
                    .getCurrentScene();
            // The label stays drawn when the scene or its permissions is null.
            if (scene != null && scene.permissions != null) {
                if (scene.permissions.hasPerm1003()) {
                    isDraw = false;
                }

            }
        }

        canvas.scale(scale, scale, pivotX, 0);

        if (isDraw) {
            drawLabel(canvas);
        }

        canvas.save();
        canvas.translate(0, yOffset);
        super.dispatchDraw(canvas);
        canvas.restore();

        // shadowRect is bgRect grown by 2 pixels on every side; the third mask layer is drawn into
        // it.
        shadowRect.left = bgRect.left - 2;
        shadowRect.right = bgRect.right + 2;
        shadowRect.top = bgRect.top - 2;
        shadowRect.bottom = bgRect.bottom + 2;

        // When the icon-mask setting is on, up to three theme bitmaps are drawn over the circle,
        // and each is skipped if null. defaultIcon comes first: it uses
        // PaintFactory.getDstOverPaint when an emptyIcon exists and a plain paint otherwise. Then
        // emptyIcon is drawn with getDstInPaint over what is already drawn, and then folderIcon on
        // shadowRect.
        if (!flashStopped && flashEnabled) {
            if (ThemeStorage.defaultIcon != null)
                canvas.drawBitmap(ThemeStorage.defaultIcon, null, bgRect,
                        ThemeStorage.emptyIcon == null ? PaintFactory.getPlainPaint(255)
                                : PaintFactory.getDstOverPaint(255));

            if (ThemeStorage.emptyIcon != null)
                canvas.drawBitmap(ThemeStorage.emptyIcon, null, bgRect,
                        PaintFactory.getDstInPaint(255));

            if (ThemeStorage.folderIcon != null)
                canvas.drawBitmap(ThemeStorage.folderIcon, null, shadowRect,
                        null);
        }

    }

    /**
     * Reloads the background and circle drawables and rebuilds the paints and frame size, then
     * requests layout so calculateLayout runs with the new sizes. It reads backgroundView,
     * circleView and clickFrame, so it needs onFinishInflate to have found them first.
     */
    @Override
	public void onThemeChanged() {
        Drawable backgroundDrawable = ThemeManager.getThemeDrawable("widget_wallpaper1x1_bg");
        Drawable circleDrawable = ThemeManager.getThemeDrawable("widget_wallpaper1x1_circle");
        initPaints();
        updateLayoutSize();
        BitmapUtils.detachCallback(backgroundView.getDrawable());
        backgroundView.setImageDrawable(backgroundDrawable);

        BitmapUtils.detachCallback(circleView.getDrawable());
        circleView.setImageDrawable(circleDrawable);
        requestLayout();
        invalidate();
    }

    /**
     * Centres the content block in a launcher cell through yOffset. For example, cell 100 and
     * content 80 give 10. A negative result, meaning content taller than the cell, is replaced
     * with padding. The click frame's params are resized in place, so a later layout pass is
     * needed to apply them, and every caller here requests or is inside one.
     */
    final void updateLayoutSize() {
        if (ThemeStorage.isCustomThemeActive()) {
            yOffset = (CellLayoutConfig.getCellHeight() - getLandscapeSize(mContext)) / 2;
            if (yOffset < 0) {
                yOffset = padding;
            }
            ViewGroup.LayoutParams layoutParams = clickFrame.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_big_size);
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_big_size);
        } else {
            yOffset = (CellLayoutConfig.getCellHeight() - getPortraitSize(mContext)) / 2;
            if (yOffset < 0) {
                yOffset = padding;
            }
            ViewGroup.LayoutParams layoutParams = clickFrame.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_size);
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.wallpaperwidget_size);
        }

    }

    /**
     * Both receivers are registered on each attach to pair with the unconditional unregister in
     * onDetachedFromWindow. The theme listener is guarded by themeRegistered instead.
     */
    @Override
	protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nd.panda.action.internal.refresh.app.name");
        intentFilter.addAction("com.nd.pandahome.internal.refresh.icon");
        mContext.registerReceiver(refreshReceiver, intentFilter);

        IntentFilter intentFilterStopFlash = new IntentFilter();
        intentFilterStopFlash.addAction("nd.panda.action.internal.stopflash.swap.wallpaper");
        mContext.registerReceiver(stopFlashReceiver, intentFilterStopFlash);

        if (!themeRegistered) {
            ThemeChangeRegistry.getInstance().addListener(this);
            themeRegistered = true;
        }
    }

    /**
     * Starts the rotation 250 ms after the tap through a Handler created on the calling thread.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.frame:
                Handler handler = new Handler();
                handler.postDelayed(new DelayedAnimationStarter(this), 250);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (themeRegistered) {
            ThemeChangeRegistry.getInstance().removeListener(this);
            themeRegistered = false;
        }
        mContext.unregisterReceiver(refreshReceiver);
        mContext.unregisterReceiver(stopFlashReceiver);
    }

    /**
     * Finds the child views and applies the theme at once. updateLayoutSize and onThemeChanged
     * dereference clickFrame, backgroundView and circleView.
     */
    @Override
    protected void onFinishInflate() {
        innerLayout = (RelativeLayout) findViewById(R.id.innerLayout);
        clickFrame = (FrameLayout) findViewById(R.id.frame);
        clickFrame.setOnClickListener(this);
        clickFrame.setOnLongClickListener(this);
        backgroundView = (ImageView) findViewById(R.id.background);
        circleView = (WallpaperWidgetCircileView) findViewById(R.id.circle);
        onThemeChanged();
    }

    /**
     * Watches touches without taking them. A down sets pressed so the next frame draws shrunk, and
     * an up or cancel triggers a redraw at full size.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                this.invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                this.invalidate();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateLayoutSize();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculateLayout(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private BroadcastReceiver refreshReceiver = new ScreenRefreshReceiver(this);

    private float scale = 1.0f;

    private int yOffset = 0;

    private BroadcastReceiver stopFlashReceiver = new FlashStopReceiver(this);

    Animation rotateAnimation ;

    private boolean flashStopped = false;

    /**
     * Read from the icon-mask setting in init and on refresh broadcasts. When it is true,
     * dispatchDraw adds the mask layers.
     */
    boolean flashEnabled = false;

    /**
     * Each 600 ms cycle repeats 16 more times, which gives 17 cycles of about 10.2 s in total,
     * with accelerating easing. RotationAnimation turns the circle 60 degrees six times per cycle,
     * and fill-after keeps the final state.
     */
    private void init(Context context) {
        rotateAnimation = new RotationAnimation(this);

        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatCount(16);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new WallpaperAnimationListener(this, context));
        initPaints();
        flashEnabled = PersonalSettings.getInstance().isIconMaskEnabled();
    }


    /**
     * Redraws on up or cancel so that a frame without the press shrink is shown. Default touch
     * handling still runs after that.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.invalidate();
                break;
        }

        return super.onTouchEvent(event);
    }

}
