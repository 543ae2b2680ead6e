/*
 * Animation that spins one grid child a full turn around its vertical axis, centred on the child,
 * while moving it along the camera's Z axis and back.
 */
package com.nd.hilauncherdev.mynavigation.view.grid;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 单个Grid Item的动画
 */
class GridItemAnimation extends Animation{

	final NavCustomizedGridView owner;
	View target = null;
	Camera camera = new Camera();
	public GridItemAnimation(NavCustomizedGridView owner, View v){
		this.owner = owner;
		target = v;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		float translateZ = 0;
		float depthZ = 200;
		
		// offset runs from -1 to 1, so tZ rises linearly from 0 to 200 at the halfway point and
		// falls back to 0. At t = 0.25, offset is -0.5, tZ is 100 and the angle is -90.
		float offset = (interpolatedTime - 0.5f) / 0.5f;
		float tZ;
		if(offset < 0){
			tZ = translateZ + (offset + 1) * depthZ;
			
		}else{
			tZ = translateZ + (1 - offset) * depthZ;
			
		}
		camera.save();
		camera.translate(0, 0, tZ);
		float angleY = -360.0f * interpolatedTime;
		camera.rotateY(angleY);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting by half the size before and after the camera matrix keeps the rotation centred
		// on the view.
		matrix.preTranslate(-target.getWidth() / 2, -target.getHeight() / 2);
		matrix.postTranslate(target.getWidth() / 2, target.getHeight() / 2);
		
		/*
		 * 只在11～13的版本上手动执行View的重绘。
		 */
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 14) {
			target.invalidate();
		}
	}

}
