/*
 * Lists running app processes with their icons, labels and memory use, and totals what could be
 * reclaimed. getRunningAppInfos skips this app and one named package, keeps user apps and system
 * processes whose importance is IMPORTANCE_VISIBLE or lower priority, fetches PSS per pid, and
 * builds one RunningAppInfo per distinct label. getReclaimableStats sums over those results while
 * ignoring locked packages. getPids exposes the pid array that the last getRunningAppInfos call
 * built.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import com.nd.hilauncherdev.datamodel.DefaultBitmapCache;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.myphone.util.AppLockManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningAppScanner {

    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;

    private int[] pids;

    public RunningAppScanner(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
    }

    /**
     * Returns 0 for any input that cannot be parsed.
     */
    public float parseFloat(String fStr) {
        try {
            return Float.valueOf(fStr);
        } catch (Exception e) {
            return 0;
        }

    }

    public List getRunningAppInfos() {

        List result = new ArrayList<RunningAppInfo>();

        List<RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();

        List autoExceptList = new ArrayList<RunningAppProcessInfo>();
        Map exceptProcessMap = new HashMap<Integer, String>();

        Map pkgToPriority = new HashMap();

        for (RunningAppProcessInfo proc : runningAppProcesses) {
            try {
                //01，去除本应用及smarthome进程
                if (context.getApplicationContext().getPackageName().equals(proc.pkgList[0]) || "com.nd.android.smarthome".equals(proc.pkgList[0])) {
                    continue;
                }

                //02,非自动清理的异常进程
                ApplicationInfo appInfo = packageManager.getApplicationInfo(proc.pkgList[0], 0);
                // An app with no flags at all counts as a user app.
                boolean isSystemApp = appInfo.flags != 0 && ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);

                //非系统进程，或importance不低于IMPORTANCE_VISIBLE的系统进程
                if (proc.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE || !isSystemApp) {
                    exceptProcessMap.put(proc.pid, proc.pkgList[0]);
                    // The priority is keyed by package, so a later process of the same package
                    // overwrites an earlier one.
                    pkgToPriority.put(proc.pkgList[0], proc.importance);
                    autoExceptList.add(proc);//异常进程保存至此
                } else {
                    continue;
                }

            } catch (Exception e) {
                // A package that cannot be resolved skips only that process.
                e.printStackTrace();
            }
        }

        // pids follows the HashMap's key order. getProcessMemoryInfo returns one entry per pid in
        // the same order, which lets mindex map each result back to its package.
        this.pids = new int[exceptProcessMap.size()];
        Object[] pidT = exceptProcessMap.keySet().toArray();

        for (int i = 0; i < pidT.length; i++) {
            pids[i] = Integer.parseInt(pidT[i].toString());
        }

        Map<String, Long> memInfoMap = new HashMap<String, Long>();
        Debug.MemoryInfo[] currentMemsArr = activityManager.getProcessMemoryInfo(pids);
        int mindex = 0;
        for (Debug.MemoryInfo info : currentMemsArr) {
            long memTmp = info.getTotalPss();
            // PSS is reported in KB and converted to bytes, for example 2048 gives 2,097,152. When
            // a package has several pids, the last one stored wins.
            Long mem = memTmp * 1024;
            //getProcessMemoryInfo返回的是kb
            String pkgTmp = (String) exceptProcessMap.get(pids[mindex]);
            memInfoMap.put(pkgTmp, mem);
            mindex++;
        }

        List runtimeAppNames = new ArrayList();

        for (Object processObject : autoExceptList) {
            try {
                RunningAppProcessInfo process = (RunningAppProcessInfo) processObject;
                String packageName = process.pkgList[0]; //pkg name
                String processName = process.processName; //process name
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                Drawable icon = appInfo.loadIcon(packageManager);
                CharSequence appLabel = appInfo.loadLabel(packageManager);

                Drawable drawable;
                if (icon == null) {
                    drawable = new BitmapDrawable(context.getResources(), DefaultBitmapCache.getInstance().getDefaultBitmap(context.getResources()));
                } else {
                    drawable = new BitmapDrawable(context.getResources(), BitmapUtils.drawToBackgroundSize(icon, context));
                }
                String label = appLabel != null ? appLabel.toString() : "";

                RunningAppInfo app = new RunningAppInfo();
                app.icon = drawable;
                app.label = label;
                app.packageName = packageName;
                app.processName = processName;
                app.memorySize = memInfoMap.get(packageName) == null ? 0 : memInfoMap.get(packageName);
                // A package with no recorded priority gets IMPORTANCE_VISIBLE + 200, which still
                // passes the non-aggressive filter.
                app.importance = pkgToPriority.get(packageName) == null ? RunningAppProcessInfo.IMPORTANCE_VISIBLE + 200 : (Integer) pkgToPriority.get(packageName);

                // Deduplication is by label, so processes of one app with the same label collapse
                // into the first entry.
                if (!runtimeAppNames.contains(app.label)) {
                    result.add(app);
                    runtimeAppNames.add(app.label);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        runningAppProcesses.clear();
        memInfoMap.clear();
        autoExceptList.clear();
        exceptProcessMap.clear();
        runtimeAppNames.clear();

        return result;
    }

    /**
     * Returns {count, bytes}. Aggressive mode counts every unlocked app; otherwise only apps whose
     * importance is IMPORTANCE_VISIBLE or larger are counted.
     */
    public long[] getReclaimableStats(boolean aggressive) {
        Map<String, String> lockedPackages = AppLockManager.getInstance(context).getLockedPackages();
        long totalMem = 0;
        int count = 0;
        List<RunningAppInfo> appInfoList = getRunningAppInfos();
        for (RunningAppInfo appInfo : appInfoList) {
            if (!lockedPackages.containsKey(appInfo.packageName)) {
                if (aggressive) {
                    totalMem += appInfo.memorySize;
                    count++;
                } else if (appInfo.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    totalMem += appInfo.memorySize;
                    count++;
                }
            }
        }
        return new long[]{count, totalMem};
    }

    /**
     * Null until getRunningAppInfos has run.
     */
    public int[] getPids() {
        return this.pids;
    }

}
