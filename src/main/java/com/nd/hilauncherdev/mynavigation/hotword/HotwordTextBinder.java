/*
 * A queued listener that holds text built by renderItems. When it is called with the MarqueeView,
 * it swaps that text in, so a forced refresh changes the shown words only when this listener runs.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.text.SpannableStringBuilder;
import android.view.View;

class HotwordTextBinder implements OnHotWordClickListener {

    final HotwordMarqueeHelper owner;
    private final SpannableStringBuilder spanBuilder;

    HotwordTextBinder(HotwordMarqueeHelper mMarqueeViewHelper, SpannableStringBuilder spanBuilder) {
        this.owner = mMarqueeViewHelper;
        this.spanBuilder = spanBuilder;
    }

    @Override
    public void onClick(View view) {
        MarqueeView marqueeView = (MarqueeView) view;
        marqueeView.setText(spanBuilder);
    }
}
