/*
 * RelativeLayout whose layout params switch between a full-height strip of fixed width and a
 * full-width strip of fixed height, both sized from DockLayoutUtils; the launcher reference is
 * only stored here.
 */
package com.nd.hilauncherdev.maindock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * The frame of the dock: along the bottom in portrait, along the right edge in landscape.
 */
public class MagicDockbarRelativeLayout extends RelativeLayout {

    private Launcher launcher;

    public MagicDockbarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Sizes the frame for the orientation from the dock's cell size.
     */
    public void onOrientationChanged(int orientation) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params there is nothing to resize, so the call is ignored.
        if (lp == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Width and height both come from the same bar size, so the strip is as thick in
            // landscape as it is tall in portrait.
            lp.width = DockLayoutUtils.getDockbarWidth();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DockLayoutUtils.getDockbarHeight();
        }
        // Setting the params back asks for a new layout with the changed size.
        setLayoutParams(lp);
    }
}
