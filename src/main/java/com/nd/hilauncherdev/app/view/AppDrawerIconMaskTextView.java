/*
 * Draws one app-drawer icon with its label onto a canvas. The size-dependent geometry is computed
 * by hitTest on every measure and layout, and onDraw then scales the canvas, draws a drag
 * highlight, stacks theme bitmaps around the icon bitmap, and adds the label and badges. The drag
 * callbacks set the dragEntering or dropping flag and a start time, which drawHighlight reads to
 * animate over 255 ms, invalidating the view each frame. Attaching to a window reads the view's
 * tag, sets the special-item and overlay flags, registers broadcast receivers and starts loading
 * the icon; detaching unregisters those receivers. initPaints must run before any layout or
 * drawing, since hitTest and onDraw read the paints and sizes it sets.
 */
package com.nd.hilauncherdev.app.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.app.DateBatteryWidgetRenderer;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.framework.TaskFactory;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.IconUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

/**
 * An icon cell that also listens for drags, so another item hovering over it makes it dim its
 * icon, hide its label and grow a highlight behind itself.
 */
public class AppDrawerIconMaskTextView extends EditableIconView implements DragListener {

    /**
     * Read from the font-colour setting in initPaints; shadowColor is its inverted colour at alpha
     * 255 and is used as the label's text shadow.
     */
    int textColor;
    int shadowColor;
    Bitmap iconBitmap;
    Paint textPaint;
    private boolean isSpecialItem = false;
    boolean highlighted;
    boolean showIcon = true;
    /**
     * Copied from the icon-mask setting on attach; when false, the theme's defaultIcon, emptyIcon
     * and folderIcon layers are all skipped.
     */
    boolean showOverlay = false;
    /**
     * Set once in initPaints from whether a custom theme is active; it switches every size and
     * position between boxRect/boxSize and iconRect/iconSize.
     */
    boolean useNewLayout = false;
    /**
     * Zero hides the count badge; any other value is drawn as text by drawCountBadge.
     */
    int badgeCount = 0;
    RefreshCallback listener;
    boolean focused = false;
    ShortcutInfo2 itemInfo = null;
    /**
     * iconSize, iconDrawSize, padding, verticalGap and boxSize come from dimension resources,
     * while the other layout fields below are recomputed by hitTest.
     */
    private int iconSize;
    private int iconLeft;
    private int iconDrawSize;
    private int padding;
    private int verticalGap;
    private int textHeight;
    private int totalHeight;
    private int textWidth;
    private int iconTop;
    /**
     * At most one of these two is true at a time; isAnimating reports whether either is set, and
     * drawHighlight clears dropping once its 255 ms have passed.
     */
    private boolean dragEntering;
    private boolean dropping;
    private float centerX;
    private float centerY;
    private long dragStartTime;
    private long elapsedTime;
    /**
     * fullText keeps the title exactly as given for getTitle, while displayText may be a prefix
     * cut by setTitle so that it fits the view width.
     */
    private CharSequence fullText;
    private CharSequence displayText;
    private Bitmap badgeBitmap;
    private boolean showText = true;
    private Paint iconPaint;
    private boolean dragEnabled = true;
    private Drawable highlightDrawable;
    private float verticalOffset = 0.0F;
    /**
     * onDraw posts a delayed refresh only while this is below 3, and resets it to 0 once an icon
     * bitmap exists.
     */
    int retryCount = 0;
    private boolean useAltBackground = false;
    private AppHintReceiver hintReceiver;
    private IconRefreshReceiver refreshReceiver;
    private boolean forceDim = false;
    private Paint hintPaint;
    String hintText;
    /**
     * Looked up by setIconBitmap from the icon's resolved id and drawn under the icon in the new
     * layout when no theme overlays exist.
     */
    private Bitmap maskBitmap;

    /**
     * Reused scratch rectangle that is reset to a bitmap's full bounds before each drawBitmap, so
     * no Rect is allocated per frame.
     */
    private Rect srcRect;
    private Rect iconRect;
    private Rect boxRect;
    private int boxTop;
    private int boxLeft;
    private int boxSize;
    private int boxTotalHeight;

    boolean pressShrink;
    boolean stackMode;
    int pageIndex;
    int slideCount;
    float pressScale;

    private PaintFlagsDrawFilter drawFilter;
    /**
     * -1 marks "no scaling"; hitTest sets a ratio below 1 here when the view is smaller than the
     * icon area needs.
     */
    private float scaleFactor;
    private Rect labelRect;
    private float textOffsetX;

    public AppDrawerIconMaskTextView(Context context) {
        super(context);
        // All three constructors run the same initialisation; the -1 values are sentinels that
        // hitTest and onDraw check before using these fields.
        scaleFactor = -1.0F;
        textOffsetX = -1.0F;
        srcRect = new Rect();
        iconRect = new Rect();
        boxRect = new Rect();
        pressShrink = false;
        pressScale = 0.9F;
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        labelRect = new Rect();
        itemInfo = null;
        initPaints(context, (AttributeSet) null);
    }

    public AppDrawerIconMaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleFactor = -1.0F;
        textOffsetX = -1.0F;
        srcRect = new Rect();
        iconRect = new Rect();
        boxRect = new Rect();
        pressShrink = false;
        pressScale = 0.9F;
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        labelRect = new Rect();
        itemInfo = null;
        this.initPaints(context, attrs);
    }

    public AppDrawerIconMaskTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleFactor = -1.0F;
        textOffsetX = -1.0F;
        srcRect = new Rect();
        iconRect = new Rect();
        boxRect = new Rect();
        pressShrink = false;
        pressScale = 0.9F;
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        labelRect = new Rect();
        itemInfo = null;
        this.initPaints(context, attrs);
    }

    @Override
    public void onDragEnter(DragView dragView) {
        // Hidden or stack-mode copies ignore the hover. Alpha 55 fades the icon, and the recorded
        // start time drives the growing highlight in drawHighlight.
        if (this.getVisibility() == View.VISIBLE) {
            if (!this.dragEnabled) {
                return;
            }

            this.iconPaint.setAlpha(55);
            this.showText = false;
            this.dragEntering = true;
            this.dropping = false;
            dragView.setAnimationMode(1);
            this.dragStartTime = System.currentTimeMillis();
            this.invalidate();
        }
    }

    @Override
    public void onDragExit(DragView dragView) {
        if (this.getVisibility() == View.VISIBLE) {
            if (!this.dragEnabled) {
                return;
            }

            // Switching to dropping restarts the clock so the highlight shrinks from full size;
            // showText stays false until drawHighlight finishes that shrink.
            this.iconPaint.setAlpha(255);
            this.dragEntering = false;
            this.dropping = true;
            dragView.setAnimationMode(0);
            this.dragStartTime = System.currentTimeMillis();
            this.invalidate();
        }
    }

    @Override
    public void onDragDrop(DragView dragView) {
        // Unlike enter and exit, this resets the state without checking visibility or dragEnabled,
        // and it does not invalidate.
        this.iconPaint.setAlpha(255);
        this.showText = true;
        this.dragEntering = false;
        this.dropping = false;
    }

    /**
     * Fits the icon (or box) area plus label into width x height, choosing centred or padded
     * positions and a shrink ratio for each axis. Example: width 80, icon area 48 gives iconLeft
     * (80-48)/2 = 16; width 40 with padding 4 gives a ratio of 40/52 ≈ 0.77 and iconLeft 4.
     */
    void hitTest(int width, int height) {
        float iconTopScale = 1.0F;
        int mTextHeight = this.textPaint.getFontMetricsInt((Paint.FontMetricsInt) null);
        // The label height is the font's recommended line spacing, but never less than the theme's
        // textHeight, so small fonts keep the themed row height.
        this.textHeight = mTextHeight < ThemeStorage.textHeight ? ThemeStorage.textHeight : mTextHeight;

        int iconDrawAreaSize = this.useNewLayout ? this.iconDrawSize : this.iconSize;

        // Example: icon area 48, padding 4, textHeight 20, verticalGap 6 gives 48+4+4+20+6 = 82 in
        // the old layout, or 76 in the new one, where the gap is left out.
        this.totalHeight = iconDrawAreaSize + this.padding + this.padding + this.textHeight
                + (this.useNewLayout ? 0 : this.verticalGap);
        this.boxTotalHeight = this.boxSize + this.padding + this.padding + this.textHeight;

        this.scaleFactor = -1.0F;
        this.textOffsetX = -1.0F;
        float iconLeftScale;
        float boxLeftScale;
        if (width < iconDrawAreaSize + this.padding) {
            iconLeftScale = (float) width * 1.0F / (float) (iconDrawAreaSize + this.padding);
            this.iconLeft = this.padding;
        } else {
            iconLeftScale = 1.0F;
            this.iconLeft = (width - iconDrawAreaSize) / 2;
        }

        float iconTopScale1;
        if (height < this.totalHeight) {
            iconTopScale1 = (float) height * 1.0F / (float) (this.totalHeight);
            this.iconTop = this.padding;
        } else {
            iconTopScale1 = 1.0F;
            this.iconTop = (height - this.totalHeight) / 2;
        }

        if (width < this.boxSize + this.padding) {
            boxLeftScale = (float) width * 1.0F / (float) (this.boxSize + this.padding);
            this.boxLeft = this.padding;
        } else {
            boxLeftScale = 1.0F;
            this.boxLeft = (width - this.boxSize) / 2;
        }

        // iconTopScale starts at 1, so it keeps that value when the height is enough for the box
        // and its label.
        if (height < this.boxTotalHeight) {
            iconTopScale = (float) height * 1.0F / (float) (this.boxTotalHeight);
            this.boxTop = this.padding;
        } else {
            this.boxTop = (height - this.boxTotalHeight) / 2;
        }

        this.centerX = (float) (width / 2);
        this.centerY = this.useNewLayout ? (float) (this.boxTop + this.boxSize / 2) : (float) (this.iconTop + iconDrawAreaSize / 2);

        // A ratio is kept only when the horizontal and vertical ratios differ, and then the
        // smaller one wins; when they are equal, scaleFactor stays -1 and onDraw does not scale.
        // The new layout also recentres the icon inside the box.
        if (this.useNewLayout) {
            if (boxLeftScale != iconTopScale) {
                this.scaleFactor = boxLeftScale < iconTopScale ? boxLeftScale : iconTopScale;
                this.iconTop = this.boxTop + (this.boxSize - iconDrawAreaSize) / 2;
                this.iconLeft = this.boxLeft + (this.boxSize - iconDrawAreaSize) / 2;
            }
        } else if (iconLeftScale != iconTopScale1) {
            this.scaleFactor = iconLeftScale < iconTopScale1 ? iconLeftScale : iconTopScale1;
        }

        this.iconRect.left = this.iconLeft;
        this.iconRect.right = this.iconLeft + iconDrawAreaSize;
        this.iconRect.top = this.iconTop;
        this.iconRect.bottom = this.iconTop + iconDrawAreaSize;

        this.boxRect.left = this.boxLeft;
        this.boxRect.right = this.boxLeft + this.boxSize;
        this.boxRect.top = this.boxTop;
        this.boxRect.bottom = this.boxTop + this.boxSize;

        // Centres the block as if it held two label lines, clamping at 0. Example: height 120,
        // area 48, iconTop 19, gap 6, textHeight 20 gives (120-113)/2 = 3.5, so 3 is added to the
        // top edge only.
        if (!this.useNewLayout) {
            this.verticalOffset = ((float) height - (float) (iconDrawAreaSize + this.iconTop + this.verticalGap + this.textHeight * 2)) / 2.0F;
            this.verticalOffset = this.verticalOffset < 0.0F ? 0.0F : this.verticalOffset;
            this.iconRect.top += (int) this.verticalOffset;
        } else {
            this.verticalOffset = ((float) height - (float) (this.boxTop + this.boxSize + this.textHeight * 2)) / 2.0F;
            this.verticalOffset = this.verticalOffset < 0.0F ? 0.0F : this.verticalOffset;
            this.boxRect.top += (int) this.verticalOffset;
        }
    }

    /**
     * Builds the label, icon and hint paints and reads every fixed dimension. Font colour, size
     * and typeface come from settings at construction time, so a later settings change is not
     * picked up by an existing instance.
     */
    private void initPaints(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        this.textPaint = new Paint();
        this.iconPaint = new Paint();

        this.textColor = PersonalSettings.getInstance().getFontAppColor();
        this.shadowColor = ColorUtil.invertColor(255, this.textColor);
        this.textPaint.setDither(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, this.shadowColor);
        this.textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        FontLoader.applyFont(this.textPaint);
        this.iconPaint.setDither(true);
        this.iconPaint.setAntiAlias(true);
        this.hintPaint = new Paint();
        this.hintPaint.setDither(true);
        this.hintPaint.setAntiAlias(true);
        this.hintPaint.setColor(Color.WHITE);
        this.hintPaint.setShadowLayer(1.0F, 1.0F, 1.0F, Color.BLACK);
        this.hintPaint.setTextSize((float) res.getDimensionPixelSize(R.dimen.font_hint_size));
        this.padding = res.getDimensionPixelSize(R.dimen.item_selection_padding);
        this.verticalGap = res.getDimensionPixelSize(R.dimen.app_drawer_icon_vertical_gap);
        this.iconSize = res.getDimensionPixelSize(R.dimen.app_drawer_item_icon_size);
        this.iconDrawSize = res.getDimensionPixelSize(R.dimen.app_drawer_item_icon_draw_size);
        this.boxSize = mContext.getResources().getDimensionPixelSize(R.dimen.app_drawer_layout_item_height);
        this.highlightDrawable = res.getDrawable(R.drawable.icon_press_bg_asus);

        // Shared placeholder bitmap from the cache that drawCountBadge draws as the badge
        // background.
        this.badgeBitmap = ResourceBitmapCache.getInstance().getPlaceholderBitmap(res);
        this.useNewLayout = ThemeStorage.isCustomThemeActive();
    }

    /**
     * Only items with an intent are handled. Type 2012 just copies iconVisible, and items with a
     * custom icon are left untouched. The drawer-open action gets its theme drawable at once; any
     * other item queues a task on ThreadUtils tied to the calling thread's message queue, which
     * needs a Looper, as the UI thread calling onAttachedToWindow has.
     */
    void handleItemInfo(ShortcutInfo2 tag) {
        if(tag.intent != null) {
            if(tag.itemType == 2012) {
                this.showIcon = tag.iconVisible;
            } else if(!tag.customIcon) {
                if(tag.intent.getAction() != null && tag.intent.getAction().equals("com.nd.android.pandahome.OPEN_DRAWER")) {
                    Drawable drawable = ThemeManager.getThemeDrawable("pandahome_style_icon_tray_expand");
                    Bitmap result = IconUtils.toBitmap(drawable, this.mContext);
                    this.setIconBitmap(result);
                } else {
                    ThreadUtils.execute(TaskFactory.createSingleItemTask(this.mContext, Looper.myQueue(), tag, new IconMaskIdleUpdater(this, tag)));
                }
            }
        }
    }

    /**
     * The flag is set for ShortcutInfo2 items of type 2012 or 2015 and cleared for any other tag.
     */
    private void updateSpecialFlag(Object itemInfo) {
        if(itemInfo != null && itemInfo instanceof ShortcutInfo2) {
            ShortcutInfo2 ai = (ShortcutInfo2)itemInfo;
            if(ai.itemType == 2012 || ((ShortcutInfo2)itemInfo).itemType == 2015) {
                this.isSpecialItem = true;
            } else {
                this.isSpecialItem = false;
            }
        } else {
            this.isSpecialItem = false;
        }
    }

    /**
     * Centres the label using integer division before converting to float. Example: width 100,
     * textWidth 61 gives 39/2 = 19. A zero width returns 0 without storing it.
     */
    private float computeTextOffsetX() {
        if(this.getWidth() == 0) {
            return 0.0F;
        } else {
            this.textOffsetX = (float) ((this.getWidth() - this.textWidth) / 2);
            if(this.textOffsetX < 0.0F) {
                this.textOffsetX = 0.0F;
            }

            return this.textOffsetX;
        }
    }

    /**
     * Registers only when the item has a component and the resolver gives a hint type for its
     * intent; the receiver is kept so onDetachedFromWindow can unregister it.
     */
    private void registerHintReceiver(Object data) {
        if(data instanceof ShortcutInfo2) {
            ShortcutInfo2 info = (ShortcutInfo2)data;
            if(info.componentName != null) {
                String hint = ThemeComponentResolver.getInstance().getHintType(info.intent);
                if(hint != null) {
                    this.hintText = hint;
                    this.hintReceiver = new AppHintReceiver(this);
                    IntentFilter filter = new IntentFilter("hilauncherdev.application.hint");
                    this.mContext.registerReceiver(this.hintReceiver, filter);
                }
            }
        }
    }

    /**
     * Draws the animated highlight behind the icon and returns a saveLayer count for onDraw to
     * restore, or -1 when no layer was saved, including whenever no drag animation is running.
     */
    private int drawHighlight(Canvas canvas) {
        int mask = -1;
        if(this.dragEntering || this.dropping) {
            this.elapsedTime = System.currentTimeMillis() - this.dragStartTime;
            // Once 255 ms have passed, a drop animation ends immediately with no highlight drawn.
            // A hover keeps a steady 1.08x highlight until onDragDrop clears the flags.
            if(this.elapsedTime >= 255L) {
                if(this.dropping) {
                    this.showText = true;
                    this.dropping = false;
                    return mask;
                }

                if(this.useNewLayout) {
                    this.highlightDrawable.setBounds(BitmapUtils.centeredRect(this.centerX, this.centerY, (float) this.boxSize * 1.08F, (float) this.boxSize * 1.08F));
                } else {
                    this.highlightDrawable.setBounds(BitmapUtils.centeredRect(this.centerX, this.centerY, (float) this.iconSize * 1.08F, (float) this.iconSize * 1.08F));
                }
            } else if(this.dragEntering) {
                // While entering, the size grows linearly from 0 to 1.08x and the label fades out.
                // Example: 100 ms into a 48 px icon gives rad ≈ 0.42, size ≈ 20.3 px and alpha
                // 155.
                float rad = 1.08F * (float) this.elapsedTime / 255.0F;
                float size = this.useNewLayout ? (float) this.boxSize * rad : (float) this.iconSize * rad;
                int alpha = (int) (255L - this.elapsedTime);
                float shadow = alpha / 255;
                Rect rect = BitmapUtils.centeredRect(this.centerX, this.centerY, size, size);
                this.highlightDrawable.setBounds(rect);
                this.hintPaint.setAlpha(alpha);
                this.hintPaint.setShadowLayer(shadow, 1.0F, 1.0F, Color.BLACK);
                if(this.useNewLayout) {
                    canvas.drawText(this.displayText.toString(), this.computeTextOffsetX(), (float) (this.boxTop + this.boxSize + this.textHeight), this.hintPaint);
                } else {
                    canvas.drawText(this.displayText.toString(), this.computeTextOffsetX(), (float) (this.iconTop + this.iconSize + this.verticalGap + this.textHeight), this.hintPaint);
                }

                // Invalidating from inside the draw keeps frames coming until elapsedTime reaches
                // 255 ms.
                this.invalidate();
            } else if(this.dropping) {
                // The drop reverses the growth, shrinking from 1.08x towards 0 while the hint
                // alpha rises with elapsed milliseconds. Example: 100 ms gives rad ≈ 0.66.
                float rad = 1.08F - (float) this.elapsedTime * 1.08F / 255.0F;
                float size = this.useNewLayout ? (float) this.boxSize * rad : (float) this.iconSize * rad;
                float shadow = (float) (this.elapsedTime / 255L);
                Rect rect = BitmapUtils.centeredRect(this.centerX, this.centerY, size, size);
                this.highlightDrawable.setBounds(rect);
                this.hintPaint.setAlpha((int) this.elapsedTime);
                this.hintPaint.setShadowLayer(shadow, 1.0F, 1.0F, Color.BLACK);
                if(this.useNewLayout) {
                    canvas.drawText(this.displayText.toString(), this.computeTextOffsetX(), (float) (this.boxTop + this.boxSize + this.textHeight), this.hintPaint);
                } else {
                    canvas.drawText(this.displayText.toString(), this.computeTextOffsetX(), (float) (this.iconTop + this.iconSize + this.verticalGap + this.textHeight), this.hintPaint);
                }

                this.invalidate();
            }

            // When the view is scrolled, the canvas is shifted by the scroll offset for the
            // highlight only and then shifted back, so later drawing is unaffected.
            if((this.mScrollX | this.mScrollY) == 0) {
                this.highlightDrawable.draw(canvas);
                // A full-size offscreen layer is opened only when the theme has an emptyIcon and
                // masking is enabled. Everything drawn after this, up to onDraw's restore, is
                // composited onto the view as one layer.
                mask = ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()
                        ? canvas.saveLayer(0, 0, this.getRight() - this.getLeft(), this.getBottom() - this.getTop(), null, 31) : -1;
            } else {
                canvas.translate((float) this.mScrollX, (float) this.mScrollY);
                this.highlightDrawable.draw(canvas);
                canvas.translate((float) (-this.mScrollX), (float) (-this.mScrollY));
                if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
                    mask = canvas.saveLayer(0,
                            0, this.getRight() - this.getLeft(), this.getBottom() - this.getTop(), null, 31);
                }
            }
        }

        return mask;
    }

    private ShortcutInfo2 getItemInfo() {
        Object tag = this.getTag();
        if(tag == null) {
            return null;
        } else if(!(tag instanceof ShortcutInfo2)) {
            return null;
        } else {
            ShortcutInfo2 info = (ShortcutInfo2)tag;
            return info;
        }
    }

    /**
     * Paints in a fixed order, because each later bitmap lands on or is combined with what is
     * already drawn: the mask bitmap, the theme default icon, the app icon, the theme empty icon,
     * the folder overlay, and finally the label.
     */
    private void drawContents(Canvas canvas) {
        if(this.useNewLayout) {
            // The icon is drawn 2 px inside the box or icon rectangle on every side.
            this.labelRect.left = this.boxRect.left + 2;
            this.labelRect.right = this.boxRect.right - 2;
            this.labelRect.top = this.boxRect.top + 2;
            this.labelRect.bottom = this.boxRect.bottom - 2;
        } else {
            this.labelRect.left = this.iconRect.left + 2;
            this.labelRect.right = this.iconRect.right - 2;
            this.labelRect.top = this.iconRect.top + 2;
            this.labelRect.bottom = this.iconRect.bottom - 2;
        }

        boolean noThemeOverlays = ThemeStorage.emptyIcon == null && ThemeStorage.defaultIcon == null && ThemeStorage.folderIcon == null;
        // The mask bitmap is used only in the new layout, when no theme overlay bitmaps exist, the
        // icon is visible and the item is not special.
        if(this.useNewLayout && noThemeOverlays && this.showIcon && !this.isSpecialItem) {
            if(this.maskBitmap != null) {
                this.srcRect.top = 0;
                this.srcRect.left = 0;
                this.srcRect.bottom = this.maskBitmap.getHeight();
                this.srcRect.right = this.maskBitmap.getWidth();
                canvas.drawBitmap(this.maskBitmap, this.srcRect, this.boxRect, (Paint) null);
            }
        }

        if(this.useNewLayout) {
            if(this.showOverlay && this.showIcon && ThemeStorage.defaultIcon != null) {
                this.srcRect.top = 0;
                this.srcRect.left = 0;
                this.srcRect.bottom = ThemeStorage.defaultIcon.getHeight();
                this.srcRect.right = ThemeStorage.defaultIcon.getWidth();
                // The default-icon paint depends on whether an emptyIcon exists, which matches the
                // case where drawHighlight may have opened a layer.
                canvas.drawBitmap(ThemeStorage.defaultIcon, this.srcRect, this.boxRect, ThemeStorage.emptyIcon == null
                        ? PaintFactory.getPlainPaint(255) : PaintFactory.getDstOverPaint(255));
            }
        } else if(this.showOverlay && this.showIcon && ThemeStorage.defaultIcon != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = ThemeStorage.defaultIcon.getHeight();
            this.srcRect.right = ThemeStorage.defaultIcon.getWidth();
            canvas.drawBitmap(ThemeStorage.defaultIcon, this.srcRect, this.iconRect, ThemeStorage.emptyIcon == null
                    ? PaintFactory.getPlainPaint(255) : PaintFactory.getDstOverPaint(255));
        }
        // In every branch the icon bitmap is stretched from its full size into labelRect using
        // iconPaint, whose alpha reflects the drag or dim state.
        if(this.iconBitmap != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = this.iconBitmap.getHeight();
            this.srcRect.right = this.iconBitmap.getWidth();
            if(this.useNewLayout && !this.showIcon) {
                canvas.drawBitmap(this.iconBitmap, this.srcRect, this.labelRect, this.iconPaint);
            } else if(this.useNewLayout && this.isSpecialItem) {
                canvas.drawBitmap(this.iconBitmap, this.srcRect, this.labelRect, this.iconPaint);
            } else {
                canvas.drawBitmap(this.iconBitmap, this.srcRect, this.labelRect, this.iconPaint);
            }

        }

        if(this.useNewLayout) {
            if(this.showOverlay && this.showIcon && ThemeStorage.emptyIcon != null) {
                this.srcRect.top = 0;
                this.srcRect.left = 0;
                this.srcRect.bottom = ThemeStorage.emptyIcon.getHeight();
                this.srcRect.right = ThemeStorage.emptyIcon.getWidth();
                canvas.drawBitmap(ThemeStorage.emptyIcon, this.srcRect, this.boxRect, PaintFactory.getDstInPaint(255));
            }
        } else if(this.showOverlay && this.showIcon && ThemeStorage.emptyIcon != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = ThemeStorage.emptyIcon.getHeight();
            this.srcRect.right = ThemeStorage.emptyIcon.getWidth();
            canvas.drawBitmap(ThemeStorage.emptyIcon, this.srcRect, this.iconRect, PaintFactory.getDstInPaint(255));
        }

        if(this.useNewLayout) {
            if(this.showOverlay && this.showIcon && ThemeStorage.folderIcon != null) {
                this.srcRect.top = 0;
                this.srcRect.left = 0;
                this.srcRect.bottom = ThemeStorage.folderIcon.getHeight();
                this.srcRect.right = ThemeStorage.folderIcon.getWidth();
                canvas.drawBitmap(ThemeStorage.folderIcon, this.srcRect, this.boxRect, this.iconPaint);
            }
        } else if(this.showOverlay && this.showIcon && ThemeStorage.folderIcon != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = ThemeStorage.folderIcon.getHeight();
            this.srcRect.right = ThemeStorage.folderIcon.getWidth();
            canvas.drawBitmap(ThemeStorage.folderIcon, this.srcRect, this.iconRect, this.iconPaint);
        }

        // The label baseline sits one textHeight below the box, or below the icon plus verticalGap
        // in the old layout.
        if(this.showText) {
            if(!StringUtils.isEmpty(this.displayText)) {
                if(this.useNewLayout) {
                    canvas.drawText(this.displayText.toString(), this.computeTextOffsetX(), (float) (this.boxTop + this.boxSize + this.textHeight), this.textPaint);
                } else {
                    canvas.drawText(this.displayText.toString(), this.computeTextOffsetX(), (float) (this.iconTop + this.iconSize + this.verticalGap + this.textHeight), this.textPaint);
                }
            }
        }
    }

    /**
     * Listens for icon and name refresh actions, and adds the dynamic-icon action only when the
     * renderer knows this component, so itemInfo must already be set, as onAttachedToWindow does
     * first.
     */
    private void registerRefreshReceiver() {
        this.refreshReceiver = new IconRefreshReceiver(this);
        IntentFilter filter = new IntentFilter("com.nd.pandahome.internal.refresh.icon");
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        if(itemInfo != null && DateBatteryWidgetRenderer.getInstance().hasComponent(itemInfo.componentName)) {
            filter.addAction("nd.panda.action.internal.refresh.dynamic.icon");
        }

        this.mContext.registerReceiver(this.refreshReceiver, filter);
    }

    /**
     * Places the badge bitmap flush with the right edge at iconTop and centres the count in it.
     * Example: view width 100, badge width 30 and text width 8 give x = 70 + 11 = 81. The text
     * paint is created anew on every draw.
     */
    private void drawCountBadge(Canvas canvas) {
        if(this.badgeCount != 0) {
            canvas.drawBitmap(this.badgeBitmap, (float) this.getWidth() - (float) this.badgeBitmap.getWidth(), (float) this.iconTop, (Paint) null);
            Paint p = new Paint();
            p.setTextSize((float) (this.mContext.getResources().getDimensionPixelSize(R.dimen.app_drawer_badge_text_size)));
            p.setColor(Color.WHITE);
            p.setAntiAlias(true);
            canvas.drawText(this.badgeCount + "", (float) this.getWidth() - (float) this.badgeBitmap.getWidth() + ((float) this.badgeBitmap.getWidth() - p.measureText(this.badgeCount + "")) / 2.0F, (float) this.iconTop + (float) (this.badgeBitmap.getHeight() / 2) + (float) (this.textHeight / 3), p);
        }

    }

    final void applyTagInfo() {
        Object item = this.getTag();
        if (item != null && item instanceof ShortcutInfo2) {
            handleItemInfo((ShortcutInfo2) item);
        }

    }

    public CharSequence getTitle() {
        return this.fullText;
    }

    /**
     * Resolves the mask from the new bitmap's icon id, and clears it when masking is off or no id
     * (-1) is found. The view is not invalidated here.
     */
    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
        int iconid = IconIdResolver.getIconId(this.mContext, this.iconBitmap);
        if(!PersonalSettings.getInstance().isIconMaskEnabled() || iconid == -1) {
            this.maskBitmap = null;
            return;
        }

        this.maskBitmap = ResourceBitmapCache.getInstance().getDrawableBitmap(this.mContext, iconid);
    }

    /**
     * 拖动堆叠中的副本：记下其所在页的位置，不画文字，也不能再被拖动
     */
    public void setStackMode(boolean stack) {
        this.stackMode = stack;
        this.showText = !stack;
        this.dragEnabled = !stack;
        invalidate();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSlideCount(int slideCount) {
        this.slideCount = slideCount;
    }

    /**
     * Setting 0 hides the badge; the invalidate makes the change show at once.
     */
    public void setBadge(int count) {
        this.badgeCount = count;
        invalidate();
    }

    public void setRefreshCallback(RefreshCallback listener) {
        this.listener = listener;
    }

    /**
     * The title is truncated only if the view already has a width; a title set before layout is
     * kept whole and is not cut again later.
     */
    public void setTitle(CharSequence title) {
        this.fullText = title;
        this.displayText = title;
        if(StringUtils.isEmpty(this.displayText)) {
            this.textWidth = 0;
        } else {
            this.textWidth = (int) this.textPaint.measureText(this.displayText.toString());
            if(this.getWidth() != 0) {
                int i;
                // Cuts the title before the last character that still fits. Example: width 100,
                // ten 12 px characters: prefixes reach 108 px at i = 9, so the first 8 characters
                // (96 px) are shown. If no prefix overflows, the full title is kept.
                if(this.textWidth > this.getWidth()) {
                    // find the first prefix that no longer fits the view width
                    for (i = 0; i < title.length(); ++i) {
                        if ((int) this.textPaint.measureText(title, 0, i) > this.getWidth()) {
                            break;
                        }
                    }
                    if (i >= title.length()) {
                        i = 0;
                    }
                    if (i != 0) {
                        this.displayText = this.displayText.subSequence(0, i - 1);
                    } else {
                        this.displayText = title;
                    }

                    // Marking the text as full-width makes computeTextOffsetX return 0, so the cut
                    // label starts at the left edge.
                    this.textWidth = this.getWidth();
                }
            }
        }
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setUseAltBackground(boolean value) {
        this.useAltBackground = value;
    }

    @Override
    public boolean isAnimating() {
        return this.dragEntering || this.dropping;
    }

    public void setForceDim(boolean value) {
        this.forceDim = value;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no tag, nothing is registered or loaded. itemInfo is set before
        // registerRefreshReceiver because the receiver's filter depends on it, and applyTagInfo
        // runs last to start loading the icon.
        Object tag = this.getTag();
        if(tag != null) {
            this.itemInfo = this.getItemInfo();
            this.updateSpecialFlag(tag);
            this.showOverlay = PersonalSettings.getInstance().isIconMaskEnabled();
            this.registerRefreshReceiver();
            this.registerHintReceiver(tag);
            this.applyTagInfo();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null checks skip receivers that were never registered, and clearing the fields makes
        // a second detach do nothing.
        if(this.refreshReceiver != null) {
            this.mContext.unregisterReceiver(this.refreshReceiver);
            this.refreshReceiver = null;
        }

        if(this.hintReceiver != null) {
            this.mContext.unregisterReceiver(this.hintReceiver);
            this.hintReceiver = null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without an icon, nothing is drawn, and a refresh task is posted 500 ms later while
        // retryCount is below 3.
        if(this.iconBitmap == null) {
            if(this.retryCount < 3) {
                this.postDelayed(new IconMaskRefreshTask(this), 500L);
            }

        } else {
            this.retryCount = 0;
            canvas.setDrawFilter(this.drawFilter);
            if(this.scaleFactor != -1.0F) {
                // The scale is anchored at the horizontal centre and the top edge, so a shrunk
                // icon stays centred and top-aligned.
                canvas.scale(this.scaleFactor, this.scaleFactor, this.centerX, 0.0F);
            }

            // The press shrink lasts one frame: it is cleared as soon as it is applied, so the
            // next frame is drawn at full size.
            if(this.pressShrink) {
                this.pressShrink = false;
                canvas.scale(this.pressScale, this.pressScale, this.centerX, this.centerY);
            }

            // The && terms bind first, so forceDim alone is enough to dim both the icon and the
            // label to alpha 155.
            if(this.editMode && this.pressed && !this.pressedState || this.forceDim) {
                this.iconPaint.setAlpha(155);
                this.textPaint.setAlpha(155);
            } else {
                this.iconPaint.setAlpha(255);
                this.textPaint.setAlpha(255);
            }

            // The highlight goes first so it lies under the icon. A layer it opens stays open
            // across the badges and background and is restored only at the end.
            int count = this.drawHighlight(canvas);
            this.drawContents(canvas);
            this.drawCountBadge(canvas);
            this.drawBadge(canvas);
            this.drawCorner(canvas);
            if(this.useAltBackground) {
                this.drawPressedOverlay(canvas, 0.0F, 0.0F, R.drawable.state_pressed_background_screen, this.iconPaint);
            } else {
                this.drawNormalIcon(canvas, 0.0F, 0.0F, R.drawable.icon_bg, R.drawable.icon_bg_none);
            }

            if(count != -1) {
                canvas.restoreToCount(count);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout repeats the hitTest that measure ran, using the final bounds, which may differ
        // from the measured sizes.
        this.hitTest(right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // MeasureSpec.getSize is used whatever the spec mode, so the geometry follows the sizes
        // the parent offers.
        this.hitTest(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * DOWN sets the one-frame press shrink, and UP or CANCEL clears it. The event is
     * always passed on to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressShrink = true;
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                this.pressShrink = false;
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.pressShrink = false;
                this.invalidate();
        }

        return super.onTouchEvent(event);
    }
}
