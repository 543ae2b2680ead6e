/*
 * Background layer that cross-fades from fromBitmap to toBitmap, each scaled up to cover the view
 * and centred, then draws its children on top. progress, from 0 to 1, sets the two alphas and a
 * dark overlay on the target; fadeIn and fadeOut animate it over one second through the
 * setProgress setter, which the animator reaches by the property name "progress".
 * setBackgroundBitmap hands a valid source bitmap to a BlurTask run through ThreadUtils, and
 * isReady reports whether state is READY.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nineoldandroids.animation.ObjectAnimator;

public class WallpaperBlurLayer extends RelativeLayout
{
    Bitmap fromBitmap;
    Bitmap toBitmap;
    BlurState state = BlurState.EMPTY;
    Paint paint;
    
    private float progress = 0;
    private Matrix matrix;
    private ObjectAnimator animator;
    int loadId = 0;
    int generation = 0;
    Handler handler = new BlurHandler(this);
    
	public WallpaperBlurLayer(Context context)
	{
		super(context);
		
		init();
	}
	
	public WallpaperBlurLayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init();
	}
	
	/**
	 * Only scales up: if the bitmap is narrower or shorter than the view, the larger ratio makes
	 * it cover both axes, otherwise the scale is 1. A 400x600 bitmap in a 480x800 view gets
	 * max(1.2, 1.333) = 1.333.
	 */
	private float computeScale(Bitmap bitmap) 
	{
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        
        float scale = 1.0f;
        if(bitmapWidth < width || bitmapHeight < height) {
            float scaleX;
            float scaleY;
            if(bitmapWidth < width) {
                scaleX = width * 1.0f / bitmapWidth;
                scaleY = height * 1.0f / bitmapHeight;
                scale = Math.max(scaleX, scaleY);
            }
            
            if(bitmapHeight < height) {
                scaleX = width * 1.0f / bitmapWidth;
                scaleY = height * 1.0f / bitmapHeight;
                scale = Math.max(scaleX, scaleY);
            }
        }
        
        return scale;
    }
	
	private void init()
	{
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    matrix = new Matrix();
	}
	
	final void fadeIn()
	{
	    cancelAnimation();
	    
	    // Animates from the current progress, which cancelAnimation has just reset to 0 if an
	    // animator was held.
	    animator = ObjectAnimator.ofFloat(this, "progress", new float[]{progress, 1.0f});
	    animator.setDuration(1000);
	    animator.start();
	}
	
	private boolean isValid(Bitmap bitmap)
	{
		return (bitmap != null && !bitmap.isRecycled());
	}
	
	final void fadeOut()
	{
		cancelAnimation();
		
        animator = ObjectAnimator.ofFloat(this, "progress", new float[]{progress, 0.0f});
        animator.setDuration(1000);
        animator.start();
	}
	
	public void setProgress(float progress)
	{
	    this.progress = progress;
	    invalidate();
	}
	
	/**
	 * progress resets to 0 only when an animator existed; with none, it keeps its value.
	 */
	final void cancelAnimation()
	{
	    if(animator != null)
	    {
	        animator.cancel();
	        animator = null;
	        
	        progress = 0.0f;
	    }
	}
	
	final boolean isReady()
	{
		return (BlurState.READY == state);
	}
	
	public void setBackgroundBitmap(final Bitmap bitmap, 
			final int radius, final boolean fromApk,
			final boolean needReload)
	{
		// Null or recycled bitmaps are ignored, so no task starts.
		if(!isValid(bitmap))
		    return;
		
		final Context context = getContext();
		
		ThreadUtils.execute(new BlurTask(this, fromApk, bitmap, context, radius, needReload));
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
	    float currenttProgress = progress;
		if(isValid(fromBitmap))
		{
			// fromBitmap fades out as toBitmap fades in: at progress 0.25 their alphas are 191 and
			// 63.
			paint.setAlpha((int) (255 * (1.0f - currenttProgress)));
			
            float scale = computeScale(fromBitmap);
            
            // The negative half of the overflow centres the scaled bitmap: 400x600 scaled to
            // 533x800 in a 480x800 view gives x -26 and y 0.
            int x = -(int) ((fromBitmap.getWidth() * scale - getMeasuredWidth()) / 2);
            int y = -(int) ((fromBitmap.getHeight() * scale - getMeasuredHeight()) / 2);
            
            matrix.reset();
            
            canvas.save();
            matrix.setScale(scale, scale);
            canvas.translate(x, y);
            canvas.drawBitmap(fromBitmap, matrix, paint);
            
            matrix.reset();
            canvas.restore();
		}
		
		if(isValid(toBitmap))
		{
		    paint.setAlpha((int) (255 * currenttProgress));
		    
            float scale = computeScale(toBitmap);
            
            int x = -(int) ((toBitmap.getWidth() * scale - getMeasuredWidth()) / 2);
            int y = -(int) ((toBitmap.getHeight() * scale - getMeasuredHeight()) / 2); 
            
            matrix.reset();
            canvas.save();
            
            matrix.setScale(scale, scale);
            canvas.translate(x, y);
            canvas.drawBitmap(toBitmap, matrix, paint);
            
            // Darkens the whole clip, up to alpha 80 at full progress, and only when toBitmap is
            // valid.
            canvas.drawARGB((int)(80 * currenttProgress), 0, 0, 0);
            
            matrix.reset();
            canvas.restore();
		}
		
		// Children are drawn last, above both bitmaps.
		super.dispatchDraw(canvas);
	}
}
