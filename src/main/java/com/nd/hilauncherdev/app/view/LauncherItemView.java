/*
 * View that registers with IconMaskRegistry while attached to a window and unregisters on detach;
 * it draws only an overlay group built from its item. The overlay is created in onSizeChanged from
 * the item and the new width and height, so nothing is drawn before a size change finds a non-null
 * item. As a drag target it ignores every drag event and refuses drops.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.app.manager.IconMaskRegistry;
import com.nd.hilauncherdev.app.c.IconOverlayFactory;
import com.nd.hilauncherdev.app.c.IconOverlayGroup;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.ItemInfo;

public class LauncherItemView extends View implements DragListener {

	private ItemInfo item;

	private IconOverlayGroup iconMask;

	public ItemInfo getItem() {
		return item;
	}

	public LauncherItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LauncherItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDragEnter(DragView dragView) {
		// NOOP
	}

	@Override
	public void onDragExit(DragView dragView) {
		// NOOP
	}

	@Override
	public void onDragDrop(DragView dragView) {
		// NOOP
	}

	@Override
	public boolean acceptsDrop() {
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IconMaskRegistry.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		IconMaskRegistry.getInstance().unregister(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (iconMask != null) {
			iconMask.draw(canvas);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// With no item, no overlay is built and any earlier one is kept.
		if (item == null) {
			Log.e("LauncherItemView", "WHAT!?Are you a joke?");
		} else {
			iconMask = IconOverlayFactory.create(item, w, h);
		}

	}

}
