/*
 * Draws one drawer item as a card: a title fitted to the width, the item's unique key as a second
 * line, a preview drawable below them, badge text or a status icon at the bottom, and a lock badge
 * for locked widgets. The item is read from the view's tag on attach, which also registers a
 * WidgetPreviewReceiver that detach unregisters. getPreviewDrawable picks the placeholder, the
 * item's icon or a loaded preview, and layoutPreview turns its size into the preview bounds that
 * onDraw uses. The preview and placeholder drawables are held through soft references, and the
 * lock badge through a static weak reference, so each is reloaded once it has been collected.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.DrawerItemBase;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.e.PluginResources;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class WidgetPreviewView extends View {
    /**
     * Lock badge bitmap shared by all instances; onDraw decodes it again when it has been
     * collected or recycled.
     */
    private static WeakReference badgeBitmapRef = null;
    private static WeakReference cachedBadgeRef = null;
    /**
     * The item shown by this view, taken from the tag in onAttachedToWindow. onDraw and
     * getPreviewDrawable dereference it without a null check, so the view needs a DrawerItemBase
     * tag by the time it is attached.
     */
    DrawerItemBase itemInfo;
    /**
     * Download or uninstall status icon, set only for fixed-size widgets and null for resizable
     * ones; it is drawn only when badgeText is empty.
     */
    Drawable statusIcon = null;
    DownloadServiceClient downloadInfo;
    /**
     * When non-empty, it is drawn at the bottom right in the update-count color, in place of
     * statusIcon.
     */
    String badgeText;
    /**
     * Title cut down by getFittedTitle; recomputed on attach and again whenever the layout
     * changes.
     */
    private String titleText;
    /**
     * The item's unique key; drawn as the second text line and used to build the name of a size
     * icon drawable.
     */
    private String sizeName;
    private Drawable sizeIcon = null;
    /**
     * Soft reference to the real preview. Once the collector clears it, getPreviewDrawable or
     * getPreviewDrawableSized loads the preview again.
     */
    private SoftReference previewDrawableRef = null;
    /**
     * Soft reference to the placeholder used while showPlaceholder is set. getPreviewDrawable sets
     * it back to null when placeholder mode ends, and uses that to notice it must lay out the real
     * preview again.
     */
    private SoftReference placeholderRef = null;
    Paint paint = new Paint();
    /**
     * The background drawable's padding, read once in the constructor and added into several
     * margins and gaps.
     */
    private Rect padding = new Rect();
    private int textSize;
    private int textColor;
    private int shadowColor;
    /**
     * First line top margin
     */
    private int topMargin;
    /**
     * left side margin of all lines
     */
    private int leftMargin;
    /**
     * right side margin of all lines
     */
    private int rightMargin;
    /**
     * Added to the title baseline and to the preview's top edge.
     */
    private int textOffset;
    private int rightPadding;
    private int bottomPadding;
    /**
     * Horizontal gaps around the preview. leftGap and rightGap include the background padding and
     * are subtracted from the width passed to layoutPreview.
     */
    private int leftGap;
    private int iconGap;
    private int rightGap;
    /**
     * Extra space below the preview in some layoutPreview branches; also used to place the status
     * icon.
     */
    private int iconBottomGap;

    /**
     * Height of one text line: text size plus 2 plus topMargin. The two text lines take lineHeight
     * * 2 above the preview.
     */
    private int lineHeight;

    /**
     * Preview bounds in view coordinates. Only layoutPreview writes them; onDraw and
     * getPreviewRect read them.
     */
    private int previewTop;
    private int previewRight;
    private int previewLeft;
    private int previewBottom;
    /**
     * Intrinsic size of the last drawable passed to layoutPreview.
     */
    private int drawableWidth;
    private int drawableHeight;

    /**
     * While true, getPreviewDrawable returns the default placeholder instead of the item's
     * preview.
     */
    private boolean showPlaceholder;

    private WidgetPreviewReceiver refreshReceiver;

    public WidgetPreviewView(Context context) {
        this(context, null);
    }

    public WidgetPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The background padding is read before the attributes, because several of the sizes below
        // add it.
        Drawable bg = this.getBackground();
        if (bg != null) {
            bg.getPadding(padding);
        }

        if (attrs != null) {
            // Values are read by index in the DrawerWidgetPreviewView styleable; each size
            // defaults to 0 plus its matching background padding where one is added.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.DrawerWidgetPreviewView, defStyle, 0);
            textSize = a.getDimensionPixelSize(0, ScreenMetrics.dipToPx(context, 18.0f));
            textColor = a.getColor(1, Color.WHITE);
            shadowColor = a.getColor(2, Color.BLACK);
            topMargin = a.getDimensionPixelSize(3, 0) + padding.top;
            leftMargin = a.getDimensionPixelSize(4, 0) + padding.left;
            rightMargin = a.getDimensionPixelSize(5, 0) + padding.left;
            textOffset = a.getDimensionPixelSize(6, 0);
            rightPadding = a.getDimensionPixelSize(7, 0) + padding.right;
            bottomPadding = a.getDimensionPixelSize(8, 0);
            leftGap = a.getDimensionPixelSize(10, 0) + padding.left;
            iconGap = a.getDimensionPixelSize(11, 0);
            rightGap = a.getDimensionPixelSize(12, 0) + padding.right;
            iconBottomGap = a.getDimensionPixelSize(13, 0);
            a.recycle();
        } else {
            // No attributes given, use the default values
            textSize = ScreenMetrics.dipToPx(context, 18.0f);
            // With no attributes, every margin and gap stays 0, so the background padding is not
            // applied to any of them.
            textColor = Color.WHITE;
            shadowColor = Color.BLACK;
        }

        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
        FontLoader.applyFont(paint);

        // Example: textSize 36 and topMargin 10 give lineHeight 48, so the preview starts at 96
        // plus textOffset and iconGap.
        lineHeight = textSize + 2 + topMargin;
    }

    /**
     * Shortens the title so that it roughly fits the view width
     *
     * @param textPaint TextView's Paint
     */
    private String getFittedTitle(Paint textPaint) {

        String result = "";
        if (itemInfo instanceof WidgetItem) {
            // Prefer the stats tag, fall back to the summary
            result = ((WidgetItem) itemInfo).getStatsTag();
            if (result == null || "".equals(result)) {
                result = itemInfo.getSummary();
            }
        } else {
            result = itemInfo.getSummary();
        }

        // The result comes from either the stats tag or the summary; the cut below is an estimate
        // based on the measured pixel width.
        float textLen = textPaint.measureText(result);
        float exceedTextLen = 0f;// Exceed length

        // Before the first layout the width is 0, so no trimming happens; onLayout calls this
        // again once the view has a size.
        if (this.getWidth() > 0 && textLen > this.getWidth()) {
            exceedTextLen = textLen - this.getWidth() + leftGap;
        }

        if (exceedTextLen != 0) {
            // Each character is taken to be about textSize wide. Example: width 200, leftGap 10,
            // text measuring 260 and textSize 20 give an overflow of 70, so 70 / 20 + 1 = 4
            // characters are dropped from the end.
            int removeWordCount = (int) exceedTextLen / textSize + 1;// Number of words to be deleted
            result = result.substring(0, result.length() - removeWordCount);
        }

        return result;
    }

    /**
     * Drawable recalculate the position
     */
    private void layoutPreview(Drawable drawable, int viewWidth, int viewHeight) {
        // The top edge is always fixed below the two text lines; which branch applies decides the
        // left, right and bottom edges and any scaling.
        drawableWidth = drawable.getIntrinsicWidth();
        drawableHeight = drawable.getIntrinsicHeight();

        previewTop = lineHeight * 2 + textOffset + iconGap;

        // The drawable fits, so it keeps its natural size, centered in the given width and shifted
        // right by leftGap. Example: viewWidth 300, a drawable 100 wide and leftGap 10 give
        // previewLeft 110 and previewRight 210.
        if (viewWidth >= drawableWidth && viewHeight >= drawableHeight) {
            previewLeft = (viewWidth - drawableWidth) / 2 + leftGap;
            previewRight = previewLeft + drawableWidth;
            previewBottom = (lineHeight * 2 + drawableHeight + iconBottomGap);
        } else if (viewWidth < drawableWidth && viewHeight < drawableHeight) {
            // Drawable is larger than the View in both directions, scale by the larger ratio
            float scale = Math.max(drawableWidth * 1.0f / viewWidth, drawableHeight * 1.0f / viewHeight);

            // Example: a 400x300 drawable in a 200x100 area gives ratios 2 and 3, so the scale is
            // 3 and the drawn size is 133x100.
            int pictureWidth = (int) (drawableWidth / scale);
            int pictureHeight = (int) (drawableHeight / scale);

            // The scaled branches center on the full width from getWidth(), not on the viewWidth
            // argument, then shift by half of leftGap minus rightGap.
            previewLeft = (this.getWidth() - pictureWidth) / 2 + (leftGap - rightGap) / 2;
            previewRight = pictureWidth + previewLeft + rightGap;
            previewBottom = (pictureHeight + lineHeight * 2 + iconBottomGap);
        } else if (viewWidth < drawableWidth) {
            // Only the width of the Drawable is larger than the View, scale by width
            float scale = drawableWidth * 1.0f / viewWidth;

            // Example: a 400x100 drawable in a width of 200 gives scale 2 and a 200x50 picture.
            int pictureWidth = (int) (drawableWidth / scale);
            int pictureHeight = (int) (drawableHeight / scale);

            previewLeft = (this.getWidth() - pictureWidth) / 2 + (leftGap - rightGap) / 2;
            previewRight = pictureWidth + previewLeft;
            previewBottom = (pictureHeight + lineHeight * 2);
        } else if (viewHeight < drawableHeight) {
            // Only the height of the Drawable is larger than the View, scale by height
            float scale = drawableHeight * 1.0f / viewHeight;

            int pictureWidth = (int) (drawableWidth / scale);
            int pictureHeight = (int) (drawableHeight / scale);

            previewLeft = (this.getWidth() - pictureWidth) / 2 + (leftGap - rightGap) / 2;
            previewRight = pictureWidth + previewLeft;
            previewBottom = (pictureHeight + lineHeight * 2);
        }
    }

    /**
     * Loads the preview drawable of a widget item
     */
    private void loadPreview(int wantedWidth, int wantedHeight) {
        // The item must be a WidgetItem, or this cast fails.
        WidgetItem item = (WidgetItem) itemInfo;
        // Sources are tried in order: an explicit preview resource id; then, for source type 1002
        // with both a package name and a config action set, a drawable of that name from the
        // plugin package, decoded scaled to the wanted size; otherwise the default widget icon.
        if (item.getPreviewResId() != -1) {// Defined by preview resource
            previewDrawableRef = new SoftReference(mContext.getResources().getDrawable(item.getPreviewResId()));
        } else if (item.getSourceType() == 1002// Plugin dynamic widgets, load using plugin resources
                && !StringUtils.isEmpty(item.getPackageName()) && !StringUtils.isEmpty(item.getConfigAction())) {
            // Any exception while loading from the plugin is printed and leaves previewDrawableRef
            // unchanged, so the caller may still get null.
            try {
                PluginResources pluginResources = new PluginResources(mContext, item.getPackageName());
                previewDrawableRef = new SoftReference(
                        new BitmapDrawable(mContext.getResources(),
                                BitmapUtils.decodeScaledBitmap(pluginResources.getResources(),
                                        pluginResources.getIdentifier(item.getConfigAction(), "drawable"), wantedWidth, wantedHeight)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            previewDrawableRef = new SoftReference(mContext.getResources().getDrawable(R.drawable.widget_default_icon_white));
        }
    }

    /**
     * Gets the preview before drawing.
     * If the item already has a drawable, it is used directly
     */
    public Drawable getPreviewDrawable() {
        // Space left for the preview: the width minus both gaps, and the height minus the two text
        // lines and twice topMargin. Example: a 240x300 view with gaps of 10, lineHeight 40 and
        // topMargin 8 gives 220x204.
        int viewWidth = this.getWidth() - leftGap - rightGap;
        int viewHeight = this.getHeight() - lineHeight * 2 - topMargin * 2;

        Drawable mdrawable = null;
        if (showPlaceholder) {
            // The placeholder is laid out only when it is loaded again, not on every draw.
            if (placeholderRef == null || placeholderRef.get() == null) {
                placeholderRef = new SoftReference(mContext.getResources().getDrawable(R.drawable.widget_default_icon_white));
                if (placeholderRef != null && placeholderRef.get() != null) {
                    mdrawable = (Drawable) placeholderRef.get();
                    layoutPreview(mdrawable, viewWidth, viewHeight);
                }
            }
            mdrawable = placeholderRef != null && placeholderRef.get() != null ? (Drawable) placeholderRef.get() : null;

        } else {
            // A non-null placeholderRef here means the view has just left placeholder mode, so the
            // placeholder is dropped and any cached preview is laid out again.
            if (placeholderRef != null) {
                placeholderRef = null;
                Drawable cachedPreview = previewDrawableRef != null ? (Drawable) previewDrawableRef.get() : null;
                if (cachedPreview != null) {
                    layoutPreview(cachedPreview, viewWidth, viewHeight);
                }
            }
            if (previewDrawableRef == null || previewDrawableRef.get() == null) {
                // The item's own icon takes priority over loading a widget preview; a non-widget
                // item with no icon yields null.
                if (itemInfo.getIcon() != null) {
                    previewDrawableRef = new SoftReference<Drawable>(itemInfo.getIcon());
                    layoutPreview((Drawable) previewDrawableRef.get(), viewWidth, viewHeight);
                } else if (itemInfo instanceof WidgetItem) {

                    loadPreview(viewWidth, viewHeight);
                    if (previewDrawableRef != null && previewDrawableRef.get() != null) {
                        layoutPreview((Drawable) previewDrawableRef.get(), viewWidth, viewHeight);
                    }
                }
            }
            mdrawable = previewDrawableRef != null && previewDrawableRef.get() != null ?
                    (Drawable) previewDrawableRef.get() : null;
        }
        return mdrawable;
    }

    /**
     * Get the Drawable widget
     */
    public Drawable getPreviewDrawableSized(int wantedWidth, int wantedHeight) {
        Drawable drawable;
        // Unlike getPreviewDrawable, this never calls layoutPreview, so the preview bounds stay as
        // they were.
        if (previewDrawableRef != null && previewDrawableRef.get() != null) {
            drawable = (Drawable) previewDrawableRef.get();
        } else {
            loadPreview(wantedWidth, wantedHeight);
            drawable = previewDrawableRef != null ? (Drawable) previewDrawableRef.get() : null;
        }

        return drawable;
    }

    /**
     * Only stores the flag and does not invalidate; the change shows on the next draw.
     */
    public void setPlaceholderMode(boolean placehold) {
        this.showPlaceholder = placehold;
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    /**
     * Builds a new Rect on each call from the last layoutPreview result; every edge is 0 until a
     * preview has been laid out.
     */
    public Rect getPreviewRect() {
        return new Rect(previewLeft, previewTop, previewRight, previewBottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tag is read again on each attach, so a changed tag takes effect only on the next
        // attach.
        itemInfo = (DrawerItemBase) this.getTag();
        // A new receiver is registered on each attach and unregistered on detach.
        refreshReceiver = new WidgetPreviewReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        filter.addAction("com.nd.android.pandahome.refresh_widgets_update_view");
        filter.addAction("com.nd.android.pandahome.refresh_widgets_has_new_download");
        filter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
        filter.addAction("com.nd.android.pandahome.refresh_widgets_init_download_state");
        mContext.registerReceiver(refreshReceiver, filter);

        // The title is fitted here and fitted again in onLayout once the width is known.
        sizeName = itemInfo.getUniqueKey();
        titleText = getFittedTitle(paint);// Text adjusted to a suitable length

        String sizeIconName;
        int resId;
        Resources resources = mContext.getResources();
        if (!StringUtils.isEmpty(sizeName) && itemInfo instanceof WidgetItem) {

            WidgetItem item = (WidgetItem) itemInfo;
            if (!item.isResizable()) {
                // Fixed size dynamic widget Download Status display
                File apkFile = new File(ThemeStorage.DOWNLOAD_APK_DIR + item.getPackageName() + ".apk");
                // A fixed-size widget shows the download icon when no APK for its package is in
                // the download directory, and the uninstall icon when one is there.
                if (!apkFile.exists()) {
                    statusIcon = resources.getDrawable(R.drawable.widget_status_download);
                } else {
                    statusIcon = resources.getDrawable(R.drawable.widget_status_uninstall);
                }
            } else {

                statusIcon = null;

                // Dynamic Widget Size Icon
                sizeIconName = "drawer_widget_size_" + sizeName;
                // The drawable name is drawer_widget_size_ followed by the key; getIdentifier
                // returns 0 when no such drawable exists, which leaves sizeIcon as it was.
                resId = resources.getIdentifier(sizeIconName, "drawable", mContext.getPackageName());
                if (resId != 0) {
                    sizeIcon = resources.getDrawable(resId);
                }
            }
        }

        // Load the preview and compute its position
        getPreviewDrawable();
        // Loading the preview here fills in the preview bounds before the first draw.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregister the refresh receiver
        if (refreshReceiver != null) {
            // The field is set to null so that a later detach does not unregister the receiver a
            // second time.
            mContext.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Items of kind 5 draw only the title, on the bottom baseline; all other items draw the
        // title and the key as two lines.
        if (itemInfo.getKind() == 5) {
            canvas.drawText(titleText, leftMargin, getHeight() + textOffset, paint);
        } else {
            canvas.drawText(titleText, leftMargin, lineHeight + textOffset, paint);
            canvas.drawText(sizeName, leftMargin, lineHeight * 2, paint);
        }

        // Badge text and the status icon share the bottom right, so the icon is drawn only when
        // there is no badge text.
        if (badgeText != null && !badgeText.equals("")) {
            // The same paint draws all the text, so its color is saved here and restored after the
            // badge is drawn.
            int oriClr = paint.getColor();
            paint.setColor(this.getResources().getColor(R.color.updatenum));
            float txtLen = paint.measureText(badgeText);
            canvas.drawText(badgeText, this.getWidth() - rightMargin - txtLen,
                    getHeight() + textOffset, paint);
            paint.setColor(oriClr);
        } else {
            if (statusIcon != null) {
                // The icon spans from previewLeft to the right margin, with its bottom edge moved
                // from the view's bottom by iconBottomGap minus 2.
                statusIcon.setBounds(previewLeft, getHeight() - statusIcon.getIntrinsicHeight() + iconBottomGap - 2,
                        getWidth() - rightMargin, getHeight() + iconBottomGap - 2);
                statusIcon.draw(canvas);
            }
        }

        // Draw Drawable
        Drawable drawable = getPreviewDrawable();
        // getPreviewDrawable runs on every draw, but it loads only when the soft reference is
        // empty; it may also re-run layoutPreview after a change of placeholder mode.
        if (drawable != null) {
            drawable.setBounds(previewLeft, previewTop, previewRight, previewBottom);
            drawable.draw(canvas);
        }

        if (itemInfo instanceof WidgetItem) {
            if (((WidgetItem) itemInfo).isLocked()) {
                // Lock icon is visible
                Bitmap cachedBadge = badgeBitmapRef != null ? (Bitmap) badgeBitmapRef.get() : null;
                if (cachedBadge == null || cachedBadge.isRecycled()) {
                    Resources resources = mContext.getResources();
                    cachedBadge = BitmapFactory.decodeResource(resources, R.drawable.widget_locked_badge);
                    badgeBitmapRef = new WeakReference(cachedBadge);
                }

                // The lock badge is pinned to the top-right corner, inside the background padding.
                float bitmapLeft = getMeasuredWidth() - (cachedBadge.getWidth() + padding.right);
                float bitmapTop = padding.top;
                canvas.drawBitmap(cachedBadge, bitmapLeft, bitmapTop, null);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed layout re-fits the title and recomputes the preview bounds for the new
        // size; itemInfo stays null until the first attach.
        if (changed && itemInfo != null) {
            titleText = getFittedTitle(paint);
            Drawable drawable = getPreviewDrawable();
            if (drawable != null) {
                layoutPreview(drawable, getWidth() - leftGap - rightGap, getHeight() - lineHeight * 2 - topMargin * 2);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
