/*
 * Draws one thumbnail of a desktop screen. The background is stretched over the whole view. An
 * optional preview view is scaled into the area inset by 8 dp on each side. A selection badge can
 * sit in the top-right corner. The setters only store state and do not invalidate, so a caller
 * must trigger the redraw.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class MoveDeskItemPreScaleCellView extends View {

    private Drawable cellBackground;
    private View previewContent;
    private final int paddingDp = 8;
    private boolean showBadge = false;
    private Drawable selectedBadge;
    private int paddingPx;

    public MoveDeskItemPreScaleCellView(Context context) {
        super(context);
        // mContext is the View field set by the super constructor, so the dp padding can be
        // converted here, once per view.
        paddingPx = ScreenMetrics.dpToPx(mContext, paddingDp);
    }

    public MoveDeskItemPreScaleCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paddingPx = ScreenMetrics.dpToPx(mContext, paddingDp);
    }

    public MoveDeskItemPreScaleCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paddingPx = ScreenMetrics.dpToPx(mContext, paddingDp);
    }

    public void setCellBackground(Drawable drawable) {
        cellBackground = drawable;
    }

    public void setPreviewContent(View view) {
        previewContent = view;
    }

    public void setBadgeVisible(boolean visible) {
        showBadge = visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cellBackground != null) {
            cellBackground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            cellBackground.draw(canvas);
        }
        // The inner box is stretched on each axis independently. A 200x300 view with 16 px padding
        // gives a 168x268 box, and a 480x800 preview gets scaleX 0.35 and scaleY 0.335. save and
        // restore undo the clip, translate and scale before the badge is drawn.
        if (previewContent != null) {
            canvas.save();
            final int offsetLeft = paddingPx;
            final int offsetRight = getMeasuredWidth() - paddingPx;
            final int offsetTop = paddingPx;
            final int offsetBottom = getMeasuredHeight() - paddingPx;
            canvas.clipRect(offsetLeft, offsetTop, offsetRight, offsetBottom);
            canvas.translate(offsetLeft, offsetTop);
            float scaleX = (offsetRight - offsetLeft) * 1.0f / previewContent.getMeasuredWidth();
            float scaleY = (offsetBottom - offsetTop) * 1.0f / previewContent.getMeasuredHeight();
            canvas.scale(scaleX, scaleY, 0.0f, 0.0f);
            previewContent.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (showBadge) {
            // The badge drawable is loaded on the first draw that shows it and then reused.
            if (selectedBadge == null) {
                selectedBadge = getResources().getDrawable(R.drawable.move_desk_item_pre_scale_home_flag);
            }
            // The badge keeps its intrinsic size and its right edge matches the view's right edge,
            // at the top.
            final int offsetLeft = getMeasuredWidth() - selectedBadge.getIntrinsicWidth();
            final int offsetRight = offsetLeft + selectedBadge.getIntrinsicWidth();
            final int offsetTop = 0;
            final int offsetBottom = offsetTop + selectedBadge.getIntrinsicHeight();
            selectedBadge.setBounds(offsetLeft, offsetTop, offsetRight, offsetBottom);
            selectedBadge.draw(canvas);
        }
    }
}
