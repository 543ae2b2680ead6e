/*
 * Draws one icon mask preview. The mask's background, cut and foreground bitmaps are stacked into
 * a box, with an optional shadow, badge, frame and label. layoutViews turns the view size into an
 * icon rect, a larger shape rect and a scale factor. maskMode, set when a custom theme is active,
 * picks which rect is drawn. bind supplies the data and extras and setText measures the label, and
 * onMeasure, onLayout and onDraw then use those results in that order.
 */
package com.nd.hilauncherdev.settings.IconMask;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class IconMaskItemView extends View
{
    private float centerX;
    private float centerY;
    private int iconLeft;
    private int iconSize;
    private int iconTop;
    private int margin;
    /**
     * A uniform draw scale, where -1 means no scaling; layoutViews sets it when the content does
     * not fit.
     */
    private float scale;
    private CharSequence text;
    /**
     * The cached x of the label, which stays -1 until getTextX computes it.
     */
    private float textX;
    private Paint textPaint;
    private int textWidth;
    private Paint bitmapPaint;
    /**
     * Paint with DST_IN, which keeps already drawn pixels only where the cut mask is opaque.
     */
    private Paint maskPaint;
    private Context context;
    private Bitmap defaultBitmap;
    private Bitmap badgeBitmap;
    private Bitmap shadowBitmap;
    private Bitmap frameBitmap;
    private Bitmap overlayBitmap;
    private IconMaskInfo info;
    private Rect srcRect;
    /**
     * The icon-sized box used outside mask mode; iconBounds is the same box widened by half the
     * margin on each side.
     */
    private Rect iconRect;
    private Rect iconBounds;
    /**
     * The shape-sized box used in mask mode; shapeBounds is the same box widened by half the
     * margin on each side.
     */
    private Rect shapeRect;
    private Rect shapeBounds;
    private int contentHeight;
    private int shapeSize;
    private int maxHeight;
    private int textHeight;
    /**
     * True when a custom theme was active at init. It selects the shape layout, a 60dp height and
     * the default bitmap under the no-mask item.
     */
    private boolean maskMode;
    private int shapeLeft;
    private int shapeTop;
    private int padding;

    public IconMaskItemView(Context context)  {
    	super(context);
    	scale = -1F;
    	textX = -1F;
    	srcRect = new Rect();
    	iconRect = new Rect();
    	shapeRect = new Rect();
    	iconBounds = new Rect();
    	shapeBounds = new Rect();
    	maskMode = false;
    	init(context, null);
    }

    public IconMaskItemView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	scale = -1F;
    	textX = -1F;
    	srcRect = new Rect();
    	iconRect = new Rect();
    	shapeRect = new Rect();
    	iconBounds = new Rect();
    	shapeBounds = new Rect();
    	maskMode = false;
    	init(context, attrs);
    }

    public IconMaskItemView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	scale = -1F;
    	textX = -1F;
    	srcRect = new Rect();
    	iconRect = new Rect();
    	shapeRect = new Rect();
    	iconBounds = new Rect();
    	shapeBounds = new Rect();
    	maskMode = false;
    	init(context, attrs);
    }

    /**
     * Centres the label and caches the result until layoutViews resets textX. While the width is 0
     * it returns 0 without caching. The difference is halved as an int, e.g. width 101 and text 40
     * give 30. A label wider than the view starts at 0.
     */
    private float getTextX() {
    	if(getWidth() == 0) {
    		return 0F;
    	}
    	if(textX != -1) {
    		return textX;
    	} else {
    		textX = (getWidth() - textWidth) / 2;
    		if(textX < 0.0F) {
    			textX = 0.0F;
    		}
    		return textX;
    	}
    }

    private void layoutViews(int leftMargin, int parentHeight) {
    	float iconConstTextWidthScale = 1.0F;
    	float iconHeightScale = 1.0F;
    	float shapeWidthScale = 1.0F;
    	float shapeHeightScale = 1.0F;
    	// The icon and shape box heights include padding above and below, the label, and a margin
    	// on each side.
    	contentHeight = iconSize + padding + padding + textHeight + margin * 2;
    	maxHeight = shapeSize + padding + padding + textHeight + margin * 2;
    	scale = -1F;
    	textX = -1F;
    	// If the width cannot fit the icon plus padding, the icon shrinks by that ratio and sits
    	// at the left padding. Otherwise it is centred, e.g. width 60, icon 48 and padding 8 give
    	// a left of 6.
    	if(leftMargin < iconSize + padding) {
    		iconConstTextWidthScale = 1.0F * leftMargin / (iconSize + padding);
    		iconLeft = padding;
    	} else {
    		iconLeft = (leftMargin - iconSize) / 2;
    	}

    	// The same rule applies vertically, against the whole content height.
    	if(parentHeight < contentHeight) {
    		iconHeightScale = 1.0F * parentHeight / contentHeight;
    		iconTop = padding;
    	} else {
    		iconTop = (parentHeight - contentHeight) / 2;
    	}

    	// Repeats both checks for the larger shape box used in mask mode.
    	if(leftMargin < shapeSize + padding) {
    		shapeWidthScale = leftMargin * 1.0F / (shapeSize + padding);
    		shapeLeft = padding;
    	} else {
    		shapeLeft = (leftMargin - shapeSize) / 2;
    	}

    	if(parentHeight < maxHeight) {
    		shapeHeightScale = 1.0F * parentHeight / maxHeight;
    		shapeTop = padding;
    	} else {
    		shapeTop = (parentHeight - maxHeight) / 2;
    	}

    	centerX = leftMargin / 2;
    	if(maskMode) {
    		centerY = shapeTop + shapeSize / 2;
    	} else {
    		centerY = iconTop + iconSize / 2;
    	}
    	centerX = leftMargin / 2;
    	// scale takes the smaller of the two ratios when they differ, so the content fits both
    	// ways; otherwise it stays -1. In mask mode, setting a scale also re-centres the icon
    	// inside the shape box.
    	if(maskMode) {
    		if(shapeWidthScale != shapeHeightScale) {
    			if(shapeWidthScale < shapeHeightScale) {
    				scale = shapeWidthScale;
    			} else {
    				scale = shapeHeightScale;
    			}
    			iconTop = shapeTop + (shapeSize - iconSize) / 2;
    			iconLeft = shapeLeft + (shapeSize - iconSize) / 2;
    		}
    	} else if(iconConstTextWidthScale != iconHeightScale) {
    		if(iconConstTextWidthScale < iconHeightScale) {
    			scale = iconConstTextWidthScale;
    		} else {
    			scale = iconHeightScale;
    		}
    	}
    	iconRect.top = iconTop;
    	iconRect.left = iconLeft;
    	iconRect.bottom = iconTop + iconSize;
    	iconRect.right = iconLeft + iconSize;
    	shapeRect.top = shapeTop;
    	shapeRect.left = shapeLeft;
    	shapeRect.bottom = shapeTop + shapeSize;
    	shapeRect.right = shapeLeft + shapeSize;
    	// The bounds rects extend past each box by half the margin, and the overlay is drawn into
    	// them.
    	iconBounds.top = iconRect.top - margin / 2;
    	iconBounds.left = iconRect.left - margin / 2;
    	iconBounds.right = iconRect.right + margin / 2;
    	iconBounds.bottom = iconRect.bottom + margin / 2;
    	shapeBounds.top = shapeRect.top - margin / 2;
    	shapeBounds.left = shapeRect.left - margin / 2;
    	shapeBounds.right = shapeRect.right + margin / 2;
    	shapeBounds.bottom = shapeRect.bottom + margin / 2;
    }

    /**
     * Reads sizes from dimension resources and loads the default, frame and overlay bitmaps once
     * per view.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        Resources res = context.getResources();
        this.textPaint = new Paint();
        this.bitmapPaint = new Paint();
        this.maskPaint = new Paint();
        this.textPaint.setDither(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.icon_txt_size));
        this.textPaint.setStrokeWidth(30.0F);
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setAntiAlias(true);
        this.maskPaint.setAlpha(255);
        this.maskPaint.setFilterBitmap(true);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.padding = res.getDimensionPixelSize(R.dimen.icon_mask_item_padding);
        this.margin = res.getDimensionPixelSize(R.dimen.icon_mask_focus_margin);
        this.iconSize = res.getDimensionPixelSize(R.dimen.menu_icon_size);
        this.shapeSize = this.mContext.getResources().getDimensionPixelSize(R.dimen.icon_mask_shape_size);
        this.maskMode = ThemeStorage.isCustomThemeActive();
        this.defaultBitmap = ThemeStorage.getRandomBitmap(context);
        this.frameBitmap = BitmapUtils.drawableToBitmap(this.mContext.getResources().getDrawable(R.drawable.t_mask_frame));
        this.overlayBitmap = BitmapUtils.drawableToBitmap(this.mContext.getResources().getDrawable(R.drawable.t_mask_overlay));
    }

    /**
     * In mask mode the no-mask item first gets the default bitmap stretched over the shape box,
     * because its mask layers are empty.
     */
    private void drawContent(Canvas canvas) {
        if (maskMode) {
            if (info.themeName.equals("0")) {
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.bottom = defaultBitmap.getHeight();
                srcRect.right = defaultBitmap.getWidth();
                canvas.drawBitmap(defaultBitmap, srcRect, shapeRect, null);
            }
            drawIconLayers(canvas, shapeRect, shapeBounds);
        } else {
            drawIconLayers(canvas, iconRect, iconBounds);
        }
        // The frame and label are drawn only when a label is set; outside mask mode the frame is
        // added for the no-mask item only.
        if (!StringUtils.isEmpty(this.text)) {
            if (this.info.themeName.equals("0") && !this.maskMode) {
                this.srcRect.top = 0;
                this.srcRect.left = 0;
                this.srcRect.bottom = this.frameBitmap.getHeight();
                this.srcRect.right = this.frameBitmap.getWidth();
                canvas.drawBitmap(this.frameBitmap, this.srcRect, this.iconRect, null);
            }
            if (maskMode) {
                // The baseline sits one text height below the box: mask mode uses iconTop plus
                // shapeSize, and the other mode uses iconTop plus iconSize and the margin.
                canvas.drawText(this.text.toString(), getTextX(), this.iconTop + this.shapeSize + this.textHeight, this.textPaint);
            } else {
                canvas.drawText(this.text.toString(), getTextX(), this.iconTop + this.iconSize + this.margin + this.textHeight, this.textPaint);
            }
        }
    }

    /**
     * Draws the layers in this order: background, cut, shadow, foreground, overlay, badge. The
     * source rect is reset to the full bitmap before each draw. The DST_IN cut trims everything
     * already drawn in the layer, including the default bitmap, while the layers after it stay
     * whole.
     */
    private void drawIconLayers(Canvas canvas, Rect sRect, Rect dRect) {
        if (this.info.backgroundMask != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = info.backgroundMask.getHeight();
    	    this.srcRect.right = info.backgroundMask.getWidth();
            // The background's paint depends only on whether a cut mask will follow.
            canvas.drawBitmap(this.info.backgroundMask, srcRect, sRect, this.info.cutMask == null ? PaintFactory.getOpaquePaint(255) : PaintFactory.getAlphaPaint(255));
        }
        if (this.info.cutMask != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = info.cutMask.getHeight();
    	    this.srcRect.right = info.cutMask.getWidth();
            canvas.drawBitmap(this.info.cutMask, srcRect, sRect, this.maskPaint);
        }
        if (this.shadowBitmap != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = shadowBitmap.getHeight();
    	    this.srcRect.right = shadowBitmap.getWidth();
            // The shadow always goes into iconRect, even in mask mode.
            canvas.drawBitmap(this.shadowBitmap, this.srcRect, this.iconRect, this.bitmapPaint);
        }
        if (this.info.foregroundMask != null) {
            this.srcRect.top = 0;
            this.srcRect.left = 0;
            this.srcRect.bottom = info.foregroundMask.getHeight();
    	    this.srcRect.right = info.foregroundMask.getWidth();
            canvas.drawBitmap(this.info.foregroundMask, srcRect, sRect, this.bitmapPaint);
        }
        this.srcRect.top = 0;
        this.srcRect.left = 0;
        this.srcRect.bottom = overlayBitmap.getHeight();
	    this.srcRect.right = overlayBitmap.getWidth();
        // The overlay is drawn on every call, into the wider bounds rect, with no paint.
        canvas.drawBitmap(this.overlayBitmap, srcRect, dRect, null);
        if (this.badgeBitmap != null) {
            // The badge keeps its own size and is pinned to the top-right corner of the drawn box.
            canvas.drawBitmap(this.badgeBitmap, sRect.right - this.badgeBitmap.getWidth(), sRect.top, this.bitmapPaint);
        }
    }

    /**
     * A false flag leaves any badge, shadow or label from an earlier bind in place; only true
     * flags load or set them. The badge is scaled to a 15dp square, e.g. 30px at density 2.
     */
    public void bind(IconMaskInfo maskInfo, boolean showShadow, boolean showLabel, boolean showBadge) {
        this.info = maskInfo;
        if (showBadge) {
            int notificationBadgeSize = ScreenMetrics.dpToPx(this.context, 15.0F);
            this.badgeBitmap = BitmapUtils.loadRawBitmapScaled(this.context, R.drawable.unreadbg, notificationBadgeSize, notificationBadgeSize);
        }
        if (showShadow) {
            this.shadowBitmap = BitmapUtils.loadRawBitmap(this.context, R.drawable.shortcut_shadow);
        }
        if (showLabel) {
            setText(maskInfo.displayName);
        }
        invalidate();
    }

    /**
     * Empty text zeroes the width and height, so measuring reserves no room for a label. Otherwise
     * the height is the font height, but at least ThemeStorage.textHeight.
     */
    public void setText(CharSequence text) {
        this.text = text;
        if (StringUtils.isEmpty(text)) {
            this.textWidth = 0;
            this.textHeight = 0;
        } else {
            this.textWidth = (int)this.textPaint.measureText(text.toString());
            int fontHeight = this.textPaint.getFontMetricsInt(null);
            this.textHeight = fontHeight < ThemeStorage.textHeight ? ThemeStorage.textHeight : fontHeight;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
    	// The mask bitmaps are freed on detach, except for the active mask, whose bitmaps stay in
    	// use. The theme list shares this view's layout and never binds it, so info may be null.
    	if(info != null && !info.themeName.equals(PersonalSettings.getInstance().getMaskId())) {
    		BitmapUtils.recycleBitmap(info.cutMask);
        	BitmapUtils.recycleBitmap(info.backgroundMask);
        	BitmapUtils.recycleBitmap(info.foregroundMask);
    	}
          super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	// Turns on anti-aliasing and bitmap filtering for every draw on this canvas.
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    	// The offscreen layer limits the DST_IN cut to this view's own drawing instead of what
    	// lies behind it.
    	canvas.saveLayer(null, this.bitmapPaint, Canvas.ALL_SAVE_FLAG);
    	if(scale != -1.0F) {
    		// Scales about the horizontal centre and the top edge.
    		canvas.scale(scale, scale, centerX, 0.0F);
    	}
    	// Nothing is drawn until bind supplies info.
    	if(info != null) {
    		drawContent(canvas);
    	}
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	// Redoes the layout from the final size, replacing the pass made in onMeasure.
    	layoutViews(right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	int iconHeight;
    	if(maskMode) {
    		iconHeight = ScreenMetrics.dpToPx(context, 60F);
    	} else {
    		iconHeight = ScreenMetrics.dpToPx(context, 48F);
    	}
    	// The measured height adds four paddings, the label and one margin, e.g. 96 + 32 + 20 + 4
    	// = 152 for a 96px box, 8px padding, a 20px label and a 4px margin.
    	setMeasuredDimension(width, iconHeight + padding * 4 + textHeight + margin);
    	// This pass uses the box height as the parent height; onLayout redoes it later with the
    	// real bounds.
    	layoutViews(width, iconHeight);
    }
}
