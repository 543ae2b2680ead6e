/*
 * Image view that draws crop highlights over the displayed bitmap and lets the user edit them. It
 * keeps each highlight's matrix in step with the image on scroll, zoom and layout, and draws the
 * highlights after the image. Touch handling reads the hosting CropImageActivity, which is the
 * view's context. In select mode a tap focuses a highlight and release picks it; otherwise a down
 * on a highlight starts a move or resize, moves feed deltas to it and update the activity's size
 * label. All touches are ignored while cropInProgress is set.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

class CropImageView extends ImageViewTouchBase {
    /**
     * Untyped list of CropHighlightView; hit tests and drawing both follow insertion order.
     */
    ArrayList highlights;
    CropHighlightView activeHighlight;
    /**
     * activeHandle is the hit code from getHit; touchDownX and touchDownY hold the last touch
     * point and are updated on every move, so deltas are incremental.
     */
    int activeHandle;
    float touchDownX;
    float touchDownY;
    /**
     * Kept so onTouchEvent can cast it to CropImageActivity; the view must be hosted by that
     * activity.
     */
    private Context context;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlights = new ArrayList();
        activeHighlight = null;
        this.context = context;
    }

    /**
     * Clears focus on every highlight, then focuses the first one in list order that the touch
     * hits; when highlights overlap, the earliest one wins.
     */
    private void handleSelectTouch(MotionEvent motionEvent) {
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView highlight = (CropHighlightView) highlights.get(i);
            highlight.setFocus(false);
            highlight.refresh();
        }
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView highlight = (CropHighlightView) highlights.get(i);
            // A hit value of 1 means the touch missed this highlight
            if (highlight.getHit(motionEvent.getX(), motionEvent.getY()) == 1)
                continue;
            if (!highlight.hasFocus()) {
                highlight.setFocus(true);
                highlight.refresh();
            }
            break;
        }
        invalidate();
    }

    /**
     * Measures how far drawRect lies outside the bounds and scrolls the image by that much. Left
     * overflow wins over right, and top over bottom. With boundLeft 0 and rect.left -30, left is
     * 30; with boundRight 480 and rect.right 500, right is -20 and is used only when left is 0.
     */
    private void constrainHighlight(CropHighlightView cropHighlightView) {
        Rect rect = cropHighlightView.drawRect;
        int left = Math.max(0, boundLeft - rect.left);
        int right = Math.min(0, boundRight - rect.right);
        int top = Math.max(0, boundTop - rect.top);
        int bottom = Math.min(0, boundBottom - rect.bottom);
        if (left == 0) {
            left = right;
        }
        if (top == 0) {
            top = bottom;
        }
        if (left != 0 || top != 0) {
            scrollImageBy(left, top);
        }
    }

    /**
     * Called when a highlight is released or picked; constrainHighlight then scrolls the image so
     * the highlight's drawRect is back inside the bounds.
     */
    private void zoomToHighlight(CropHighlightView cropHighlightView) {
        float zoom;
        Rect rect = cropHighlightView.drawRect;
        float width = rect.width();
        float height = rect.height();
        zoom = 0.6f * Math.min((float) getWidth() / width, (float) getHeight() / height) * getZoom();
        zoom = Math.max(1.0f, zoom);
        constrainHighlight(cropHighlightView);
    }

    /**
     * Moves each highlight by the same delta, so they stay over the same image pixels.
     */
    @Override
    protected void onScrollBy(float dx, float dy) {
        super.onScrollBy(dx, dy);
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView highlight = (CropHighlightView) highlights.get(i);
            highlight.matrix.postTranslate(dx, dy);
            highlight.refresh();
        }
    }

    /**
     * Resets each matrix to the image matrix rather than adding to it, so zoom steps don't pile up
     * errors.
     */
    @Override
    protected void onZoomChanged(float scale, float lX, float lY) {
        super.onZoomChanged(scale, lX, lY);
        Iterator iterator = highlights.iterator();
        while (iterator.hasNext()) {
            CropHighlightView highlight = (CropHighlightView) iterator.next();
            highlight.matrix.set(getImageMatrix());
            highlight.refresh();
        }
    }

    public void addHighlight(CropHighlightView cropHighlightView) {
        highlights.add(cropHighlightView);
        invalidate();
    }

    public void removeHighlight(CropHighlightView cropHighlightView) {
        highlights.remove(cropHighlightView);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlights.size(); i++) {
            ((CropHighlightView) highlights.get(i)).draw(canvas);
        }
    }

    /**
     * Skipped until a bitmap is shown; then every highlight is synced to the image, and the
     * focused ones are brought back inside the bounds.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (displayedBitmap.getBitmap() == null) {
            return;
        }
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlightView highlightView = (CropHighlightView) highlights.get(i);
            highlightView.matrix.set(getImageMatrix());
            highlightView.refresh();
            if (highlightView.focused) {
                zoomToHighlight(highlightView);
            }
        }
    }

    /**
     * Returns true only when no crop is being applied, so otherwise the events fall through. The
     * second switch recenters the image after a release, and during a move only at zoom 1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        CropImageActivity cropImageActivity = (CropImageActivity) context;
        if (!cropImageActivity.cropInProgress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (cropImageActivity.cropSelectMode) {
                        handleSelectTouch(event);
                    } else {
                        for (int i = 0; i < highlights.size(); i++) {
                            CropHighlightView highlight = (CropHighlightView) highlights.get(i);
                            int grow = highlight.getHit(event.getX(), event.getY());
                            // The first highlight in list order that reports a hit takes the
                            // gesture.
                            if (grow != 1) {
                                activeHandle = grow;
                                activeHighlight = highlight;
                                touchDownX = event.getX();
                                touchDownY = event.getY();
                                // A hit value of 32 means the touch is inside the highlight, so it moves
                                activeHighlight.setMode(
                                        grow == 32 ? CropMode.Move : CropMode.Grow);
                                break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (cropImageActivity.cropSelectMode) {
                        // The focused highlight becomes the activity's selectedHighlight, the
                        // others are hidden and select mode ends; the early return skips
                        // recentering.
                        for (int i = 0; i < highlights.size(); i++) {
                            CropHighlightView highlight = (CropHighlightView) highlights.get(i);
                            if (highlight.hasFocus()) {
                                cropImageActivity.selectedHighlight = highlight;
                                for (int j = 0; j < highlights.size(); j++) {
                                    if (j != i) {
                                        CropHighlightView highlight2 = (CropHighlightView) highlights.get(j);
                                        highlight2.setHidden(true);
                                    }
                                }
                                zoomToHighlight(highlight);
                                ((CropImageActivity) context).cropSelectMode = false;
                                return true;
                            }
                        }
                    } else if (activeHighlight != null) {
                        zoomToHighlight(activeHighlight);
                        activeHighlight.setMode(CropMode.None);
                    }
                    activeHighlight = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (cropImageActivity.cropSelectMode) {
                        handleSelectTouch(event);
                    } else if (activeHighlight != null) {
                        // Passes the movement since the last event, keeps the highlight in bounds,
                        // then shows its crop size in the activity's label.
                        activeHighlight.handleMotion(activeHandle, event.getX() - touchDownX, event.getY()
                                - touchDownY);
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        constrainHighlight(activeHighlight);
                        int[] size = activeHighlight.getCropSize();
                        cropImageActivity.updateSizeText(size[0], size[1]);
                    }
                    break;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    center(true, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getZoom() == 1.0F) {
                        center(true, true);
                    }
                    break;
            }
            handled = true;
        }
        return handled;
    }

}
