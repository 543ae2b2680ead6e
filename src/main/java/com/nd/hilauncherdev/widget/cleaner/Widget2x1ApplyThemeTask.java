/*
 * Runs on the 2x1 widget's refresh handler with drawables fetched by Widget2x1ThemeLoader and puts
 * them on the views: the top area background, the blue circle icon, and a normal/pressed state
 * list on the open button, then requests layout and redraw.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

class Widget2x1ApplyThemeTask implements Runnable {

    final Widget2x1ThemeLoader loader;
    private final Drawable backgroundDrawable;
    private final Drawable iconDrawable;
    private final Drawable normalDrawable;
    private final Drawable pressedDrawable;

    Widget2x1ApplyThemeTask(Widget2x1ThemeLoader loader, Drawable backgroundDrawable, Drawable iconDrawable,
                            Drawable normalDrawable, Drawable pressedDrawable) {
        this.loader = loader;
        this.backgroundDrawable = backgroundDrawable;
        this.iconDrawable = iconDrawable;
        this.normalDrawable = normalDrawable;
        this.pressedDrawable = pressedDrawable;
    }

    public void run() {
        //设置背景
        BitmapUtils.detachCallback(loader.widget.topArea.getBackground());
        loader.widget.topArea.setBackgroundDrawable(backgroundDrawable);

        //设置圆圈图标
        BitmapUtils.detachCallback(loader.widget.blueCircle.getDrawable());
        loader.widget.blueCircle.setImageDrawable(iconDrawable);

        // A new StateListDrawable is built on each theme application and stored in circleDrawable
        // before the open button takes it.
        loader.widget.circleDrawable = new StateListDrawable();
        // The negated state_pressed entry matches whenever the view is not pressed;
        // pressedDrawable applies while it is pressed.
        loader.widget.circleDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        loader.widget.circleDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        BitmapUtils.detachCallback(loader.widget.openButton.getDrawable());
        loader.widget.openButton.setImageDrawable(loader.widget.circleDrawable);

        //刷新
        loader.widget.requestLayout();
        loader.widget.invalidate();
    }
}
