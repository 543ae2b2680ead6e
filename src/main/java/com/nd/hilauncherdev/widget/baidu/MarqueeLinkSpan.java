/*
 * Clickable span for one hotword in the marquee text, holding its text, link, an extra string and
 * a color that can change. A tap goes to the owner view's SpanClickCallback when one is set.
 * Otherwise the link is opened and a statistics event is reported with the marquee's sourceId.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

public class MarqueeLinkSpan extends ClickableSpan {
    final MarqueeView marquee;
    private String text;
    private String link;
    private String extra;
    private int color;
    private MarqueeView owner;

    public MarqueeLinkSpan(MarqueeView _view, String text, String link, String extra,
                           int color, MarqueeView owner) {
        marquee = _view;
        this.text = text;
        this.color = color;
        this.link = link;
        this.extra = extra;
        this.owner = owner;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // The callback is read from owner, while the context and sourceId come from marquee; the
        // constructor sets both MarqueeView references.
        SpanClickCallback clickCallback = owner.getCallback();
        if (clickCallback != null) {
            clickCallback.onSpanClick(text, link,extra);
        } else {
            ActivityUtils.openUrl(marquee.getContext(), link);
            StatisticsReporter.reportEvent(widget.getContext(), 3040803, String.valueOf(marquee.sourceId));
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The stored color replaces the paint's color and the underline is removed, so setColor
        // shows only after the next redraw.
        paint.setUnderlineText(false);
        paint.setColor(color);
    }
}
