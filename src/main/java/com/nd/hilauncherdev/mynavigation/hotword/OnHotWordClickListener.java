/*
 * Callback queued on a MarqueeView and later run with that view.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.view.View;

public interface OnHotWordClickListener {

    public abstract void onClick(View view);
}
