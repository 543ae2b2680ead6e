/*
 * Selection screen listing apps that can be backed up, with a checkable bottom row for return,
 * back up and select all. The list passed in the "backupList" extra (empty when absent) is read in
 * initList, then AppListLoader runs on a worker thread and reports to BackupDataLoadHandler while
 * loadingView is shown. Taps toggle positions in adapter.selectedPositions, and the back-up
 * button's text shows the selected count. BackupConfig.exitRequested is cleared when the screen is
 * built and set in onPause.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupAppInfo;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份选择
 */
public class BackupDataActivity extends HiActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 主内容
     */
    MyphoneContainer container;
    /**
     * 选项列表
     */
    ListView selectListView = null;
    /**
     * 备份按钮上的文字
     */
    TextView titleView = null;
    int selectedCount = 0;

    BackupDataAdapter adapter;

    /**
     * 传递过来的APK列表信息
     */
    ArrayList<BackupAppInfo> backupList;
    /**
     * 绑定的应用列表信息
     */
    List backupItems;
    /**
     * 是否全选
     */
    boolean allSelected;
    View contentView;
    /**
     * 进度视图
     */
    View loadingView;
    Handler handler = new BackupDataLoadHandler(this);


    /**
     * Linear search comparing packageName with each entry's path field; returns the first matching
     * index, or -1 when either argument is null or nothing matches.
     */
    final int indexOfPackage(List list, String packageName) {
        if ((list != null) && (packageName != null)) {
            for (int i = 0; i < list.size(); i++) {
                if (packageName.equals(((BackupAppInfo) list.get(i)).path)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void initContainer() {
        // Cleared on every build of the screen; onPause sets it to true again, and a resume alone
        // does not clear it.
        BackupConfig.exitRequested = false;
        contentView = getLayoutInflater().inflate(
                R.layout.myphone_mybackup_backupdata_main, null);
        container.setContent(
                getString(R.string.myhone_backup_title)
                        + getString(R.string.myhone_backup_app), contentView,
                0);
        container.setTitleGravity(Gravity.LEFT
                | Gravity.CENTER_VERTICAL);
        container.setBackClickListener(new BackupDataCancelListener(this));
        initList();
    }

    private void initList() {
        selectListView = (ListView) contentView.findViewById(R.id.selectList);
        selectListView.setOnItemClickListener(this);
        backupItems = new ArrayList();
        Intent it = getIntent();
        // A missing extra gives null, replaced below by an empty list so later size() calls work.
        backupList = ((ArrayList) it.getExtra("backupList"));
        if (backupList == null) {
            backupList = new ArrayList(0);
        }
        RelativeLayout tempLayout = (RelativeLayout) contentView.findViewById(R.id.mainLayout);
        loadingView = ViewFactory.createErrorView(this, tempLayout,
                1);
        loadingView.setVisibility(View.VISIBLE);
        loadBackupData();
    }

    private void loadBackupData() {
        ThreadUtils.runAsync(new AppListLoader(this));
    }

    /**
     * Must run after adapter has been assigned, since it calls adapter.setTitleView. The stop
     * layout carries the TaskManager key "app" in its tag for onClick.
     */
    final void initButtons() {
        LinearLayout stopLayout = (LinearLayout) contentView
                .findViewById(R.id.stopLayout);
        stopLayout.setTag("app");
        stopLayout.setOnClickListener(this);
        contentView.findViewById(R.id.completeLayout).setOnClickListener(
                new BackupDataCloseListener(this));
        String[] checkBtnStrings = new String[]{
                getString(R.string.common_button_return),
                getString(R.string.myhone_backup_title)};
        int[] btnCheckImgs = new int[]{R.drawable.appinfo_appinfo_cancel_btn_icon, R.drawable.myphone_mybackup_backup};
        BackupDataExitListener checkLeftClickListener = new BackupDataExitListener(this);
        BackupStartListener checkRightClickListener = new BackupStartListener(this);
        SelectAllListener listener = new SelectAllListener(this);
        container.addCheckableRow(checkBtnStrings, btnCheckImgs, new View.OnClickListener[]{
                checkLeftClickListener, checkRightClickListener}, listener);
        titleView = (TextView) container.getItem(1)
                .findViewById(299);
        adapter.setTitleView(titleView);
        // Shows the checkable row straight away rather than waiting for an edit button.
        container.setEditMode(true);
        // With 4 apps passed in, the button reads the backup title followed by "(4)"; with none it
        // keeps its default text.
        if ((backupList != null) && (backupList.size() > 0)) {
            titleView.setText(getString(R.string.myhone_backup_title) + "("
                    + backupList.size() + ")");
        }
    }

    public void setAllSelected(boolean b) {
        allSelected = b;
        container.setSelected(b);
    }

    @Override
    public void onClick(View v) {
        if (!StorageUtil.isAvailable()) {
            this.finish();
        }
        // The tag holds the TaskManager key; executing the registered task and removing the key
        // leaves contains("app") false afterwards, then the download area is hidden and the bottom
        // row shown again.
        if (((LinearLayout) v).getId() == R.id.stopLayout) {
            String key = (String) v.getTag();
            TaskManager manager = TaskManager.getInstance();
            BackupTask task = (BackupTask) manager.get(key);
            if (task != null) {
                task.execute();
                manager.remove(key);
            }
            LinearLayout downloadLayout = (LinearLayout) contentView
                    .findViewById(R.id.main_download_layout);
            downloadLayout.setVisibility(View.GONE);
            container.setBottomVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);
        if (!StorageUtil.isAvailable()) {
            this.finish();
        }
        initContainer();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!StorageUtil.isAvailable()) {
            this.finish();
        }

        if (adapter.selectedPositions.contains(Integer.valueOf(position))) {
            // Passing an Integer object instead of an int makes a List remove that value rather
            // than the element at index position.
            adapter.selectedPositions.remove(new Integer(position));
        } else {
            adapter.selectedPositions.add(Integer.valueOf(position));
        }
        // Select-all is checked only when every row is selected, for example 3 selected of 3
        // items.
        setAllSelected(adapter.selectedPositions.size() == backupItems
                .size());
        adapter.notifyDataSetChanged();
        // The button text is rebuilt from the new count, for example the title followed by "(2)"
        // after taps on two different rows.
        titleView.setText(getString(R.string.myhone_backup_title) + "("
                + adapter.selectedPositions.size() + ")");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set whenever the screen leaves the foreground, including when another activity covers
        // it.
        BackupConfig.exitRequested = true;
    }
}
