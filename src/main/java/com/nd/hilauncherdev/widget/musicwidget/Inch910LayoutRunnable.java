/*
 * Resizes the control bar, album area and progress bar of a 9–10 inch music widget from its
 * measured width, then requests a new layout for each view. Unlike the 7–8 inch version, the
 * control bar loses a 15dp margin before halving, and the album height is not capped by the
 * widget's height.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

class Inch910LayoutRunnable implements Runnable {

	final MusicWidgetInch9_10 owner;
	
    Inch910LayoutRunnable(MusicWidgetInch9_10 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams controlbarParams = (RelativeLayout.LayoutParams) owner.bottomBar.getLayoutParams();
        if (controlbarParams != null) {
            // Example: width 1000 and 15dp at 2px per dp gives (1000-30)/2 = 485.
            controlbarParams.width = (owner.getMeasuredWidth() - ScreenMetrics.dipToPx(owner.getContext(),15.0F)) / 2;
        }
        RelativeLayout.LayoutParams albumParams = (RelativeLayout.LayoutParams) owner.albumContainer.getLayoutParams();
        if(albumParams != null){
            int w = owner.getMeasuredWidth()/2;
            int h = owner.albumFrameDrawable.getIntrinsicHeight();
            albumParams.width = w;
            // The smaller of half the width and the frame drawable's intrinsic height, so a wide
            // widget gets a box shorter than it is wide.
            albumParams.height = (w>h?h:w);
        }
        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) owner.progressBar.getLayoutParams();
        if(progressParams != null){
            progressParams.width= owner.getMeasuredWidth() - owner.getMeasuredWidth()/4;
        }
        owner.bottomBar.requestLayout();
        owner.albumFrame.requestLayout();
        owner.progressBar.requestLayout();
    }
}
