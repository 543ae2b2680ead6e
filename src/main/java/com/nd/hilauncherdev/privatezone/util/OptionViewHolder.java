/*
 * Caches one row's text and icon views; OptionAdapter stores it as the row view's tag.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.widget.ImageView;
import android.widget.TextView;

class OptionViewHolder {

    final OptionAdapter adapter;

    public TextView descView;

    public ImageView checkView;

    OptionViewHolder(OptionAdapter adapter) {
        this.adapter = adapter;
    }

}
