/*
 * Main-thread handler that fills a hotword detail view with its title, summary, size, version and
 * icon. scheduleRefresh posts a refresher, which starts the loading work on a background thread.
 * handleMessage reads code 1 as "detail ready" and code 0 as "show the default icon", and it hides
 * the progress dialog for any code. The view is held weakly, so a message that arrives after the
 * view is collected does nothing.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;

import java.lang.ref.WeakReference;

class HotwordDetailHandler extends Handler {
    /**
     * The owner supplies the context for strings and image loading, while viewRef holds the view
     * that is actually updated.
     */
    final HotwordDetailInfoView owner;
    private Runnable refreshTask = new HotwordDetailRefresher(this);
    public WeakReference viewRef;

    public HotwordDetailHandler(HotwordDetailInfoView owner, HotwordDetailInfoView view) {
        this.owner = owner;
        this.viewRef = new WeakReference(view);
    }

    public void scheduleRefresh() {
        post(this.refreshTask);
    }

    public void cancelRefresh() {
        // Only pending code 1 messages are removed, so a queued code 0 message is still delivered.
        removeMessages(1);
        removeCallbacks(this.refreshTask);
    }

    public void handleMessage(Message message) {
        HotwordDetailInfoView hotwordDetailInfoView = (HotwordDetailInfoView) this.viewRef.get();
        // If the view is gone, the whole message is dropped, and that includes hiding the progress
        // dialog.
        if (hotwordDetailInfoView != null) {
            if (message.what == 1) {
                hotwordDetailInfoView.extraView.setText(Html.fromHtml(hotwordDetailInfoView.detail.getSummary()));
                hotwordDetailInfoView.titleView.setText(hotwordDetailInfoView.detail.getTitle());
                // Each line is a localized label followed directly by the value, with no separator
                // added.
                hotwordDetailInfoView.sizeView.setText(new StringBuilder(String.valueOf(this.owner.context.getString(R.string.searchbox_size))).append(hotwordDetailInfoView.detail.getSizeText()).toString());
                hotwordDetailInfoView.downloadCountView.setText(new StringBuilder(String.valueOf(this.owner.context.getString(R.string.searchbox_version))).append(hotwordDetailInfoView.detail.getVersionName()).toString());
                Bitmap bitmap = AsyncImageLoader.getInstance().loadImage(this.owner.context, hotwordDetailInfoView.detail.getIconUrl(), 100, new HotwordImageCallback(this, hotwordDetailInfoView));
                // A null return shows the default icon for now, and the callback passed to
                // loadImage sets the real image later.
                if (bitmap == null) {
                    hotwordDetailInfoView.iconView.setImageResource(R.drawable.ic_comm_hotword_detail_default_icon);
                } else {
                    hotwordDetailInfoView.iconView.setImageBitmap(bitmap);
                }
            } else if (message.what == 0) {
                hotwordDetailInfoView.iconView.setImageResource(R.drawable.ic_comm_hotword_detail_default_icon);
            }
            // This runs for every message code, not only for 0 and 1.
            hotwordDetailInfoView.progressDialog.hide();
            super.handleMessage(message);
        }
    }
}
