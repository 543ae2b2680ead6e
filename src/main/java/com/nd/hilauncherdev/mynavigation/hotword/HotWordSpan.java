/*
 * A clickable span for one hot word in a MarqueeView, drawn without underline in its own color.
 * MarqueeView's touch code changes this color to highlight a tap and then calls onClick.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

public class HotWordSpan extends ClickableSpan {

    final MarqueeView view;
    private MarqueeView owner;
    private String text;
    private String url;
    private String identifier;
    private int color;

    public HotWordSpan(MarqueeView view, String text, String url, String identifier, int color, MarqueeView owner) {
        super();
        this.view = view;
        this.text = text;
        this.url = url;
        this.identifier = identifier;
        this.color = color;
        this.owner = owner;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Hands the word to the owner's OnHotWordSelectedListener. With no listener set, it passes the
     * URL to ActivityUtils.openAppDetailsSettings using the other view's context.
     */
    @Override
    public void onClick(View view) {
        OnHotWordSelectedListener listener = owner.getListener();
        if (listener != null)
            listener.onSelected(text, url, identifier);
        else
            ActivityUtils.openAppDetailsSettings(this.view.getContext(), url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
        paint.setColor(color);
    }
}
