/*
 * ImageView that draws a numeric badge in its top-right corner showing the download service's
 * active task count. onFinishInflate creates the service client, and onDraw reads the count from
 * it once the service is ready. The badge is drawn only when the count is above zero. While
 * attached to a window it listens for the APK download-state broadcast, through a receiver
 * registered on attach and unregistered on detach.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

public class AppMarketNumIcon extends ImageView {
	private Context context;
	private Drawable badge;
	private NumIconReceiver receiver;
	private DownloadServiceClient downloadInfo = null;
	int count;

	public AppMarketNumIcon(Context context) {
		super(context);
		this.context = context;
	}

	public AppMarketNumIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AppMarketNumIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

    private void drawCount(Canvas canvas, int count) {
    	int top = 0;
        // The badge is right-aligned. For example, a 100px-wide view with a 30px-wide badge gives
        // l=70 and r=100, with the top edge at 0.
        int l = (getWidth() - badge.getIntrinsicWidth());
        int r = l + badge.getIntrinsicWidth();
        int t = (0);
        int b = t + badge.getIntrinsicHeight();
        badge.setBounds(l, t, r, b);
        badge.draw(canvas);
         
        Paint mPaint = new Paint();
        //消除锯齿
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(BatteryUtils.dpToPx(context, 12));
        // This is the x coordinate of the badge centre, paired with centred text alignment; with
        // l=70 and a 30px badge it is 85.
        float textWidth = l + badge.getIntrinsicWidth()/2;
        // Measured from the top of this view, so the text stays centred on the badge.
        float textHeight = top + badge.getIntrinsicHeight()/2 + BatteryUtils.dpToPx(context, 2);
        canvas.drawText(count + "", textWidth, textHeight , mPaint);
    }
     
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a repeated attach from registering a second receiver.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
            receiver = new NumIconReceiver(this);
            context.registerReceiver(receiver, filter);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
        	context.unregisterReceiver(receiver);
            // Clearing the field lets a later reattach register a fresh receiver.
            receiver = null;
    	}
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        // Until the service is ready, count keeps its previous value, which starts at 0.
        if (downloadInfo != null && downloadInfo.isServiceReady()) {
        	count = downloadInfo.getActiveCount();
        }
        if (badge == null) {
        	// The badge is loaded lazily on first draw, before drawCount can use it.
        	badge = context.getResources().getDrawable(R.drawable.hd_num_icon);
        }
       if (count > 0) {
    	   drawCount(canvas, count);
       }
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only inflated instances get a client; views built in code keep downloadInfo null and
		// never read the count from the service.
		downloadInfo = new DownloadServiceClient(context);
	}

}
