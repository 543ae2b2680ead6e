/*
 * Callbacks from IconTextLayout: bitmap, text and index notify on every set, and highlight
 * notifies only when its value changes.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

public interface IconTextLayoutListener
{

    public abstract void onBitmapChanged(IconTextLayout iconTextLayout);

    public abstract void onTextChanged(IconTextLayout iconTextLayout);

    public abstract void onIndexChanged(IconTextLayout iconTextLayout);

    public abstract void onHighlightChanged(IconTextLayout iconTextLayout);
}
