/*
 * Computes where an icon, its label and its highlight overlay go inside a view of a given width
 * and height, and holds the paints used to draw them. layout centres the icon and reserves a label
 * row, while layoutSimple fills the view, or a square of it, with no gap. Both fill iconRect,
 * drawRect, the centre and the offsets that the getters expose. Setters for bitmap, text, index
 * and highlight notify an IconTextLayoutListener, which must be set first. setText truncates
 * against the width of the last layout, so laying out before setting text enables truncation.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class IconTextLayout
{

    /**
     * Icon sizes, margin, gap and default text size come from dimension resources. Font colour and
     * label size come from PersonalSettings, and the shadow colour is the inverted font colour.
     * scale starts at -1 until a layout call sets it.
     */
    public IconTextLayout(Context context) {
        iconRect = new Rect();
        drawRect = new Rect();
        scale = -1F;
        alpha = 150;
        highlighted = false;
        smallIconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        largeIconSize = context.getResources().getDimensionPixelSize(R.dimen.app_background_size);
        innerIconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_bigsize);
        margin = context.getResources().getDimensionPixelSize(R.dimen.min_padding);
        defaultGap = context.getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
        defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size);
        color = PersonalSettings.getInstance().getFontAppColor();
        shadowColor = ColorUtil.invertColor(255, color);
        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        textPaint = new Paint();
        int textColor = PersonalSettings.getInstance().getFontAppColor();
        int strokeColor = ColorUtil.invertColor(255, textColor);
        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1.0F, 1.0F, 1.0F, strokeColor);
        textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());

        FontLoader.applyFont(textPaint);

        // Drawn white with a black shadow; IconTextAnimator changes its alpha and shadow while
        // animating.
        overlayPaint = new Paint();
        overlayPaint.setDither(true);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(Color.WHITE);
        overlayPaint.setShadowLayer(1.0F, 1.0F, 1.0F, Color.BLACK);
        overlayPaint.setTextSize(defaultTextSize);
    }

    /**
     * getEnabled selects the large background size; otherwise the plain icon size is used.
     */
    private int selectIconSize(IconMaskState info) {
        if (info.getEnabled())
            return largeIconSize;
        else
            return smallIconSize;
    }

    /**
     * When enabled, the icon is inset by half the size difference, so the small icon sits centred
     * in the large square; large 80 and small 64 move it down by 8. computeLeft does the same
     * horizontally.
     */
    private int computeTop(IconMaskState info) {
        return !info.getEnabled() ? iconRect.top : iconRect.top + (largeIconSize - smallIconSize) / 2;
    }

    private int computeLeft(IconMaskState info) {
        return !info.getEnabled() ? iconRect.left : iconRect.left + (largeIconSize - smallIconSize) / 2;
    }

    public int getGap() {
        return gap;
    }

    /**
     * The label gap is dropped when enabled; layout stores this in gap before layoutBounds reads
     * it.
     */
    protected int computeGap(IconMaskState info) {
        return !info.getEnabled() ? defaultGap : 0;
    }

    /**
     * Fills and returns the shared drawRect rather than a new one. When enabled and not suppressed
     * it becomes an innerIconSize square inset inside rect; every other case copies rect
     * unchanged.
     */
    public Rect layoutBounds(Rect rect, IconMaskState info, float scaleX, float scaleY) {
        if (drawRect == null)
            drawRect = new Rect();
        if (info.getEnabled())
        {
            if (info.getSuppressed()) {
                drawRect.top = rect.top;
                drawRect.left = rect.left;
                drawRect.right = rect.right;
                drawRect.bottom = rect.bottom;
            } else {
            	// Example: large 80, inner 60 and gap 0 give insets of 10 on both axes, so
            	// drawRect spans rect.left+10 to rect.left+70. A non-zero gap reduces only the
            	// vertical inset, which moves the square up.
            	int deltaSizeX = (largeIconSize - innerIconSize) / 2;
            	int deltaSizeY = (largeIconSize - innerIconSize - gap) / 2;
            	drawRect.left = rect.left + deltaSizeX;
            	drawRect.right = drawRect.left + innerIconSize;
            	drawRect.top = rect.top;
            	drawRect.top = rect.top + deltaSizeY;
            	drawRect.bottom = drawRect.top + innerIconSize;
            }
        } else {
            drawRect.top = rect.top;
            drawRect.left = rect.left;
            drawRect.right = rect.right;
            drawRect.bottom = rect.bottom;
        }
        return drawRect;
    }

    /**
     * Notifies on every call, even when the index is unchanged; listener must already be set.
     */
    public void setIndex(int index) {
        this.index = index;
        listener.onIndexChanged(this);
    }

    /**
     * Worked case: width 100, height 120, icon 72, margin 4, gap 8 and text 20 need 76 wide and
     * 108 high. That gives iconRect (14,6)-(86,78), scale 1 and centre (50,42).
     */
    public void layout(int width, int height, IconMaskState info) {
        this.width = width;
        float widthScale = 1.0F;
        float heightScale = 1.0F;
        if (iconRect == null)
            iconRect = new Rect();
        
        iconSize = selectIconSize(info);
        int requiredWidth = iconSize + margin;
        gap = computeGap(info);
        textHeight = measureTextHeight();
        int requiredHeight = iconSize + margin + margin + gap + textHeight;
        
        // When the view is too narrow, the icon is pinned to the margin and widthScale records the
        // shortfall; width 60 against 76 gives about 0.79.
        if (width < requiredWidth) {
            widthScale = (width * 1.0F) / requiredWidth;
            iconRect.left = margin;
        } else {
            iconRect.left = (width - iconSize) / 2;
        }
        
        iconRect.right = iconRect.left + iconSize;
        // The whole block of icon, both margins, gap and text is centred vertically, so top leaves
        // room for the label below.
        if (height < requiredHeight) {
            heightScale = (1.0F * height) / requiredHeight;
            iconRect.top = margin;
        } else {
            iconRect.top = (height - requiredHeight) / 2;
        }
        
        iconRect.bottom = iconRect.top + iconSize;
        // scale keeps the smaller of the two ratios, so the tighter dimension decides.
        scale = widthScale >= heightScale ? heightScale : widthScale;
        centerX = width / 2;
        centerY = iconRect.top + iconSize / 2;
        // textOffsetX uses the current textWidth, so text set before this call is centred here.
        iconOffsetY = computeTop(info);
        iconOffsetX = computeLeft(info);
        textOffsetX = computeTextOffsetX();
        drawRect = layoutBounds(iconRect, info, widthScale, heightScale);
    }

    /**
     * Used when the icon alone fills the view: no gap, no offsets, scale 1, and drawRect equals
     * iconRect. forceSquare takes the shorter side, so 100x80 gives an 80x80 rect at the origin,
     * while the centre stays at (50,40) from the full size.
     */
    public void layoutSimple(int width, int height, IconMaskState info, boolean forceSquare) {
        this.width = width;
        iconSize = selectIconSize(info);
        int newWidth;
        int newHeight;
        
        if (forceSquare) {
            newWidth = width < height ? width : height;
            newHeight = newWidth;
        } else {
            newHeight = height;
            newWidth = width;
        }
        
        iconRect.left = 0;
        iconRect.top = 0;
        iconRect.right = newWidth;
        iconRect.bottom = newHeight;
        gap = 0;
        textHeight = measureTextHeight();
        scale = 1.0F;
        centerX = width / 2;
        centerY = height / 2;
        iconOffsetY = 0;
        iconOffsetX = 0;
        textOffsetX = 0;
        drawRect.top = iconRect.top;
        drawRect.left = iconRect.left;
        drawRect.right = iconRect.right;
        drawRect.bottom = iconRect.bottom;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        listener.onBitmapChanged(this);
    }

    public void setListener(IconTextLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Measures with a fresh Paint at the settings font size. Truncation happens only after a
     * layout call has set a non-zero width.
     */
    public void setText(CharSequence text) {
        this.text = text;
        
        if (StringUtils.isEmpty(text)) {
            textWidth = 0;
        } else {
        	Paint p = new Paint();
        	p.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
            textWidth = (int)p.measureText(text.toString());
            
            if (width != 0 && textWidth > width) {
                int count = 0;
                // Finds the first prefix length whose width exceeds the view width: width 50 with
                // 10 px characters and 8 characters breaks at 6 and keeps 5. If no tested prefix
                // exceeds the width, count is reset to 0 and the full text is kept.
                for (count = 0; count < text.length(); count++) {
                    float widthOfCharacters = p.measureText(text, 0, count);
                    if ((int)widthOfCharacters > width)
                        break;
                }
                // 没有前缀超出宽度时不截断
                if (count >= text.length())
                    count = 0;
                
                // count-1 keeps the longest prefix that still fit; a break at count 1 leaves an
                // empty label.
                if (count != 0) {
                    int autoCharCount = count - 1;
                    this.text = text.subSequence(0, autoCharCount);
                } else {
                    this.text = text;
                }
                
                // textWidth is clamped to width whether or not the text was cut, and textOffsetX
                // is not recomputed here.
                textWidth = width;
            }
        }
        
        // Notifies even when the text is unchanged; listener must be non-null.
        listener.onTextChanged(this);
    }

    /**
     * Only a real change notifies, so repeated calls with the same value, as from the animator, do
     * nothing.
     */
    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            listener.onHighlightChanged(this);
        }
    }

    public Rect getIconRect()
    {
        return iconRect;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public int getIconOffsetY()
    {
        return iconOffsetY;
    }

    public void setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    public float getCenterX()
    {
        return centerX;
    }

    public float getCenterY()
    {
        return centerY;
    }

    public float getScale()
    {
        return scale;
    }

    public int getWidth()
    {
        return width;
    }

    public int getTextHeight()
    {
        return textHeight;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public int getTextWidth()
    {
        return textWidth;
    }

    public int getIconSize()
    {
        return iconSize;
    }

    public int getAlpha()
    {
        return alpha;
    }

    /**
     * Centres the label and clamps at 0 when the label is wider than the view: width 100 and text
     * 60 give 20. The result is also stored in the field.
     */
    public int computeTextOffsetX()
    {
        if (width == 0) {
            textOffsetX = 0;
        } else {
        	textOffsetX = (width - textWidth) / 2;
        	textOffsetX = textOffsetX >= 0 ? textOffsetX : 0;
        }
        return textOffsetX;
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    public CharSequence getText()
    {
        return text;
    }

    public int getIndex()
    {
        return index;
    }

    public Rect getDrawRect() {
        return drawRect;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Paint getOverlayPaint() {
        return overlayPaint;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Uses the font's recommended line spacing at the settings size, but never less than
     * ThemeStorage.textHeight.
     */
    protected int measureTextHeight() {
        Paint p = new Paint();
        p.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
        int fontHeight = p.getFontMetricsInt(null);
        return fontHeight >= ThemeStorage.textHeight ? fontHeight : ThemeStorage.textHeight;
    }

    /**
     * Must be set before setIndex, setBitmap, setText or setHighlighted is called.
     */
    private IconTextLayoutListener listener;
    private int iconOffsetX;
    private int iconOffsetY;
    private float centerX;
    private float centerY;
    private int textHeight;
    private int width;
    private Bitmap bitmap;
    private CharSequence text;
    private int textWidth;
    private int textOffsetX;
    private int iconSize;
    /**
     * Label gap from the last layout; layoutBounds also reads it for the vertical inset.
     */
    private int gap;
    private int largeIconSize;
    private int smallIconSize;
    private int innerIconSize;
    private int margin;
    protected int defaultGap;
    private int index;
    /**
     * iconRect is the laid-out icon square; drawRect is the area actually drawn, which
     * layoutBounds may inset.
     */
    private Rect iconRect;
    private Rect drawRect;
    /**
     * -1 until layout or layoutSimple runs; after that, the smaller fit ratio (at most 1), or 1
     * for layoutSimple.
     */
    private float scale;
    private int color;

    /**
     * Fixed at 150; no method changes it.
     */
    private int alpha;

    private boolean highlighted;

    private Paint fillPaint;

    private Paint textPaint;

    private Paint overlayPaint;

    private int shadowColor;

    private int defaultTextSize;
}
