/*
 * Bar that appears while an item is dragged and holds two DeleteZoneTextView drop targets: a
 * delete label in mode 1 and an uninstall label in mode 0. setLauncher must run before
 * setDragController, because the latter registers the labels the former looks up. onDragStart
 * filters the drag and calls showZone, which slides the bar in, limits the drag bounds to its
 * screen rectangle, hides the dock bar and leaves full screen. onDragEnd reverses this, with the
 * active flag linking the two, and always restores full screen.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.RectF;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

public class DeleteZone extends LinearLayout implements UploadCheck {
    private Launcher launcher;
    private DragController dragController;
    DeleteZoneTextView deleteLabel;
    DeleteZoneTextView cancelLabel;
    private AnimationSet showAnimation;
    private Animation fadeOutAnimation;
    private AnimationSet hideAnimation;
    private Animation fadeInAnimation;
    /**
     * True from showZone until onDragEnd hides the bar; while it is false, onDragEnd leaves the
     * bar alone.
     */
    private boolean active;
    /**
     * Reused buffers, so showZone allocates nothing per drag.
     */
    private final int[] location = new int[2];
    private final RectF dropRect = new RectF();

    public DeleteZone(Context context) {
        super(context);
    }

    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true and turns false only for a ShortcutInfo2 that meets all of these: its itemType
     * isn't 2012, it has an intent and a component, and its package is installed and is not the
     * launcher's own. It must also have a launcher activity that cannot be resolved, or an owning
     * app without FLAG_SYSTEM. showZone shows the uninstall label only in that false case.
     */
    private boolean isDeletable(ItemInfo info) {
        boolean isDeletable = true;
        if (info.itemType != 2012
                && info instanceof ShortcutInfo2) {
            ShortcutInfo2 shortcutInfo2 = (ShortcutInfo2) info;
            if (null != shortcutInfo2.intent && null != shortcutInfo2.componentName) {
                String packageName = shortcutInfo2.componentName
                        .getPackageName();
                // 检测包名是否有效
                if (!mContext.getPackageName().equals(packageName)
                        && AppLauncherUtils.isPackageInstalled(mContext,
                                packageName)) {
                    ResolveInfo ri = AppLauncherUtils.resolveLauncherActivity(
                            shortcutInfo2.intent,
                            mContext.getPackageManager());

                    if (null == ri
                            || null == ri.activityInfo
                            || null == ri.activityInfo.applicationInfo) {
                        isDeletable = false;
                    } else {
                        // FLAG_SYSTEM is a single bit, so the masked value is 0 exactly for
                        // non-system apps.
                        if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                            isDeletable = false;
                        }
                    }
                }
            }
        }

        return isDeletable;
    }

    /**
     * 显示可用区域
     */
    private void show() {
        showLauncherBar();
    }

    /**
     * 隐藏可用区域
     */
    private void hide() {
        hideLauncherBar();
    }

    /**
     * 显示底部launcher
     */
    private void showLauncherBar() {
        View launcherBar = launcher.getDockbarLayout();
        if (launcherBar != null && launcherBar.getVisibility() != View.VISIBLE) {
            launcherBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏底部launcher
     */
    private void hideLauncherBar() {
        View launcherBar = launcher.getDockbarLayout();
        if (launcherBar != null && launcherBar.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the dock bar's space in the layout, unlike GONE.
            launcherBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds each animation only once. The show set fades in while sliding down from one own
     * height above, and the hide set fades out while sliding up by the same amount, both in 200 ms
     * with acceleration.
     */
    private void initAnimations() {
        if (showAnimation == null) {
            final AnimationSet animation = showAnimation = new AnimationSet(true);
            animation.setInterpolator(new AccelerateInterpolator());
            final Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            animation.addAnimation(alpha);
            animation.addAnimation(new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f, // From y
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f // To y
            ));

            animation.setDuration(200);
        }
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(200);
        }
        if (hideAnimation == null) {
            final AnimationSet animation = hideAnimation = new AnimationSet(true);
            animation.setInterpolator(new AccelerateInterpolator());
            final Animation alpha = new AlphaAnimation(1.0f, 0.0f);
            animation.addAnimation(alpha);
            animation.addAnimation(new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, // From y
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f // To y
            ));
            animation.setDuration(200);
        }
        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setDuration(200);
        }
    }

    @Override
    public void onDragEnd() {
        // Only a bar this class activated is hidden, and it stays up while
        // launcher.isBindingReady() is true.
        if (getVisibility() == View.VISIBLE && active) {
            if (!launcher.isBindingReady()) {
                active = false;
                // Null bounds lift the drag limit set in showZone.
                dragController.setDragBounds(null);
                startAnimation(hideAnimation);
                // The animation is started before GONE; a parent still draws a child that has an
                // animation set, so the slide-out remains visible.
                setVisibility(View.GONE);

                // 显示底部launcher
                show();
            }
        }

        // Runs at every drag end, even when the bar was never shown.
        WindowUtils.setFullScreen(launcher, true);
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;

        // Both labels are looked up in the launcher's view tree, not in this view, so those ids
        // must exist there.
        deleteLabel = (DeleteZoneTextView) launcher.findViewById(R.id.workspace_delete_zone);
        cancelLabel = (DeleteZoneTextView) launcher.findViewById(R.id.workspace_delete_cancel);

        deleteLabel.setMode(1); // 删除
        cancelLabel.setMode(0); // 卸载

        // The casts need TransitionDrawable resources, since onDraw picks a layer by highlight
        // state.
        deleteLabel.setIcon((TransitionDrawable) getResources().getDrawable(R.drawable.ic_delete_n));
        cancelLabel.setIcon((TransitionDrawable) getResources().getDrawable(R.drawable.theme_bg));
        deleteLabel.setLauncher(launcher);
        cancelLabel.setLauncher(launcher);
    }

    void setDragController(DragController dragController) {
        this.dragController = dragController;

        // Each label is both a drop target and the controller's alternate delete zone or delete
        // zone.
        dragController.addDropTarget((DropTarget) cancelLabel);
        cancelLabel.setDragController(dragController);
        dragController.setAltDeleteZone(cancelLabel);

        dragController.addDropTarget((DropTarget) deleteLabel);
        deleteLabel.setDragController(dragController);
        dragController.setDeleteZone(deleteLabel);
    }

    @Override
    public void onDragStart(ViewStateListener source, Object info, int dragAction) {
        ItemInfo item = (ItemInfo) info;
        // Null info fails the item != null test, because the instanceof clause short-circuits to
        // true. Type 2026 shortcuts, a showing preview and isBindingReady also keep the bar
        // hidden.
        boolean canShow = (!(info instanceof ShortcutInfo2) || item.itemType != 2026)
                && item != null
                && !launcher.getPreviewManager().isShowing()
                && !launcher.isBindingReady();

        if (!canShow) {
            return;
        }

        // Clears highlight left over from an earlier drag.
        cancelLabel.setHighlightState(0);
        deleteLabel.setHighlightState(0);

        initAnimations();

        // 如果不是从Folder中拖动，则显示cancelLabel和deleteLabel
        if (!(source instanceof FolderSlidingView)) {
            // Drags from a FolderSlidingView stop here, though showZone is public and can still be
            // called directly.
            showZone(info);
        }
    }

    public void showZone(Object info) {
        // Calls while already visible do nothing, so the first call's bounds and label choice
        // stay.
        if (getVisibility() != View.VISIBLE) {
            active = true;
            ItemInfo item = (ItemInfo) info;

            final int[] location = this.location;
            getLocationOnScreen(location);
            // Screen-space rectangle of this bar; at (0, 50) with size 720x96 it spans 0,50 to
            // 720,146.
            dropRect.set(location[0], location[1], location[0] + mRight - mLeft,
                    location[1] + mBottom - mTop);
            dragController.setDragBounds(dropRect);
            if (showAnimation == null) {
                initAnimations();
            }
            startAnimation(showAnimation);
            setVisibility(View.VISIBLE);

            //不可删除的隐藏卸载
            if(isDeletable(item)){
                cancelLabel.setVisibility(GONE);
            }else{
                cancelLabel.setVisibility(VISIBLE);
            }
            //隐藏底部launcher
            hide();

            //设置全屏幕
            WindowUtils.setFullScreen(launcher, false);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Ancestor visibility changes also reach this callback; only this view's own changes swap
        // the background.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                setBackgroundResource(R.drawable.transparent_gradient_horizontal);
            } else {
                setBackgroundResource(0);
            }
        }
    }
}
