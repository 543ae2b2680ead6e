/*
 * Slides the layer sideways between the workspace, at scroll 0, and a navigation page laid out one
 * full width to its left, at scroll -width. showNavigation and returnToWorkspace flip
 * onNavigation, start a 400 ms Scroller run and hide or bring back the launcher's bars.
 * computeScroll then steps scrollX each frame until the run ends. onLayout keeps the navigation
 * child at -width..0 and, when the size changes while no run is going, snaps the scroll to the
 * side the layer is on.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * Holds the workspace and, left of it, the navigation page; scrolls between the two.
 */
public class WorkspaceLayer extends FrameLayout implements ConfigChangeListener {

    private Launcher launcher;
    private WorkspaceLayerController controller;
    private final Scroller scroller;
    private boolean navigationEnabled;
    private boolean navigationAdded;
    /**
     * Becomes true when the slide to the navigation page starts and false when the slide back
     * starts, not when either slide ends.
     */
    private boolean onNavigation;

    public WorkspaceLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setController(WorkspaceLayerController controller) {
        this.controller = controller;
    }

    /**
     * The navigation page has been added as the first child.
     */
    public void onNavigationAdded() {
        navigationAdded = true;
        requestLayout();
    }

    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
        // Turning navigation off while its page shows slides back, so the layer is never left on a
        // page it may not show.
        if (!enabled && onNavigation) {
            returnToWorkspace();
        }
    }

    private boolean hasNavigation() {
        // All three must hold: the page was added as a child, the layer allows it, and the user
        // setting shows it.
        return navigationAdded && navigationEnabled && PersonalSettings.getInstance().isScreenNavigationViewShown();
    }

    public boolean isOnNavigation() {
        return onNavigation;
    }

    /**
     * Whether the workspace pages wrap around from the last to the first.
     */
    public boolean isLoopEnabled() {
        return PersonalSettings.getInstance().isScreenRollingCycle();
    }

    public void showNavigation() {
        if (!hasNavigation() || onNavigation) {
            return;
        }
        onNavigation = true;
        // The run always ends at -width, whatever the start: with width 800 and scrollX 0 dx is
        // -800; from -300 mid-slide dx is -500, also ending at -800.
        scroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0, 400);
        invalidate();
        showWorkspaceBars(false);
    }

    public void returnToWorkspace() {
        if (!onNavigation) {
            return;
        }
        onNavigation = false;
        // A dx of -scrollX always ends at 0, e.g. from -800 the run is +800.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 400);
        invalidate();
        showWorkspaceBars(true);
    }

    /**
     * The dock, the banner and the page indicator lie over the workspace, not in this layer: they
     * are hidden while the navigation page shows and come back with the workspace.
     */
    private void showWorkspaceBars(boolean show) {
        if (launcher == null) {
            return;
        }
        if (launcher.workspaceBanner != null) {
            if (show) {
                launcher.workspaceBanner.showBanner(false);
            } else {
                launcher.workspaceBanner.hideBanner(false);
            }
        }
        if (launcher.dockbarLayout != null) {
            // Hiding uses INVISIBLE; showing gives VISIBLE only when the launcher says the dock is
            // shown, otherwise GONE, so a dock turned off stays off.
            launcher.dockbarLayout.setVisibility(!show ? INVISIBLE : launcher.isDockbarShown() ? VISIBLE : GONE);
        }
        if (launcher.lineLightBar != null) {
            launcher.lineLightBar.setVisibility(show ? VISIBLE : INVISIBLE);
        }
        if (launcher.getCommonLightbar() != null) {
            launcher.getCommonLightbar().setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    public void onBackKey() {
        returnToWorkspace();
    }

    /**
     * The light at the start of the page indicator switches between workspace and navigation.
     */
    public void handleLightClick() {
        if (onNavigation) {
            returnToWorkspace();
        } else {
            // Ends a drag and an open folder and builds the page before the slide starts; this
            // runs even when showNavigation then returns early.
            WorkspaceLayerController.prepareShowNavigation();
            showNavigation();
        }
    }

    public void refreshNavigation() {
        // If the navigation page became unavailable while it shows, slide back first; the layout
        // request then re-places the child.
        if (!hasNavigation() && onNavigation) {
            returnToWorkspace();
        }
        requestLayout();
    }

    public void refresh() {
        refreshNavigation();
        invalidate();
    }

    public void ensureDeleteZone() {
        if (launcher != null) {
            launcher.ensureDeleteZone();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the run is over, so the per-frame loop stops by
        // itself.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asking for another draw keeps computeScroll called on each frame of the run.
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first child is taken as the navigation page. It keeps its vertical bounds from
        // super.onLayout but moves one width left, e.g. width 800 gives -800..0.
        if (navigationAdded && getChildCount() > 0) {
            View navigation = getChildAt(0);
            int width = right - left;
            navigation.layout(-width, navigation.getTop(), 0, navigation.getBottom());
        }
        // After a rotation to width 1280 while on navigation, scroll jumps to -1280 so the page
        // stays fully in view; a running slide is left alone.
        if (changed && scroller.isFinished()) {
            scrollTo(onNavigation ? -(right - left) : 0, 0);
        }
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        // The new layout pass runs onLayout, which moves the navigation child and the scroll to
        // the new width.
        requestLayout();
    }
}
