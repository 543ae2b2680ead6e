/*
 * Drives the marquee. Message 2 advances offset by one step and redraws. Message 3, sent 1200 ms
 * after offset passes scrollLimit, resets offset to 0 and then runs one queued click or redraws.
 * MarqueeView schedules one message per draw.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ScrollHandler extends Handler {

    /**
     * A weak reference, so queued messages do not keep a detached view alive.
     */
    private final WeakReference viewRef;
    private byte phase;
    float totalWidth;
    float scrollLimit;
    float offset;
    private float textWidth;
    private float leftEdge;
    private float gapWidth;
    private float step;

    ScrollHandler(MarqueeView view, float speed) {
        phase = 0;
        // Pixels moved per 33 ms tick: speed 30 at density 2 gives about 1.8 px, roughly 55 px per
        // second.
        step = ((speed * view.getContext().getResources().getDisplayMetrics().density) / 33F);
        viewRef = new WeakReference(view);
    }

    /**
     * Example with content width 200 and line width 500: leftEdge is 305, the point where the end
     * of the text sits 5 px inside the right edge; scrollLimit is 505 and textWidth is 505. At
     * offset 505 the second copy sits at x 0, the same image as offset 0, so the reset cannot be
     * seen.
     */
    void measure() {
        MarqueeView view = (MarqueeView) viewRef.get();
        if (view == null || view.layout == null)
            return;
        offset = 0.0F;
        int i = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
        float f = view.layout.getLineWidth(0);
        textWidth = f;
        leftEdge = (f - i) + 5F;
        scrollLimit = leftEdge + i;
        textWidth += 5F;
        gapWidth = i / 6F + f;
        totalWidth = f + (leftEdge + f);
    }

    void scheduleNext() {
        if (offset > scrollLimit)
            sendEmptyMessageDelayed(3, 1200L);
        else
            sendEmptyMessageDelayed(2, 33L);
    }

    float getTextWidth() {
        return textWidth;
    }

    boolean isPastEdge() {
        return offset > leftEdge;
    }

    @Override
    public void handleMessage(Message msg) {
        MarqueeView view = (MarqueeView) viewRef.get();
        switch (msg.what) {
        case 1:
            phase = 2;
            break;
        case 2:
            offset += step;
            // Drops extra ticks queued by other redraws, so the text moves one step per frame.
            removeMessages(2);
            if (view != null)
                view.invalidate();
            break;
        case 3:
            offset = 0F;
            if (view != null) {
                OnHotWordClickListener listener = (OnHotWordClickListener) view.getClickQueue().poll();
                if (listener != null)
                    listener.onClick(view);
                else
                    view.invalidate();
            }
            break;
        }
    }

}
