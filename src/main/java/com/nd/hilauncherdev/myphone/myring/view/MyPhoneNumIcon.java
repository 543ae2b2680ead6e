/*
 * Image view that draws a numeric badge in its top-right corner showing how many ring downloads
 * are unfinished. Every onDraw queries the rings content provider for rows with isFinished = 0,
 * and draws the badge only when that count is above zero. While the view is attached to a window,
 * it holds a DownloadStateReceiver registered for the download-state broadcast; the receiver
 * invalidates the view so the count is queried again. The receiver is registered on attach and
 * unregistered on detach.
 */
package com.nd.hilauncherdev.myphone.myring.view;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;

public class MyPhoneNumIcon extends ImageView {

    private Context context;
    private DownloadStateReceiver downloadReceiver;
    private Drawable badgeDrawable;

    private void drawBadge(Canvas canvas, int count){
        int top = 0;
        // The badge is drawn at its intrinsic size against the right edge. For example, a
        // 100px-wide view and a 30px badge give horizontal bounds 70 to 100 and vertical bounds 0
        // to the badge height.
        int left = getWidth() - badgeDrawable.getIntrinsicWidth();
        badgeDrawable.setBounds(left, 0, left + badgeDrawable.getIntrinsicWidth(), 0 + badgeDrawable.getIntrinsicHeight());

        badgeDrawable.draw(canvas);
        //标记提醒数字
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE) ;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.f);
        paint.setTextSize(ScreenMetrics.spToPx(context,12f));

        // The text is centered horizontally on the badge using integer halving; for the 30px
        // example, x is 70 + 15 = 85. drawText treats y as the baseline, so the digits sit just
        // above the badge's vertical middle.
        float x = left + badgeDrawable.getIntrinsicWidth()/2;
        // The text y is measured from the view's own top, matching the badge bounds that start at 0.
        float y = top + badgeDrawable.getIntrinsicHeight()/2;

        canvas.drawText(String.valueOf(count), x, y, paint);
    }

    public MyPhoneNumIcon(Context context) {
        super(context);
        this.context = context;
    }
    public MyPhoneNumIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public MyPhoneNumIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a repeated attach from registering a second receiver. Detach
        // unregisters the receiver and clears the field, so the next attach registers a new one.
        if(downloadReceiver==null){
            IntentFilter filter = new IntentFilter("com.nd.android.pandahome_MYPHONE_RING_DOWNLOAD_STATE");
            downloadReceiver = new DownloadStateReceiver(this);
            context.registerReceiver(downloadReceiver,filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(downloadReceiver!=null){
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //未完成下载个数
        String selection = "isFinished = 0";
        // Only the row count is used, and the projection names just the one column. This query
        // runs on every draw.
        Cursor c = context.getContentResolver().query(RingConstants.RINGS_URI,new String[]{"isFinished"},selection,null,null);
        int count = c.getCount();
        c.close();

        // The badge drawable is loaded once and reused. Loading it before the count check
        // guarantees that drawBadge always finds it set.
        if(badgeDrawable==null){
            badgeDrawable = context.getResources().getDrawable(R.drawable.app_notice_bg);
        }
        if(count > 0) {
            drawBadge(canvas,count);
        }
    }

}
