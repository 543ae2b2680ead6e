/*
 * Reads the band geometry and the alpha from the FolderSwitchLayout fields each time it draws, so
 * it keeps no animation state of its own. Without a switch layout it draws nothing.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The backdrop of a folder that opens by splitting the screen: it darkens the band that the
 * switch layout has opened, more as the band opens (the layout's alpha falls from 255 while it
 * opens and rises again while it closes).
 */
public class ClipAnimationView extends View {

    private final Paint paint = new Paint();

    private FolderSwitchLayout switchLayout;

    public ClipAnimationView(Context context) {
        super(context);
    }

    public ClipAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchLayout(FolderSwitchLayout switchLayout) {
        this.switchLayout = switchLayout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (switchLayout == null) {
            return;
        }
        // The colour is set before the alpha because setColor also replaces the alpha.
        paint.setColor(Color.BLACK);
        // Example: a layout alpha of 255 gives a transparent band and 55 gives 200; values outside
        // 0 to 255 are clamped first.
        paint.setAlpha(255 - Math.max(0, Math.min(255, switchLayout.alpha)));
        canvas.drawRect(0, switchLayout.clipCenter - switchLayout.clipTopOffset, getWidth(),
                switchLayout.clipCenter + switchLayout.clipBottomOffset, paint);
    }
}
