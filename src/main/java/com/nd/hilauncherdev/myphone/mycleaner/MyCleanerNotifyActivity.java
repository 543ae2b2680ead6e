/*
 * Lists notifications posted by non-system apps so they can be reviewed. init registers a receiver
 * for package removals and starts NotifyLoadTask; loadNotifications hands NotifyScanTask to
 * ThreadUtils.execute, and scanNotifications runs dumpsys notification through a helper shell and
 * turns each NotificationRecord block into a NotificationInfo in notifyItems. NotifyHandler, the
 * listeners and the receiver each get this activity and share its package-private fields, such as
 * notifyItems, running, adapter and the loading, error, no-data and no-root views. onDestroy
 * unregisters the receiver that init registered.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.safecenter.NotificationInfo;
import com.nd.hilauncherdev.safecenter.NotifyListAdapter;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知栏清理
 */
public class MyCleanerNotifyActivity extends HiActivity {

    ProgressDialog progressDialog;
    private MyphoneContainer container;
    Context context;
    ListView listView;
    private TextView descView;
    View errorView, noDataView, noRootView;
    View loadingView;

    /** 是否有root权限 */
    boolean hasPermission;
    NotifyListAdapter adapter;
    ArrayList notifyItems = new ArrayList();
    boolean running;

    Handler handler = new NotifyHandler(this);
    private BroadcastReceiver receiver = new PackageRemovedReceiver(this);

    private void init() {
        context = this;
        container = new MyphoneContainer(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package scheme is needed because ACTION_PACKAGE_REMOVED broadcasts carry a package:
        // URI, and a filter without a data scheme would not match them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
        progressDialog = StorageUtil.createProgressDialog(context, false);
        ThreadUtils.execute(new NotifyLoadTask(this));
    }

    private void initView() {
        View dataView = LayoutInflater.from(context).inflate(
                R.layout.mycleaner_apk_data_view, null);
        listView = (ListView) dataView.findViewById(R.id.list_view);

        descView = (TextView) dataView.findViewById(R.id.apk_desc);
        loadingView = dataView.findViewById(R.id.loading_view);
        errorView = ViewFactory.createErrorView(context, dataView
                .findViewById(R.id.data_view), 1);
        noDataView = ViewFactory.createInfoView(context, dataView
                .findViewById(R.id.data_view), 0, R.string.safe_notify_no_data_text);
        // Both info views start hidden, so other code has to set them visible for them to appear.
        noDataView.setVisibility(View.GONE);
        noRootView = ViewFactory.createInfoView(context, dataView
                .findViewById(R.id.data_view), 0, R.string.safe_danger_noroot_action);
        noRootView.setVisibility(View.GONE);

        descView.setText(R.string.safe_notify_tip);
        descView.setTextColor(Color.RED);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        container.setContent(getString(R.string.mycleaner_notice_clean_text),
                dataView, 0);
        container.addButtonRow(
                new String[]{getString(R.string.safe_notify_firewall_title)},
                new int[]{R.drawable.safe_center_notifybar_forbid_close_1},
                new View.OnClickListener[]{new OpenFirewallListener(this),});
        container.setBottomVisibility(View.VISIBLE);
        container.setBackClickListener(new NotifyCloseListener(this));
    }

    final void loadNotifications() {
        ThreadUtils.execute(new NotifyScanTask(this));
    }

    /**
     * ActivityUtils.prepare and SafeCenterPrefs.ensureJar run before the shell is started; the
     * shell gets its command on stdin and its output is parsed line by line.
     */
    final void scanNotifications() {

        // notifyItems is cleared on every call, so an earlier scan's results are dropped even when
        // this scan fails.
        notifyItems.clear();

        Process process = null;
        DataOutputStream os = null;
        try {
            ActivityUtils.prepare(context);
            SafeCenterPrefs.ensureJar(context);
            process = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell",
                    "com.nd.android.launcher.permission.SUPER_SHELL"});
            os = new DataOutputStream(process.getOutputStream());

            // exit ends the shell once dumpsys finishes, so its output reaches end of stream and
            // the read loop below stops.
            os.writeBytes("dumpsys notification\n");
            os.writeBytes("exit\n");
            os.flush();
            // Reads all of the shell's output before waiting for it to end, so a full pipe cannot
            // block it; a failure anywhere is only printed and leaves notifyItems with whatever was
            // added so far.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line = null;
            // Each pattern takes the whole token up to whitespace: pkg=com.example.app gives the
            // package name, and id=1a gives an id that is parsed below as hex, so 26.
            Pattern p = Pattern.compile("pkg=[^\\s]+");
            Pattern p1 = Pattern.compile("id=[^\\s]+");
            while ((line = reader.readLine()) != null) {
                if (line != null
                        && line.trim().startsWith("NotificationRecord")) {
                    NotificationInfo info = new NotificationInfo();
                    Matcher m = p.matcher(line);
                    // A record line with no pkg= token is skipped, as is any system package; a
                    // blocked package is still listed but flagged.
                    if (m.find()) {
                        info.packageName = m.group().replace("pkg=", "");
                        if (SafeCenterPrefs.isSystemPackage(info.packageName)) {
                            continue;
                        } else if (SafeCenterPrefs.isBlocked(context, info.packageName)) {
                            info.blocked = true;
                        }
                        m = p1.matcher(line);
                        if (m.find()) {
                            info.id = Long.parseLong(m.group().replace("id=",
                                    ""), 16);
                        }

                        // Reads on through the record's detail lines to its contentIntent= line;
                        // contentIntent=null ends the record without adding it.
                        while ((line = reader.readLine()) != null) {
                            line = line.trim();
                            if (line.startsWith("contentIntent=")) {
                                if ("contentIntent=null".equalsIgnoreCase(line)) {
                                    break;
                                }

                                // The line right after contentIntent= is read and dropped, and the
                                // next one must hold tickerText=; if it does not, the search goes
                                // on for another contentIntent= line, and a null line returns to
                                // the loop test, whose next read ends the loop.
                                line = reader.readLine();
                                line = reader.readLine();
                                if (line == null)
                                    continue;
                                line = line.trim();
                                if (line.startsWith("tickerText=")) {
                                    // tickerText=null is replaced by the safe_notify_no_info
                                    // string rather than left as an empty ticker.
                                    if ("tickerText=null".equalsIgnoreCase(line)) {
                                        info.tickerText = context.getString(R.string.safe_notify_no_info);
                                    } else {
                                        info.tickerText = line.replace("tickerText=", "");
                                    }
                                } else {
                                    continue;
                                }

                                // appInfo is looked up only once a ticker is found; the item is
                                // then added and the inner loop ends so the outer loop looks for
                                // the next NotificationRecord.
                                info.appInfo = SafeCenterPrefs
                                        .getAppInfo(context, info);
                                notifyItems.add(info);
                                break;
                            }
                        }
                    }
                }
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // stdin is closed and the process destroyed even after a failure, and errors while
            // doing so are ignored.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }

            } catch (Exception exception) {

            }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first: it creates container, which setContentView and initView use, and
        // it starts NotifyLoadTask before any view exists.
        init();
        setContentView(container);
        initView();
        loadNotifications();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears running, which the objects holding this activity can read, and pairs the
        // registerReceiver call made in init.
        running = false;
        unregisterReceiver(receiver);
    }
}
