/*
 * Hosts the drag layer, a frame layout that hands its touch, key and unhandled-focus-move events
 * to a DragController, and that paints a left or right edge shadow over its children depending on
 * the mode set through setMode. While the controller reports a drag in progress or a cancelled
 * drop, layout places every DragLayerView child at the pixel position stored in its
 * CellLayoutParams instead of where FrameLayout would put it. setController must be called before
 * any event or layout reaches this view, because those paths call the controller directly.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 *         定义分配一个拖放区域
 */
public class DragLayer extends FrameLayout {

    DragController controller;
    /**
     * 0 draws no shadow, 1 draws the left edge shadow, and any other value draws the right edge
     * shadow.
     */
    private int mode = 0;

    private Bitmap leftShadow;
    private Paint shadowPaint = new Paint();
    private Rect shadowBounds = new Rect();
    private Bitmap rightShadow;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int i) {
        int old = mode;
        mode = i;
        // Dropping the bitmaps in mode 0 means they are decoded again from resources the next time
        // a shadow mode is used.
        if (mode == 0) {
            // 置空
            leftShadow = null;
            rightShadow = null;
        }
        if (old != mode) {
            invalidate();
        }

    }

    /**
     * Called after the children are drawn, so the shadow sits on top of them; each bitmap is
     * decoded lazily on first use and stretched to the full height of the layer.
     */
    public void drawEdgeShadow(Canvas canvas) {

        if (mode == 0) {
            return;
        }
        if (mode == 1) {
            if (leftShadow == null) {
                leftShadow = BitmapFactory.decodeResource(getResources(),
                        R.drawable.dragview_shadow_left);
            }
            Matrix m = canvas.getMatrix();
            if (leftShadow != null) {
                shadowBounds.left = 0;
                shadowBounds.top = 0;
                shadowBounds.bottom = getHeight();
                shadowBounds.right = leftShadow.getWidth();
                canvas.save();
                // setTranslate replaces the whole copied matrix with a pure translation, so the
                // shadow is drawn in layer coordinates whatever scale or offset the canvas
                // carried; restore puts the original matrix back.
                m.setTranslate(0, 0);
                canvas.setMatrix(m);
                canvas.drawBitmap(leftShadow, null, shadowBounds, shadowPaint);
                canvas.restore();
            }
        } else {
            if (rightShadow == null) {
                rightShadow = BitmapFactory.decodeResource(getResources(),
                        R.drawable.dragview_shadow_right);
            }
            Matrix m = canvas.getMatrix();
            if (rightShadow != null) {
                shadowBounds.left = 0;
                shadowBounds.top = 0;
                shadowBounds.bottom = getHeight();
                shadowBounds.right = rightShadow.getWidth();
                canvas.save();
                // Anchors the bitmap to the right edge, e.g. a layer 800 px wide with a 20 px
                // shadow draws it from x 780 to 800.
                m.setTranslate(getWidth() - rightShadow.getWidth(), 0);
                canvas.setMatrix(m);
                canvas.drawBitmap(rightShadow, null, shadowBounds, shadowPaint);
                canvas.restore();
            }
        }
    }

    public void setController(DragController controller) {
        this.controller = controller;
        // Links both ways: the controller gets a reference back to this layer.
        this.controller.setDragLayer(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super puts the shadow above every child.
        drawEdgeShadow(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller sees the key first; the normal dispatch runs only when it returns false.
        return (controller.dispatchKeyEvent(event) || super.dispatchKeyEvent(event));
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return controller.dispatchUnhandledMove(focused, direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return controller.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only while dragging or after a cancelled drop are DragLayerView children moved; at other
        // times FrameLayout's placement stands.
        if (controller.isDragging() || controller.isDropCancelled()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof DragLayerView) {
                    CellLayoutParams lp = (CellLayoutParams) child
                            .getLayoutParams();
                    // cellX and cellY hold pixel offsets here, e.g. cellX 120, cellY 300 with a 96
                    // x 96 size lays the child out at (120, 300, 216, 396).
                    child.layout(lp.cellX, lp.cellY, lp.cellX + lp.width,
                            lp.cellY + lp.height);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return controller.onTouchEvent(ev);
    }

}
