/*
 * Abstract relative layout that, while being constructed, creates a handler bound to this view and
 * an anti-aliased paint through the overridable init hook; subclasses supply handleMessage.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseBlurLayer extends RelativeLayout {
    protected Paint paint;
    protected Handler handler;
    protected LoadState mode = LoadState.EMPTY;
    private float alpha = 0;

    public BaseBlurLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new BlurLayerHandler(this);
        // init runs inside this constructor, so a subclass override executes before the subclass's
        // own field initializers and constructor body.
        init(context);
    }

    protected void init(Context ctx) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected abstract void handleMessage(Message msg);

}
