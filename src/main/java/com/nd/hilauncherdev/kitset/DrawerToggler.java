/*
 * Static switches for a view's drawing layer. Every boolean query, whatever its name, reports only
 * whether the view draws with hardware acceleration. Every setup method only moves the view to a
 * software layer. A null view is always ignored or answers false.
 */
package com.nd.hilauncherdev.kitset;

import android.view.View;

/**
 * 视图的硬件加速开关：判断视图是否硬件加速绘制，以及为视图切换绘制层
 */
public final class DrawerToggler {

	private DrawerToggler() {
	}

	/**
	 * 视图是否以硬件加速绘制
	 */
	public static boolean isHardwareAccelerated(View view) {
		return view != null && view.isHardwareAccelerated();
	}

	public static boolean isViewVisible(View view) {
		return isHardwareAccelerated(view);
	}

	public static boolean needsTopOffset(View view) {
		return isHardwareAccelerated(view);
	}

	public static boolean useSlowScroll(View view) {
		return isHardwareAccelerated(view);
	}

	public static boolean isToggled(View view) {
		return isHardwareAccelerated(view);
	}

	public static boolean isDrawerOpen(View view) {
		return isHardwareAccelerated(view);
	}

	/**
	 * 改用软件绘制层，用于硬件加速下绘制不正确的视图
	 */
	public static void disableHardwareAcceleration(View view) {
		if (view != null)
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public static void prepareView(View view) {
		disableHardwareAcceleration(view);
	}

	public static void registerView(View view) {
		disableHardwareAcceleration(view);
	}

	public static void setupView(View view) {
		disableHardwareAcceleration(view);
	}

	public static void applyTo(View view) {
		disableHardwareAcceleration(view);
	}

	public static void configureView(View view) {
		disableHardwareAcceleration(view);
	}

	/**
	 * 动画期间以硬件层缓存视图
	 */
	public static void lock(View view) {
		// A hardware layer is set only where acceleration is on, so on a software-drawn view this
		// call does nothing. unlock clears any layer type, including the software one set by the
		// setup methods.
		if (isHardwareAccelerated(view))
			view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	public static void unlock(View view) {
		if (view != null)
			view.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
