/*
 * Resizes the control bar, album area and progress bar of a 7–8 inch music widget from the
 * widget's measured size, then asks each view to lay out again. It reads getMeasuredWidth and
 * getMeasuredHeight, which are zero until the widget has been measured, so it only gives useful
 * sizes after a measure pass. The control bar gets half the width, the progress bar three
 * quarters, and the album box half the width, capped by the frame drawable's height and the widget
 * height less 70dp.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.widget.RelativeLayout;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

class Inch78LayoutRunnable implements Runnable {

	final MusicWidgetInch7_8 owner;
	
    Inch78LayoutRunnable(MusicWidgetInch7_8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams controlbarParams = (RelativeLayout.LayoutParams) owner.bottomBar.getLayoutParams();
        if (controlbarParams != null) {
            controlbarParams.width = owner.getMeasuredWidth() / 2;
        }
        RelativeLayout.LayoutParams albumParams = (RelativeLayout.LayoutParams) owner.albumContainer.getLayoutParams();
        if(albumParams != null){
            int w = owner.getMeasuredWidth()/2;
            int h = owner.albumFrameDrawable.getIntrinsicHeight();
            
            // Height less 70dp, the tallest the album box may be; it is applied as a cap on h.
            int max_w = owner.getMeasuredHeight() - ScreenMetrics.dipToPx(owner.getContext(), 70.0F);
            h = Math.min(max_w,h);
            
            albumParams.width = w;
            // Example: width 800, height 400, 70dp at 2px per dp = 140px, drawable height 300, so
            // w=400 and h=min(260,300)=260, giving a box 400 wide and 260 tall.
            albumParams.height = (w>h?h:w);
        }
        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) owner.progressBar.getLayoutParams();
        if(progressParams != null){
            // Width minus a quarter, i.e. three quarters with integer division: 800 gives 800-200
            // = 600.
            progressParams.width= owner.getMeasuredWidth() - owner.getMeasuredWidth()/4;
        }
        owner.bottomBar.requestLayout();
        owner.albumFrame.requestLayout();
        owner.progressBar.requestLayout();
    }
}
