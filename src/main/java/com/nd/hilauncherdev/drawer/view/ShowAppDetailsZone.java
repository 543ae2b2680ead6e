/*
 * Drop zone in the app drawer with two modes. In DETAIL mode, dragging an installed app onto it
 * opens the system app-details settings for that package; in FOLDER mode, a drag from the drawer's
 * sliding view creates a folder from the dragged app. The action runs in onDragEnter through
 * handleDrop. onDragOver highlights the zone and, in DETAIL mode, posts a ShowAppDetailsTask for
 * 500 ms later; handleDrop and onDrop cancel that pending task. setLauncher must be called before
 * any drag reaches the zone, because the drag callbacks dereference the launcher.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.ViewStateListener;

public class ShowAppDetailsZone extends TextView implements DropTarget {

    private Launcher launcher;
    /**
     * Starts in DETAIL mode; setMode changes both this value and the label text.
     */
    private DisplayMode mode = DisplayMode.DETAIL;
    /**
     * The most recently posted delayed details task, kept so that handleDrop and onDrop can remove
     * it from the handler.
     */
    private ShowAppDetailsTask detailTask;

    public ShowAppDetailsZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowAppDetailsZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean acceptDrop(ViewStateListener source, int x, int y,
                              int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // FOLDER mode accepts any payload, even while the zone is hidden; handleDrop checks the
        // payload type later.
        if (mode == DisplayMode.FOLDER) {
            return true;
        }
        if (this.getVisibility() != View.VISIBLE) {
            return false;
        }

        // In DETAIL mode only app shortcuts are accepted; any other payload is rejected with a
        // toast.
        if (!(dragInfo instanceof ShortcutInfo2)) {
            Toast.makeText(mContext, R.string.drawer_folder_add_app_types,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public DisplayMode getMode() {
        return mode;
    }

    @Override
    public void onDragEnter(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {
        // The zone acts as soon as a drag enters it, not on the drop.
        this.handleDrop(dragInfo, source);
    }

    @Override
    public int getDropMode() {
        // Returns 0 while the launcher's drag controller reports a drag in progress, and 1
        // otherwise.
        return launcher.getDragController().isDragging() ? 0 : 1;
    }

    @Override
    public void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
        // The highlight and the delayed task are set only while a drag is active; any open popup
        // is dismissed first.
        if (launcher.getDragController().isDragging()) {
            if (launcher.getPopupHelper() != null) {
                launcher.getPopupHelper().dismiss();
            }
            this.setBackgroundResource(R.drawable.delete_target_selector);

            if (mode == DisplayMode.DETAIL) {
                // Each onDragOver call during a drag posts a new task, and only the latest one is
                // kept in detailTask, so only that one can be removed later.
                detailTask = new ShowAppDetailsTask(this, dragInfo);
                detailTask.setInfo(source);
                getHandler().postDelayed(detailTask, 500);
            }
        }
    }

    @Override
    public void onDragExit(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {

    }

    @Override
    public void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset,
                       DragView dragView, Object dragInfo) {
        // A drop clears the highlight and cancels the pending details task; the action itself has
        // already run in onDragEnter.
        this.setBackgroundDrawable(null);
        if (detailTask != null) {
            getHandler().removeCallbacks(detailTask);
        }
    }

    final void handleDrop(Object dragInfo, ViewStateListener source) {
        // Nothing happens unless the launcher's drawer is open.
        if (launcher.isDrawerOpen()) {

            if (launcher.getPopupHelper() != null) {
                launcher.getPopupHelper().dismiss();
            }
            this.setBackgroundDrawable(null);

            if (mode == DisplayMode.DETAIL) {
                if (dragInfo instanceof ShortcutInfo2) {
                    // For an uninstalled package, a toast is shown and the method returns early,
                    // which also skips cancelling the pending details task below.
                    if (!AppLauncherUtils.isPackageInstalled(
                            this.mContext, ((ShortcutInfo2) dragInfo).componentName.getPackageName())) {
                        Toast.makeText(mContext, R.string.drawer_detail_uninstalled, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AppLauncherUtils.openAppDetailsSettings(this.mContext, ((ShortcutInfo2) dragInfo).componentName.getPackageName());
                    StatisticsReporter.onEvent(this.mContext, 1020301, "details");
                }
            } else if (mode == DisplayMode.FOLDER) {
                // A folder is created only for drags that come from DrawerSlidingView. The zone
                // switches back to DETAIL mode first, so the next drag enter takes the details
                // path.
                if (source instanceof DrawerSlidingView) {
                    DrawerSlidingView slidingView = (DrawerSlidingView) source;
                    this.setMode(DisplayMode.DETAIL);
                    // The payload is checked here, because acceptDrop admits any payload in folder
                    // mode.
                    if (dragInfo instanceof ShortcutInfo2) {
                        slidingView.createFolderFrom((ShortcutInfo2) dragInfo);
                    }
                }

            }

            if (detailTask != null) {
                getHandler().removeCallbacks(detailTask);
            }
        }
    }


    public void setMode(DisplayMode mode) {
        // The label changes only for FOLDER and DETAIL; the mode value is stored in every case.
        if (mode == DisplayMode.FOLDER) {
            this.setText(this.getContext().getResources().getString(
                    R.string.drawer_share));
        } else if (mode == DisplayMode.DETAIL) {
            this.setText(this.getContext().getResources().getString(
                    R.string.drawer_detail));
        }

        this.mode = mode;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * 确保拖拽过程中自定义TextView背景设置不会导致TextView内容显示位置偏移
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // Setting a background replaces the view's padding with the drawable's own padding, so the
        // padding values saved above are restored afterwards.
        super.setBackgroundDrawable(background);
        setPadding(left, top, right, bottom);
    }


}
