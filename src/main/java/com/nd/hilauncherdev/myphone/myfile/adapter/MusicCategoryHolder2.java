/*
 * Caches one music category row's icon, title and check views so recycled rows skip findViewById
 * lookups.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MusicCategoryHolder2 {
    final MusicCategoryAdapter2 outer;
    public ImageView icon;
    public TextView title;
    public ImageView checkIcon;

    MusicCategoryHolder2(MusicCategoryAdapter2 adapter) {
        outer = adapter;
    }
}
