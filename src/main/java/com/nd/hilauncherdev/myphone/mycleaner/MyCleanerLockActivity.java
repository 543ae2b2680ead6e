/*
 * Shows the cleaner's lock list screen: onCreate installs a MyphoneContainer as the content view,
 * initView inflates the list layout into it with an error view, a loading view, save and cancel
 * buttons and a back handler, and loadData passes a LockAppLoader to ThreadUtils.execute. The
 * package-private fields hold list state that LockHandler, LockAppLoader and the listeners, each
 * built with this activity, can read and write.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 清理锁定应用列表
 */
public class MyCleanerLockActivity extends HiActivity {

    Context context;
    private MyphoneContainer container;
    List pendingItems = new ArrayList();
    boolean loaded;
    List selectedItems = new ArrayList();
    Map dataMap;
    Handler handler = new LockHandler(this);
    View errorView;
    View loadingView;
    ListView listView;

    private void initView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.mycleaner_clean_lock_list, null);
        errorView = ViewFactory.createErrorView(this, dataView, 1);
        listView = (ListView) dataView.findViewById(R.id.listView);
        loadingView = dataView.findViewById(R.id.loading_view);

        container.setContent(getString(R.string.mybattery_clean_lock_title),
                dataView, 0);
        // The label, icon and listener arrays are matched by index, so save goes to
        // LockSaveListener and cancel to LockCloseListener.
        container.addButtonRow(
                new String[]{getString(R.string.common_button_save),
                        getString(R.string.common_button_cancel)},
                new int[]{R.drawable.myphone_battery_save_btn,
                        R.drawable.appinfo_ununitall_btn_text_icon},
                new View.OnClickListener[]{new LockSaveListener(this), new LockCloseListener(this),});
        container.setBackClickListener(new LockBackListener(this));
    }

    private void loadData() {
        ThreadUtils.execute(new LockAppLoader(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set first because initView inflates through it, and container is created
        // before setContentView and initView, which both use it.
        context = this;
        container = new MyphoneContainer(this);
        setContentView(container);
        initView();
        loadData();
    }

}
