/*
 * Builds the blurred image for a WallpaperBlurLayer. It publishes the source bitmap, shrinks it,
 * blurs it with RingSearchPage.blurBitmap and stores the result, moving layer.state from EMPTY
 * through BLURING to READY. The layer's handler gets what 3 to redraw with the original first and,
 * when asked, what 1 to fade the blur in.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.RingSearchPage;

class BlurTask implements Runnable {

	final WallpaperBlurLayer layer;
	
	private final boolean force;
	
	private final Bitmap bitmap;
	
	private final Context context;
	
	private final int radius;
	
	private final boolean notifyWhenDone;
	
	BlurTask(WallpaperBlurLayer layer, 
			 boolean force,
			 Bitmap bitmap, 
			 Context context, 
			 int radius, 
			 boolean notifyWhenDone) {
		this.layer = layer;
		this.force = force;
		this.bitmap = bitmap;
		this.context = context;
		this.radius = radius;
		this.notifyWhenDone = notifyWhenDone;
	}

	@Override
	public void run() {
		boolean started = false;
		try {
			// Without force, only an EMPTY layer is blurred; a running or ready blur is left
			// alone, though the done message still goes out.
			if (layer.state == BlurState.EMPTY || force) {
				layer.state = BlurState.BLURING;
				started = true;
				
				layer.fromBitmap = bitmap;
				layer.handler.sendEmptyMessage(3); // 先显示出原图
				
				layer.loadId = bitmap.getWidth();
				layer.generation = bitmap.getHeight();
				// Scales the longer side to 200 pixels: a 1080x1920 source gives 200/1920 ≈ 0.104
				// and a 112x200 target.
				float scaleValue = 200f / Math.max(layer.loadId, layer.generation);
				Bitmap scaledBitmap = Bitmap.createBitmap(
						(int)(layer.loadId * scaleValue),
						(int)(layer.generation * scaleValue), 
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(scaledBitmap);
				canvas.scale(scaleValue, scaleValue);
				
				layer.paint.setAlpha(255);
				canvas.drawBitmap(bitmap, 0, 0, layer.paint);
				
				layer.toBitmap = RingSearchPage.blurBitmap(context, 
						scaledBitmap, radius);
				if (layer.toBitmap == null || layer.toBitmap.isRecycled()) {
					return;
				}
				scaledBitmap.recycle();
				
				layer.state = BlurState.READY;
			}
			if (notifyWhenDone) {
				layer.handler.obtainMessage(1).sendToTarget();
			}
		} catch (OutOfMemoryError e) {
			Logger.errorWithThrowable("WallpaperBlurLayer", "postBlurIn", e);
		} catch (Exception e) {
			Logger.errorWithThrowable("WallpaperBlurLayer", "postBlurIn", e);
		} finally {
			// Any exit while still BLURING, such as a null or recycled blur or a caught error,
			// puts the layer back to EMPTY so a later task can try again.
			if (started && layer.state == BlurState.BLURING) {
				layer.state = BlurState.EMPTY;
			}
		}
	}
	
}
