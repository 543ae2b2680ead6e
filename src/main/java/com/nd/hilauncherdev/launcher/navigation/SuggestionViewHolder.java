/*
 * Caches a suggestion row's icon and title views in the row's tag so that recycled rows skip view
 * lookups; it also keeps a reference to its adapter.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.ImageView;
import android.widget.TextView;

public final class SuggestionViewHolder {

    public ImageView icon;

    public TextView title;

    final SuggestionAdapter owner;

    public SuggestionViewHolder(SuggestionAdapter adapter) {
        this.owner = adapter;
    }
}
