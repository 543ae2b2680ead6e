/*
 * Image callback for the detail view's icon: it shows the loaded bitmap, or the default detail
 * icon when loading produced no bitmap.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

class HotwordImageCallback implements BitmapCallback {
    final HotwordDetailHandler handler;
    private final HotwordDetailInfoView detailView;

    HotwordImageCallback(HotwordDetailHandler hotwordDetailHandler, HotwordDetailInfoView hotwordDetailInfoView) {
        this.handler = hotwordDetailHandler;
        this.detailView = hotwordDetailInfoView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String str) {
        if (bitmap != null) {
            this.detailView.iconView.setImageBitmap(bitmap);
        } else {
            this.detailView.iconView.setImageResource(R.drawable.ic_comm_hotword_detail_default_icon);
        }
    }
}
