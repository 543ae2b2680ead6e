/*
 * Screen that fills a list from BootAdapter. onCreate creates the adapter and starts
 * BootStatusLoader on a worker thread before any view exists, builds the list screen, then starts
 * BootScanTask. The static running and hasRoot flags are shared by every instance. onDestroy
 * clears running and, when shouldNotify is set, broadcasts the BOOT_CLEAN action with the count of
 * allowed items, which MyCleanerActivity's receiver listens for.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.content.Intent;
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
import com.nd.hilauncherdev.myphone.mycleaner.adapter.BootAdapter;

import java.util.Map;

@SuppressWarnings({"rawtypes"})
public class MyCleanerBootActivity extends HiActivity {

    View loadingView;

    /** 是否有root权限 */
    public static boolean hasRoot;

    private MyphoneContainer container;
    Context context;
    private ListView listView;
    View errorView;
    View emptyView;

    BootAdapter bootAdapter;

    Map bootItems;

    // Decides whether onDestroy sends the BOOT_CLEAN broadcast; nothing in this class sets it.
    boolean shouldNotify;

    // Static, so it is shared across instances; this class only ever sets it to false.
    public static boolean running;

    Handler handler = new BootHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        setContentView(container);
        initViews();
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;

        if (shouldNotify) {
            // Notify the cleaner screen that the boot items changed
            Intent intent = new Intent("com.nd.hilauncherdev.myphone.mycleaner.BOOT_CLEAN");
            // A null allowed list is sent as a count of 0.
            int dataSize = bootAdapter.getAllowed() != null ? bootAdapter.getAllowed().size() : 0;
            intent.putExtra("boot_data", dataSize);
            sendBroadcast(intent);
        }
    }

    private void initialize() {
        context = this;
        container = new MyphoneContainer(context);
        bootAdapter = new BootAdapter(context);
        ThreadUtils.execute(new BootStatusLoader(this));
    }

    private void initViews() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.mycleaner_apk_data_view, null);

        listView = (ListView) dataView.findViewById(R.id.list_view);

        // This screen has no count-and-size header, so the description view from the shared layout
        // is hidden.
        dataView.findViewById(R.id.apk_desc).setVisibility(View.GONE);
        loadingView = dataView.findViewById(R.id.loading_view);

        //初始化错误页
        errorView = ViewFactory.createErrorView(context, dataView.findViewById(R.id.data_view), 1);

        //初始化空页
        emptyView = ViewFactory.createInfoView(context, dataView.findViewById(R.id.data_view), 0, R.string.mycleaner_boot_nofound_text);
        emptyView.setVisibility(View.GONE);

        listView.setAdapter(bootAdapter);

        container.setContent(getString(R.string.mycleaner_autostart_clean_text), dataView, 0);

        container.setBackClickListener(new BootCloseListener(this));
    }

    /**
     * Starts the scan.
     */
    private void startScan() {
        ThreadUtils.execute(new BootScanTask(this));
    }
}
