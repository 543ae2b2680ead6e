/*
 * Shows the download-task manager, an expandable list with two groups: unfinished tasks and
 * finished ones, both read from DownTaskStore. The constructor only keeps the context and an
 * inflater. setData inflates the layout, then setupList creates the adapter, loads tasks and shows
 * or hides an empty-state overlay. Tasks carry state codes -1, 1, 2 and 3. updateButtons maps each
 * code to button text, background and the extra button's enabled flag, and setOrderState saves a
 * new code through the store. updateItem forwards live progress to the adapter, and loadTasks
 * rebuilds both groups from the store.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import com.nd.android.pandahome.hd.R;

/**
 * 下载管理
 */
public class ThemeShopV2ForManageDownTaskView extends FrameLayout {

    private ExpandableListView listView;
    public DownloadTaskAdapter adapter;
    LayoutInflater inflater = null;
    Context context = null;

    private RelativeLayout emptyView;
    private RelativeLayout emptyActionView;

    public ThemeShopV2ForManageDownTaskView(Context context) {
        // listView and adapter stay null until setData runs, so the list methods need setData
        // first.
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    private void setupList() {
        listView = (ExpandableListView) findViewById(R.id.downtaskExpandableList);
        adapter = new DownloadTaskAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        // loadTasks must run before updateEmptyView, because the empty check reads the adapter's
        // child counts.
        loadTasks();
        updateEmptyView();
    }

    public void setData(HashMap extras) {
        inflateLayout(R.layout.theme_shop_v2_theme_manage_downtask_list_group);
        setupList();
    }

    final void updateEmptyView() {
        Log.e("mDownExpandableAdapter 1=", adapter.getChildrenCount(0) + "");
        Log.e("mDownExpandableAdapter 1=", adapter.getChildrenCount(1) + "");
        // Group 0 holds the unfinished tasks and group 1 the finished ones, and the overlay
        // appears only when both are empty.
        if (adapter.getChildrenCount(0) == 0 && adapter.getChildrenCount(1) == 0) {
            // The overlay is inflated and added only once; after that it is just shown or hidden.
            if (emptyView == null) {
                // Inflated with no parent and then added to this FrameLayout, so it is drawn over
                // the list.
                emptyView = (RelativeLayout) inflater.inflate(R.layout.theme_shop_v2_theme_manage_downtask_notask_bg, null);
                emptyActionView = (RelativeLayout) emptyView.findViewById(R.id.downtask_go_down);
                emptyActionView.setOnClickListener(new ManageTaskClickListener(this));
                this.addView(emptyView);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        }
    }

    public Dialog createConfirmDialog(DownTask dt, LinkedList list, final int position, final DownloadTaskAdapter adapter) {
        // The dialog wraps a TaskDeleteListener built from the task, list, position and adapter.
        // It is returned, not shown.
        return ViewFactory.createSimpleDialog(context, context.getString(R.string.common_dialog_tip_title), context.getString(R.string.theme_delete_confirm), new TaskDeleteListener(this, dt, list, position, adapter));
    }

    /**
     * 刷新下载任务列表
     */
    public void loadTasks() {
        // Any exception is printed and swallowed. If it happens before clearData, the adapter
        // keeps its previous content.
        try {
            // States -1, 1 and 2 all go into the first group, in that order. Only state 3 goes
            // into the finished group.
            ArrayList running = DownTaskStore.getInstance(context).listByState(-1L);
            ArrayList download1 = DownTaskStore.getInstance(context).listByState(1L);
            ArrayList download2 = DownTaskStore.getInstance(context).listByState(2L);
            LinkedList children = new LinkedList();
            LinkedList download = new LinkedList();
            download.addAll(running);
            download.addAll(download1);
            download.addAll(download2);
            ArrayList finished = DownTaskStore.getInstance(context).listByState(3L);
            LinkedList finish = new LinkedList();
            finish.addAll(finished);
            // children entries line up with parent groups by index: downloads first, finished
            // second.
            children.addLast(download);
            children.addLast(finish);
            LinkedList parent = new LinkedList();

            GroupInfo downingGroup = new GroupInfo(this);
            downingGroup.name = getResources().getString(R.string.theme_shop_v2_manage_downtasks_downing_txt);
            downingGroup.description = getResources().getString(R.string.theme_shop_v2_manage_downtasks_downtask_nums_txt);
            GroupInfo finishedGroup = new GroupInfo(this);
            finishedGroup.name = getResources().getString(R.string.theme_shop_v2_manage_downtasks_finish);
            finishedGroup.description = getResources().getString(R.string.theme_shop_v2_manage_downtasks_downtask_finish_nums_txt);
            parent.addLast(downingGroup);
            parent.addLast(finishedGroup);

            adapter.clearData();
            adapter.setData(parent, children);
            adapter.notifyDataSetChanged();

            int groupCount = listView.getCount();
            // Every group is expanded so tasks show without a tap.
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOrderState(DownTask download, int state) {
        // The state is set on the object before the save, so the in-memory task changes even if
        // the save throws.
        download.state = state;
        try {
            DownTaskStore.getInstance(context).save(download);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据任务状态刷新按钮显示
     */
    public void updateButtons(DownTask download, Button stateButton, Button extraButton) {
        // The extra button is always made visible. It is disabled only for state 1, and any state
        // outside the four cases leaves both buttons otherwise untouched.
        extraButton.setVisibility(View.VISIBLE);
        switch (download.state) {
            case -1:
                stateButton.setText(R.string.theme_shop_v2_manage_downstate_fail);
                stateButton.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_down_btn);
                extraButton.setEnabled(true);
                break;
            case 1:
                stateButton.setText(R.string.theme_shop_v2_manage_downstate_downing);
                stateButton.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_pause_btn);
                extraButton.setEnabled(false);
                break;
            case 2:
                stateButton.setText(R.string.theme_shop_v2_manage_downstate_pause);
                stateButton.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_redown_btn);
                extraButton.setEnabled(true);
                break;
            case 3:
                stateButton.setText(R.string.theme_shop_v2_manage_downstate_finish);
                stateButton.setBackgroundResource(R.drawable.theme_shop_v2_manage_downtask_action_btn);
                extraButton.setEnabled(true);
                break;
        }
    }

    public synchronized void updateItem(String id, int state, int read, String status, String speed) {
        // synchronized on this view, so concurrent progress updates reach the adapter one at a
        // time.
        adapter.updateTaskState(id, state, read, status, speed);
    }

    public void inflateLayout(int id) {
        // Inflates into this view as the attached root.
        LayoutInflater.from(context).inflate(id, this);
    }
}
