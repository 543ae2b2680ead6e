/*
 * A lazily built singleton that reads theme flags and settings once, builds the shadow paint, and
 * turns resource sizes into pixel dimensions. From those it computes icon, badge and text
 * rectangles for a cell, using dpi as the width and dp as the height. Up to three (dpi, dp) pairs
 * get a slot in cacheStates, and the three rectangle arrays share that slot index, so each size's
 * rectangles are computed once and then returned as the same Rect instances. Slot index 3 means no
 * slot, and callers then get a fresh, uncached Rect on every call.
 */
package com.nd.hilauncherdev.app.c;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * 包括Icon位置，尺寸，画笔的配置和状态，主要为SimpleIconLayer和BorderIconLayer所用
 *
 */
public class IconLayoutCache {
    /**
     * These are read from theme and settings in initPaints; noOverlays is true only when all three
     * theme overlay bitmaps were null at that moment.
     */
    public boolean noOverlays, useLightTheme, useShadow, useBold;
    public Paint textPaint, shadowPaint;
    /**
     * 除却Icon，保留的空心边框间隔（像素）
     */
    public int paddingSize;
    /**
     * textHeight is the larger of the shadow paint's line spacing and ThemeStorage.textHeight.
     */
    public int iconSize, textHeight;
    private int padding, fontHeight;
    /**
     * The vertical space an icon or badge needs, counting padding above and below and one label
     * line.
     */
    private int iconBoxHeight, badgeHeight, badgeIconSize;
    private int cacheCount; // 一般获取只需三种Cache
    private IconState[] cacheStates; //各种Cache状态，区分不同尺寸的Cache
    private Rect[] iconRects;
    private Rect[] badgeRects;
    private Rect[] textRects;
    private static IconLayoutCache mInstance = null;

    private IconLayoutCache() {
        // 初始化画笔、尺寸
        initPaints();
        // This must follow initPaints, because it reads shadowPaint and useLightTheme.
        initDimensions();

        int count = 3;
        cacheStates = new IconState[count];
        iconRects = new Rect[count];
        badgeRects = new Rect[count];
        textRects = new Rect[count];
    }

    /**
     * The instance is created on first use. Later theme or setting changes reach it only through
     * an explicit initPaints call, and dimensions are never recomputed.
     */
    public static IconLayoutCache getInstance() {
        if (mInstance != null) {
            return mInstance;
        }

        mInstance = new IconLayoutCache();
        return mInstance;
    }

    /**
     * Returns the slot that holds this size, or claims the next free one, so slots fill in the
     * order 0, 1, 2. For example, sizes 80x100, 80x120 and 96x110 take slots 0 to 2, and a fourth
     * distinct size is logged and gets 3, meaning uncached.
     */
    private synchronized int findOrAddCacheSlot(int dpi, int dp) {
        // 寻找当前cache状态
        int count = cacheCount;
        for (int i = 0; i < 3; i++) {
            if (cacheStates[i] != null
                    && cacheStates[i].width == dpi
                    && cacheStates[i].height == dp) {
                return i;
            }
        }

        if (count != cacheCount || cacheCount < 3) {
            cacheStates[cacheCount] = new IconState(dpi, dp);
            int index = cacheCount;
            cacheCount++;
            return index;
        }

        Log.e("LauncherIconState", "Out of Cache!!!");
        return 3;
    }

    /**
     * Lookup only: this never claims a slot, and it returns 3 when the size is unknown.
     */
    private synchronized int findCacheSlot(int dpi, int dp) {
        // 寻找当前cache状态
        int count = 3;
        for (int i = 0; i < count; i++) {
            if (cacheStates[i] != null
                    && cacheStates[i].width == dpi
                    && cacheStates[i].height == dp) {
                return i;
            }
        }
        return 3;
    }

    private void initDimensions() {
        Context context = ThemeStorage.getAppContext();
        Resources res = context.getResources();
        fontHeight = this.shadowPaint.getFontMetricsInt(null);
        textHeight = Math.max(fontHeight, ThemeStorage.textHeight);

        padding = res.getDimensionPixelSize(R.dimen.min_padding);
        paddingSize = res.getDimensionPixelSize(R.dimen.text_drawpadding);
        iconSize = res.getDimensionPixelSize(R.dimen.app_icon_size);
        badgeIconSize = res.getDimensionPixelSize(R.dimen.app_background_size);

        // Example: iconSize 48, padding 4, textHeight 16 and paddingSize 6, without a light theme,
        // give 48+4+4+16+6 = 78.
        iconBoxHeight = iconSize + padding + padding + textHeight;
        if (!useLightTheme) {
            iconBoxHeight += paddingSize;
        }

        badgeHeight = badgeIconSize + padding + padding + textHeight;
    }

    /**
     * Centres the icon horizontally when dpi leaves room for it plus padding, and vertically in
     * the icon-and-label box when dp fits that box; otherwise it falls back to padding. With a box
     * of 78, dpi 80 and dp 100 give left 16 and top 11, so the rect is (16, 11, 64, 59). The
     * returned Rect is the cached instance, so callers must not modify it.
     */
    public Rect getIconRect(int dpi, int dp) {
        Rect bounds = null;

        // Find out which "slot" we are using
        int cacheSlot = findCacheSlot(dpi, dp);

        // Reuse the cached rect, or compute a new one
        if (cacheSlot != 3 && iconRects[cacheSlot] != null) {
            bounds = iconRects[cacheSlot];
        } else {
            bounds = new Rect();
            bounds.left = padding;
            bounds.top = padding;

            // Fit side-to-side, if possible
            if (dpi >= iconSize + padding) {
                bounds.left = (dpi - iconSize) / 2;
            }
            // Ensure the text fits, if possible
            if (dp >= iconBoxHeight) {
                bounds.top = (dp - iconBoxHeight) / 2;
            }

            bounds.bottom = (bounds.top + iconSize);
            bounds.right = (bounds.left + iconSize);
            cacheSlot = findOrAddCacheSlot(dpi, dp);
            if (cacheSlot != 3) {
                iconRects[cacheSlot] = bounds;
            }
        }

        return bounds;
    }

    /**
     * The textHeight parameter shadows the field: top is the icon top plus half the parameter plus
     * a third of the field. Left centres one digit's width inside the last cw pixels, so dpi 80,
     * cw 20 and a digit 8 wide give 80-20+6 = 66. Once a size is cached, later calls return that
     * rect whatever cw and textHeight are.
     */
    public Rect getTextRect(int dpi, int dp, int cw, int textHeight) {
        Rect bounds = null;

        // Find out which "slot" we are using
        int cacheSlot = findCacheSlot(dpi, dp);

        // Reuse the cached rect, or compute a new one
        if (cacheSlot != 3 && textRects[cacheSlot] != null) {
            bounds = textRects[cacheSlot];
        } else {
            bounds = new Rect(
                    (int) (dpi - cw + (cw - textPaint.measureText("0")) / 2f),
                    getIconRect(dpi, dp).top + textHeight / 2 + this.textHeight / 3,
                    0, 0);

            cacheSlot = findOrAddCacheSlot(dpi, dp);
            if (cacheSlot != 3) {
                textRects[cacheSlot] = bounds;
            }
        }

        return bounds;
    }

    /**
     * The paint is built once, white and antialiased, with its size taken from resources, and then
     * kept in textPaint, which getTextRect reads directly.
     */
    public Paint getTextPaint() {
        if (textPaint != null) {
            return textPaint;
        }

        Paint p = new Paint();
        Context context = ThemeStorage.getAppContext();
        Resources res = context.getResources();

        p.setTextSize(res.getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        p.setColor(0xFFFFFFFF);
        p.setAntiAlias(true);
        textPaint = p;
        return p;
    }

    /**
     * Uses the same centring as getIconRect, but with badgeIconSize and badgeHeight, which has no
     * extra paddingSize.
     */
    public Rect getBadgeRect(int dpi, int dp) {
        Rect bounds = null;

        // Find out which "slot" we are using
        int cacheSlot = findCacheSlot(dpi, dp);

        // Reuse the cached rect, or compute a new one
        if (cacheSlot != 3 && badgeRects[cacheSlot] != null) {
            bounds = badgeRects[cacheSlot];
        } else {
            bounds = new Rect();
            bounds.left = padding;
            bounds.top = padding;

            // Fit side-to-side, if possible
            if (dpi >= badgeIconSize + padding) {
                bounds.left = (dpi - badgeIconSize) / 2;
            }
            // Ensure the text fits, if possible
            if (dp >= badgeHeight) {
                bounds.top = (dp - badgeHeight) / 2;
            }

            bounds.bottom = (bounds.top + badgeIconSize);
            bounds.right = (bounds.left + badgeIconSize);
            cacheSlot = findOrAddCacheSlot(dpi, dp);
            if (cacheSlot != 3) {
                badgeRects[cacheSlot] = bounds;
            }
        }

        return bounds;
    }

    /**
     * This method is public so it can run again; a rerun refreshes the flags and replaces
     * shadowPaint, but leaves the sizes set by initDimensions unchanged.
     */
    public void initPaints() {
        this.useLightTheme = ThemeStorage.isCustomThemeActive();
        this.useShadow = PersonalSettings.getInstance().isIconMaskEnabled();
        this.useBold = PersonalSettings.getInstance().isIconTitleBackgroundOn();
        this.noOverlays = (ThemeStorage.emptyIcon == null)
                && (ThemeStorage.defaultIcon == null)
                && (ThemeStorage.folderIcon == null);

        this.shadowPaint = new Paint();
        this.shadowPaint.setDither(true);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setShadowLayer(1f, 1f, 1f, 0xFF000000); // 黑色不透明
        this.shadowPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
    }


}
