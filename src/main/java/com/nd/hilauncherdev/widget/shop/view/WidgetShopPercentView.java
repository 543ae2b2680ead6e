/*
 * View that draws a horizontal fill bar. The empty drawable spans the full width, then the full
 * drawable covers the left share given by percent.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.nd.android.pandahome.hd.R;

public class WidgetShopPercentView extends View {

    /**
     * It starts at 1 and this class never changes it, so the fill covers one hundredth of the
     * width.
     */
    private int percent = 1;

    private Drawable emptyDrawable = getResources().getDrawable(
            R.drawable.battery_batterybar_empty);
    private Drawable fillDrawable = getResources().getDrawable(
            R.drawable.battery_batterybar_full);

    public WidgetShopPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetShopPercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        emptyDrawable.setBounds(0, 0, this.getRight(), this.getHeight());
        emptyDrawable.draw(canvas);
        // The multiplication comes before the integer division, so a right edge of 250 and percent
        // 1 give a fill 2 pixels wide.
        fillDrawable.setBounds(0, 0, ((this.getRight() * percent) / 100), this.getHeight());
        fillDrawable.draw(canvas);
    }

}
