/*
 * Delayed runnable that sets the first span's color back to the marquee paint's current color and
 * redraws, ending the highlight that dispatchSpanTouch sets on a tap.
 */
package com.nd.hilauncherdev.widget.baidu;

class MarqueeColorTask implements Runnable {
    final MarqueeView marquee;

    private final MarqueeLinkSpan[] spans;

    MarqueeColorTask(MarqueeView _view, MarqueeLinkSpan[] span) {
        marquee = _view;
        spans=span;
    }

    @Override
    public void run() {
        spans[0].setColor(marquee.paint.getColor());
        marquee.invalidate();
    }
}
