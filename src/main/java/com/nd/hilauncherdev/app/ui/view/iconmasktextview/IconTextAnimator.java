/*
 * Animates an icon's highlight. It scales the bounds of a separate background drawable around the
 * layout centre and fades the layout's overlay paint and the text background layer. The caller
 * sets the active and pending-hide flags, the start time and the duration, then calls fadeIn or
 * fadeOut. consumePendingHide finishes a hide by restoring hint permission, highlight and label
 * background alpha, and otherwise restores the resting 1.08 scale.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategyComponent;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer.TextBackgroundLayer;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;

public class IconTextAnimator {

    /**
     * active and pendingHide together decide isAnimating; pendingHide is cleared only by
     * consumePendingHide or setPendingHide.
     */
    private boolean active;
    private boolean pendingHide;
    private Drawable icon;
    private IconTextLayout layout;
    private DrawStrategyComponent effects;
    private IconMaskState info;
    private long startTime;
    /**
     * fadeIn and fadeOut divide this by 255, so it works as a progress step on the 0..255 scale
     * rather than as a time span.
     */
    private long duration;

    public IconTextAnimator(Context context, IconTextLayout layout,
            DrawStrategyComponent effects, IconMaskState info) {
        active = false;
        pendingHide = false;
        // Loaded once per animator; setScale only changes its bounds, and callers obtain it
        // through getIcon.
        icon = context.getResources().getDrawable(R.drawable.folder_ani_background);
        this.layout = layout;
        this.effects = effects;
        this.info = info;
    }

    public void resetScale() {
        // 1.08 is the resting size: a 72 px icon size gives a 77.76 px square passed to
        // centeredRect.
        setScale(1.08f);
    }

    /**
     * Reads layout.getIconSize(), so layout or layoutSimple must have run first; before that the
     * size is 0.
     */
    public void setScale(float scale) {
        float iconSize = layout.getIconSize();
        icon.setBounds(BitmapUtils.centeredRect(layout.getCenterX(),
                layout.getCenterY(), iconSize * scale, iconSize * scale));
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        return;
    }

    public void setActive(boolean active) {
        this.active = active;
        return;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        return;
    }

    public void setPendingHide(boolean pendingHide) {
        this.pendingHide = pendingHide;
        return;
    }

    /**
     * Returns true only when a pending hide was consumed. That branch leaves the scale as it is,
     * while the other branch resets it to 1.08.
     */
    public boolean consumePendingHide() {
        boolean result = false;
        if (pendingHide) {
            result = true;
            info.setHintPermitted(true);
            layout.setHighlighted(false);
            TextBackgroundLayer textBackground = (TextBackgroundLayer)effects
                    .getStrategy(IconLayer.TextBackground);
            if (textBackground != null) {
                // 150 matches the layout's fixed alpha and is the top of fadeOut's text background
                // range.
                textBackground.setAlpha(150);
            }
            pendingHide = false;
        } else {
            resetScale();
        }
        return result;
    }

    /**
     * As duration goes from 0 to 255, the drawable grows from 0 to 1.08 times the icon size while
     * overlay alpha falls from 255 to 0. For example, duration 51 gives scale 0.216 and alpha 204.
     */
    public void fadeIn() {
        float scale2 = ((1.08f * duration) / 255f);
        int alpha = (int) (255L - duration);
        float alphaF = ((float) (alpha / 255));
        setScale(scale2);
        layout.setHighlighted(true);
        layout.getOverlayPaint().setAlpha(alpha);
        layout.getOverlayPaint().setShadowLayer(alphaF, 1F, 1F, Color.BLACK);
        TextBackgroundLayer textBackground = (TextBackgroundLayer)effects
                .getStrategy(IconLayer.TextBackground);
        if (textBackground != null) {
            textBackground.setAlpha(alpha);
        }
    }

    /**
     * Mirror of fadeIn: scale shrinks from 1.08 toward 0 as duration rises, overlay alpha equals
     * duration, and label background alpha reaches at most 150. Duration 51 gives scale 0.864,
     * overlay alpha 51 and background alpha 30.
     */
    public void fadeOut() {
        float scale2 = 1.08f - ((1.08f * duration) / 255f);
        setScale(scale2);
        layout.setHighlighted(true);
        float alphaF = (float) (duration / 255L);
        layout.getOverlayPaint().setAlpha((int) duration);
        layout.getOverlayPaint().setShadowLayer(alphaF, 1F, 1F, Color.BLACK);
        TextBackgroundLayer textBackground = (TextBackgroundLayer)effects
                .getStrategy(IconLayer.TextBackground);
        if (textBackground != null) {
            textBackground.setAlpha((int) (150f * duration / 255f));
        }
    }

    /**
     * True while either flag is set, so a pending hide keeps the animation running after active is
     * cleared.
     */
    public boolean isAnimating() {
        if (!active && !pendingHide) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPendingHide() {
        return pendingHide;
    }

    public long getStartTime() {
        return startTime;
    }

    public Drawable getIcon() {
        return icon;
    }
}
