/*
 * View that shows the read-me explanation for an integer state. It picks the title, description
 * and icon resources and chooses the content or hint panel, then brings itself to the front with a
 * show animation. It also draws an optional bitmap over given bounds, above its children. A click
 * on either child panel hides the view and frees its images; dismissing state 2 chains to page
 * eight.
 */
package com.nd.hilauncherdev.readme;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.PreviewLifecycle;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PaintFactory;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * 按状态显示新手引导说明的视图
 */
public class StaticReadMeView extends RelativeLayout implements View.OnClickListener,
        ReadMeStateListener, PreviewLifecycle {

    private TextView title;
    private TextView desc;
    private ImageView iconView;
    private View content;
    private View hint;

    private Drawable iconDrawable;

    private Launcher launcher;

    /**
     * The last state passed to onStateChanged, replayed on configuration change. It is set to -1
     * when the view is dismissed from any state other than 2.
     */
    private int currentShowState;

    private Bitmap bitmap;
    private Rect bitmapBound;

    /**
     * Reused on every draw so that no Rect is allocated per frame.
     */
    private Rect bitmapShowSrcFrame = new Rect();

    private Paint bitmapPaint = PaintFactory.createPaint();

    public StaticReadMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticReadMeView(Context context) {
        super(context);
    }

    public void setBitmapResource(int resId, Rect rect) {
        // A resId of -1 keeps the current bitmap and replaces only the bounds; the bitmap is
        // loaded with launcher as the context.
        if (resId != -1) {
            bitmap = BitmapUtils.loadRawBitmap(launcher, resId);
        }
        this.bitmapBound = rect;
        invalidate();
    }

    /**
     * The bitmap is recycled but its reference is kept, which is why dispatchDraw checks
     * isRecycled; clearing bitmapBound also stops the drawing.
     */
    private void releaseBitmap() {
        if (iconDrawable != null) {
            iconDrawable.setCallback(null);
            iconDrawable = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmapBound = null;
    }

    /**
     * Index 0 shows the content panel and hides the hint; any other value does the reverse.
     */
    private void showPanel(int index) {
        if (index == 0) {
            content.setVisibility(View.VISIBLE);
            hint.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Resets to the content panel first, so only states 0 and 2 end on the hint panel. An
        // unlisted state such as -1 keeps the previous texts and icon but still shows and animates
        // the view.
        showPanel(0);
        if (state == 0) {
            title.setText(R.string.readme_desc_4_title);
            desc.setText(R.string.readme_desc_4_content);
            iconDrawable = getResources().getDrawable(R.drawable.readme_hint_5);
            iconView.setImageDrawable(iconDrawable);
            showPanel(1);
        } else if (state == 2) {
            title.setText(R.string.readme_desc_3_title);
            desc.setText(R.string.readme_desc_3_content);
            iconDrawable = getResources().getDrawable(R.drawable.readme_hint_2);
            iconView.setImageDrawable(iconDrawable);
            showPanel(1);
        } else if (state == 4) {
            title.setText(R.string.readme_desc_5_title);
            desc.setText(R.string.readme_desc_5_content);
            iconDrawable = getResources().getDrawable(R.drawable.readme_hint_3);
            iconView.setImageDrawable(iconDrawable);
        } else if (state == 3) {
            title.setText(R.string.readme_desc_2_title);
            desc.setText(R.string.readme_desc_2_content);
            iconDrawable = getResources().getDrawable(R.drawable.readme_hint_0);
            iconView.setImageDrawable(iconDrawable);
        } else if (state == 5) {
            // State 5 clears the icon and parses its description string as HTML instead of setting
            // plain text.
            iconView.setImageDrawable(null);
            title.setText(R.string.readme_desc_6_title);
            String formatContent = getResources().getText(R.string.readme_desc_6_content)
                    .toString();
            desc.setText(Html.fromHtml(formatContent));
        } else if (state == 7) {
            title.setText(R.string.readme_desc_7_title);
            desc.setText(R.string.readme_desc_7_content);
            iconDrawable = getResources().getDrawable(R.drawable.readme_hint_6);
            iconView.setImageDrawable(iconDrawable);
        } else if (state == 6) {
            title.setText(R.string.readme_desc_6_title);
            desc.setText(R.string.readme_desc_6_content);
            iconDrawable = getResources().getDrawable(R.drawable.readme_hint_1);
            iconView.setImageDrawable(iconDrawable);
        } else if (state == 8) {
            title.setText(R.string.readme_desc_8_title);
            desc.setText(R.string.readme_desc_8_content);
            iconDrawable = getResources().getDrawable(R.drawable.readme_hint_7);
            iconView.setImageDrawable(iconDrawable);
        }
        currentShowState = state;
        setVisibility(View.VISIBLE);
        bringToFront();
        startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.readme_show));
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Returns true only while the view is VISIBLE, whatever the key.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the view's own background are ignored; only the content and hint panels, which
        // share this listener, dismiss it.
        if (v != this) {
            setVisibility(View.GONE);
            releaseBitmap();
            System.gc();
            // Dismissing state 2 calls showPageEight and keeps currentShowState; any other state
            // resets it to -1.
            if (currentShowState == 2) {
                ReadMeActions.showPageEight(launcher);
            } else {
            	 currentShowState = -1;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the bitmap above all children. The whole bitmap is scaled into
        // bitmapBound, and empty bounds skip drawing.
        super.dispatchDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled() && bitmapBound != null
                && !bitmapBound.isEmpty()) {
            Rect src = bitmapShowSrcFrame;
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, bitmapBound, bitmapPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children are resolved only here, so onStateChanged needs the view to be attached first.
        title = (TextView) findViewById(R.id.title_tv);
        desc = (TextView) findViewById(R.id.desc_tv);
        iconView = (ImageView) findViewById(R.id.icon);
        content = findViewById(R.id.content);
        hint = findViewById(R.id.hint);

        content.setOnClickListener(this);
        hint.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public void setLauncher(Launcher l) {
        launcher = l;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Only a visible view replays its last state, which re-applies the texts and runs the show
        // animation again.
        if (getVisibility() == VISIBLE) {
            onStateChanged(currentShowState);
        }
    }
}
