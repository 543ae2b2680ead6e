/*
 * Drawer drop zone for backing up apps. acceptDrop refuses drops while the backup helper's dialog
 * is showing, and refuses non-shortcut items with a toast. onDragEnter does the real work: when
 * the drag controller holds a multi-item selection, it converts each item to a BackupAppInfo and
 * opens BackupDataActivity with the list. Otherwise it shows the helper's backup dialog for the
 * single installed shortcut. onDragOver highlights the zone and schedules a BackupAppRunnable, and
 * onDrop clears the highlight and cancels that runnable.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.myphone.backup.AppBackupHelper;
import com.nd.hilauncherdev.myphone.backup.BackupDataActivity;
import com.nd.hilauncherdev.myphone.backup.model.BackupAppInfo;

import java.util.ArrayList;

public class BackupAppZone extends TextView implements DropTarget {

    /**
     * Its dialogShowing flag gates both acceptDrop and the single-item dialog in onDragEnter.
     */
    AppBackupHelper backupHelper;
    private Launcher launcher;

    public BackupAppZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackupAppZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view must be inflated with a Launcher activity as its context, or this cast throws
        // ClassCastException.
        launcher = (Launcher) context;
        backupHelper = new AppBackupHelper(context);
    }

    /**
     * Builds one pre-selected entry holding the shortcut title and the installed APK path. Any
     * failure, such as getPackageInfo not finding the package, is logged and yields null, which
     * onDragEnter skips.
     */
    private BackupAppInfo createBackupItem(PackageManager pm, ShortcutInfo2 info) {
        BackupAppInfo appInfo = null;
        try {
            appInfo = new BackupAppInfo();
            PackageInfo packageInfo = pm.getPackageInfo(info.componentName.getPackageName(), 0);
            appInfo.name = info.title.toString();
            appInfo.path = packageInfo.applicationInfo.sourceDir;
            appInfo.selected = true;

        } catch (Exception e) {
            Log.e("BackupAppZone", "convert backupdataitem error");
            appInfo = null;
        }
        return appInfo;
    }

    @Override
    public boolean acceptDrop(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (!backupHelper.dialogShowing) {
            if ((dragInfo instanceof ShortcutInfo2)) {
                return true;
            } else {
                Toast.makeText(this.mContext, R.string.drawer_backup_only_apps, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Padding is read first because setting a background drawable can replace the view's
        // padding with the drawable's own; restoring it keeps the text in place.
        int top = getPaddingTop(), left = getPaddingLeft(), right = this.getPaddingRight(), bottom = getPaddingBottom();
        super.setBackgroundDrawable(d);

        setPadding(left, top, right, bottom);
    }

    @Override
    public void onDragEnter(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Nothing happens until the launcher reports it is ready; the highlight is cleared before
        // either backup path runs.
        if (launcher.isBindingReady()) {
            setBackgroundDrawable(null);


            ArrayList<ShortcutInfo2> lstBackupTemp = launcher.getDragController().getPendingChildViews();
            // A non-empty multi-selection takes the batch path and returns early, so the
            // single-item dialog below never shows in that case.
            if (lstBackupTemp != null && lstBackupTemp.size() > 0) {

                ArrayList<BackupAppInfo> convert = new ArrayList<BackupAppInfo>();
                PackageManager pm = this.getContext().getPackageManager();

                for (ShortcutInfo2 info : lstBackupTemp) {
                    BackupAppInfo appinfo = createBackupItem(pm, info);

                    if (appinfo != null) {
                        convert.add(appinfo);
                    }
                }
                // convert holds only the items whose package lookup succeeded, so the activity may
                // receive an empty list.
                Intent intent = new Intent(this.getContext(), BackupDataActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("backupList", convert);
                launcher.startActivity(intent);
                return;
            }

            // Single-item path: runs only when no backup dialog is open and the drag carries a
            // ShortcutInfo2.
            if (!backupHelper.dialogShowing) {

                if ((dragInfo instanceof ShortcutInfo2)) {
                    ShortcutInfo2 item = (ShortcutInfo2) dragInfo;
                    // An uninstalled package gets a toast and no dialog or statistics report.
                    if (!AppLauncherUtils.isPackageInstalled(this.mContext, item.componentName.getPackageName())) {
                        Toast.makeText(this.mContext, R.string.drawer_backup_app_not_installed, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    backupHelper.showBackupDialogFor((ShortcutInfo2) dragInfo);
                    StatisticsReporter.report(mContext, 1020301, "backup");
                }
            }

        }
    }

    /**
     * Holds only the most recently posted runnable; onDrop can cancel just this one.
     */
    private BackupAppRunnable hoverTask;

    @Override
    public int getDropMode() {
        // Returns 0 while the app drawer is busy and 1 otherwise.
        return launcher.getAppDrawer().isBusy() ? 0 : 1;
    }

    @Override
    public void onDragOver(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Hover feedback applies only while the drawer is busy.
        if (!(launcher.getAppDrawer().isBusy())) return;

        if (launcher.getPopupHelper() != null) {
            launcher.getPopupHelper().dismiss();
        }
        setBackgroundResource(R.drawable.drawer_drag_enter_bg);
        ArrayList temp = launcher.getDragController().getPendingChildViews();
        // The delayed task is scheduled only for a null or single-item pending list.
        // Multi-selections rely on onDragEnter instead.
        if (temp == null || temp.size() <= 1) {
            hoverTask = new BackupAppRunnable(this, dragInfo);
            // Every qualifying drag-over posts a fresh runnable 500 ms ahead and overwrites
            // hoverTask.
            getHandler().postDelayed(hoverTask, 500);
        }
    }

    @Override
    public void onDragExit(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDrop(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Removes the highlight set in onDragOver before cancelling the pending hover task.
        setBackgroundDrawable(null);
        if (hoverTask != null) {
            getHandler().removeCallbacks(hoverTask);
        }
    }

}
