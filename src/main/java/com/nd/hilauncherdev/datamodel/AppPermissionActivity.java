/*
 * Shows the app permission screen inside a MyphoneContainer. onCreate inflates the layout, wraps
 * it with a title and a menu button, wires the expandable group list and starts a background
 * LoadNewAppsTask, and every resume starts that task again. When the screen is destroyed it
 * empties the "notify_new_app" entry of the "drawer_preferences" store. ApplicationChangeReceiver
 * builds that '#'-separated package list, so the list of pending new apps starts again from empty.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.util.List;

/**
 * 应用权限
 */
public class AppPermissionActivity extends HiActivity {
    Context context;
    MyphoneContainer container;
    ExpandableListView groupList;
    PermissionGroupAdapter adapter;
    Handler handler = new PermissionHandler(this);
    List list;
    private View view;

    /**
     * 初始化窗口类
     */
    private void initContainer() {
        container = new MyphoneContainer(this);
        view = LayoutInflater.from(this).inflate(R.layout.app_permission_layout, null);
        container.setContent(getString(R.string.application_permission_title), view, 0);
        container.setMenuVisibility(View.VISIBLE);
        // Uses the same isCommunicateAppMove setting that decides whether
        // ApplicationChangeReceiver inspects fresh installs: one menu drawable when it is on, the
        // other when it is off.
        if (PersonalSettings.getInstance().isCommunicateAppMove()) {
            container.setMenuIcon(R.drawable.mainmenu_icon_bg);
        } else {
            container.setMenuIcon(R.drawable.mainmenu_icon_hl);
        }
        container.setMenuClickListener(new NotifyToggleListener(this));
        container.setBackClickListener(new CloseClickListener(this));
    }

    /**
     * 清除新安装应用提示
     */
    private void clearNewAppNotify() {
        // Writes an empty string instead of removing the key, and the receiver's
        // handleNewAppNotify treats empty as nothing pending. commit writes synchronously before
        // returning.
        ThemeStorage.getAppContext()
                .getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE)
                .edit()
                .putString("notify_new_app", "")
                .commit();
    }

    private void refreshData() {
        ThreadUtils.runTask(new LoadNewAppsTask(this));
    }

    /**
     * 初始化组列表
     */
    private void initGroupList() {
        groupList = (ExpandableListView) view.findViewById(R.id.application_permission_group_list);
        groupList.setOnGroupClickListener(new GroupClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initContainer();
        setContentView(container);
        // Must run after initContainer, which assigns view; before that, view is null and
        // findViewById would throw.
        initGroupList();
        refreshData();
        StatisticsReporter.report(this, 1040601);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearNewAppNotify();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onResume follows onCreate, so the load task is started twice then; each
        // later resume starts it once.
        refreshData();
    }

}
