/*
 * Two-stage animation for moving an app icon into a folder. When the first animation starts, touch
 * on the sliding view is locked; when it ends, the view is pinned at position through its top-left
 * margins with its current size, then a 200 ms shrink to 30 percent about its centre is started,
 * whose end is handled by IconRemoveAnimListener, which unlocks touch again.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;

class IconPlaceAnimator extends AbstractEditAnimationListener {

	private final View itemView;
	/**
	 * position[0] and position[1] become the left and top margins in pixels, so the array needs at
	 * least two entries.
	 */
	private final int[] position;
	private final AppItem item;

	IconPlaceAnimator(LauncherEditView editView,View itemView,int[] position,AppItem item) {
		super(editView);
		this.itemView = itemView;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// itemView's layout params must be FrameLayout.LayoutParams, or this cast throws
		// ClassCastException.
		FrameLayout.LayoutParams lpDrop = (FrameLayout.LayoutParams) itemView
				.getLayoutParams();

		lpDrop.setMargins(position[0], position[1], 0, 0);
		// Width and height are fixed to the current size so the new margins move the view without
		// resizing it.
		lpDrop.height = itemView.getHeight();
		lpDrop.width = itemView.getWidth();
		itemView.setLayoutParams(lpDrop);
		itemView.requestLayout();

		// shrink the placed view towards its centre
		animation = new ScaleAnimation(1, 0.3f, 1, 0.3f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		// Passing this lets the removal step reach the editor through iconAnim.editView.
		animation.setAnimationListener(new IconRemoveAnimListener(this,editView, item, itemView));

		itemView.startAnimation(animation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		editView.slidingView.setTouchLocked(true);
	}

}
