/*
 * Caches one preview row's icon view for reuse and keeps a reference to its adapter.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.widget.ImageView;

/**
 * 主题图标预览列表中一项的视图
 */
class PreviewIconViewHolder {
    final PreviewIconAdapter adapter;
    ImageView iconView;

    PreviewIconViewHolder(PreviewIconAdapter adapter) {
        this.adapter = adapter;
    }
}
