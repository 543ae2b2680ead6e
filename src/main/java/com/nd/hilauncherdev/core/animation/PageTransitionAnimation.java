/*
 * Page transition animation whose effect code and direction (0 enter, 1 exit) choose one transform
 * per frame in applyTransformation. Effects 2 to 6 scale, rotate or stretch about the view's
 * centre, while 0 and unknown codes fade. initialize must run before drawing, because it creates
 * the Camera used by the rotating effects and records the size the centred transforms use. Effect
 * 1 is turned into a random code once, in the constructor.
 */
package com.nd.hilauncherdev.core.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PageTransitionAnimation extends Animation {

	/**
	 * 用于三维旋转
	 */
	public Camera camera = null;

	public int width = 0;

	public int height = 0;

	/**
	 * 动画效果 0：淡入淡出 1：随机 2：缩放 3：放大透明 4：旋转缩放 5：横向拉伸 6：纵向翻转
	 */
	public int effect = 0;

	/**
	 * 动画方向 0：进入 1：退出
	 */
	public int direction = 0;

	public PageTransitionAnimation(int effect, int direction) {
		this.width = 0;
		this.height = 0;
		if (effect == 1) {
			// Math.random()*6 lies in [0,6), so the result is 2 to 7; e.g. 0.95 gives 5+2=7, which
			// the next check turns into 0 (fade).
			this.effect = (int) (Math.random() * 6) + 2;
		} else {
			this.effect = effect;
		}
		// Also sends any given code above 6 to fade; negative codes are kept and reach the default
		// case.
		if (this.effect > 6) {
			this.effect = 0;
		}
		this.direction = direction;
	}

	/**
	 * 渐变
	 */
	private void applyFadeIn(float interpolatedTime, Transformation t) {
		t.setAlpha(interpolatedTime);
	}
	
	private void applyFadeOut(float interpolatedTime, Transformation t) {
		t.setAlpha(1 - interpolatedTime);
	}

	/**
	 * 缩放
	 */
	private void applyZoomIn(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		// Scale goes from 2 down to 1, so the entering page shrinks into place while fading in.
		float s = 2.0f - 1.0f * interpolatedTime;
		// Moving the centre to the origin, scaling, then moving back makes the scale act about the
		// centre; width/2 is integer division, so a width of 101 gives 50.
		m.preTranslate(-width / 2, -height / 2);
		m.postScale(s, s);
		m.postTranslate(width / 2, height / 2);
		t.setAlpha(1.0f * interpolatedTime);
	}
	
	private void applyZoomOut(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		float s = 1.0f + interpolatedTime;
		m.preTranslate(-width / 2, -height / 2);
		m.postScale(s, s);
		m.postTranslate(width / 2, height / 2);
		t.setAlpha(1 - 1.0f * interpolatedTime);
	}

	/**
	 * 放大透明
	 */
	private void applyScaleFadeIn(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		float s = (float) (0.8 + 0.2 * interpolatedTime);
		m.preTranslate(-width / 2, -height / 2);
		m.postScale(s, s);
		m.postTranslate(width / 2, height / 2);
		t.setAlpha(1 * interpolatedTime);
	}
	private void applyScaleFadeOut(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		float s = (float) (1.0 - 0.2 * interpolatedTime);
		m.preTranslate(-width / 2, -height / 2);
		m.postScale(s, s);
		m.postTranslate(width / 2, height / 2);
		t.setAlpha(1 - 1 * interpolatedTime);
	}

	/**
	 * 旋转缩放
	 */
	private void applyRotateZoomIn(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		// Rotation falls from 270 degrees to 0 while scale and alpha both rise from 0.3 to 1.
		int r = (int) ((1.0f - interpolatedTime) * 270);
		float s = (float) (0.3 + 0.7 * interpolatedTime);
		camera.save();
		camera.rotateZ(r);
		// getMatrix overwrites m, so the centring and scaling must follow it; save and restore
		// keep the camera unchanged between frames.
		camera.getMatrix(m);
		camera.restore();
		m.preTranslate(-width / 2, -height / 2);
		m.postScale(s, s);
		m.postTranslate(width / 2, height / 2);
		t.setAlpha((float) (0.3 + interpolatedTime * 0.7));
	}
	
	private void applyRotateZoomOut(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		int r = (int) (interpolatedTime * 270);
		float s = (float) (1f - 0.7 * interpolatedTime);
		camera.save();
		camera.rotateZ(r);
		camera.getMatrix(m);
		camera.restore();
		m.preTranslate(-width / 2, -height / 2);
		m.postScale(s, s);
		m.postTranslate(width / 2, height / 2);
		t.setAlpha(1 - 1.0f * interpolatedTime);
	}

	/**
	 * 横向拉伸
	 */
	private void applyStretchX(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		m.preTranslate(-width / 2, -height / 2);
		// Before 0.2 the height factor stays at or below 0.01 while the width grows from 0.75 to
		// 1.5; after that the width eases to 1.0 and the height rises to 1.0. At 0.2 the second
		// branch gives 1.625-0.125=1.5 and 0.2475-0.2375=0.01, joining the first.
		if (interpolatedTime < 0.2f) {
			m.postScale(0.75f + 3.75f * interpolatedTime, 0.05f * interpolatedTime);
		} else {
			m.postScale(1.625f - 0.625f * interpolatedTime, 1.2375f * interpolatedTime - 0.2375f);
		}
		m.postTranslate(width / 2, height / 2);
	}
	private void applyStretchY(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		m.preTranslate(-width / 2, -height / 2);
		// Up to 0.8 the width grows to 1.5 as the height shrinks from 1.01 to 0.01; then the width
		// falls from 1.5 to 0.5 and the height from 0.002 to 0.
		if (interpolatedTime < 0.8f) {
			m.postScale(1.0f + 0.625f * interpolatedTime, 1f - interpolatedTime / 0.8f + 0.01f);
		} else {
			m.postScale(5.0f * (1.1f - interpolatedTime), (1.0f - interpolatedTime) * 0.01f);
		}
		m.postTranslate(width / 2, height / 2);
	}

	/**
	 * 纵向翻转
	 */
	private void applyRotateY(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		// The angle falls from 60 to 0, and the camera moves along z by sin(angle) times half the
		// width; e.g. 30 degrees with width 400 gives 100.
		int r = (int) ((1f - interpolatedTime) * 60);
		float s = (float) (Math.sin(r * Math.PI / 180) * width / 2);
		camera.save();
		camera.translate(0, 0, s);
		camera.rotateY(r);
		camera.getMatrix(m);
		camera.restore();
		m.preTranslate(-width / 2, -height / 2);
		m.postTranslate(width / 2, height / 2);
	}
	private void applyFlipY(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		// The exiting page turns about the y axis from 0 to -90 degrees, ending edge-on.
		int r = (int) (interpolatedTime * 90);
		camera.save();
		camera.rotateY(-r);
		camera.getMatrix(m);
		camera.restore();
		m.preTranslate(-width / 2, -height / 2);
		m.postTranslate(width / 2, height / 2);
	}

	public int getEffect(){
		return effect;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Each case uses the enter transform for direction 0 and the exit transform for 1; any
		// other direction leaves t untouched.
		switch (effect) {
		case 2:
			if(direction == 0){
				applyZoomIn(interpolatedTime, t);
			}else if(direction == 1){
				applyZoomOut(interpolatedTime, t);
			}
			break;
		case 3:
			if(direction == 0){
				applyScaleFadeIn(interpolatedTime, t);
			}else if(direction == 1){
				applyScaleFadeOut(interpolatedTime, t);
			}
			break;
		case 4:
			if(direction == 0){
				applyRotateZoomIn(interpolatedTime, t);
			}else if(direction == 1){
				applyRotateZoomOut(interpolatedTime, t);
			}
			break;
		case 5:
			if(direction == 0){
				applyStretchX(interpolatedTime, t);
			}else if(direction == 1){
				applyStretchY(interpolatedTime, t);
			}
			break;
		case 6:
			if(direction == 0){
				applyRotateY(interpolatedTime, t);
			}else if(direction == 1){
				applyFlipY(interpolatedTime, t);
			}
			break;
		case 0:
		default:
			if (direction == 0) {
				applyFadeIn(interpolatedTime, t);
			} else if (direction == 1) {
				applyFadeOut(interpolatedTime, t);
			}
			break;
		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		// A new Camera is created on each initialize; the rotating effects would throw a
		// NullPointerException without it.
		camera = new Camera();
		super.initialize(width, height, parentWidth, parentHeight);
		this.width = width;
		this.height = height;
	}
}
