/*
 * Posted 250 ms after a tap. It disables the click frame so repeat taps are ignored, then starts
 * the circle's rotation.
 */
package com.nd.hilauncherdev.widget.wallpaper;

class DelayedAnimationStarter implements Runnable {
    final WallpaperWidget1x1 widget;

    DelayedAnimationStarter(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }
    
    @Override
    public void run() {
        widget.clickFrame.setEnabled(false);
        widget.circleView
                .startAnimation(widget.rotateAnimation);
    }
}
