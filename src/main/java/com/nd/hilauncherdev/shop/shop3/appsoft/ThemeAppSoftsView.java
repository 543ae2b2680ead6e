/*
 * A LinearLayout that shows AppMarketItem entries in a two-column grid and keeps their state in
 * step with installs and downloads. setSofts is the entry point: it sets each item's state and
 * download URL through prepareSofts, feeds an AppSoftAdapter, sizes the grid to its row count,
 * then registers a download-state receiver and a package add/change/remove receiver, each built
 * with this view. The loaded flag marks that those receivers are live. release clears it,
 * unregisters them and drops any connection made by bindDownloadService, so an owner such as
 * ThemeAppDownActivity calls it when done.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.kitset.net.NetWorkUtil;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;
import java.util.ArrayList;

public class ThemeAppSoftsView extends LinearLayout {

    LayoutInflater inflater;
    Context context;
    private GridView gridView;
    ArrayList softs;
    AppSoftAdapter adapter;
    private PackageRemovedReceiver packageReceiver;
    private DownloadProgressReceiver stateReceiver;
    /**
     * Becomes true only in setSofts and false in init and release; owners check it before calling
     * release.
     */
    boolean loaded;
    /**
     * Non-null once bindDownloadService has run, which keeps any later call from binding a second
     * time.
     */
    DownloadServiceClient downloadConnection;

    public ThemeAppSoftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeAppSoftsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the grid a child of this view, which lets
     * findViewById find it; the fixed two columns are what the row arithmetic in setSofts relies
     * on.
     */
    private void init(Context context) {
        loaded = false;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        LayoutInflater.from(this.context).inflate(R.layout.download_reging_layout, this, true);
        gridView = (GridView) findViewById(R.id.download_reging_layout_app_ser_gridview);
        gridView.setNumColumns(2);
    }

    /**
     * Changes the items in place. Each item gets a download URL if it has none, then a state: 6 by
     * default, 5 if its package is installed, or 3 if it is not installed but its local file
     * exists. A null list is left alone.
     */
    public static void prepareSofts(Context context, final ArrayList softs) {
        if (softs == null) {
            return;
        }
        for (int i = 0; i < softs.size(); i++) {
            AppMarketItem m = (AppMarketItem) softs.get(i);
            if (TextUtils.isEmpty(m.getDownloadUrl())) {
                String durl = NetWorkUtil.buildDownloadUrl(context, m.getStatus(), m.getStatus());
                // Concatenating with "" always yields a String, so a null result from
                // buildDownloadUrl is stored as the text "null".
                m.setDownloadUrl(durl + "");
            }
            m.setState(6);
            final boolean isInstalled = AppLauncherUtils.isPackageInstalled(context, m.getPackageName());
            if (isInstalled) {
                m.setState(5);
            } else {
                if (new File(m.getLocalPath()).exists()) {
                    m.setState(3);
                }
            }
        }
    }

    /**
     * Returns a new list holding only items whose package is not installed, and never returns
     * null. Unlike prepareSofts it does not reset state to 6 first, so an uninstalled item with no
     * local file keeps whatever state it already had.
     */
    public static ArrayList filterUninstalled(Context context, final ArrayList softs) {
        ArrayList filted = new ArrayList();
        if (softs == null) {
            return filted;
        }
        for (int i = 0; i < softs.size(); i++) {
            AppMarketItem m = (AppMarketItem) softs.get(i);
            if (TextUtils.isEmpty(m.getDownloadUrl())) {
                String durl = NetWorkUtil.buildDownloadUrl(context, m.getStatus(), m.getStatus());
                m.setDownloadUrl(durl + "");
            }
            final boolean isInstalled = AppLauncherUtils.isPackageInstalled(context, m.getPackageName());
            if (isInstalled) {
                // Installed items get state 5 but are left out of the returned list.
                m.setState(5);
                TelephoneUtil.isVersionLower(m.getDownloadCountText() + "",
                        TelephoneUtil.getVersionName(context, m.getPackageName()));
            } else {
                if (new File(m.getLocalPath()).exists()) {
                    m.setState(3);
                }
                filted.add(m);
            }
        }
        return filted;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. Any exception is printed and
     * swallowed.
     */
    final void bindDownloadService() {
        if (downloadConnection == null) {
            try {
                downloadConnection = new DownloadServiceClient(this.mContext);

                Intent service = new Intent(this.mContext, DownloadServerService.class);
                this.mContext.bindService(service, downloadConnection,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Besides unbinding, the service is stopped outright; an exception here, for example from a
     * connection that was never bound, is printed and ignored.
     */
    private void unbindDownloadService() {
        if (downloadConnection != null) {
            try {
                this.mContext.unbindService(downloadConnection);
                this.mContext.stopService(new Intent(this.mContext, DownloadServerService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The null check on stateReceiver stops a second setSofts call from registering both receivers
     * again. Both registrations share one try, so if the first fails the package receiver is never
     * created.
     */
    private void registerReceivers() {
        if (stateReceiver == null) {
            try {
                stateReceiver = new DownloadProgressReceiver(this);
                IntentFilter stateFilter = new IntentFilter(
                        "com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
                this.mContext.registerReceiver(stateReceiver, stateFilter);

                packageReceiver = new PackageRemovedReceiver(this);
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                // Package broadcasts carry a package: URI, so without this data scheme the filter
                // would match none of them.
                filter.addDataScheme("package");
                this.mContext.registerReceiver(packageReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One try covers both calls, so if the first unregistration throws, the second is skipped.
     */
    private void unregisterReceivers() {
        try {
            if (stateReceiver != null) {
                this.mContext.unregisterReceiver(stateReceiver);
            }
            if (packageReceiver != null) {
                this.mContext.unregisterReceiver(packageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored and leaves the previous items, flag and receivers untouched.
     */
    public void setSofts(final ArrayList softs) {
        if (softs == null) {
            return;
        }
        this.softs = softs;
        // Item states must be set before the adapter receives the list.
        prepareSofts(context, softs);
        loaded = true;
        adapter = new AppSoftAdapter(this, gridView);
        adapter.addItems(softs);
        gridView.setAdapter(adapter);
        // The cast assumes the grid's parent in download_reging_layout is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView
                .getLayoutParams();
        // Two items per row, rounded up, at 115dp each: 5 items give 2 + 1 = 3 rows and 345dp of
        // height.
        int sum = softs.size() / 2 + (softs.size() % 2 != 0 ? 1 : 0);
        int height = ScreenMetrics.dipToPxInt(mContext, sum * 115);

        params.height = height;
        gridView.setLayoutParams(params);
        // Registered last, after loaded is set, so the receivers start work only once the list and
        // adapter exist.
        registerReceivers();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Safe to call more than once; the unregister and unbind steps print and swallow their
     * exceptions.
     */
    public void release() {
        loaded = false;
        unregisterReceivers();
        unbindDownloadService();
    }
}
