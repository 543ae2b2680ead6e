/*
 * Lists the APK files saved in the backup directory and lets the user delete them or open the
 * backup-selection screen. initView builds the views over the backupApps list; unless an "app"
 * task is already registered in TaskManager, startBackup shows the loading view and runs
 * LoadBackupListTask, which refills backupApps in place through buildBackupInfo and messages
 * BackupHandler. Listeners in this package switch between the normal button row and the checkable
 * edit row by writing appAdapter.editMode and container state directly. Returning from
 * BackupDataActivity reloads the list in onActivityResult, unless an "app" or "sysdata" task is
 * still registered.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;
import com.nd.hilauncherdev.myphone.backup.model.BackupItem;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 备份应用
 */
public class BackupAppMainActivity extends HiActivity {

    /**
     * Filled by LoadBackupListTask on a worker thread; the adapter is built over this same list
     * object, so it is cleared and refilled rather than replaced.
     */
    List backupApps;
    MyphoneContainer container;
    BackupListAdapter appAdapter;
    ProgressDialog progressDialog;
    ListView appList = null;
    PopupWindow popupWindow;
    boolean allSelected;
    boolean editing;
    private RelativeLayout contentLayout;
    private View tipView;
    private View emptyView;
    /**
     * Loading indicator over the list, shown while LoadBackupListTask runs.
     */
    View progressView;
    TaskManager downloadManager = TaskManager.getInstance();

    /**
     * Receives message 0 from LoadBackupListTask and message 100 from onActivityResult.
     */
    Handler handler = new BackupHandler(this);

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads one backed-up APK without installing it and returns null when the archive cannot be
     * parsed or any step throws, so callers skip that file. Icon and label come from the APK's own
     * resources when their ids are positive; otherwise there is no icon and the package name is
     * used as the name.
     */
    final BackupItem buildBackupInfo(String fileName,
                                       DecimalFormat df, SimpleDateFormat sdf,
                                       PackageManager pkgMgr) {
        BackupItem result = new BackupItem();
        String filePath = BackupConfig.appBackupDir + fileName;
        Resources resources = null;
        try {
            resources = AssetApkHelper.loadResourcesFromApk(filePath, this);
            PackageInfo packageInfo = pkgMgr.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                return null;
            }
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo.icon > 0) {
                result.icon = resources.getDrawable(appInfo.icon);
            }
            if (appInfo.labelRes > 0) {
                result.name = resources.getText(appInfo.labelRes).toString();
            } else {
                result.name = appInfo.packageName;
            }
            result.version = packageInfo.versionName;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        File file = new File(filePath);
        // Converts bytes to megabytes: 3,145,728 bytes gives 3.0, which the "#0.00M" format passed
        // in by LoadBackupListTask writes as "3.00M".
        result.size = df.format((float) file.length() / 1024 / 1024);
        // The bytes field receives the file's last-modified time in milliseconds, which the next
        // line formats with sdf.
        result.bytes = file.lastModified();
        result.time = sdf.format(new Date(result.bytes));
        result.path = filePath;
        return result;
    }

    private void initData() {
        // backupApps must exist before initView, because the adapter is created over it there.
        backupApps = new ArrayList();
        initView();
    }

    private void initView() {
        contentLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.myphone_mybackup_main, null);
        appList = (ListView) contentLayout.findViewById(R.id.appBackupList);
        appAdapter = new BackupListAdapter(backupApps, this);
        appList.setOnItemClickListener(appAdapter);
        // Tip view for unavailable storage, shown by resetViews and hidden until then.
        tipView = StorageUtil.createTipView(this, contentLayout);
        tipView.setVisibility(View.GONE);
        RelativeLayout listContainer = (RelativeLayout) contentLayout.findViewById(R.id.backup_list_layout);

        emptyView = ViewFactory.createInfoView(this, listContainer,
                R.string.myhone_backup_no_app_data_text_title, R.string.myhone_backup_no_app_data_text);
        emptyView.setVisibility(View.GONE);
        progressView = ViewFactory.createErrorView(this, listContainer,
                1);
        progressView.setVisibility(View.GONE);
        container.setContent(getString(R.string.myhone_backup_app),
                contentLayout, 0);
        container.setMenuVisibility(View.VISIBLE);
        container.setMenuClickListener(new SortMenuListener(this));
        container.setBackClickListener(new FinishClickListener(this));
        initContainerButtons();

        //在下载中，弹框
        if (downloadManager.contains("app")) {
            ExitDialogListener positiveListener = new ExitDialogListener(this);

            StopBackupDialogListener negativeListener = new StopBackupDialogListener(this);

            Dialog dialog = ViewFactory.createConfirmDialog(this,
                    getString(R.string.common_tip), getString(R.string.myhone_backup_still_download) + "\n" + getString(R.string.myhone_backup_still_backup),
                    positiveListener, negativeListener);
            // Not cancelable, so the user must either leave the screen or stop the running backup;
            // stopping it then loads the list.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            startBackup();
        }
    }

    /**
     * Loads the list of existing backups rather than creating any; with storage unavailable it
     * shows the tip view instead.
     */
    final void startBackup() {
        if (!StorageUtil.isAvailable()) {//不可用
            resetViews();
            return;
        }

        progressView.setVisibility(View.VISIBLE);
        ThreadUtils.runAsync(new LoadBackupListTask(this));
    }

    private void initContainerButtons() {
        // The normal row: edit enters edit mode, and the second button opens BackupDataActivity
        // for a result.
        String[] btnStrings = new String[]{
                getString(R.string.myhone_backup_edit),
                getString(R.string.myhone_mybackup_more)};
        int[] btnImgs = new int[]{R.drawable.myphone_mybackup_edit,
                R.drawable.myphone_mybackup_backup};
        EditModeClickListener leftClickListener = new EditModeClickListener(this);

        OpenBackupDataClickListener rightClickListener = new OpenBackupDataClickListener(this);
        container.addButtonRow(btnStrings, btnImgs, new View.OnClickListener[]{
                leftClickListener, rightClickListener});

        // The checkable row used in edit mode: return clears the selection and leaves edit mode,
        // delete goes to DeleteClickListener, and the check box goes to SelectAllListener2.
        String[] checkBtnStrings = new String[]{
                getString(R.string.common_button_return),
                getString(R.string.common_button_delete)};
        int[] btnCheckImgs = new int[]{R.drawable.appinfo_appinfo_cancel_btn_icon, R.drawable.myphone_common_delete};

        ClearSelectionClickListener checkLeftClickListener = new ClearSelectionClickListener(this);

        DeleteClickListener checkRightClickListener = new DeleteClickListener(this);

        SelectAllListener2 listener = new SelectAllListener2(this);
        container.addCheckableRow(checkBtnStrings, btnCheckImgs,
                new View.OnClickListener[]{checkLeftClickListener,
                        checkRightClickListener}, listener);
    }

    /**
     * Same storage guard as startBackup; the progress dialog stored here is the one resetViews
     * dismisses.
     */
    final void startDelete() {
        if (!StorageUtil.isAvailable()) {//不可用
            resetViews();
            return;
        }
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.myphone_hint_deleteing));

        ThreadUtils.runAsync(new DeleteFilesRunnable(this));
    }

    /**
     * Asks before deleting; confirming goes to DeleteConfirmListener and the other button to
     * DismissDialogListener.
     */
    final void confirmDelete() {
        DeleteConfirmListener positiveListener = new DeleteConfirmListener(this);

        DismissDialogListener negativeListener = new DismissDialogListener(this);

        Dialog dialog = ViewFactory.createConfirmDialog(this, getString(R.string.common_button_delete),
                getString(R.string.myhone_backup_confirm_delete),
                positiveListener, negativeListener);
        dialog.show();
    }

    /**
     * Storage-unavailable state: dismisses any delete progress, hides the list, loading and empty
     * views, shows only the tip view and forces edit mode off.
     */
    public void resetViews() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        appList.setVisibility(View.GONE);
        appAdapter.editMode = false;
        container.setEditMode(appAdapter.editMode);
    }

    /**
     * Called with true, this leaves edit mode, clears the select-all state, disables item 0 and
     * shows the empty view; with false it hides the empty view if shown and enables item 0 again.
     */
    public void setEditMode(boolean mode) {
        if (mode) {
            appAdapter.editMode = false;
            container.setEditMode(appAdapter.editMode);
            container.setItemEnabled(0, false);
            allSelected = false;
            container.setSelected(false);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null && emptyView.isShown()) {
                emptyView.setVisibility(View.GONE);
            }
            container.setItemEnabled(0, true);
        }
    }

    /**
     * Keeps the field and the container's select-all check box in step.
     */
    public void setAllSelected(boolean b) {
        allSelected = b;
        container.setSelected(b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (downloadManager.contains("app") || downloadManager.contains("sysdata")) {
            ExitListener positiveListener = new ExitListener(this);

            if (downloadManager.contains("app")
                    || downloadManager.contains("sysdata")) {
                Dialog dialog = ViewFactory
                        .createOptionalConfirmDialog(
                                this,
                                getString(R.string.common_tip),
                                getString(R.string.myhone_backup_still_download),
                                positiveListener, true);
                dialog.setCancelable(false);
                dialog.show();
            }
            handler.sendEmptyMessage(100);
        } else {
            emptyView.setVisibility(View.GONE);
            appList.setVisibility(View.GONE);
            appAdapter.editMode = false;
            startBackup();
        }
    }
}
