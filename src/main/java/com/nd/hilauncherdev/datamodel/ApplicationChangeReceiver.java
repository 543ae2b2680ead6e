/*
 * Reacts to package added, removed and changed broadcasts, keeping the drawer's app table, the
 * no_notify rows, the new-app tracker and theme records in step with what is installed. A fresh
 * install, when the communicate-app-move setting is on, has its label, install-location support
 * and dangerous-permission count turned into delayed messages for a ReceiverMessageHandler. The
 * package is also appended to the "notify_new_app" preference, a '#'-joined package list that
 * AppPermissionActivity clears. The context field is overwritten on each onReceive and read by the
 * helpers, so they are only valid during that call. Every handled intent is finally forwarded to
 * the application's own receiver, if one is set.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.drawer.appdb.NewAppTracker;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.NewWidgetManager;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.FavoritesContract;
import com.nd.hilauncherdev.launcher.InstallAppFromWidgetReceiver;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.helper.ThemeIntentHandler;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

import java.util.List;

/**
 * 程序更改接收器
 */
public class ApplicationChangeReceiver extends HiBroadcastReceiver {

    Context context;
    /**
     * Receives the messages posted with delay by handlePackageInfo (what 0 to 4, one new app) and
     * handleNewAppNotify (what 5 to 8, the pending list).
     */
    private Handler handler = new ReceiverMessageHandler(this);

    /**
     * Picks one message code from two facts: install-location support and the dangerous-permission
     * count. Supported with permissions posts what 0 after 1 s and what 1 after 2 s. Supported
     * without permissions posts 2, unsupported with permissions posts 3, and neither posts 4, each
     * after 1 s. Every branch records the package. For example, 3 dangerous permissions and
     * location support give messages 0 and 1, both with count 3. The count is returned for
     * handleNewAppNotify.
     */
    private int handlePackageInfo(String packageName, PackageManager pm, PackageInfo pi) {
        String label = pi.applicationInfo.loadLabel(pm).toString();
        Drawable icon = pi.applicationInfo.loadIcon(pm);
        AppPermissionHelper.notifyNewApp(context, label, loadDefaultIcon());
        boolean hasInstallLocation = AppPermissionHelper.isInstallLocationSupported(context, packageName);
        int hasDangerPermission = AppPermissionHelper.countDangerousPermissions(context, pi);
        if (hasInstallLocation) {
            if (hasDangerPermission != 0) {
                handler.sendMessageDelayed(createMessage(0,
                        label, hasDangerPermission, icon), 1000);
                handler.sendMessageDelayed(createMessage(1,
                        label, hasDangerPermission, icon), 2000);
                saveNewApp(packageName);
            } else {
                handler.sendMessageDelayed(createMessage(2,
                        label, hasDangerPermission, icon), 1000);
                saveNewApp(packageName);
            }
        } else {
            if (hasDangerPermission != 0) {
                handler.sendMessageDelayed(createMessage(3,
                        label, hasDangerPermission, icon), 1000);
                saveNewApp(packageName);
            } else {
                handler.sendMessageDelayed(createMessage(4,
                        label, hasDangerPermission, icon), 1000);
                saveNewApp(packageName);
            }
        }
        return hasDangerPermission;
    }

    /**
     * 加载默认图标
     */
    private Bitmap loadDefaultIcon() {
        Resources r = context.getResources();
        return BitmapFactory.decodeResource(r, R.drawable.appshop_default_icon);
    }

    /**
     * Packs the label and count into an AppChangeInfo, with the default icon decoded again for
     * each message; what is one of the codes chosen in handlePackageInfo or handleNewAppNotify.
     */
    private Message createMessage(int what, String label, int hasDangerPermission, Drawable icon) {
        Message msg = new Message();
        msg.what = what;
        AppChangeInfo appChangeInfo = new AppChangeInfo(this);
        appChangeInfo.label = label;
        appChangeInfo.count = hasDangerPermission;
        Bitmap bitmap = loadDefaultIcon();
        appChangeInfo.icon = bitmap;
        msg.obj = appChangeInfo;
        return msg;
    }

    /**
     * Returns null when the lookup throws, for example when the package is already gone; the
     * result is only used as the extra value of a statistics report.
     */
    private String getAppLabel(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        String label = null;
        try {
            label = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).loadLabel(pm).toString();
        } catch (Exception ex) {
        }
        return label;
    }

    /**
     * Null, empty and ignored packages are dropped, and a failed lookup is logged and ends the
     * work. handlePackageInfo must run before handleNewAppNotify because it appends the package to
     * "notify_new_app", which the second method reads back.
     */
    private void handlePackageAdded(String packageName) {
        if (packageName != null && !"".equals(packageName)) {
            if (isIgnoredPackage(packageName)) {
                return;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (pi != null) {
                int hasDangerPermission = handlePackageInfo(packageName, pm, pi);
                handleNewAppNotify(packageName, pm, hasDangerPermission);
            }
        }
    }

    /**
     * Summarises every package pending in "notify_new_app". Each one is looked up again, and a
     * flag is set if any package supports install location or any has dangerous permissions.
     * Packages whose lookup fails are logged and skipped.
     */
    private void handleNewAppNotify(String packageName, PackageManager pm, int hasDangerPermission) {
        SharedPreferences mPrefs = ThemeStorage.getAppContext().getSharedPreferences(
                "drawer_preferences", Context.MODE_PRIVATE);
        String content = mPrefs.getString("notify_new_app", "");
        if (content == null || "".equals(content)) {
            return;
        }
        String[] packageNames = content.split("#");
        boolean hasInstallLocation = false;
        boolean hasPermission = false;
        // A list of a single package is left to the messages handlePackageInfo already posted; the
        // summary needs two or more entries.
        if (packageNames != null && packageNames.length > 1) {
            String[] labels = new String[packageNames.length];
            for (int i = 0; i < packageNames.length; i++) {
                if (packageNames[i] != null && !"".equals(packageNames[i])) {
                    try {
                        PackageInfo pi = pm.getPackageInfo(packageNames[i], PackageManager.GET_PERMISSIONS);
                        labels[i] = pi.applicationInfo.loadLabel(pm).toString();
                        boolean installLocationSupported = AppPermissionHelper.isInstallLocationSupported(context, packageNames[i]);
                        // Overwritten for each inspected package, so the count sent is the last
                        // successful package's, or the caller's value if none succeeded.
                        hasDangerPermission = AppPermissionHelper.countDangerousPermissions(context, pi);
                        if (installLocationSupported) {
                            hasInstallLocation = true;
                        }
                        if (hasDangerPermission > 0) {
                            hasPermission = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Only the first and last labels are joined: for a pending list "a#b#c" the text is
            // label(a),label(c); with two entries it names both.
            StringBuilder sb = new StringBuilder();
            sb.append(labels[0]);
            sb.append(",");
            sb.append(labels[labels.length - 1]);

            // Location plus permissions sends 5, location only 7, permissions only 6, neither 8,
            // all after 3 s, later than the 1 s and 2 s single-app messages.
            if (hasInstallLocation) {
                if (hasPermission) {
                    handler.sendMessageDelayed(createMessage(5,
                            sb.toString(), hasDangerPermission, null), 3000);
                    saveNewApp(packageName);
                } else {
                    handler.sendMessageDelayed(createMessage(7,
                            sb.toString(), hasDangerPermission, null), 3000);
                    saveNewApp(packageName);
                }
            } else {
                if (hasPermission) {
                    handler.sendMessageDelayed(createMessage(6,
                            sb.toString(), hasDangerPermission, null), 3000);
                    saveNewApp(packageName);
                } else {
                    handler.sendMessageDelayed(createMessage(8,
                            sb.toString(), hasDangerPermission, null), 3000);
                }
            }
        }
    }

    /**
     * 是否在忽略包名列表
     */
    private boolean isIgnoredPackage(String packageName) {
        // Packages in this fixed set, and the empty name, never get new-app notifications or
        // entries in the pending list.
        if ("com.hiapk.marketpho".equals(packageName) || "com.nd.assistance".equals(packageName)
                || "com.dragon.android.pandaspace".equals(packageName)
                || "com.nd.android.smarthome".equals(packageName)
                || "com.nd.desktopcontacts".equals(packageName) || "".equals(packageName)
                || "com.nd.shortcut.shortcutslot".equals(packageName)) {
            return true;
        }

        return false;
    }

    /**
     * Appends "#name" and strips a leading '#' when the list was empty: "" becomes "a.b", then
     * adding c.d gives "a.b#c.d". The duplicate check is a substring test on the whole stored
     * string.
     */
    private void saveNewApp(String packageName) {
        SharedPreferences mPrefs = ThemeStorage.getAppContext().getSharedPreferences(
                "drawer_preferences", Context.MODE_PRIVATE);
        String content = mPrefs.getString("notify_new_app", "");

        if (packageName != null && !"".equals(packageName) && !content.contains(packageName)) {
            content += "#" + packageName.trim();
            if (content.startsWith("#")) {
                content = content.substring(1);
            }
            mPrefs.edit().putString("notify_new_app", content).commit();
        }
    }

    /**
     * Tries "#name" first, then "name#", then the bare name. From "a.b#c.d", removing c.d leaves
     * "a.b", and removing a.b leaves "c.d". The value is written back even when nothing matched.
     */
    private void removeNewApp(String packageName) {
        SharedPreferences mPrefs = ThemeStorage.getAppContext().getSharedPreferences(
                "drawer_preferences", Context.MODE_PRIVATE);
        String content = mPrefs.getString("notify_new_app", "");

        if (packageName != null && !"".equals(packageName)) {
            if (content.indexOf("#" + packageName) != -1) {
                content = content.replaceAll("#" + packageName, "");
            } else if (content.indexOf(packageName + "#") != -1) {
                content = content.replaceAll(packageName + "#", "");
            } else if (content.indexOf(packageName) != -1) {
                content = content.replaceAll(packageName, "");
            }
            mPrefs.edit().putString("notify_new_app", content).commit();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Must be set before any helper runs, since they read context and loadDefaultIcon uses its
        // resources.
        this.context = context;
        String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Uri data = intent.getData();
            String ssp = data.getSchemeSpecificPart();

            // During an update Android sends REMOVED and then ADDED with EXTRA_REPLACING true.
            // Uninstall cleanup is then skipped, and only the hidden state is refreshed.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (ssp == null || ssp.length() == 0)
                return;

            // A changed package, such as a component being enabled or disabled, only has its
            // hidden state recomputed from the activities it currently exposes.
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                List installedAppsofPackage = AppDataFactory.loadAppsOfPackage(context, ssp);
                AppTableHelper.refreshHiddenState(context, ssp, installedAppsofPackage);

            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    if (IconCacheConfig.getInstance().isWidgetPackage(ssp)) {
                        NewWidgetManager.getInstance().setRemovedPkg(ssp);
                    }
                    // if getting an actual uninstall
                    AppTableHelper.removePackageItems(context, ssp);

                    // 从no_notify表里删除某个包的所有条目
                    ContentResolver cr = context.getContentResolver();
                    // The selection argument is the bare package name with nothing added around
                    // it.
                    cr.delete(FavoritesContract.noNotifyUri, "intent like ?",
                            new String[]{"" + ssp + ""});
                    // 新安应用
                    removeNewApp(ssp);

                    NewAppTracker.getInstance().removePackageEntries(ssp);

                    if (ssp.startsWith("com.nd.android.pandatheme.")) {
                        ThemeFileUtil.removeThemeRecord(context, ssp);// 删除卸载主题的文件
                    }
                    if (PersonalSettings.getInstance().isBackupAfterUninstall()) {
                        // The backup task runs off the broadcast thread and only when the
                        // backup-after-uninstall setting is on.
                        ThreadUtils.runInBackground(new PackageChangeTask(this, context, ssp));
                    }
                }

            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                /* 应用市场Widget下载统计 */
                final long currentSeconds = System.currentTimeMillis();
                int resource = WidgetPrefs.getInstance().getRecentInstallCode(ssp, currentSeconds);
                // Zero means there is no recent store install to report. Any other code is
                // reported with the app's label, and one specific code also registers the package
                // as a newly added widget.
                if (resource != 0) {
                    if (resource == 5000204) {
                        WidgetPrefs.getInstance().addNewAddedWidget(ssp);
                    }
                    StatisticsReporter.report(context, resource, getAppLabel(context, ssp));
                }

                // if getting an install
                final List installedAppsofPackage = AppDataFactory.loadAppsOfPackage(context, ssp);
                // A fresh install is inspected for permissions, when enabled, before its items are
                // appended to the app table and marked as new; a reinstall only refreshes the
                // hidden state.
                if (!replacing) {
                    if (PersonalSettings.getInstance().isCommunicateAppMove()) {
                        handlePackageAdded(ssp);
                    }
                    if (IconCacheConfig.getInstance().isWidgetPackage(ssp)) {
                        NewWidgetManager.getInstance().setInstalledPkg(ssp);
                    }
                    AppTableHelper.appendItems(context, installedAppsofPackage);
                    NewAppTracker.getInstance().markNewInstalled(installedAppsofPackage);
                    ThemeIntentHandler.installThemeForPackage(ssp);//安装如果是主题
                } else {
                    AppTableHelper.refreshHiddenState(context, ssp, installedAppsofPackage);
                }
                // widget的下载安装统计
                String widgetEventStr = WidgetPrefs.getInstance().getInstallAction(ssp);
                if (!widgetEventStr.equals("")) {
                    // widgetEventStr格式为action:packageName:seconds
                    String[] ss = widgetEventStr.split(":");
                    // The stored action is used only if it splits into exactly three parts, the
                    // middle part equals this package and the last part is not empty.
                    if (ss != null && ss.length == 3 && ss[1] != null && !ss[1].equals("") && ss[1].equals(ssp)
                            && ss[2] != null && !ss[2].equals("")) {
                        long intervalSeconds = StringUtils.parseLong(ss[2], (long) 0);
                        // 2*24*3600*30 is 5,184,000, compared directly with the difference from
                        // System.currentTimeMillis(). An unparsable time becomes 0, making the
                        // difference far larger, so that action is cleared instead of reported.
                        if (System.currentTimeMillis() - intervalSeconds < 2 * 24 * 3600 * 30) {
                            // Pending statistics are flushed before this report is queued; within
                            // the window the stored action is left in place.
                            StatisticsReporter.flush(context);
                            StatisticsReporter.report(
                                    context,
                                    5000209,
                                    InstallAppFromWidgetReceiver
                                            .getApplicationLabel(ss[0]));
                        } else {
                            WidgetPrefs.getInstance().clearInstallAction(ssp);
                        }
                    }
                }
            }
            // Runs for all three actions, so install, update, change and removal of this package
            // each resend the location toggle.
            if ("com.nd.hilauncherdev.phonemanager".equals(ssp)) {
                Intent hintIntent = new Intent("hilauncherdev.application.other.hint");
                // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are in the stopped
                // state get the broadcast too.
                hintIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                hintIntent.putExtra("hilauncherdev.application.other.toggle",
                        PersonalSettings.getInstance().isCommunicateLocation());
                context.sendBroadcast(hintIntent);
            }

            if (IconCacheConfig.getInstance().isWidgetPackage(ssp)) {
                Intent widgetAdd = new Intent("com.nd.android.pandahome.refresh_widgets");
                context.sendBroadcast(widgetAdd);
            }

            // The application context is cast to LauncherApplication, so this receiver only works
            // inside that application class.
            LauncherApplication app = (LauncherApplication) context.getApplicationContext();
            if (app.receiver != null) {
                app.receiver.onReceive(context, intent);
            }
        }
    }

}
