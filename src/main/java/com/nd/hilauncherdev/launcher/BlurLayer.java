/*
 * Layout that paints a scaled, alpha-faded bitmap as a backdrop behind its children, darkened by a
 * black overlay. The fade level is held in progress, from 0 to 1. blurBitmap and
 * blurBitmapAnimated hand a usable bitmap to background tasks that receive this layer, and hide
 * posts message 2 to a BlurHandler. Apart from resetState, nothing here assigns state or
 * blurBitmap. fadeIn and fadeOut animate the "progress" property, which reaches setProgress and
 * redraws. dispatchDraw paints the backdrop only when a workspace is set, progress is above zero
 * and the bitmap is not recycled.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nineoldandroids.animation.ObjectAnimator;

public class BlurLayer extends RelativeLayout {
    Paint paint;
    private Matrix matrix;
    private Workspace workspace;
    Bitmap blurBitmap;
    BlurState state = BlurState.EMPTY;
    /**
     * dispatchDraw maps this to bitmap alpha progress*255 and overlay alpha progress*150.
     */
    float progress = 0.0f; // 透明度变化百分比
    /**
     * Minimum size the scaled bitmap must cover; while both are 0, computeScale returns 1.
     */
    int targetWidth = 0;
    int targetHeight = 0;
    private ObjectAnimator animator;
    Handler handler = new BlurHandler(this);

    public BlurLayer(Context context) {
        super(context);
        init();
    }

    public BlurLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns 1 unless the bitmap is smaller than the target in either dimension, and then the
     * larger ratio so both dimensions cover the target. For example, a bitmap of 800x600 with a
     * target of 720x1280 gives max(0.9, 2.13) = 2.13. It never shrinks.
     */
    private float computeScale(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int targetWidth = this.targetWidth;
        int targetHeight = this.targetHeight;
        float scale = 1.0f;

        if (bitmapWidth < targetWidth || bitmapHeight < targetHeight) {
            float scaleWidth = targetWidth * 1.0f / bitmapWidth;
            float scaleHeight = targetHeight * 1.0f / bitmapHeight;

            scale = Math.max(scaleWidth, scaleHeight);
        }

        return scale;
    }

    private boolean isUsable(Bitmap bitmap) {
        return null != bitmap ? !bitmap.isRecycled() : false;
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
    }

    /** 显示状态，完整显示 */
    final void fadeIn() {
        // Cancelling first keeps two animators from writing progress at once. Starting from the
        // current progress lets a fade reverse without a jump, though the duration stays 1000 ms
        // even for a partial range.
        cancelAnimation();

        // ObjectAnimator resolves "progress" to setProgress, so every frame invalidates the layer.
        animator = ObjectAnimator.ofFloat(this, "progress", progress, 1);
        animator.setDuration(1000);
        animator.start();
    }

    /** 渐变为透明 */
    final void fadeOut() {
        cancelAnimation();

        animator = ObjectAnimator.ofFloat(this, "progress", progress, 0);
        animator.setDuration(1000);
        animator.start();
    }

    final void cancelAnimation() {
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }

    final boolean isReady() {
        return BlurState.READY == state;
    }

    public void hide() {
        handler.obtainMessage(2).sendToTarget();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public void blurBitmap(final Bitmap bitmap, final int percentAlpha) {

        // Null or recycled bitmaps are ignored and no background task starts.
        if (isUsable(bitmap)) {
            final Context context = getContext();
            ThreadUtils.runInBackground(new ItemInfoFactory2(this,bitmap,context,percentAlpha));
        }
    }

    public void blurBitmapAnimated(final Bitmap bitmap,
            final int percentAlpha, final boolean fadeIn,
            final boolean fadeOut) {
        if (isUsable(bitmap)) {
            final Context context = getContext();
            ThreadUtils.runInBackground(new BlurAnimatedTask(this, fadeIn, bitmap,
                    context, percentAlpha, fadeOut));
        }
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void resetState() {
        state = BlurState.EMPTY;
    }

    /**
     * With progress at 0, dispatchDraw skips the backdrop at once, and state goes back to EMPTY.
     */
    public void clear() {
        setProgress(0.0f);
        resetState();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 所有子view绘制前
        if (null != workspace && progress > 0.0f
                && isUsable(blurBitmap)) {

            // For example, progress 0.5 gives alpha 127.
            int alphaInt = (int) (progress * 255);
            paint.setAlpha(alphaInt); // 设置透明度
            float scale = computeScale(blurBitmap);

            int xOffset = 0;
            int yOffset = 0;

            // In this branch the image pans with the workspace scroll fraction and is centred
            // vertically. For example, scrollX 360 of range 720 with a scaled width of 1440 on a
            // 720-wide layer gives 0.5 * 720 = 360, drawn at -360. The clamp keeps xOffset between
            // minus the excess width and 0.
            if (PersonalSettings.getInstance().isFeatureDisabled()) {
                // 随桌面滚动位置水平偏移，垂直居中
                int scrollOffset = workspace.getScrollX();
                int range = workspace.getScrollRange();

                xOffset = (int) (scrollOffset * 1.0f / range * Math.max(
                        blurBitmap.getWidth() * scale - getMeasuredWidth(), 0));
                // Half of the excess scaled height, or 0 when the scaled bitmap is not taller than
                // the layer.
                yOffset = (int) Math.max(blurBitmap.getHeight() * scale - getMeasuredHeight(), 0) / 2;

                xOffset *= -1;
                yOffset *= -1;

                if (xOffset > 0) {
                    xOffset = 0;
                } else if (xOffset < -(blurBitmap.getWidth() * scale - getMeasuredWidth())) {
                    xOffset = -(int) (blurBitmap.getWidth() * scale - getMeasuredWidth());
                }
            } else {
                // 居中显示
                xOffset = -(int) ((blurBitmap.getWidth() * scale - getMeasuredWidth()) / 2);
                // Both offsets centre the scaled bitmap on the layer, so equal overflow is cut
                // from each side.
                yOffset = -(int) ((blurBitmap.getHeight() * scale - getMeasuredHeight()) / 2);
            }

            Logger.info("Launcher_BlurLayer", "dispatchDraw :: offsetX-->" + xOffset);

            // The matrix applies the scale and the canvas supplies the offset, so the offset is in
            // layer pixels after scaling. save and restore keep the translate from reaching the
            // children.
            matrix.reset();
            // 保存现场
            canvas.save();
            matrix.setScale(scale, scale);
            canvas.translate(xOffset, yOffset);

            canvas.drawBitmap(blurBitmap, matrix, paint);
            // drawARGB fills the whole clip before the children draw, so it darkens the backdrop
            // but not the children.
            canvas.drawARGB((int) (150 * progress), 0, 0, 0);
            matrix.reset();
            // 恢复现场
            canvas.restore();
        }

        // Children draw last, on top of the backdrop.
        super.dispatchDraw(canvas);
    }
}
