/*
 * Gathers data for a device security screen and carries out root-shell actions for it. An instance
 * reads running services and app processes through ActivityManager, merges per-package cache,
 * traffic and memory figures into AppInfo rows, and also builds lists of apps requesting sensitive
 * permissions and of boot-completed receivers, filtering them through a whiteList map that mirrors
 * WhiteListManager. getRunningAppsInfo must start each pass because it loads cacheMap and
 * trafficMap, which both collector methods read, and it fills memoryMap from the pid/package pairs
 * those collectors add to pidPkgList. Static helpers keep a version and an update time in
 * SharedPreferences, copy a helper jar from assets, and send commands to a super-shell binary to
 * kill processes, toggle packages and clear notifications.
 */
package com.nd.hilauncherdev.safecenter.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.safecenter.NotificationInfo;
import com.nd.hilauncherdev.safecenter.traffic.CacheCleaner;
import com.nd.hilauncherdev.safecenter.traffic.TrafficInfo;
import com.nd.hilauncherdev.safecenter.traffic.TrafficManager;
import com.nd.hilauncherdev.safecenter.whitelist.WhiteListEntry;
import com.nd.hilauncherdev.safecenter.whitelist.WhiteListManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeCenterPrefs {

    /**
     * Both system services are fetched once in the constructor and reused by every collector.
     */
    private PackageManager packageManager;
    private ActivityManager activityManager;
    /**
     * Maps a permission name to its localized description. getPermissionApps counts and lists only
     * permissions that are keys here, and the constructor adds two.
     */
    private Map permissionLabels = new HashMap();

    /**
     * Scratch buffer handed to DateUtils.formatElapsedTime on every call, so all run-time
     * formatting in this instance shares one builder.
     */
    private StringBuilder timeBuilder = new StringBuilder(128);

    /**
     * Package name to cache size text from CacheCleaner. It stays null until getRunningAppsInfo
     * assigns it, and both collectors read it without a null check.
     */
    public Map cacheMap;
    /**
     * Package name to TrafficInfo. Like cacheMap, it is loaded by getRunningAppsInfo before the
     * collectors read it.
     */
    public Map trafficMap;

    /**
     * Package name to formatted PSS size, cleared and refilled by each getRunningAppsInfo call.
     */
    public Map memoryMap = new HashMap();
    public Map pendingMap = new HashMap();
    public Map sizeMap = new HashMap();
    // 清理缓存的应用包名
    public List cleanTargets = new ArrayList();

    /**
     * Holds Object[]{Integer pid, String package} pairs that both collectors append before their
     * whitelist check. getRunningAppsInfo turns them into parallel arrays for the memory query and
     * clears the list before and after.
     */
    private List pidPkgList = new ArrayList();

    //白名单
    public HashMap whiteList = new HashMap();

    /**
     * Caches the package and activity managers, copies the stored whitelist into the instance map,
     * and loads the two sensitive-permission labels from resources.
     */
    public SafeCenterPrefs(Context context) {
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得本地白名单
        whiteList = WhiteListManager.getInstance(context).getAll();

        //获得权限敏感说明
        permissionLabels.put("android.permission.READ_SMS", context.getString(R.string.safe_filter_permiss_read_sms));
        permissionLabels.put("android.permission.READ_CONTACTS", context.getString(R.string.safe_filter_permiss_read_contacts));
    }


    /**
     * Sums the fields at indexes 13 and 14 (utime and stime) of /proc/<pid>/stat, split on single
     * spaces. Returns 0 if the file is missing, empty or has fewer than 15 fields. Math.abs keeps
     * the result non-negative.
     */
    private int readCpuTicks(int pid) {
        String stat = readFileText("/proc/" + pid + "/stat");
        if (stat == null || stat.equals("")) {
            return 0;
        }
        String[] strs = stat.split(" ");
        if (strs == null || strs.length < 15) {
            return 0;
        }
        // A non-numeric field makes Integer.valueOf throw NumberFormatException to the caller.
        // collectRunningProcesses catches it per package and skips only that entry.
        int ticks = Math.abs(Integer.valueOf(strs[13].toString())
                + Integer.valueOf(strs[14].toString()));
        return ticks;
    }


    /**
     * Mixes the context's hash and the notification's package name, title and ticker text with the
     * usual 31 multiplier, then adds the time cast to int when it is non-zero. Null fields add 0
     * instead of throwing. For example, a context hash of 1 with all three fields null and time 0
     * gives 31*32=992, then 30752, then 953312, and finally 29552672.
     */
    public static int hashOf(Context context,
                             NotificationInfo info) {
        int hash = 31 * (31 + context.hashCode());
        hash = 31
                * (hash + (info.packageName == null ? 0 : info.packageName.hashCode()));
        hash = 31
                * (hash + (info.title == null ? 0 : info.title.hashCode()));
        hash = 31
                * (hash + (info.tickerText == null ? 0 : info.tickerText.hashCode()));
        if (info.time != 0L) {
            hash += (int) info.time;
        }
        return hash;
    }


    /**
     * 获得apk的最后修改时间。
     */
    private long getLastModified(PackageInfo pi) {
        // Returns the apk file's modification time in milliseconds. It returns 0 when sourceDir is
        // empty, when the file is absent (File.lastModified gives 0), or when any exception is
        // thrown.
        long fileLastModifiedtime = 0;
        String apkName = "";
        try {
            apkName = pi.applicationInfo.sourceDir;
            if (!StringUtils.isEmpty((CharSequence) apkName)) {
                File apkFile = new File(apkName);
                fileLastModifiedtime = apkFile.lastModified();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileLastModifiedtime;

    }


    /**
     * 收集所有正在运行的进程的信息。
     */
    private Map collectRunningProcesses(Context context, Map runningServicesMap) {
        // The loop skips this app's own process, comparing names without case. For each package in
        // the remaining processes, it skips packages already collected as services, updated-system
        // apps and system apps.
        List<RunningAppProcessInfo> runList = activityManager.getRunningAppProcesses();
        Map runningProcessesMap = new HashMap();
        for (RunningAppProcessInfo runningAppProcessInfo : runList) {
            if (runningAppProcessInfo.processName.equalsIgnoreCase(context.getPackageName())) {
                continue;
            }
            for (int j = 0; j < runningAppProcessInfo.pkgList.length; j++) {
                try {
                    // Service rows take precedence: getRunningAppsInfo calls
                    // collectRunningServices first and passes its map here, so a package does not
                    // appear in both results.
                    if (runningServicesMap.containsKey(runningAppProcessInfo.pkgList[j])) {
                        continue;
                    }
                    ApplicationInfo ai = packageManager.getApplicationInfo(runningAppProcessInfo.pkgList[j], 0);
                    if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        continue;
                    }
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    // The pair is recorded before the whitelist check, so memory is measured for
                    // every non-system package seen here, including ones skipped below.
                    Object pidPkg[] = {runningAppProcessInfo.pid, runningAppProcessInfo.pkgList[j]};
                    if (!pidPkgList.contains(pidPkg)) {
                        pidPkgList.add(pidPkg);
                    }
                    // Skips a package that has a local whitelist entry whose isWhiteListed() is
                    // false. Packages with no entry, or with a whitelisted entry, continue.
                    WhiteListEntry item = (WhiteListEntry) whiteList.get(runningAppProcessInfo.pkgList[j]);
                    if (!(item == null || item.isWhiteListed())) {
                        continue;
                    }
                    // Only processes whose importance equals 130 become rows.
                    if (runningAppProcessInfo.importance == 130) {
                        String appLabel = ai.loadLabel(packageManager).toString();
                        // Rows are keyed by app label, so a later package or process with the same
                        // label keeps the first one's data.
                        if (!runningProcessesMap.containsKey(appLabel)) {
                            AppInfo procInfo = new AppInfo();
                            procInfo.setPid(runningAppProcessInfo.pid);//进程ID
                            procInfo.setPackageName(runningAppProcessInfo.pkgList[j]);
                            //进程名
                            procInfo.setProcessName(runningAppProcessInfo.processName);
                            //应用名
                            procInfo.setLabel(appLabel);
                            //应用图标
                            procInfo.setIcon(ai.loadIcon(packageManager));
                            // The readCpuTicks result times 10 is formatted as seconds. For
                            // example, 12 ticks give 120 and the text "02:00".
                            procInfo.setRunTime(DateUtils.formatElapsedTime(this.timeBuilder, readCpuTicks(runningAppProcessInfo.pid) * 10));
                            //是否在白名单中标记
                            procInfo.setWhiteListed(isWhiteListed(context, runningAppProcessInfo.pkgList[j]));
                            //缓存
                            if (cacheMap.containsKey(runningAppProcessInfo.pkgList[j])) {
                                String cache = (String) cacheMap.get(runningAppProcessInfo.pkgList[j]);
                                procInfo.setCacheSize(cache);
                            } else {
                                procInfo.setCacheSize("0");
                            }
                            //流量
                            if (trafficMap.containsKey(runningAppProcessInfo.pkgList[j])) {
                                TrafficInfo t = (TrafficInfo) trafficMap.get(runningAppProcessInfo.pkgList[j]);
                                procInfo.setUpload(t.getTxText());
                                procInfo.setDownload(t.getRxText());
                                procInfo.setTrafficRatio(t.getRatio());
                            } else {
                                procInfo.setUpload("0M");
                                procInfo.setDownload("0M");
                                procInfo.setTrafficRatio(0.0F);
                            }

                            runningProcessesMap.put(appLabel, procInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return runningProcessesMap;
    }


    /**
     * Stored in the "settings" preferences file, and commit writes synchronously. getSavedVersion
     * reads the same key back with a default of 0.
     */
    public static void saveVersion(Context context, int version) {
        SharedPreferences prefs = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("safecenter_version", version);
        edit.commit();
    }


    /**
     * 设置闪烁状态
     */
    public static void setAnimating(ImageView mFlashView, boolean mIsRun) {
        // The view's background must be an AnimationDrawable, or the cast throws
        // ClassCastException.
        AnimationDrawable mAnim = (AnimationDrawable) (mFlashView.getBackground());

        // The start or stop runnable is posted to the view's queue rather than run inline. It is
        // posted only when the running state would actually change.
        if (mIsRun) {
            if (!mAnim.isRunning()) {
                mFlashView.post(new AnimationStarter(mAnim));
            }
        } else {
            if (mAnim.isRunning()) {
                mFlashView.post(new AnimationStopper(mAnim));
            }
        }
    }

    /**
     * 是否root
     */
    public static boolean isRooted() {
        // Reports root only from the presence of su in /system/bin or /system/xbin. No command is
        // run.
        try {
            File su = new File("/system/bin/su");
            if (su.exists() == false) {
                su = new File("/system/xbin/su");
                if (su.exists() == false) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Compares the byte counts that available() reports for the file and the asset, treating equal
     * sizes as the same; any I/O failure yields false. ensureJar uses this to decide whether to
     * copy the jar again.
     */
    public static boolean isSameAsAsset(Context context, File f, String assetsName) {
        try {
            int fileSize = new FileInputStream(f).available();
            int assetSize = context.getAssets().open(assetsName).available();
            return fileSize == assetSize;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // The app itself and its companion apps are never listed
    public static boolean isProtectedPackage(Context context, String pkg) {
        // getBootReceivers skips every package for which this returns true.
        if (context.getPackageName().equals(pkg)) {
            return true;
        }
        if ("com.hiapk.marketpho".equals(pkg)) {
            return true;
        }
        if ("com.nd.assistance".equals(pkg)) {
            return true;
        }
        if ("com.dragon.android.pandaspace".equals(pkg)) {
            return true;
        }
        if ("com.nd.android.smarthome".equals(pkg)) {
            return true;
        }
        return false;
    }

    /**
     * 改变应用状态
     */
    public static boolean changePackageState(Context mContext, boolean isStart,
                                             String pkgs) {
        // Accepts one package, or several entries joined by "#" and optionally wrapped in braces,
        // as getBootReceivers builds them. Null or empty input returns false without opening a
        // shell.
        boolean result = true;
        if (pkgs == null || "".equals(pkgs)) {
            return false;
        }
        // Braces are stripped before splitting, so "{a/.R1}#{a/.R2}" becomes "a/.R1#a/.R2" and
        // yields two pm commands, each argument quoted by shellQuote. All of them run in one shell
        // session.
        String methodParam = pkgs.replace("{", "").replace("}", "");
        if (methodParam.indexOf("#") != -1) {
            String pkgArray[] = methodParam.split("#");

            int len = pkgArray.length;
            String cmds[] = new String[len];
            for (int i = 0; i < len; i++) {
                if (!"".equals(cmds[i])) {
                    if (isStart) {
                        cmds[i] = "pm disable " + shellQuote(pkgArray[i]);
                    } else {
                        cmds[i] = "pm enable " + shellQuote(pkgArray[i]);
                    }
                }
            }
            // The result reflects only runShellCommands, not whether pm itself succeeded.
            result = runShellCommands(mContext, cmds);
        } else {
            String cmds[] = new String[1];
            if (isStart) {
                cmds[0] = "pm disable " + shellQuote(methodParam);
            } else {
                cmds[0] = "pm enable " + shellQuote(methodParam);
            }
            result = runShellCommands(mContext, cmds);
        }
        return result;
    }

    /**
     * Wraps the argument in single quotes and turns each embedded quote into '\'' so the shell
     * reads it literally. For example, it's becomes 'it'\''s'.
     */
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * 运行shell命令
     */
    public static boolean runShellCommands(Context mContext, String cmds[]) {
        // After ActivityUtils.prepareSuperShell, starts the super-shell binary, writes each
        // command on its own line followed by exit, and waits for the process to end. A true
        // result means only that no exception was thrown; the commands' exit status and output are
        // never read. The stream is closed and the process destroyed in finally.
        Process process = null;
        DataOutputStream os = null;
        try {
            ActivityUtils.prepareSuperShell(mContext);
            process = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell",
                    "com.nd.android.launcher.permission.SUPER_SHELL"});
            os = new DataOutputStream(process.getOutputStream());
            // The library path is exported first so that the commands written after it find system
            // libraries in this shell.
            os.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib \n");

            for (String cmd : cmds) {
                os.writeBytes(cmd + "\n");
            }
            // Without the trailing exit, the shell would keep waiting on stdin and waitFor would
            // block.
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (os != null) os.close();
                if (process != null) process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * 白名单中的应用
     */
    public static boolean isBlocked(Context context, String pkg) {
        // Returns true when WhiteListManager holds a whitelisted entry for the package. Unlike
        // isWhiteListed, it reads the manager directly and uses no instance cache.
        WhiteListEntry item = WhiteListManager.getInstance(context).findEntry(pkg);
        return item != null && item.isWhiteListed();
    }

    /**
     * Returns null instead of throwing when the notification's package is not installed.
     */
    public static ApplicationInfo getAppInfo(Context context, NotificationInfo info) {
        try {
            return context.getPackageManager().getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 清除应用的全部通知
     */
    public static boolean clearNotifications(Context context, String pkg) {
        // Sends one service call through the root shell with the package quoted. The result is
        // runShellCommands' no-exception flag.
        return runShellCommands(context, new String[]{"service call notification 1 s16 " + shellQuote(pkg)});
    }

    /**
     * 是否系统进程
     */
    public static boolean isSystemPackage(String packageName) {
        // Only these two names count; any other system package returns false here.
        if ("com.android.systemui".equals(packageName) || "android".equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Concatenates all lines without separators, so a multi-line file becomes one string. Returns
     * "" when the file is absent, and on an IOException returns whatever text was read before the
     * error.
     */
    private String readFileText(String filePath) {
        String readStr = "";
        File file = new File(filePath);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;
                while ((tempString = reader.readLine()) != null) {
                    readStr += tempString;
                }
                return readStr;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return readStr;
    }

    /**
     * 拷贝文件
     */
    public static void copyAssetToData(Context assets, String name) {
        InputStream input;
        OutputStream output;
        byte[] buffer;
        try {
            // Copies the named asset into the app's files directory under the same name, in 1 KB
            // chunks; the loop ends when read returns 0 or -1. Any failure is printed and ignored,
            // so callers cannot tell whether the copy happened. The files directory must already
            // exist, which ensureJar arranges.
            input = assets.getAssets().open(name);

            output = new FileOutputStream(getDataPath(assets) + "/files/" + name);

            buffer = new byte[1024];
            int size;
            while ((size = input.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得上次运行的版本
     */
    public static int getSavedVersion(Context mContext) {
        // Returns 0 when nothing has been saved. This pairs with saveVersion.
        SharedPreferences prefs = mContext.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return prefs.getInt("safecenter_version", 0);
    }

    /**
     * 结束进程
     */
    public static boolean killProcess(Context context, String killList) {
        // Runs the helper jar's kill command in a root shell. It returns true only when a line of
        // output, trimmed, equals kill_suc ignoring case; any exception, or output without that
        // line, yields false. ensureJar runs first so the jar exists and matches the asset's size.
        Process process = null;
        DataOutputStream os = null;
        try {
            ActivityUtils.prepareSuperShell(context);
            ensureJar(context);
            process = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell",
                    "com.nd.android.launcher.permission.SUPER_SHELL"});
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib"
                    + "\n");
            // CLASSPATH points at the jar copied by ensureJar, which app_process needs in order to
            // load the class named on the next line.
            os.writeBytes("export CLASSPATH=" + getDataPath(context)
                    + "/files/" + "nd.jar" + "\n");
            // Because of exec, app_process replaces the shell, so the exit line written afterwards
            // is not run by the shell.
            os.writeBytes("exec /system/bin/app_process /system/bin com.nd.jar.Nd kill "
                    + killList + "\n");
            os.writeBytes("exit\n");
            os.flush();
            // Output is read only after waitFor returns. A matching line returns true, and finally
            // still closes the stream and destroys the process.
            process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String temp;
            while ((temp = reader.readLine()) != null) {
                if ("kill_suc".equalsIgnoreCase(temp.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
                if (process != null) process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 拷贝jar
     */
    public static void ensureJar(Context context) {
        // Copies the jar from assets when it is missing from files/ or when its size differs from
        // the asset's. mkdir creates only the last directory level, so the app's data directory
        // must already exist.
        File f = new File(getDataPath(context) + "/files/"
                + "nd.jar");
        if (!f.exists()) {
            File dir = new File(getDataPath(context) + "/files");
            if (!dir.exists()) {
                dir.mkdir();
            }
            SafeCenterPrefs.copyAssetToData(context, "nd.jar");
        } else {
            if (!SafeCenterPrefs.isSameAsAsset(context, f, "nd.jar")) {
                SafeCenterPrefs.copyAssetToData(context, "nd.jar");
            }
        }
    }

    public static String getDataPath(Context context) {
        // Returns "" for a null context. When the data directory is /data, the result is
        // /data/data/ followed by the package name, for example /data/data/com.example.app.
        if (context == null) return "";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Environment.getDataDirectory());
        stringBuffer.append("/data/");
        stringBuffer.append(context.getPackageName());
        return stringBuffer.toString();
    }


    /**
     * 收集当前运行的服务
     */
    private Map collectRunningServices(Context context) {
        Map runningServicesMap = new HashMap();
        // At most 100 services are requested.
        List<RunningServiceInfo> runningServiceInfolist = activityManager.getRunningServices(100);
        List<RunningServiceInfo> services = new ArrayList<RunningServiceInfo>();
        for (RunningServiceInfo rsi : runningServiceInfolist) {
            // Keeps services that have a component, are either started or have a client label, are
            // not in a persistent process, and are not restarting. All others are dropped before
            // any package lookup.
            if (rsi != null) {
                if (rsi.service == null) {
                    continue;
                }
                if (!rsi.started && rsi.clientLabel == 0) {
                    continue;
                }
                if ((rsi.flags & RunningServiceInfo.FLAG_PERSISTENT_PROCESS) != 0) {
                    continue;
                }
                if (rsi.restarting != 0) {
                    continue;
                }
                services.add(rsi);
            }
        }

        for (RunningServiceInfo runningServiceInfo : services) {
            try {
                // Applies the same system-app and whitelist filters as collectRunningProcesses,
                // and again records the pid/package pair before the whitelist check.
                ApplicationInfo ai = packageManager.getApplicationInfo(runningServiceInfo.service.getPackageName(), 0);
                if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    continue;
                }
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                Object pidPkg[] = {runningServiceInfo.pid, runningServiceInfo.service.getPackageName()};
                if (!pidPkgList.contains(pidPkg)) {
                    pidPkgList.add(pidPkg);
                }
                WhiteListEntry item = (WhiteListEntry) whiteList.get(runningServiceInfo.service.getPackageName());
                if (!(item == null || item.isWhiteListed())) {
                    continue;
                }
                // Services of one package merge into a single row keyed by package name. When the
                // new service runs in the row's process, the count rises and the run time is
                // replaced if its formatted text sorts later; a service in another process leaves
                // the row unchanged.
                if (runningServicesMap.containsKey(runningServiceInfo.service.getPackageName())) {
                    //已存在
                    AppInfo info = (AppInfo) runningServicesMap.remove(runningServiceInfo.service.getPackageName());
                    if (info.getProcessName().equals(runningServiceInfo.process)) {
                        //更新进程数
                        info.setProcessCount(info.getProcessCount() + 1);

                        //获得最长运行的进程时间
                        String alarm = DateUtils.formatElapsedTime(this.timeBuilder, (SystemClock.elapsedRealtime() - runningServiceInfo.activeSince) / 1000);
                        // compareTo compares the formatted texts lexicographically, not as
                        // durations.
                        if (info.getRunTime().compareTo(alarm) < 0) {
                            info.setRunTime(alarm);
                        }
                    }
                    runningServicesMap.put(runningServiceInfo.service.getPackageName(), info);
                } else {
                    AppInfo info = new AppInfo();
                    info.setPid(runningServiceInfo.pid);
                    //包名
                    info.setPackageName(runningServiceInfo.service.getPackageName());
                    info.setProcessName(runningServiceInfo.process);
                    //是否在白名单中
                    info.setWhiteListed(isWhiteListed(context, runningServiceInfo.service.getPackageName()));
                    //应用名
                    info.setLabel(ai.loadLabel(packageManager).toString());
                    //图标
                    info.setIcon(ai.loadIcon(packageManager));
                    //进程活动时长
                    info.setRunTime(DateUtils.formatElapsedTime(this.timeBuilder, (SystemClock.elapsedRealtime() - runningServiceInfo.activeSince) / 1000));
                    //进程ID计数
                    info.setProcessCount(1);
                    if (cacheMap.containsKey(runningServiceInfo.service.getPackageName())) {
                        String cache = (String) cacheMap.get(runningServiceInfo.service.getPackageName());
                        info.setCacheSize(cache);
                    } else {
                        info.setCacheSize("0");
                    }
                    //流量
                    if (trafficMap.containsKey(runningServiceInfo.service.getPackageName())) {
                        TrafficInfo t = (TrafficInfo) trafficMap.get(runningServiceInfo.service.getPackageName());

                        info.setUpload(t.getTxText());
                        info.setDownload(t.getRxText());
                        info.setTrafficRatio(t.getRatio());
                    } else {
                        info.setUpload("0M");
                        info.setDownload("0M");
                        info.setTrafficRatio(0.0F);
                    }
                    //包名
                    runningServicesMap.put(runningServiceInfo.service.getPackageName(), info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both working lists are emptied before returning; the result map is the only output.
        services.clear();
        runningServiceInfolist.clear();
        return runningServicesMap;
    }


    /**
     * 获得获权应用信息
     */
    public List getPermissionApps(Context context) {
        //列表
        List appsInfoList = new ArrayList();

        try {
            // Requests every installed package with its requested permissions. If this call fails,
            // an empty list is returned.
            List<PackageInfo> pkgInfoList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            for (PackageInfo packageInfo : pkgInfoList) {
                try {
                    // Skips system and updated-system apps, packages with a non-whitelisted local
                    // entry, and packages that request no permissions.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        continue;
                    }
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }

                    WhiteListEntry item = (WhiteListEntry) whiteList.get(packageInfo.packageName);
                    if (!(item == null || item.isWhiteListed())) {
                        continue;
                    }

                    String permissArray[] = packageInfo.requestedPermissions;
                    //是否有权限
                    if (permissArray == null || permissArray.length == 0) {
                        continue;
                    }
                    AppInfo appInfo = new AppInfo();
                    List permisList = new ArrayList();

                    //权限个数
                    int permissSensitiveCount = 0;
                    // Counts only permissions found in permissionLabels, collecting their labels
                    // in request order.
                    for (String permiss : permissArray) {
                        if (permissionLabels.containsKey(permiss)) {
                            permissSensitiveCount++;
                            permisList.add((String) permissionLabels.get(permiss));
                        }
                    }

                    //权限列表
                    String desc = "";
                    int order = 1;
                    for (int i = 0; i < permisList.size(); i++) {
                        // Each label becomes a numbered italic line such as "<i>1、label</i><br/>".
                        // An app whose list stays empty is skipped; otherwise the final character
                        // of the text is removed.
                        desc += "<i>" + (order++) + "、" + permisList.get(i) + "</i><br/>";
                    }
                    if (desc.length() == 0) {
                        continue;
                    } else {
                        desc = desc.substring(0, desc.length() - 1);
                    }

                    String appLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    appInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
                    //应用名
                    appInfo.setLabel(appLabel);
                    appInfo.setPermissionDesc(desc);
                    //包名
                    appInfo.setPackageName(packageInfo.packageName);
                    //权限个数
                    appInfo.setPermissionCount(permissSensitiveCount);
                    appInfo.setWhiteListed(isWhiteListed(context, packageInfo.packageName));
                    // getLastModified gives 0 when the apk path is missing.
                    appInfo.setLastModified(getLastModified(packageInfo));
                    appsInfoList.add(appInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is sorted with a Session built on this instance. An app that throws is left
        // out, but the rest are still returned.
        Collections.sort(appsInfoList, new Session(this));
        return appsInfoList;
    }

    /**
     * Stored in the "SafeCenter" preferences file, which is separate from "settings".
     * getWhiteUpdateTime reads it back with a default of 0.
     */
    public static void saveWhiteUpdateTime(Context mContext, long updateTime) {
        SharedPreferences prefs = mContext.getSharedPreferences("SafeCenter",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("white_update_time", updateTime);
        edit.commit();
    }

    /**
     * 获得运行应用信息
     */
    public List getRunningAppsInfo(Context context) {
        //缓存与流量
        cacheMap = CacheCleaner.getCacheSizes(context);
        // Both maps must be loaded before either collector runs, because the collectors read them
        // without null checks.
        trafficMap = TrafficManager.getInstance(context).getTrafficMap();

        List runningInfoList = new ArrayList();
        // Cleared so that pairs from an earlier call do not reach this call's memory query.
        pidPkgList.clear();

        //运行个数
        Map runningServicesMap = collectRunningServices(context);

        //运行进程个数
        Map runningProcessesMap = collectRunningProcesses(context, runningServicesMap);

        // Service rows come first, then process rows. A package appears in at most one of the two
        // maps, because collectRunningProcesses skips service packages.
        runningInfoList.addAll(runningServicesMap.values());
        runningInfoList.addAll(runningProcessesMap.values());

        memoryMap.clear();

        // Splits the pairs into parallel pid and package arrays, so the memory info at index i
        // belongs to pkgArray[i].
        int pidArray[] = new int[pidPkgList.size()];
        String pkgArray[] = new String[pidPkgList.size()];
        for (int k = 0; k < pidPkgList.size(); k++) {
            pidArray[k] = (Integer) (((Object[]) (pidPkgList.get(k)))[0]);
            pkgArray[k] = (String) (((Object[]) (pidPkgList.get(k)))[1]);
        }
        //内存占用
        Debug.MemoryInfo mMemInfos[] = activityManager.getProcessMemoryInfo(pidArray);
        //存入pkg
        for (int i = 0; i < mMemInfos.length; i++) {
            // getTotalPss is in kilobytes, so it is multiplied by 1024 to get bytes; 2048 KB gives
            // 2,097,152 bytes before formatting. A package listed under several pids keeps the
            // value of the last one.
            memoryMap.put(pkgArray[i], Formatter.formatShortFileSize(context, mMemInfos[i].getTotalPss() * 1024l));
        }


        // memoryMap is not attached to the rows; callers look values up by package name after this
        // returns.
        runningServicesMap.clear();
        runningProcessesMap.clear();

        pidPkgList.clear();
        return runningInfoList;
    }

    /**
     * Checks the instance map first, then WhiteListManager, copying a whitelisted entry found
     * there into the map so later calls hit it. A negative answer is not cached.
     */
    public boolean isWhiteListed(Context context, String pkg) {
        WhiteListEntry item = (WhiteListEntry) whiteList.get(pkg);
        if (item != null && item.isWhiteListed()) {
            return true;
        } else {
            item = WhiteListManager.getInstance(context).findEntry(pkg);
            if (item != null && item.isWhiteListed()) {
                whiteList.put(pkg, item);
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the package names of installed apps that are neither system nor updated-system apps.
     */
    public List getUserPackageNames(Context context) {
        List<PackageInfo> packInfoList = packageManager.getInstalledPackages(0);
        List appingList = new ArrayList();
        for (PackageInfo packageInfo : packInfoList) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                continue;
            }
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            appingList.add(packageInfo.packageName);
        }
        packInfoList.clear();
        return appingList;
    }

    /**
     * 增加到白名单
     */
    public boolean addWhiteList(Context context, String pkg) {
        // Builds a new entry of type 2 on each call. The in-memory map keeps any existing entry
        // for the package, while the manager is asked to save the new one. Returns false if save
        // throws, and the map entry added above stays in place in that case.
        WhiteListEntry entry = new WhiteListEntry();
        entry.pkgName = pkg;
        entry.pkgType = 2;
        if (!whiteList.containsKey(pkg)) {
            whiteList.put(pkg, entry);
        }

        boolean res = false;
        try {
            WhiteListManager.getInstance(context).save(entry);
            res = true;
        } catch (Exception exception) {
        }

        return res;
    }

    /**
     * 获得开机自启列表
     */
    public Map getBootReceivers(Context context) {
        // Groups boot-completed receivers by package into AppInfo rows and returns them under the
        // "allow" and "forbid" keys.
        Map resultMap = new HashMap();
        List allowList = new ArrayList();
        List forbidList = new ArrayList();

        Map appListBuffer = new HashMap();
        Map isReceiverEnabled = new HashMap();

        PackageManager pm = context.getPackageManager();
        //按照指定过滤
        List res = pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED), 512);
        int count = res.size();
        for (int i = 0; i < count; i++) {
            ResolveInfo ri = (ResolveInfo) res.get(i);
            //过滤系统应用
            if ((ri.activityInfo.applicationInfo.flags & 1) != 0) {
                continue;
            }
            ComponentName componentName = new ComponentName(
                    ri.activityInfo.packageName, ri.activityInfo.name);
            String pkg = ri.activityInfo.packageName;
            if (isProtectedPackage(context, pkg)) {
                continue;
            }
            //Enabled mark
            isReceiverEnabled.put(pkg,
                    (pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED));

            // A package with several receivers keeps one AppInfo, and each extra component is
            // appended with "#" in the braced form that toShortString gives; changePackageState
            // later strips the braces and splits on "#". The row stays in the list chosen by its
            // first component's enabled state and is moved to the end of that list.
            if (appListBuffer.containsKey(pkg)) {
                AppInfo appInfo = (AppInfo) appListBuffer.get(pkg);
                if (appInfo.isEnabled()) {
                    allowList.remove(appInfo);
                } else {
                    forbidList.remove(appInfo);
                }
                appInfo.setComponents(appInfo.getComponents() + "#" + componentName.toShortString());
                appListBuffer.put(pkg, appInfo);
                if (appInfo.isEnabled()) {
                    allowList.add(appInfo);
                } else {
                    forbidList.add(appInfo);
                }
            } else {
                AppInfo appInfo = new AppInfo();
                appInfo.setIcon(ri.activityInfo.applicationInfo.loadIcon(pm));
                appInfo.setLabel(ri.activityInfo.applicationInfo.loadLabel(pm)
                        .toString());
                appInfo.setPackageName(pkg);
                // A receiver counts as enabled unless it is explicitly disabled, so a receiver in
                // its default state lands in "allow".
                appInfo.setEnabled(pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                appInfo.setComponents(componentName.toShortString());

                appListBuffer.put(pkg, appInfo);
                if (pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    allowList.add(appInfo);
                } else {
                    forbidList.add(appInfo);
                }
            }
        }
        resultMap.put("allow", allowList);
        resultMap.put("forbid", forbidList);
        return resultMap;
    }

    /**
     * 从名单中移除
     */
    public boolean removeWhiteList(Context context, String pkg) {
        // The cached entry is removed only after WhiteListManager.remove succeeds. On failure,
        // both stores stay unchanged and false is returned.
        try {
            WhiteListManager.getInstance(context).remove(pkg);
        } catch (Exception exception) {
            return false;
        }
        whiteList.remove(pkg);
        return true;
    }

    /**
     * Returns 0 when no time has been saved. This pairs with saveWhiteUpdateTime.
     */
    public static long getWhiteUpdateTime(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("SafeCenter",
                Context.MODE_PRIVATE);
        return prefs.getLong("white_update_time", 0);
    }

}
