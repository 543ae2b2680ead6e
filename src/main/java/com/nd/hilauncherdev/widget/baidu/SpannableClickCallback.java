/*
 * Deferred text update queued by MarqueeHelper.displayItems. When executed, it sets the built text
 * on the given view, but does nothing while the helper's workspace is being dragged.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.SpannableStringBuilder;
import android.view.View;

class SpannableClickCallback implements PendingAction {
    final MarqueeHelper marqueeHelper;

    private final SpannableStringBuilder builder;

    SpannableClickCallback(MarqueeHelper marqueeHelper, SpannableStringBuilder builder) {
        this.marqueeHelper = marqueeHelper;
        this.builder = builder;
    }

    @Override
    public void execute(View marqueeView) {
        // The drag check uses the helper's MarqueeView, while the text goes to the view passed in,
        // which must be a MarqueeView for the cast.
        if (marqueeHelper.marqueeView.getWorkspace() != null &&
                marqueeHelper.marqueeView.getWorkspace().isDragging()) {
            return;
        }
        ((MarqueeView)marqueeView).setText(builder);
    }
}
