/*
 * One drawn cell of the navigation site view. It wraps a SiteGroup header, a SiteGroupItem fold
 * toggle or a RecommendedSite link, together with the cell's bounds. The constructors fix the
 * title, colour and text metrics once. draw then picks a rendering by data type: a fold bitmap
 * centred in the bounds, a padded group title, or a site title that is underlined and highlighted
 * while selected. Equality by bounds lets touch handling match the pressed cell with the released
 * one.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

class SiteItem {

    final NavigationSiteView siteView;

    /**
     * Holds a SiteGroup, SiteGroupItem or RecommendedSite, depending on the constructor; isGroup
     * and isFolder test its type.
     */
    private Object data;

    private Rect bounds = null;

    private String title;

    private String color;

    private String subtitle;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

    /**
     * Number of title characters that fit within the bounds width less 5 pixels; site titles are
     * drawn only up to this length.
     */
    private int textLength;

    /**
     * Half the absolute sum of ascent and descent. Adding it to the vertical centre puts the
     * baseline where the glyphs appear centred.
     */
    private int textOffset;

    /**
     * Set only for group headers, to 7 dp in pixels.
     */
    private int padding;

    boolean folded;

    private int textWidth;

    private boolean selected;

    public SiteItem(final NavigationSiteView siteView, final SiteGroup data, final Rect bounds, final float textSize) {
        this.siteView = siteView;
        this.data = data;
        this.title = data.name;
        this.bounds = bounds;
        this.color = "#2B96EA";
        this.folded = data.folded;
        // layoutText reads bounds and title, so both must be assigned before this call.
        layoutText(textSize);
        this.padding = ScreenMetrics.dpToPx(siteView.context, 7.0f);
    }

    /**
     * Fold toggles get no title, colour or text metrics; draw only paints a bitmap for them.
     */
    public SiteItem(final NavigationSiteView siteView, final SiteGroupItem data, final Rect bounds) {
        this.siteView = siteView;
        this.data = data;
        this.bounds = bounds;
    }

    public SiteItem(final NavigationSiteView siteView, final RecommendedSite data, final Rect bounds, final float textSize) {
        this.siteView = siteView;
        this.data = data;
        this.title = data.title;
        this.color = "#FFFFFF";
        // Compact mode uses black text instead of white.
        if (siteView.compact) {
            this.color = "#000000";
        }
        this.paint.setFakeBoldText(data.bold);
        this.bounds = bounds;
        layoutText(textSize);
    }

    private void layoutText(final float textSize) {
        this.paint.setTextSize(textSize);
        // Example: ascent -20 and descent 5 give |(-20 + 5) / 2| = 7.5, cast to 7, so the baseline
        // is centerY + 7.
        this.textOffset = (int) Math.abs((this.paint.ascent() + this.paint.descent()) / 2.0f);
        // breakText counts forward until the next character would pass the limit; a 100-pixel-wide
        // cell allows up to 95 pixels of text.
        this.textLength = this.paint.breakText(this.title, true, this.bounds.width() - 5, null);
        this.textWidth = (int) this.paint.measureText(this.title.substring(0, this.textLength));
    }

    public Object getData() {
        return this.data;
    }

    protected void draw(final Canvas canvas) {
        if (isFolder()) {
            final SiteGroupItem siteGroup = (SiteGroupItem) this.data;
            // A folded group shows the unfold icon and an unfolded group the fold icon.
            final int resid = siteGroup.group.folded ? R.drawable.group_unfold_icon : R.drawable.group_fold_icon;
            final Bitmap bitmap = ((BitmapDrawable) this.siteView.context.getResources().getDrawable(resid)).getBitmap();
            canvas.drawBitmap(bitmap, this.bounds.centerX() - bitmap.getWidth() / 2, this.bounds.centerY() - bitmap.getHeight() / 2, null);
        } else if (this.selected && !isGroup()) {
            this.paint.setColor(Color.parseColor("#00d3ff"));
            int startX = this.bounds.left + 10;
            // Titles narrower than itemWidth - 10 are centred across itemWidth, and wider ones
            // start 10 pixels in. For example, itemWidth 120 and textWidth 60 start at left + 30.
            if (this.textWidth < this.siteView.itemWidth - 10) {
                startX = this.bounds.left + (this.siteView.itemWidth - this.textWidth) / 2;
            }
            // The underline runs 5 pixels below the baseline and spans the drawn text width.
            final int startY = this.bounds.centerY() + this.textOffset + 5;
            canvas.drawLine(startX, startY, startX + this.textWidth, startY, this.paint);
            canvas.drawText(this.title, 0, this.textLength, startX, this.bounds.centerY() + this.textOffset, this.paint);
        } else if (isGroup()) {
            final int left = this.bounds.left + this.padding;
            this.paint.setColor(Color.parseColor("#4F7EB1"));

            this.paint.setColor(Color.parseColor(this.color));
            // Group titles are not cut to textLength, and they start two paddings from the left
            // edge of the bounds.
            canvas.drawText(this.title, left + this.padding, this.bounds.centerY() + this.textOffset, this.paint);
        } else {
            this.paint.setColor(Color.parseColor(this.color));
            int left = this.bounds.left + 10;
            if (this.textWidth < this.siteView.itemWidth - 10) {
                left = this.bounds.left + (this.siteView.itemWidth - this.textWidth) / 2;
            }
            canvas.drawText(this.title, 0, this.textLength, left, this.bounds.centerY() + this.textOffset, this.paint);
        }
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean isGroup() {
        return this.data instanceof SiteGroup;
    }

    public boolean isFolder() {
        return this.data instanceof SiteGroupItem;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object object) {
        boolean ret = false;
        // Two items are equal when both have bounds and the rectangles match, whatever their data.
        if (this.bounds != null) {
            if (object instanceof SiteItem) {
                final SiteItem siteItem = (SiteItem) object;
                if (siteItem.bounds != null) {
                    ret = this.bounds.equals(siteItem.bounds);
                }
            }
        }
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Requires non-null bounds.
        return new StringBuilder(String.valueOf(this.title)).append("(").append(this.bounds.toString()).append(")").toString();
    }

}
