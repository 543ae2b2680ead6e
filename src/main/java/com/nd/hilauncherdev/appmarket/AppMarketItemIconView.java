package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 应用列表，icon显示
 */
public class AppMarketItemIconView extends ImageView {

    AppMarketItem downloadTask;

    private Bitmap cachedBitmap;
    /**
     * Cleared when a load ends or the task changes, so only one icon request runs at a time even
     * if drawing repeats.
     */
    boolean loadRequested;

    public AppMarketItemIconView(Context context) {
        super(context);
    }

    public AppMarketItemIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppMarketItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 请求图标
     */
    private void requestIcon() {
        if (!loadRequested) {
            loadRequested = true;
            //请求加载图标
            AppMarketUtils.runTask(new IconRefreshRunnable(this));
        }
    }


    /**
     * 设置数据对象，刷新icon显示
     */
    public void setDownloadTask(AppMarketItem task) {
        this.downloadTask = task;
        this.cachedBitmap = null;
        this.loadRequested = false;
        // postInvalidate allows calling from any thread; the new icon is looked up on the next
        // draw.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Needs a task set before the first draw, or getPackageName throws. The cache is filled
        // once per task; a task change clears it.
        if (cachedBitmap == null) {
            cachedBitmap = AppMarketUtils.getIconBitmap(downloadTask.getPackageName());
        }

        // A recycled bitmap cannot be drawn, so it falls back to the default icon and asks for a
        // reload.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            setImageBitmap(cachedBitmap);
        } else {
            setImageResource(R.drawable.app_market_default_icon);
            requestIcon();
        }

        super.onDraw(canvas);
    }
}
