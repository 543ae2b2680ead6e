/*
 * Draws a launcher icon cell by hand on one canvas: an optional mask background, the app icon,
 * theme layers, a label and a corner flag. onMeasure and onLayout call layoutBounds, which
 * computes the icon and background rectangles and a shrink factor; onDraw applies that factor,
 * then calls drawContent and drawFlag. The icon comes in through setIconBitmap, from theme lookups
 * or toggle state in loadItemIcon and loadTagBitmap, or from a task handed to ThreadUtils with a
 * callback. While a data or ringer toggle item is attached, a broadcast receiver is registered,
 * and it is unregistered on detach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.TaskFactory;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

public class AppMaskTextView extends View {

    /**
     * -1 means no scaling. layoutBounds sets it to the smaller fit ratio only when the width and
     * height ratios differ, and onDraw skips canvas.scale while it is -1.
     */
    private float scale = -1.0F;
    /**
     * -1 means not yet computed. layoutBounds and onDraw reset it, so getTextStartX centers the
     * label against the current width.
     */
    private float textStartX = -1.0F;
    private Paint textPaint;
    private CharSequence text;
    private Paint overlayPaint;
    /**
     * onDraw draws nothing at all while this is null. overlayBitmap is the mask background chosen
     * in setIconBitmap, or null.
     */
    private Bitmap iconBitmap;
    private Bitmap overlayBitmap;
    /**
     * Pixel sizes from dimension resources. In custom layout, iconSizeAlt replaces iconSize in
     * layoutBounds.
     */
    private int iconSize;
    private int overlaySize;
    private int iconSizeAlt;
    /**
     * Set from the item's showLabel flag. It gates the mask background and every theme layer in
     * drawContent, and in custom layout it keeps ordinary items in iconRect.
     */
    boolean hasIconOverride = false;
    private int textHeight;
    private int textWidth;
    private int padding;
    private int gap;
    /**
     * Fixed at construction as overlaySize + 2 * padding + textHeight. contentHeight is recomputed
     * on every layout.
     */
    private int totalHeight;
    private int contentHeight;
    private float centerX;
    private int textColor;
    private int iconLeft;
    private int iconTop;
    private int overlayLeft;
    private int overlayTop;
    /**
     * Copy of the icon-mask setting, re-read on each attach. The theme layers are drawn only while
     * it is true.
     */
    boolean iconVisible = false;
    /**
     * Read once at construction. It switches both layout and drawing between overlayRect and
     * iconRect.
     */
    private boolean customLayout = false;
    /**
     * Shared by every drawBitmap call in drawContent; each call first resets it to the full size
     * of its own bitmap.
     */
    private Rect srcRect = new Rect();
    private Rect iconRect = new Rect();
    private Rect overlayRect = new Rect();
    private int shadowColor;
    private Paint shadowPaint;
    /**
     * True for item types 2012 and 2015. Such items draw the icon over the whole background box
     * and skip the mask background.
     */
    private boolean isSpecial = false;
    /**
     * Tag captured in onAttachedToWindow and read by isConnectivityAction.
     */
    private ShortcutInfo2 itemInfo;
    private IconRefreshReceiver refreshReceiver;
    private boolean showFlag = true;
    /**
     * When this is nonzero and showFlag is true, drawFlag paints the corner flag.
     */
    private int flagA;
    private Bitmap flagBitmap;

    boolean debugBounds;

    public AppMaskTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AppMaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AppMaskTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Returns the label's left edge, centered and cached in textStartX. While the view has no
     * width it returns 0 without caching. Example: width 80 and textWidth 60 give (80 - 60) / 2 =
     * 10. Text 100 wide gives -20, which is clamped to 0, so the label starts at the left edge.
     */
    private float getTextStartX() {
        if (getWidth() == 0) {
            return 0;
        }

        if (textStartX != -1) {
            return textStartX;
        }

        textStartX = (getWidth() - textWidth) / 2;
        if (textStartX < 0) {
            textStartX = 0;
        }
        return textStartX;
    }

    /**
     * Places content in a width x height box. content is iconSize, or iconSizeAlt in custom
     * layout. contentHeight is content + 2 * padding + textHeight + gap, without gap in custom
     * layout. Each axis either centers the content or, when too small, records a ratio and pins
     * the edge at padding. Example: padding 4, iconSize 48 and width 40 give widthRatio 40 / 52 ≈
     * 0.77 and iconLeft 4; width 60 gives iconLeft (60 - 48) / 2 = 6.
     */
    private void layoutBounds(int width, int height) {
        // Cleared first so a scale or label position from an earlier size is not reused.
        scale = -1.0F;
        textStartX = -1.0F;

        int contentSize = iconSize;
        if (customLayout) {
            contentSize = iconSizeAlt;
        }
        int iconTotalSize = contentSize + padding + padding;
        int contentTotalHeight = iconTotalSize + textHeight;
        contentHeight = gap + contentTotalHeight;
        if (customLayout) {
            contentHeight -= gap;
        }

        float widthRatio = 1.0F;
        float heightRatio = 1.0F;

        if (width < padding + contentSize) {
            widthRatio = ((float) width / (padding + contentSize));
            iconLeft = padding;
        } else {
            iconLeft = (width - contentSize) / 2;
        }

        if (height < contentHeight) {
            heightRatio = ((float) height / contentHeight);
            iconTop = padding;
        } else {
            iconTop = (height - contentHeight) / 2;
        }

        // The background box is fitted the same way, against overlaySize horizontally and
        // totalHeight vertically.
        float overlayWidthRatio = 1.0F;
        float overlayHeightRatio = 1.0F;

        if (width < overlaySize + padding) {
            overlayWidthRatio = ((float) width / (overlaySize + padding));
            overlayLeft = padding;
        } else {
            overlayLeft = (width - overlaySize) / 2;
        }

        if (height < totalHeight) {
            overlayHeightRatio = ((float) height / totalHeight);
            overlayTop = padding;
        } else {
            overlayTop = (height - totalHeight) / 2;
        }

        centerX = width / 2;

        // Custom layout takes the scale from the background ratios and recenters the icon inside
        // the background box; otherwise the icon ratios decide. When the two ratios are equal,
        // scale stays -1.
        if (customLayout) {
            if (overlayWidthRatio != overlayHeightRatio) {
                scale = overlayWidthRatio < overlayHeightRatio ? overlayWidthRatio : overlayHeightRatio;
                iconTop = overlayTop + (overlaySize - contentSize) / 2;
                iconLeft = overlayLeft + (overlaySize - contentSize) / 2;
            }
        } else {
            if (widthRatio != heightRatio) {
                scale = widthRatio < heightRatio ? widthRatio : heightRatio;
            }
        }

        // iconRect is a content-sized square at (iconLeft, iconTop), and overlayRect an
        // overlaySize square at (overlayLeft, overlayTop). Both are destinations for drawContent.
        iconRect.top = iconTop;
        iconRect.left = iconLeft;
        iconRect.bottom = iconTop + contentSize;
        iconRect.right = iconLeft + contentSize;

        overlayRect.top = overlayTop;
        overlayRect.left = overlayLeft;
        overlayRect.bottom = overlayTop + overlaySize;
        overlayRect.right = overlayLeft + overlaySize;
    }

    /**
     * Runs from every constructor. It reads text and shadow colors from IconMaskTextView
     * attributes at indices 0 and 1, defaulting to white and black. It then builds the paints;
     * only textPaint gets the FontLoader font.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        Resources res = context.getResources();

        TypedArray a;

        textPaint = new Paint();
        overlayPaint = new Paint();

        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.IconMaskTextView);
            textColor = a.getColor(0,
                android.graphics.Color.WHITE);
            shadowColor = a.getColor(1,
                android.graphics.Color.BLACK);
            a.recycle();
        } else {
            textColor = android.graphics.Color.WHITE;
            shadowColor = android.graphics.Color.BLACK;
        }

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
        textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.text_size));

        FontLoader.applyFont(textPaint);

        overlayPaint.setDither(true);
        overlayPaint.setAntiAlias(true);

        // Configured like textPaint but fixed to white text with a black shadow.
        shadowPaint = new Paint();
        shadowPaint.setDither(true);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(android.graphics.Color.WHITE);
        shadowPaint.setShadowLayer(1.0f, 1.0f, 1.0f, android.graphics.Color.BLACK);
        shadowPaint.setTextSize(res.getDimensionPixelSize(R.dimen.text_size));

        // Font line height, raised to ThemeStorage.textHeight when that is larger. Both
        // layoutBounds and the label baseline use it.
        textHeight = textPaint.getFontMetricsInt(null);
        if (textHeight < ThemeStorage.textHeight) {
            textHeight = ThemeStorage.textHeight;
        }

        padding = res.getDimensionPixelSize(R.dimen.min_padding);
        gap = res.getDimensionPixelSize(R.dimen.text_drawpadding);
        iconSize = res.getDimensionPixelSize(R.dimen.app_icon_size);
        iconSizeAlt = res.getDimensionPixelSize(R.dimen.app_icon_bigsize);
        overlaySize = mContext.getResources().getDimensionPixelSize(R.dimen.app_background_size);

        // Read only here, so a later theme switch does not change this view's layout mode.
        customLayout = ThemeStorage.isCustomThemeActive();

        // Example: overlaySize 64, padding 4 and textHeight 20 give 64 + 4 + 4 + 20 = 92.
        totalHeight = overlaySize + padding + padding + textHeight;
    }

    /**
     * Paints in a fixed order: mask background, app icon, then the empty, folder and default theme
     * layers, then the label. Order matters because later layers are composited onto earlier ones.
     * The empty layer uses the paint from PaintFactory.getDstInPaint, and the default layer
     * changes paint when an empty layer exists.
     */
    private void drawContent(Canvas canvas) {
        boolean noCustomIcons = ThemeStorage.emptyIcon == null
            && ThemeStorage.defaultIcon == null && ThemeStorage.folderIcon == null;

        // The mask background needs all of these: custom layout, no theme layers, an override, a
        // non-special item and a background bitmap.
        if (customLayout && noCustomIcons) {
            if (hasIconOverride) {
                if (!isSpecial && overlayBitmap != null) {
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = overlayBitmap.getHeight();
                    srcRect.right = overlayBitmap.getWidth();
                    canvas.drawBitmap(overlayBitmap, srcRect, overlayRect, null);
                }
            }
        }

        if (iconBitmap != null) {
            srcRect.top = 0;
            srcRect.left = 0;
            srcRect.bottom = iconBitmap.getHeight();
            srcRect.right = iconBitmap.getWidth();

            // In custom layout the icon fills the background box, except for an ordinary item with
            // an override, which keeps the smaller iconRect.
            if (customLayout) {
                if (!hasIconOverride) {
                    canvas.drawBitmap(iconBitmap, srcRect, overlayRect, overlayPaint);
                } else if (isSpecial) {
                    canvas.drawBitmap(iconBitmap, srcRect, overlayRect, overlayPaint);
                } else {
                    canvas.drawBitmap(iconBitmap, srcRect, iconRect, overlayPaint);
                }
            } else {
                canvas.drawBitmap(iconBitmap, srcRect, iconRect, overlayPaint);
            }
        }

        // Each theme layer needs iconVisible, hasIconOverride and its own bitmap. Only the
        // destination rectangle differs between the custom and default branches.
        if (customLayout) {
            if (iconVisible) {
                if (hasIconOverride && ThemeStorage.emptyIcon != null) {
                    int opacity = 255;
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = ThemeStorage.emptyIcon.getHeight();
                    srcRect.right = ThemeStorage.emptyIcon.getWidth();
                    canvas.drawBitmap(ThemeStorage.emptyIcon, srcRect, overlayRect, PaintFactory.getDstInPaint(opacity));
                }
            }
        } else {
            if (iconVisible) {
                if (hasIconOverride && ThemeStorage.emptyIcon != null) {
                    int opacity = 255;
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = ThemeStorage.emptyIcon.getHeight();
                    srcRect.right = ThemeStorage.emptyIcon.getWidth();
                    canvas.drawBitmap(ThemeStorage.emptyIcon, srcRect, iconRect, PaintFactory.getDstInPaint(opacity));
                }
            }
        }

        if (customLayout) {
            if (iconVisible) {
                if (hasIconOverride && ThemeStorage.folderIcon != null) {
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = ThemeStorage.folderIcon.getHeight();
                    srcRect.right = ThemeStorage.folderIcon.getWidth();

                    canvas.drawBitmap(ThemeStorage.folderIcon, srcRect, overlayRect, overlayPaint);
                }
            }
        } else {
            if (iconVisible) {
                if (hasIconOverride && ThemeStorage.folderIcon != null) {
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = ThemeStorage.folderIcon.getHeight();
                    srcRect.right = ThemeStorage.folderIcon.getWidth();

                    canvas.drawBitmap(ThemeStorage.folderIcon, srcRect, iconRect, overlayPaint);
                }
            }
        }

        if (customLayout) {
            if (iconVisible) {
                if (hasIconOverride && ThemeStorage.defaultIcon != null) {
                    int opacity = 255;
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = ThemeStorage.defaultIcon.getHeight();
                    srcRect.right = ThemeStorage.defaultIcon.getWidth();
                    Paint paint;
                    // With no empty layer the default layer is drawn with the plain paint; with
                    // one it uses the paint from getDstOverPaint.
                    if (ThemeStorage.emptyIcon == null) {
                        paint = PaintFactory.getPlainPaint(opacity);
                    } else {
                        paint = PaintFactory.getDstOverPaint(opacity);
                    }
                    canvas.drawBitmap(ThemeStorage.defaultIcon, srcRect, overlayRect, paint);
                }
            }
        } else {
            if (iconVisible) {
                if (hasIconOverride && ThemeStorage.defaultIcon != null) {
                    int opacity = 255;
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = ThemeStorage.defaultIcon.getHeight();
                    srcRect.right = ThemeStorage.defaultIcon.getWidth();
                    Paint paint;
                    if (ThemeStorage.emptyIcon == null) {
                        paint = PaintFactory.getPlainPaint(opacity);
                    } else {
                        paint = PaintFactory.getDstOverPaint(opacity);
                    }
                    canvas.drawBitmap(ThemeStorage.defaultIcon, srcRect, iconRect, paint);
                }
            }
        }

        // The baseline sits textHeight below the background box in custom layout, or below the
        // icon plus gap otherwise. Example: iconTop 6, iconSize 48, gap 2 and textHeight 20 give a
        // baseline of 76.
        if (!StringUtils.isEmpty(text)) {
            if (customLayout) {
                canvas.drawText(text.toString(), getTextStartX(), overlayTop + overlaySize + textHeight, textPaint);
            } else {
                canvas.drawText(text.toString(), getTextStartX(), iconTop + iconSize + gap + textHeight, textPaint);
            }
        }
    }

    /**
     * Tries icon sources in order. It does nothing for a missing intent, a custom icon or item
     * type 2012. Next come the fixed theme drawables from applyThemeIcon, then an icon key that
     * ThemeComponentResolver finds for the intent URI. Otherwise it starts an asynchronous task
     * that reports to IconLoadCallback and is given the calling thread's message queue.
     */
    void loadItemIcon(ShortcutInfo2 info) {
        if (info.intent == null) {
            return;
        }

        if ((info.customIcon || info.itemType == 2012)) {
            return;
        }

        // 判断当前图标是否有主题替换的，有的话不在异步线程中获取图标。
        if (info.intent.getAction() != null && applyThemeIcon(info)) {
            return;
        }

        if (!info.customIcon) {
            // test app icon theme
            String iconComponent = ThemeComponentResolver.findIconKey(info.intent.toUri(0));
            if (iconComponent != null) {
                info.icon = ThemeComponentResolver.loadIcon(mContext, iconComponent, info);
                // For theme-resolved icons, the override follows the item's showLabel flag.
                hasIconOverride = info.showLabel;
                setIconBitmap(info.icon);
                invalidate();
                return;
            }
        }

        ThreadUtils.execute(TaskFactory.createSingleItemTask(mContext, Looper.myQueue(), info,
            new IconLoadCallback(this, info)));
    }

    /**
     * Can only set hasIconOverride to true; when showLabel is false the current value is left
     * unchanged.
     */
    private void applyPendingState(Object tag) {
        ShortcutInfo2 info = (ShortcutInfo2) tag;
        if (info.showLabel) {
            hasIconOverride = true;
        }
    }

    /**
     * 加载设置图标。
     */
    final void loadTagBitmap() {
        // Expects the tag to be a ShortcutInfo2 whose intent has an action; onAttachedToWindow
        // calls this only after isConnectivityAction matched. The data toggle picks its on or off
        // drawable from the mobile data state, and the ringer toggle picks one of three drawables
        // by mode. The decoded bitmap is stored on the item and shown.
        ShortcutInfo2 infoTag = (ShortcutInfo2) getTag();
        String action = infoTag.intent.getAction();
        Bitmap setIconBitmap = null;
        if (action.equals("com.nd.android.pandahome.SETTING_CONN_DATA")) {
            if (SystemToggler.isMobileDataOn(mContext)) {
                setIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.dockbar_gprs_on);
            } else {
                setIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.dockbar_gprs_off);
            }
            infoTag.icon = setIconBitmap;
            setIconBitmap(setIconBitmap);
        } else if (action.equals("com.nd.android.pandahome.SETTING_RING_MODE_TRI")) {
            switch (SystemToggler.getRingerMode(mContext)) {
                case AudioManager.RINGER_MODE_NORMAL:
                    setIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.dockbar_ring_mode);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    setIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.dockbar_virbrate_mode);
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                    setIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.dockbar_silent_mode);
                    break;
                // Any other ringer mode leaves the bitmap null, which clears the icon so onDraw
                // draws nothing.
                default:
                    break;
            }
            infoTag.icon = setIconBitmap;
            setIconBitmap(setIconBitmap);
        }
        invalidate();
    }

    /**
     * Stores the icon and picks the mask background. When the icon-mask setting is on and
     * IconIdResolver gives an id other than -1, it uses the cached drawable for that id; otherwise
     * there is none. It does not invalidate; the callers in this class invalidate afterward.
     */
    public void setIconBitmap(Bitmap bitmap) {
        iconBitmap = bitmap;

        int resourceId = IconIdResolver.getIconId(mContext, iconBitmap);
        if (PersonalSettings.getInstance().isIconMaskEnabled() && resourceId != -1) {
            overlayBitmap = ResourceBitmapCache.getInstance().getDrawableBitmap(mContext, resourceId);
        } else {
            overlayBitmap = null;
        }
    }

    /**
     * Measures the label once here, and getTextStartX centers it with this width. Null or empty
     * text gives width 0, and drawContent then skips the label.
     */
    public void setText(CharSequence text) {
        this.text = text;
        if (StringUtils.isEmpty(text)) {
            textWidth = 0;
        } else {
            textWidth = (int) textPaint.measureText(text.toString());
        }
    }

    public void setDebugBounds(boolean debugBounds) {
        this.debugBounds = debugBounds;
    }

    /**
     * isSpecial is set for ShortcutInfo2 items of type 2012 or 2015 and cleared for any other tag.
     */
    private void updateOverlayState(Object info) {
        if (info instanceof ShortcutInfo2) {
            ShortcutInfo2 itemInfo = (ShortcutInfo2) info;
            if (itemInfo.itemType == 2012
                || itemInfo.itemType == 2015) {
                isSpecial = true;
            } else {
                isSpecial = false;
            }
        } else {
            isSpecial = false;
        }
    }

    /**
     * 判断当前图标是否有在主题中替换的，如果有的话，则使用主题替换的图标。 （目前只有一键玩手机的应用商店的图标有替换）
     *
     * @return true:已经判断处理；false:没有替换掉图标
     */
    private boolean applyThemeIcon(ShortcutInfo2 info) {
        // Only the two one-key actions map to theme drawables, and info.icon mirrors the new
        // bitmap. The view is invalidated whether or not an icon was applied. Expects a non-null
        // action, which loadItemIcon checks.
        boolean isThemeApplied = true;
        String action = info.intent.getAction();
        if (action.equals("com.nd.android.pandahome.ONE_KEY_PHONE_NEED")) {
            setIconBitmap(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("app_market_app_icon")));
            info.icon = iconBitmap;
        } else if (action.equals("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY")) {
            setIconBitmap(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("app_market_app_icon_play")));
            info.icon = iconBitmap;
        } else {
            isThemeApplied = false;
        }

        invalidate();
        return isThemeApplied;
    }

    /**
     * Reads the itemInfo field, so it must run after onAttachedToWindow sets it. It is true only
     * for the data and ringer toggle actions that loadTagBitmap handles.
     */
    private boolean isConnectivityAction() {
        return "com.nd.android.pandahome.SETTING_CONN_DATA".equals(itemInfo.intent.getAction())
            || "com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(itemInfo.intent.getAction());
    }

    /**
     * Does nothing without a tag. Otherwise it applies the override flag, reloads the icon for
     * item tags, then redraws.
     */
    private void refreshTag() {
        Object tag = getTag();
        if (tag != null) {
            applyPendingState(tag);
            if (tag instanceof ShortcutInfo2) {
                loadItemIcon((ShortcutInfo2) tag);
            }
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only tagged views refresh on attach. The mask setting is re-read each time, so a changed
        // setting takes effect on the next attach.
        Object tag = getTag();
        if (tag != null) {
            iconVisible = PersonalSettings.getInstance().isIconMaskEnabled();
            refreshTag();

            // 刷新设置图标
            if (tag instanceof ShortcutInfo2) {
                itemInfo = (ShortcutInfo2) getTag();
                // Toggle items get a receiver for connectivity, ringer-mode and internal
                // icon-refresh broadcasts, then draw their current state at once. The receiver is
                // kept in refreshReceiver so onDetachedFromWindow can unregister it.
                if (itemInfo != null && itemInfo.intent != null && isConnectivityAction()) {
                    refreshReceiver = new IconRefreshReceiver(this);
                    IntentFilter mFilter = new IntentFilter();
                    mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    mFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
                    mFilter.addAction("com.nd.pandahome.internal.refresh.icon");
                    mContext.registerReceiver(refreshReceiver, mFilter);

                    loadTagBitmap();
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when a receiver was registered, and nulls the field so a second detach
        // does nothing.
        if (refreshReceiver != null) {
            mContext.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the label or flag, until an icon is set. The filter turns on
        // antialiasing and bitmap filtering for every draw on this canvas. Scaling pivots at the
        // horizontal center and the top edge, so a shrunk cell stays centered and top-aligned.
        if (iconBitmap != null) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            if (scale != -1.0F) {
                canvas.scale(scale, scale, centerX, 0);
            }
            // Reset on every frame so label centering follows the current width.
            textStartX = -1.0F;
            drawContent(canvas);
            drawFlag(canvas);
        }
    }

    /**
     * 带标记（如新安装）且允许显示标记时，在右上角画新安装标记
     */
    private void drawFlag(Canvas canvas) {
        // The flag bitmap is decoded on first use and kept for the life of the view. It is drawn
        // flush with the top-right corner.
        if (showFlag && flagA != 0) {
            if (flagBitmap == null) {
                flagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawer_new_installed_flag);
            }
            if (flagBitmap != null) {
                canvas.drawBitmap(flagBitmap, getWidth() - flagBitmap.getWidth(), 0.0F, null);
            }
        }
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
        invalidate();
    }

    public void setFlagA(int flag) {
        this.flagA = flag;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onMeasure and onLayout both recompute bounds, so the final layout size replaces the
        // bounds computed from the measure spec.
        layoutBounds(right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutBounds(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void setTag(Object tag) {
        // Keeps isSpecial in step with every tag change; a null tag clears it.
        super.setTag(tag);
        updateOverlayState(tag);
    }

}
