/*
 * Caches a menu row's icon, title and subtitle views; MenuAdapter stores it as the row's tag.
 */
package com.nd.hilauncherdev.menu.personal;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    final MenuAdapter owner;

    MenuViewHolder(MenuAdapter menuAdapter) {
        owner = menuAdapter;
    }
}
