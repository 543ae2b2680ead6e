/*
 * Draws a launcher folder as a single icon: a background bitmap, small previews of the folder's
 * first shortcuts, a title and, for encrypted folders, a mask drawn on top. onMeasure computes the
 * geometry through hitTest, or adjustForWorkspace on a scene desktop, and onDraw uses the cached
 * coordinates to pick the classic 2×2 grid or the stacked alternate layout by a personal setting.
 * Drag enter and exit start a 255 ms scale and fade that drawAnimation renders frame by frame.
 * Attach registers broadcast receivers and detach unregisters them. The item methods keep
 * FolderInfo and the database in step, and collapseIfNeeded replaces a folder holding one item or
 * none.
 */
package com.nd.hilauncherdev.app.ui.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.view.EditableIconView;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.folder.controller.ItemPositionComparator;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.framework.TaskFactory;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ScenePositionHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as a drop target through DragListener, whose callbacks drive the fade animation, and
 * reloads bitmaps and colors through ThemeChangeListener.
 */
public class FolderIconTextView extends EditableIconView implements DragListener,
        ThemeChangeListener {

    /**
     * Growth factor for the background drawable during the drag animation: fade-out ends with the
     * drawable at 1.08 times the icon or expanded size.
     */
    private static final float scaleStroke = 1.08f;

    /**
     * FolderInfo
     */
    FolderInfo folderInfo;

    /**
     * Encrypted-folder mask for the classic style, drawn over everything else when
     * folderInfo.encrypted is set.
     */
    private Bitmap coverBitmap;
    Bitmap bgBitmap;
    /**
     * Mask and background pair used by drawAltStyle instead of coverBitmap and bgBitmap.
     */
    private Bitmap altCoverBitmap;
    Bitmap altBgBitmap;
    /**
     * Wraps bgBitmap or altBgBitmap, matching the chosen style, and is drawn only by
     * drawAnimation, with bounds that change each frame.
     */
    Drawable iconDrawable;
    /**
     * Alpha for the background and mask paints. onDragEnter sets it to 0, and onDraw leaves it
     * there while fadingOut, so only the animated drawable shows the background.
     */
    private int alpha = 0xFF;
    private boolean fadingOut;
    private boolean fadingIn;
    /**
     * Start time in milliseconds. The elapsed time is compared against 255, so the animation lasts
     * 255 ms and the elapsed value is reused directly as an alpha.
     */
    private long animStart;
    private long animElapsed;

    /**
     * Top-left of the normal-size icon square inside the view. hitTest sets it, and
     * adjustForWorkspace may overwrite it.
     */
    private int iconX;
    private int iconY;
    /**
     * Top-left of the expanded square used when largeStyle is on.
     */
    private int expandedX;
    private int expandedY;
    /**
     * Height the expanded layout needs: expandedSize plus two paddings plus the label height.
     */
    private int expandedLabelY;

    private int expandedSize;
    private int iconSize;

    /**
     * labelHeight is 0 when no title is shown. labelTop is the total height the normal icon and
     * its label need, and hitTest compares it against the view height.
     */
    private int labelHeight;
    private int labelTop;

    private int labelWidth;
    private int padding;
    private int labelGap;
    /**
     * -1 means not computed. hitTest resets both, and onDraw skips scaling while scaleFactor is
     * -1.
     */
    private float labelOffsetX = -1.0F;
    private float scaleFactor = -1.0F;
    /**
     * Extra space split above the label when the view is taller than the icon plus two label
     * heights. It only pushes the destination rectangle's top edge down.
     */
    private float labelShiftY = 0.0F;

    /**
     * Pivot for the press shrink and for the animated drawable. centerX is half the view width,
     * and centerY is the middle of whichever square is active.
     */
    private float centerX;
    private float centerY;

    /**
     * showLabel hides the title while a drag hovers. labelVisible only controls the rounded
     * background behind the title.
     */
    private boolean showLabel = true;
    private boolean labelVisible = true;

    /**
     * These defaults are replaced by dimension resources in initPaints and rescaled in
     * adjustForWorkspace.
     */
    private int innerPadding = 4;
    private int cellPadding = 4;
    /**
     * Bounds for placing the stacked previews in drawAltStyle. The right edge leaves room for the
     * smallest preview (0.4 of the size), and the bottom leaves room for the largest (0.7).
     */
    private float cellRightX;
    private float cellLeftX;
    private float cellTopY;
    private float cellBottomY;

    private int textColor;
    /**
     * Derived from textColor by ColorUtil.invertColor so the shadow contrasts with the text.
     */
    private int shadowColor;

    /**
     * textPaint draws the title and is also the bitmap paint for the previews, so its alpha and
     * color filter affect the preview icons as well.
     */
    private Paint textPaint;
    private Paint highlightPaint;
    private Paint shadowPaint;

    public Launcher launcher;

    /**
     * Destination squares for the background and mask bitmaps: iconRect for the normal style,
     * expandedRect for largeStyle.
     */
    private Rect iconRect = new Rect();
    private Rect expandedRect = new Rect();
    private final RectF textRect = new RectF();
    /**
     * srcRect is reused for every bitmap, each time set to that bitmap's full size. fullRect is
     * the 0..iconSize square the previews are drawn into inside a translated and scaled canvas.
     */
    private final Rect srcRect = new Rect();
    private final Rect fullRect = new Rect();
    /**
     * title may be a truncated copy that fits the view width, while originalTitle keeps the full
     * text for getTitle and for re-measuring.
     */
    private CharSequence title;
    private CharSequence originalTitle;

    /**
     * When true, every bitmap draw gets a SRC_ATOP color filter with the pressed color from
     * resources.
     */
    private boolean tinted = false;

    /**
     * While false, attaching to a window sorts the contents by position and reloads the preview.
     */
    boolean sorted = false;
    /**
     * At most one of refreshReceiver and connReceiver is created per attach. The package and theme
     * receivers exist only for folders whose itemType is 2029.
     */
    private FolderIconRefreshReceiver refreshReceiver;
    private FolderStateChangeReceiver connReceiver;
    private FolderAppChangeReceiver packageReceiver;
    private FolderListRefreshReceiver themeReceiver;

    /** 每个cell之间的间隔 */
    private int innerGap = 3;

    /**
     * Selects the expanded geometry. It is set from the custom-theme state in initPaints and
     * onThemeChanged, by setExpanded, and is forced off by adjustForWorkspace.
     */
    boolean largeStyle = false;

    /** 被缩小的状态 */
    boolean resized = false;

    /**
     * Shrink applied around the icon center for the draw that follows a touch-down.
     */
    float pressScale = 0.9f;
    boolean pressed = false;

    /**
     * Each constructor calls initPaints right after super, so paints, sizes and bitmaps exist
     * before any measure or draw. folderInfo and launcher are still null until a factory or setter
     * fills them.
     */
    public FolderIconTextView(Context context) {
        super(context);
        initPaints(context);
    }

    public FolderIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public FolderIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * Inflates the view from a layout resource, then wires it the same way as create. The tag is
     * the FolderInfo, which later code casts to ItemInfo, and folderInfo.setIconView gives the
     * model a link back to this view.
     */
    public static FolderIconTextView fromXml(int resId, Launcher activity, ViewGroup root,
            FolderInfo folderInfo) {
        FolderIconTextView icon = (FolderIconTextView) LayoutInflater.from(activity)
                .inflate(resId, root, false);
        icon.setTitle(folderInfo.title);
        icon.setTag(folderInfo);
        // The Launcher activity handles clicks on the folder icon.
        icon.setOnClickListener(activity);
        icon.folderInfo = folderInfo;
        icon.launcher = activity;
        folderInfo.setIconView(icon);
        return icon;
    }

    /**
     * Builds the view in code instead of inflating it. The title, tag, click listener, model link
     * and launcher reference are set the same way as in fromXml.
     */
    public static FolderIconTextView create(Launcher activity, ViewGroup root, FolderInfo folderInfo) {
        FolderIconTextView icon = new FolderIconTextView(activity);
        icon.setTitle(folderInfo.title);
        icon.setTag(folderInfo);
        icon.setOnClickListener(activity);
        icon.folderInfo = folderInfo;
        icon.launcher = activity;
        folderInfo.setIconView(icon);
        return icon;
    }

    /**
     * Registers theme and broadcast listeners on every attach, matching the unregistering in
     * onDetachedFromWindow. The contents are sorted before loadPreview because the preview only
     * takes the first four items.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeChangeRegistry.getInstance().addListener(this);

        registerConnReceivers();
        registerPackageReceiver();
        /* 主题处理 */
        registerThemeReceiver();

        if (!sorted && folderInfo != null && folderInfo.contents.size() != 0) {
            Collections.sort(folderInfo.contents, new ItemPositionComparator());
            loadPreview();
        }

    }

    /**
     * Unregisters each receiver that was registered and clears its field, so the next attach
     * creates fresh receivers. Android throws IllegalArgumentException when a receiver that is not
     * registered is unregistered.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeRegistry.getInstance().removeListener(this);
        if (refreshReceiver != null) {
            mContext.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (connReceiver != null) {
            mContext.unregisterReceiver(connReceiver);
            connReceiver = null;
        }
        if (themeReceiver != null) {
            mContext.unregisterReceiver(themeReceiver);
            themeReceiver = null;
        }
        if (packageReceiver != null) {
            mContext.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }
    /**
     * Computes every cached position for a view of size w×h. Example for the normal style with
     * iconSize 60, padding 4, labelHeight 20, labelGap 2, cellPadding 4 and a 100×120 view:
     * labelTop = 88 + 2 = 90, iconX = (100−60)/2 = 20, iconY = (120−90)/2 = 15 and centerY = 45.
     * cellLeftX = 24, cellRightX = 100−20−4−24 = 52 and halfStepX = 14. labelShiftY = (120−117)/2
     * = 1.5, so iconRect.top moves down by 1.
     */
    private void hitTest(int w, int h) {
        // Calculate icon position
        final int lty = textPaint.getFontMetricsInt(null);
        int fontHeight = lty;
        boolean hasIconTitle = shouldShowTitle();
        if (hasIconTitle) {
            // ThemeStorage.textHeight acts as a minimum label height, so small fonts still reserve
            // the same room.
            if (fontHeight < ThemeStorage.textHeight) {
                fontHeight = ThemeStorage.textHeight;
            }
            labelHeight = fontHeight;
        } else {
            labelHeight = 0;
        }
        float h1 = iconSize + padding + padding + labelHeight;
        // Only the normal style adds labelGap, because in largeStyle the label sits directly under
        // the expanded square.
        labelTop = (int) h1 + (largeStyle ? 0 : labelGap);

        expandedLabelY = expandedSize + padding +padding + labelHeight;

        scaleFactor = -1f;
        labelOffsetX = -1f;
        float scx = 1.0f;
        // A view narrower than the icon gets a shrink factor, and the icon is pinned at the
        // padding instead of centered. The same pattern follows for height and for the expanded
        // square.
        if (w < iconSize + padding) {
            scx = w * 1.0f / (iconSize + padding);
            iconX = padding;
        } else {
            iconX = (w - iconSize) / 2;
        }

        float scy = 1.0f;
        if (h < labelTop) {
            scy = h * 1.0f / labelTop;
            iconY = padding;
        } else {
            iconY = (h - labelTop) / 2;
        }

        float scxe = 1.0f;
        if (w < expandedSize + padding) {
            scxe = w * 1.0f / (expandedSize + padding);
            expandedX = padding;
        } else {
            expandedX = (w - expandedSize) / 2;
        }

        float scye = 1.0f;
        if (h < expandedLabelY) {
            scye = h * 1.0f / expandedLabelY;
            expandedY = padding;
        } else {
            expandedY = (h - expandedLabelY) / 2;
        }

        centerX = w / 2;
        // The pivot is the middle of whichever square the current style draws.
        centerY = largeStyle ? expandedY + expandedSize / 2 : iconY + iconSize / 2;

        if (largeStyle) {
            // scaleFactor is assigned only when the horizontal and vertical factors differ, and
            // then takes the smaller one. When both are equal it stays -1. In largeStyle the
            // normal square is also re-centered inside the expanded one.
            if ((scxe != scye)) {
                scaleFactor = (scxe < scye) ? scxe : scye;
                iconY = expandedY + (expandedSize - iconSize) / 2;
                iconX = expandedX + (expandedSize - iconSize) / 2;
            }
        } else {
            if (scx != scy) {
                scaleFactor = (scx < scy) ? scx : scy;
            }
        }

        fullRect.top = 0;
        fullRect.left = 0;
        fullRect.bottom = iconSize;
        fullRect.right = iconSize;

        iconRect.top = iconY;
        iconRect.left = iconX;
        iconRect.bottom = iconY + iconSize;
        iconRect.right = iconX + iconSize;

        expandedRect.top = expandedY;
        expandedRect.left = expandedX;
        expandedRect.bottom = expandedY + expandedSize;
        expandedRect.right = expandedX + expandedSize;

        // Multiplier that scales padding and gap values from normal-icon units to expanded units.
        float ratio = ((float) expandedSize / (float) iconSize);

        // Each step back in the alternate stack shrinks a preview by 0.15 of the size: 0.7, 0.55,
        // 0.4.
        stepRatio = 0.14999999F;

        if (largeStyle) {
            cellRightX = w - expandedX - cellPadding * ratio - expandedSize * 0.4F;
            cellLeftX = expandedX + cellPadding * ratio;
            cellTopY = expandedY + cellPadding * ratio;
            cellBottomY = expandedY + expandedSize - ratio * cellPadding
                    - expandedSize * 0.7F;
        } else {
            cellRightX = w - iconX - cellPadding - iconSize * 0.4F;
            cellLeftX = iconX + cellPadding;
            cellTopY = iconY + cellPadding;
            cellBottomY = iconY + iconSize - cellPadding - iconSize * 0.7F;
        }
        // Half the free travel between the stack's corner positions, so two steps span from the
        // left/top edge to the right/bottom edge.
        halfStepX = (cellRightX - cellLeftX) / 2;
        halfStepY = (cellBottomY - cellTopY) / 2;

        // Label shift is computed only when a title will be drawn. Negative values are clamped to
        // 0, so a cramped view never pushes the rectangle up.
        if (hasIconTitle) {
            if (!largeStyle) {
                labelShiftY = (h - (iconY + iconSize + labelGap + labelHeight * 2)) / 2.0f;
                labelShiftY = labelShiftY < 0 ? 0 : labelShiftY;
                iconRect.top += (int) labelShiftY;
            } else {
                labelShiftY = (h - (expandedY + expandedSize + labelHeight * 2)) / 2.0f;
                labelShiftY = labelShiftY < 0 ? 0 : labelShiftY;
                expandedRect.top += (int) labelShiftY;
            }
        }
    }

    /**
     * Copies at most the first four contents and passes them to a loader task from TaskFactory,
     * run through ThreadUtils. The task is given the current thread's MessageQueue and a
     * FolderIconIdleHandler for this view, so it must be called on a thread that has a Looper.
     */
    public void loadPreview() {
        List prevContents = new ArrayList();
        int count = folderInfo.contents.size() <= 4 ? folderInfo.contents.size() : 4;
        for (int i = 0; i < count; i++) {
            prevContents.add((ShortcutInfo2) folderInfo.contents.get(i));
        }
        ThreadUtils.execute(TaskFactory.createLoaderTask(
                4, mContext, Looper.myQueue(), prevContents,
                new FolderIconIdleHandler(this)));
    }
    /**
     * A drop ends any hover animation at once and restores the full-opacity background and the
     * label.
     */
    @Override
    public void onDragDrop(DragView dragView) {
        alpha = 0xFF;
        showLabel = true;

        fadingOut = false;
        fadingIn = false;

        invalidate();
    }

	/**
	 * Reads the font color and size from PersonalSettings, the sizes from dimension resources and
	 * both bitmap pairs from the shared ResourceBitmapCache. It runs in every constructor and
	 * before folderInfo exists.
	 */
	private void initPaints(Context context) {
		final Resources resources = context.getResources();

		textColor = PersonalSettings.getInstance().getFontAppColor();
		shadowColor = ColorUtil.invertColor(255, textColor);
		
		textPaint = new Paint();
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		// drawLabelBackground clears this shadow while a label background is shown and sets it
		// back when none is shown.
		textPaint.setShadowLayer(1, 1, 1, shadowColor);
		textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
		FontLoader.applyFont(textPaint);

		shadowPaint = new Paint();
		shadowPaint.setDither(true);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(0xFF000000);

		highlightPaint = new Paint();
		highlightPaint.setDither(true);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(0xFFFFFFFF);
		highlightPaint.setShadowLayer(1, 1, 1, 0xFF000000);
		highlightPaint.setTextSize(resources
				.getDimensionPixelSize(R.dimen.folder_icon_text_size));

		// These replace the field defaults with the values from the _hl dimensions.
		innerPadding = resources
				.getDimensionPixelSize(R.dimen.folder_icon_inner_padding_hl);
		cellPadding = resources
				.getDimensionPixelSize(R.dimen.folder_icon_inner_cell_padding_hl);

		padding = resources.getDimensionPixelSize(R.dimen.folder_icon_padding);
		labelGap = resources
				.getDimensionPixelSize(R.dimen.folder_icon_label_gap);
		iconSize = resources.getDimensionPixelSize(R.dimen.folder_icon_size);
		expandedSize = mContext.getResources().getDimensionPixelSize(
				R.dimen.folder_background_size);

		ResourceBitmapCache resCache = ResourceBitmapCache.getInstance();
		bgBitmap = resCache.getFolderBackground(resources);
		coverBitmap = resCache.getFolderEncryptMask(resources);
		altBgBitmap = resCache.getAndroidFolderBackground(resources);
		altCoverBitmap = resCache.getAndroidFolderEncryptMask(resources);

		// The same setting chooses between drawClassicStyle and drawAltStyle in onDraw, so the
		// animated drawable always matches the static background.
		if (PersonalSettings.getInstance().getDefaultValueOne() == 0) {
			iconDrawable = new BitmapDrawable(mContext.getResources(), bgBitmap);
		} else {
			iconDrawable = new BitmapDrawable(mContext.getResources(),
					altBgBitmap);
		}
		largeStyle = ThemeStorage.isCustomThemeActive();
	}

    /**
     * When the label background setting is on, draws a black rounded rectangle behind the title at
     * the given alpha and removes the text shadows. Otherwise it puts the shadows back. The paint
     * changes last until the next call. Example: width 100 and labelWidth 60 give labelX 20, so
     * the rectangle spans from 20−5dp to 80+5dp, clamped to 0..100.
     */
    private void drawLabelBackground(Canvas canvas, int alpha) {
        if (labelVisible && PersonalSettings.getInstance().isIconTitleBackgroundOn()) {
            shadowPaint.setAlpha(alpha);
            float lx = getLabelX()
                    - ScreenMetrics.dipToPx(mContext, 5.0F);
            // A label wider than the view starts at 0 (getLabelX clamps it), so its right edge is
            // the view width.
            float rx = labelWidth > getWidth() ? (getLabelX() + getWidth()) : (getLabelX() + labelWidth + ScreenMetrics
                    .dipToPx(mContext, 5.0F));
            lx = lx < 0 ? 0 : lx;
            rx = rx > getWidth() ? getWidth() : rx;
            // Top of the label band: directly under the expanded square, or under the icon plus
            // labelGap.
            float ty = largeStyle ? expandedY + expandedSize : iconY + iconSize
                    + labelGap;
            textRect.set(lx, ScreenMetrics.dipToPx(mContext, 1.0F) + ty, rx,
                    ty + labelHeight + ScreenMetrics.dipToPx(mContext, 4.0F));
            canvas.drawRoundRect(textRect, 8.0F, 8.0F, shadowPaint);
            textPaint.clearShadowLayer();
            highlightPaint.clearShadowLayer();
        } else {
            textPaint.setShadowLayer(1, 1, 1, shadowColor);
            highlightPaint.setShadowLayer(1, 1, 1, shadowColor);
        }
    }
    /**
     * 自适应shortcutsize的高宽
     * 
     * @param initWidth
     * @param initHeight
     */
    void adjustForWorkspace(int initWidth, int initHeight) {
        Scene sceneContainer = SceneManager.getInstance(mContext)
                .getCurrentScene();
        if (sceneContainer != null) {
            /* 所在的容器 */
            ItemInfo tag = (ItemInfo) getTag();
            if (sceneContainer.isEnabledForView(this)
                    && tag.container == -100L) {
                resized = true;
                // The scene layout always uses the normal geometry, and resized stops onDraw from
                // applying scaleFactor.
                largeStyle = false;
                boolean isPortraite = (initWidth <= initHeight) ? true : false;
                int ratio = isPortraite ? initWidth : initHeight;
                labelGap = (int) (getResources().getDimensionPixelSize(
                        R.dimen.folder_icon_label_gap) * (ratio / (float) getResources().getDimensionPixelSize(
                        R.dimen.folder_icon_size)));
                /* 每个cell之间的间隔 */
                innerGap = (int) (3 * (ratio / (float) getResources()
                        .getDimensionPixelSize(R.dimen.folder_icon_size)));
                innerPadding = (int) (4 * (ratio / (float) getResources()
                        .getDimensionPixelSize(R.dimen.folder_icon_size)));
                iconSize = ratio - labelGap * 3;

                hitTest(initWidth, initHeight);
                // A view the scene marks visible gets a ratio-sized square at the origin.
                // Otherwise iconRect is the whole view inset by innerPadding, with only the
                // shorter axis offset by the gaps.
                if (sceneContainer.isViewVisible(this)) {
                    iconRect = new Rect(0, 0, ratio, ratio);
                    iconY = labelGap + innerGap;
                    iconX = labelGap + innerGap;
                } else {
                    hitTest(initWidth, initHeight);
                    iconRect = new Rect(0, 0, initWidth, initHeight);
                    iconRect.inset(innerPadding, innerPadding);
                    if (!isPortraite) {
                        iconY = innerGap + labelGap;
                    } else {
                        iconX = innerGap + labelGap;
                    }
                }
            } else {
                hitTest(initWidth, initHeight);
            }
        }
    }
    /**
     * 开启文件夹动画特效
     * 
     * @param canvas
     */
    private void drawAnimation(Canvas canvas) {
        if (fadingOut || fadingIn) {
            animElapsed = System.currentTimeMillis() - animStart;
            // anim over
            if (animElapsed >= 0xFF) {
                // An ended fade-in just clears its flag and draws nothing more. An ended fade-out
                // keeps the drawable at its final size, and fadingOut stays true until a drop or
                // exit resets it.
                if (fadingIn) {
                    fadingIn = false;
                    return;
                }
                if (resized) {
                    iconDrawable.setBounds(iconRect);
                } else if (largeStyle) {
                    iconDrawable.setBounds(BitmapUtils.centeredRect(
                            centerX, centerY, expandedSize * scaleStroke,
                            expandedSize * scaleStroke));
                } else {
                    iconDrawable.setBounds(BitmapUtils.centeredRect(
                            centerX, centerY, iconSize * scaleStroke,
                            iconSize * scaleStroke));
                }
            } else if (fadingOut) {
                final float s = animElapsed * scaleStroke / 255.0F;
                float r = largeStyle ? (s * expandedSize) : (s * iconSize);
                final int a = 0xFF - (int) animElapsed;
                final float ra = a / 255;
                // 缩放
                Rect rect = BitmapUtils.centeredRect(centerX, centerY, r, r);
                // For a resized icon the growing rectangle never exceeds iconRect.
                if (resized && rect.width() > iconRect.width()) {
                    iconDrawable.setBounds(iconRect);
                } else {
                    iconDrawable.setBounds(rect);
                }
                highlightPaint.setAlpha(a);
                highlightPaint.setShadowLayer(ra, 1, 1, 0xFF000000);
                drawLabelBackground(canvas, (int) (a * 150.0F / 255.0F));
                if (shouldShowTitle()) {
                    if (largeStyle) {
                        canvas.drawText(title.toString(), getLabelX(),
                                expandedY + expandedSize + labelHeight,
                                highlightPaint);
                    } else {
                        canvas.drawText(title.toString(),
                                getLabelX(),
                                iconY + iconSize + labelGap + labelHeight,
                                highlightPaint);
                    }
                }
                invalidate();
            } else if (fadingIn) {
                final float s = scaleStroke
                        - animElapsed * scaleStroke / 255.0F;
                float r = largeStyle ? (s * expandedSize) : (s * iconSize);
                final float ra = animElapsed / 255;
                // 缩放
                Rect rect = BitmapUtils.centeredRect(centerX, centerY, r, r);
                if (resized && rect.width() > iconRect.width()) {
                    iconDrawable.setBounds(iconRect);
                } else {
                    iconDrawable.setBounds(rect);
                }
                highlightPaint.setAlpha((int) animElapsed);
                highlightPaint.setShadowLayer(ra, 1, 1, 0xFF000000);
                drawLabelBackground(canvas, (int) (animElapsed * 150.0F / 255.0F));
                if (shouldShowTitle()) {
                    if (largeStyle) {
                        canvas.drawText(title.toString(), getLabelX(),
                                expandedY + expandedSize + labelHeight,
                                highlightPaint);
                    } else {
                        canvas.drawText(title.toString(),
                                getLabelX(),
                                iconY + iconSize + labelGap + labelHeight,
                                highlightPaint);
                    }
                }
                invalidate();
            }

            // The drawable is drawn offset by the view's scroll position, and the translation is
            // undone so later drawing in onDraw is not shifted.
            if ((mScrollX | mScrollY) == 0) {
                iconDrawable.draw(canvas);
            } else {
                canvas.translate(mScrollX, mScrollY);
                iconDrawable.draw(canvas);
                canvas.translate(-mScrollX, -mScrollY);
            }
        }
    }

    /**
     * android 传统样式
     * 
     * @param canvas
     */
    private void drawClassicStyle(Canvas canvas) {
        if (bgBitmap != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = bgBitmap.getHeight();
            srcRect.right = bgBitmap.getWidth();

            // The paint's existing color filter is saved and put back after drawing, so the tint
            // does not stay on the paint from PaintFactory.
            final Paint paint = PaintFactory.getPlainPaint(alpha);
            final ColorFilter cf = paint.getColorFilter();
            if (tinted) {
                paint.setColorFilter(new PorterDuffColorFilter(mContext
                        .getResources().getColor(R.color.perference_backup_pressed_color),
                        PorterDuff.Mode.SRC_ATOP));
            }
            if (largeStyle) {
                canvas.drawBitmap(bgBitmap, srcRect, expandedRect, paint);
            } else {
                canvas.drawBitmap(bgBitmap, srcRect, iconRect, paint);
            }
            paint.setColorFilter(cf);
        }

        float ratio = ((float) expandedSize / (float) iconSize);
        float t;

        if (largeStyle) {
            t = (expandedSize - innerPadding * ratio * 2.0F) / 2.0F - innerGap * 2 * ratio;
        } else {
            // In the normal style this is integer arithmetic, so an odd remainder is dropped
            // before t is used.
            t = (iconSize - innerPadding * 2) / 2 - innerGap * 2;
        }
        float innerCellRatio = t / (float) iconSize;

        // Grid slots past the number of contents are left empty.
        for (int i = 0; i < 4; i++) {
            if (i < folderInfo.contents.size()) {
                float x;
                float y;
                if (largeStyle) {
                    x = expandedX + innerPadding * ratio + innerGap * ratio
                            * (i % 2 * 2 + 1) + (i % 2) * t;
                    y = expandedY + innerPadding * ratio + innerGap * ratio
                            * ((i / 2) * 2 + 1) + (i / 2) * t;
                } else {
                    x = iconX + innerPadding + innerGap * (i % 2 * 2 + 1) + (i % 2) * t;
                    y = iconY + innerPadding + innerGap * ((i / 2) * 2 + 1)
                            + (i / 2) * t;
                }

                // Translating to the cell corner and scaling by innerCellRatio maps fullRect
                // (0..iconSize) onto a t×t cell. restore undoes both before the next cell.
                canvas.save();
                canvas.translate(x, y);
                canvas.scale(innerCellRatio, innerCellRatio);

                ShortcutInfo2 info = (ShortcutInfo2) folderInfo.contents.get(i);
                Bitmap src = info.icon;
                // Icons that are missing or recycled are skipped, and their slot stays blank.
                if (src != null && !src.isRecycled()) {
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = src.getHeight();
                    srcRect.right = src.getWidth();
                    final ColorFilter cf = textPaint.getColorFilter();
                    if (tinted) {
                        textPaint.setColorFilter(new PorterDuffColorFilter(
                                mContext.getResources().getColor(
                                        R.color.perference_backup_pressed_color),
                                PorterDuff.Mode.SRC_ATOP));
                    }
                    canvas.drawBitmap(src, srcRect, fullRect, textPaint);
                    textPaint.setColorFilter(cf);
                }
                canvas.restore();
            }
        }

        if (showLabel && !StringUtils.isEmpty(title)) {
            if (shouldShowTitle()) {
                drawLabelBackground(canvas, 150);
                if (largeStyle) {
                    canvas.drawText(title.toString(), getLabelX(), expandedY
                            + expandedSize + labelHeight, textPaint);
                } else {
                    canvas.drawText(title.toString(), getLabelX(), iconY + iconSize + labelGap
                            + labelHeight, textPaint);
                }
            }
        }

        // Drawn last, so the mask covers the previews and the title.
        if (folderInfo != null && folderInfo.encrypted) {
            if (coverBitmap != null) {
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.bottom = coverBitmap.getHeight();
                srcRect.right = coverBitmap.getWidth();

                final Paint paint = PaintFactory.getPlainPaint(alpha);
                final ColorFilter cf = paint.getColorFilter();
                if (tinted) {
                    paint.setColorFilter(new PorterDuffColorFilter(mContext
                            .getResources().getColor(R.color.perference_backup_pressed_color),
                            PorterDuff.Mode.SRC_ATOP));
                }
                if (largeStyle) {
                    canvas.drawBitmap(coverBitmap, srcRect, expandedRect, paint);
                } else {
                    canvas.drawBitmap(coverBitmap, srcRect, iconRect, paint);
                }
                paint.setColorFilter(cf);
            }
        }
    }

    /**
     * Set by hitTest and read only by drawAltStyle.
     */
    private float stepRatio;
    private float halfStepX;
    private float halfStepY;

    /** android 新样式 */
    private void drawAltStyle(Canvas canvas) {
        if (altBgBitmap != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = altBgBitmap.getHeight();
            srcRect.right = altBgBitmap.getWidth();
            final Paint paint = PaintFactory.getPlainPaint(alpha);
            final ColorFilter cf = paint.getColorFilter();
            if (tinted) {
                paint.setColorFilter(new PorterDuffColorFilter(mContext
                        .getResources().getColor(R.color.perference_backup_pressed_color),
                        PorterDuff.Mode.SRC_ATOP));
            }
            if (largeStyle) {
                canvas.drawBitmap(altBgBitmap, srcRect, expandedRect, paint);
            } else {
                canvas.drawBitmap(altBgBitmap, srcRect, iconRect, paint);
            }
            paint.setColorFilter(cf);
        }

        float ratio = ((float) expandedSize / (float) iconSize);
        int s = folderInfo.contents.size() < 3 ? folderInfo.contents.size() : 3;
        // 从后往前绘制，使第一个图标位于最上层
        for (int i = s - 1; i >= 0; i--) {
            float r;
            float x;
            float y;
            if (largeStyle) {
                r = expandedSize * (stepRatio * (2 - i) + 0.4f);
                x = cellRightX - halfStepX * (2 - i);
                y = expandedY + cellPadding * ratio + halfStepY * (2 - i);
            } else {
                r = iconSize * (stepRatio * (2 - i) + 0.4f);
                x = cellRightX - halfStepX * (2 - i);
                y = iconY + cellPadding + halfStepY * (2 - i);
            }

            // The canvas scale turns the fullRect square (iconSize wide) into a preview of side r.
            float scaleRatio = r / iconSize;

            canvas.save();
            canvas.translate(x, y);
            canvas.scale(scaleRatio, scaleRatio);

            ShortcutInfo2 info = (ShortcutInfo2) folderInfo.contents.get(i);
            Bitmap src = info.icon;
            if (src != null && !src.isRecycled()) {
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.bottom = src.getHeight();
                srcRect.right = src.getWidth();
                final int a = textPaint.getAlpha();
                // Deeper items are fainter. The previous alpha is restored afterwards so the title
                // keeps its own alpha.
                textPaint.setAlpha((int) (180.0F + 37.5F * (2 - i)));
                final ColorFilter cf = textPaint.getColorFilter();
                if (tinted) {
                    textPaint.setColorFilter(new PorterDuffColorFilter(mContext
                            .getResources().getColor(R.color.perference_backup_pressed_color),
                            PorterDuff.Mode.SRC_ATOP));
                }
                canvas.drawBitmap(src, srcRect, fullRect, textPaint);
                textPaint.setAlpha(a);
                textPaint.setColorFilter(cf);
            }
            canvas.restore();
        }

        if (showLabel && !StringUtils.isEmpty(title)) {
            if (shouldShowTitle()) {
                drawLabelBackground(canvas, 150);
                if (largeStyle) {
                    canvas.drawText(title.toString(), getLabelX(), expandedY
                            + expandedSize + labelHeight, textPaint);
                } else {
                    canvas.drawText(title.toString(), getLabelX(), iconY + iconSize + labelGap
                            + labelHeight, textPaint);
                }
            }
        }

        if (folderInfo != null && folderInfo.encrypted) {
            if (altCoverBitmap != null) {
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.bottom = altCoverBitmap.getHeight();
                srcRect.right = altCoverBitmap.getWidth();

                final Paint paint = PaintFactory.getPlainPaint(alpha);
                final ColorFilter cf = paint.getColorFilter();
                if (tinted) {
                    paint.setColorFilter(new PorterDuffColorFilter(mContext
                            .getResources().getColor(R.color.perference_backup_pressed_color),
                            PorterDuff.Mode.SRC_ATOP));
                }
                if (largeStyle) {
                    canvas.drawBitmap(altCoverBitmap, srcRect, expandedRect, paint);
                } else {
                    canvas.drawBitmap(altCoverBitmap, srcRect, iconRect, paint);
                }
                paint.setColorFilter(cf);
            }
        }

    }
    /**
     * 动态图标设置内容判断
     */
    private boolean hasSettingsShortcut() {
        if (folderInfo == null || folderInfo.contents == null
                || folderInfo.contents.size() <= 0) {
            return false;
        }

        for (ShortcutInfo2 info : folderInfo.contents) {
            if (info.intent != null && info.intent.getAction() != null) {
                String action = info.intent.getAction();
                if ("com.nd.android.pandahome.SETTING_CONN_DATA".equals(action) ||
                        "com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(action) ||
                        "com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action) ||
                        "com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 动态图标设置内容的，加载icon到内存
     * 
     */
    final void loadShortcutIcons() {

        if (folderInfo == null || folderInfo.contents == null
                || folderInfo.contents.size() <= 0) {
            return;
        }
        for (ShortcutInfo2 info : folderInfo.contents) {
            String action = info.intent != null ? info.intent.getAction() : null;
            if ("com.nd.android.pandahome.SETTING_CONN_DATA".equals(action)) {
                Bitmap connIcon = SystemToggler.isMobileDataOn(mContext)
                        ? BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.setting_dataconn_on)
                        : BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.setting_dataconn_off);
                info.icon = connIcon;
            } else if ("com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(action)) {
                Bitmap ringIcon = null;
                switch (SystemToggler.getRingerMode(mContext)) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        ringIcon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.setting_ring_normal_dark);
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        ringIcon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.setting_ring_silent_dark);
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        ringIcon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.setting_ring_vibrate_dark);
                        break;
                }
                info.icon = ringIcon;
            } else if ("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action)) {
                Drawable androidIcon = ThemeManager.getThemeDrawable("app_market_app_icon");
                info.icon = BitmapUtils.drawableToBitmap(androidIcon);
            } else if ("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action)) {
                Drawable androidPlayIcon = ThemeManager
                        .getThemeDrawable("app_market_app_icon_play");
                info.icon = BitmapUtils.drawableToBitmap(androidPlayIcon);
            }
        }
        loadPreview();
    }

    /**
     * 返回折叠图标title位置
     */
    private float getLabelX() {
        if (getWidth() == 0) {
            return 0;
        }
        labelOffsetX = (getWidth() - labelWidth) / 2;
        labelOffsetX = labelOffsetX < 0 ? 0 : labelOffsetX;
        return labelOffsetX;
    }

    /**
     * 文件夹为空时移除当前图标
     * 
     */
    final void removeIfEmpty() {
        final int count = folderInfo.getItemCount();
        if (count == 0) {
            final FolderInfo info = folderInfo;
            launcher.workspace.getCellLayout(info.screen).removeView(this);

            LauncherModel.deleteItemFromDatabase(mContext, info);
        }
    }

    /**
     * 注册监听
     * 
     */
    private void registerConnReceivers() {
        if (this.folderInfo == null || !hasSettingsShortcut()) {
            refreshReceiver = new FolderIconRefreshReceiver(this);
            IntentFilter intentFilter = new IntentFilter(
                    "com.nd.pandahome.internal.refresh.icon");
            intentFilter.addAction("nd.panda.action.internal.refresh.app.name");
            intentFilter.addAction("nd.panda.action.internal.change.folder.style");
            mContext.registerReceiver(refreshReceiver, intentFilter);
        } else {
            connReceiver = new FolderStateChangeReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            intentFilter.addAction("com.nd.pandahome.internal.refresh.icon");
            intentFilter.addAction("nd.panda.action.internal.refresh.app.name");
            mContext.registerReceiver(connReceiver, intentFilter);
            loadShortcutIcons();
        }
    }

    /**
     * 安装监听
     * 
     */
    private void registerPackageReceiver() {
        if (this.folderInfo != null && this.folderInfo.itemType == 2029) {
            packageReceiver = new FolderAppChangeReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            mContext.registerReceiver(packageReceiver, filter);
        }
    }

    /**
     * 主题改变监听
     */
    private void registerThemeReceiver() {
        if (this.folderInfo != null && this.folderInfo.itemType == 2029) {
            themeReceiver = new FolderListRefreshReceiver(this);
            IntentFilter intentFilter = new IntentFilter("ThemeAppRecomender.refresh");
            mContext.registerReceiver(themeReceiver, intentFilter);
        }
    }

    /**
     * 刷新图标样式
     * 
     */
    final void refreshStyle() {

        textColor = PersonalSettings.getInstance().getFontAppColor();
        shadowColor = ColorUtil.invertColor(255, textColor);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1, 1, 1, shadowColor);
        textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        FontLoader.applyFont(textPaint);

        setTitle(getTitle());

    }

    /***
     * 文件夹分割图标，文件夹命名状态判断
     */
    private boolean shouldShowTitle() {
        if (!ThemeStorage.isSceneDesktop()) {
            return true;
        }
        ItemInfo tag = (ItemInfo) getTag();
        if (tag.container != -100L) {
            return true;
        }
        Scene scene = SceneManager.getInstance(mContext).getCurrentScene();
        return !scene.isViewVisible(this);
    }
    /**
     * Draw order: anti-aliasing and bitmap filtering, fit scaling anchored at the top center,
     * press shrink, animation frame, style body, then edit decorations. pressed is cleared as soon
     * as the shrink is applied.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (scaleFactor != -1f && !resized) {
            canvas.scale(scaleFactor, scaleFactor, centerX, 0);
        }

        /**
         * 按下时缩小绘制
         */
        if (pressed) {
            pressed = false;
            canvas.scale(pressScale, pressScale, centerX, centerY);
        }

        drawAnimation(canvas);

        // A selected icon in edit mode is drawn at alpha 155. Otherwise the background returns to
        // 255, except during fade-out, where it stays at the 0 set by onDragEnter.
        if (editMode && isSelected() && !pressed) {
            alpha = 155;
            textPaint.setAlpha(155);
        } else {
            if (!fadingOut) {
                alpha = 255;
            }
            textPaint.setAlpha(255);
        }
        if (PersonalSettings.getInstance().getDefaultValueOne() == 0) {
            drawClassicStyle(canvas);
        } else {
            drawAltStyle(canvas);
        }

        // Uses the inherited drawNormalIcon with offset 0,0 and the two edit drawables.
        drawNormalIcon(canvas, 0, 0, R.drawable.icon_app_edit, R.drawable.icon_app_edit_helmet);

    }

    /**
     * Layout is recomputed on every measure from the spec sizes, so hitTest or adjustForWorkspace
     * must not depend on getWidth here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (!ThemeStorage.isSceneDesktop()) {
            hitTest(width, height);
        } else {
            adjustForWorkspace(width, height);
        }
    }

    /**
     * Marks the press for onDraw's shrink and clears it on up or cancel. The event still goes to
     * super, so click handling is unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Accepts only single shortcuts, never this folder's own info, and nothing while the folder is
     * encrypted.
     */
    public boolean canAccept(Object info) {
        return info instanceof ShortcutInfo2 && info != this.folderInfo &&
                !folderInfo.encrypted;
    }
    /**
     * Hidden views ignore drag hover. Otherwise this starts the 255 ms fade-out, hides the label
     * and switches the drag view to animation mode 1.
     */
    @Override
    public void onDragEnter(DragView dragView) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        alpha = 0;
        showLabel = false;
        fadingOut = true;
        fadingIn = false;
        dragView.setAnimationMode(1);
        animStart = System.currentTimeMillis();
        invalidate();
    }

    /**
     * Reverses onDragEnter: restores the label and background alpha, starts the fade-in and
     * switches the drag view back to mode 0.
     */
    @Override
    public void onDragExit(DragView dragView) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        alpha = 255;
        showLabel = true;
        fadingOut = false;
        fadingIn = true;
        dragView.setAnimationMode(0);
        animStart = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public boolean isAnimating() {
        return fadingOut || fadingIn;
    }

    /**
     * Stores the full title, then truncates the displayed copy when it measures wider than a
     * laid-out view. The loop finds the first prefix length idx whose width exceeds the view, and
     * the title becomes the first idx−1 characters. Example: in a view 100 px wide, if the
     * 9-character prefix is the first past 100 px, 8 characters are kept. If no prefix exceeds the
     * width, the full title stays. Either way labelWidth becomes the view width.
     */
    public void setTitle(CharSequence title) {
        this.originalTitle = title;
        this.title = title;
        if (StringUtils.isEmpty(this.title)) {
            labelWidth = 0;
        } else {
            labelWidth = (int) textPaint.measureText(this.title.toString());
            if ((getWidth() != 0)
                    && (labelWidth > getWidth())) {

                int idx = 0;
                for (; idx < this.title.length(); idx++) {
                    if ((int) textPaint.measureText(this.title, 0, idx) > getWidth()) {
                        break;
                    }
                }
                if (idx >= this.title.length()) {
                    idx = 0;
                }

                if (idx != 0) {
                    this.title = this.title.subSequence(0, idx - 1);
                } else {
                    this.title = title;
                }
                labelWidth = getWidth();
            }
        }
    }

    /**
     * Returns the untruncated title, so callers never see the shortened display copy.
     */
    public CharSequence getTitle() {
        return originalTitle;
    }

    /**
     * Places the item at the pixel position and size of cell (1,1) and uses the current item count
     * as its screen index. It writes the item to the database under the folder's itemId before
     * adding it to the model.
     */
    public void addItem(final ShortcutInfo2 item) {
        int[] cellXY = CellLayoutConfig.getCellPixelPosition(1, 1);
        int[] spanXY = CellLayoutConfig.getItemSize(1, 1, item);
        item.x = cellXY[0];
        item.y = cellXY[1];
        item.width = spanXY[0];
        item.height = spanXY[1];
        item.screen = folderInfo.getItemCount();
        LauncherModel.addItemToDatabase(launcher, item, folderInfo.itemId);
        folderInfo.addItem(item);
    }

    /**
     * Each shortcut's screen index is the count before it is added, so indices run on
     * consecutively. The model is updated per item, and the database is written once in a batch
     * afterwards.
     */
    public void addItems(final ArrayList items) {
        if (items != null) {
            Iterator<ShortcutInfo2> iter = items.iterator();
            while (iter.hasNext()) {
                ShortcutInfo2 shortcut = iter.next();
                shortcut.cellX = 1;
                shortcut.cellY = 1;
                shortcut.container = folderInfo.itemId;
                shortcut.screen = folderInfo.getItemCount();
                folderInfo.addItem(shortcut);
            }
            LauncherModel.addItemsToDatabase(launcher, items);
        }

    }

    /**
     * Deletes the database row before removing the item from the model.
     */
    public void removeItem(final ShortcutInfo2 item) {
        item.cellX = 1;
        item.cellY = 1;
        LauncherModel.deleteItemFromDatabase(launcher, item);
        folderInfo.removeItem(item);
    }

    /**
     * 文件夹只剩一个或没有图标时，移除文件夹并放回剩余的图标
     */
    public void collapseIfNeeded() {
        final int count = folderInfo.getItemCount();
        if (count <= 1) {
            if (count == 0) {
                removeIfEmpty();
            } else {
                final FolderInfo info = folderInfo;
                ShortcutInfo2 item = (ShortcutInfo2) folderInfo.contents.get(0);
                launcher.workspace.getCellLayout(info.screen).removeView(this);
                item.container = info.container;
                item.screen = info.screen;
                item.x = info.x;
                item.y = info.y;
                int[] spanXY = CellLayoutConfig.getItemSize(1, 1, item);
                if (ThemeStorage.isSceneDesktop()) {
                    int[] cellXY = ScenePositionHelper.findPosition(this, spanXY);
                    if (cellXY != null) {
                        item.x = cellXY[0];
                        item.y = cellXY[1];
                    }
                }
                View view = launcher.createShortcutView(item);
                item.width = spanXY[0];
                item.height = spanXY[1];
                launcher.workspace.addInScreen(view, item.screen, item.x, item.y,
                        spanXY[0], spanXY[1], false, true);
                LauncherModel.updateItemInDatabase(mContext, item);
                LauncherModel.deleteItemFromDatabase(mContext, info);
            }
            FolderTitleStore.getInstance().deleteTitle(folderInfo.itemId, 1);
        }
    }

    /**
     * Only affects the rounded label background, not whether the title text is drawn.
     */
    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
    }

    /**
     * Takes effect on the next draw, since this method does not invalidate the view.
     */
    public void setTinted(boolean tinted) {
        this.tinted = tinted;
    }

    /**
     * 是否以放大的背景显示文件夹图标
     */
    public void setExpanded(boolean expanded) {
        largeStyle = expanded;
        requestLayout();
    }

    public boolean isTinted() {
        return tinted;
    }

    /**
     * Reloads colors, both bitmap pairs, the animated drawable and the large-style flag, then
     * recomputes the layout for the current size and reloads the preview. The font size is not
     * re-read here, unlike in refreshStyle.
     */
    @Override
    public void onThemeChanged() {
        textColor = PersonalSettings.getInstance().getFontAppColor();
		shadowColor = ColorUtil.invertColor(255, textColor);
		
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1, 1, 1, shadowColor);

        ResourceBitmapCache resCache = ResourceBitmapCache.getInstance();
        coverBitmap = resCache.getFolderEncryptMask(mContext.getResources());
        bgBitmap = resCache.getFolderBackground(mContext.getResources());
        altBgBitmap = resCache.getAndroidFolderBackground(mContext.getResources());
        altCoverBitmap = resCache.getAndroidFolderEncryptMask(mContext.getResources());

        if (PersonalSettings.getInstance().getDefaultValueOne() == 0) {
            iconDrawable = new BitmapDrawable(mContext.getResources(),
                    bgBitmap);
        } else {
            iconDrawable = new BitmapDrawable(mContext.getResources(),
                    altBgBitmap);
        }
        largeStyle = ThemeStorage.isCustomThemeActive();
        hitTest(getWidth(), getHeight());
        loadPreview();
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    /**
     * Replaces only the field. The tag and the model's link back to this view are left unchanged.
     */
    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }
}
