/*
 * Posted 200 ms after a span tap, it gives the tapped span the paint's text color again and
 * redraws, which ends the highlight.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

class ColorUpdateTask implements Runnable {

    final MarqueeView view;
    private final HotWordSpan[] spans;

    ColorUpdateTask(MarqueeView view, HotWordSpan spans[]) {
        this.view = view;
        this.spans = spans;
    }

    @Override
    public void run() {
        spans[0].setColor(view.paint.getColor());
        view.invalidate();
    }
}
