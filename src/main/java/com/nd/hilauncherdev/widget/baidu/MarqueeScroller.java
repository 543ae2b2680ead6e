/*
 * Handler that scrolls the marquee by adding one step to scrollOffset per 33 ms frame and
 * invalidating the view, which reads the offset in onDraw and calls scheduleNext again. Once the
 * offset passes maxOffset, a reset message follows 1200 ms later, sets the offset to zero and runs
 * one queued PendingAction. The view is held through a WeakReference and is null-checked on each
 * message.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MarqueeScroller extends Handler {
    float scrollOffset;
    private float gap;
    private float overflow;
    private byte state = 0;
    private float step;
    float maxOffset;
    private float lineWidth;
    float totalWidth;

    private final WeakReference viewRef;

    MarqueeScroller(MarqueeView wv, float scrollSpeed) {
        float density = wv.getContext().getResources().getDisplayMetrics().density;
        // Pixels per frame: speed 30 at density 2 gives 30 * 2 / 33, about 1.82 px.
        step = scrollSpeed*density/33;
        viewRef = new WeakReference(wv);
    }

    void measure() {
        MarqueeView wv = (MarqueeView) viewRef.get();
        if (wv != null && wv.layout != null) {
            scrollOffset=0;
            int visibleWidth = wv.getWidth() - wv.getPaddingLeft() - wv.getPaddingRight();
            lineWidth = wv.layout.getLineWidth(0);
            // scrollOffset was just set to 0, so overflow is how far the line exceeds the inner
            // width: a 500 px line in 300 px gives 200, and maxOffset then equals the line width,
            // 500.
            overflow = ((lineWidth) - visibleWidth)+scrollOffset;
            maxOffset = overflow+visibleWidth;
            float paddingoffset=0;
            lineWidth+=paddingoffset;
            gap = (visibleWidth / 6.0f) + lineWidth;
            totalWidth = lineWidth + (overflow + lineWidth);
        }
    }

    void scheduleNext() {
        if (scrollOffset > maxOffset ) {
            sendEmptyMessageDelayed(3, 1200);
        } else {
            sendEmptyMessageDelayed(2, 33);
        }
    }

    float getTextWidth() {
        return lineWidth;
    }

    /**
     * True once the text's right end has scrolled inside the view, which tells onDraw to draw a
     * second copy one line width to the right.
     */
    boolean isOverflowing() {
        return scrollOffset > overflow;
    }

    @Override
    public void handleMessage(Message msg) {
        MarqueeView wv = (MarqueeView) viewRef.get();
        switch (msg.what) {
            case 1:
                state = 2;
                break;
            case 2:
                scrollOffset += step;
                // Discards other queued frame messages, so several draws in one frame still
                // advance the offset by a single step.
                removeMessages(2);
                if (wv != null) {
                    wv.invalidate();
                }
                break;
            case 3:
                // A full pass has ended; a queued action takes over from the redraw, and is passed
                // the view it should act on.
                scrollOffset = 0;
                if(wv!=null){
                    PendingAction pendingAction= (PendingAction) wv.getPendingActions().poll();
                    if (pendingAction != null) {
                        pendingAction.execute(wv);
                    } else {
                        wv.invalidate();
                    }

                }
                break;
            default:
                break;
        }
    }
}
