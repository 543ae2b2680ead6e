/*
 * Reports device memory figures and kills running app processes to free memory, using
 * ActivityManager, PackageManager and /proc/meminfo. One shared instance holds the context and the
 * system services. Each clean path first builds a map of killable apps from the installed
 * packages, leaving out locked ones and a fixed exclusion list, keyed by uid plus process name. It
 * then matches running processes against that same key. cleanMemory chooses between a shell-based
 * path and a direct kill path, and both can send a cleaner broadcast when they finish.
 */
package com.nd.hilauncherdev.myphone.util;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于ActivityManager提供的内存信息处理相关事务
 */
@SuppressWarnings("rawtypes")
public class SystemMemoryUtil {

    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static SystemMemoryUtil instance;
    /**
     * Total memory in megabytes; -1 means /proc/meminfo has not yet been read successfully.
     */
    private int cachedTotalMemory = -1;//缓存，不需每次都计算

    private SystemMemoryUtil(Context context) {
        this.context = context;
        packageManager = context.getApplicationContext().getPackageManager();
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Returns the shared instance, building it from the given context the first time; any context
     * passed on later calls is ignored.
     */
    public static SystemMemoryUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SystemMemoryUtil(context);
        }
        return instance;
    }

    /**
     * 返回已安装应用的集合，去除了加锁应用、系统核心应用、本插件过滤后的集合
     *
     * @param context
     * @param isLockedMap
     * @return
     */
    private Map<String, ApplicationInfo> getKillableApps(Context context,
                                                         Map isLockedMap) {
        // Package flags 0 is enough, because only packageName and applicationInfo are read.
        List<PackageInfo> installPackages = packageManager
                .getInstalledPackages(0);
        Map<String, ApplicationInfo> killableApps = new HashMap<String, ApplicationInfo>();
        String packageName = context.getApplicationContext().getPackageName();
        for (PackageInfo pak : installPackages) {
            // A package is skipped only when the lock map holds Boolean true for its name; a
            // missing entry or false leaves it killable.
            if (isLockedMap.get(pak.packageName) != null
                    && (Boolean) isLockedMap.get(pak.packageName)) {
                continue;
            }
            // Leaves out this app's own package, a fixed set of launcher-related packages and the
            // system UI package, and logs each name it skips.
            if (pak.packageName.equals(packageName)
                    || pak.packageName.equals("com.nd.android.ilauncher")
                    || pak.packageName.equals("com.nd.android.smarthome")
                    || pak.packageName
                    .equals("com.nd.shortcut.shortcutslot")
                    || pak.packageName.equals("com.android.systemui")
                    || pak.packageName
                    .equals("com.nd.android.widget.pandahome.flashlight")) {
                Log.e("SystemMemoryUtil", pak.packageName);
                continue;
            }
            // The key is the uid number followed by the process name, for example uid 10045 and
            // process com.example.app give "10045com.example.app". Callers rebuild this key from
            // RunningAppProcessInfo. Two packages with the same uid and process name collapse to
            // one entry, and the later one wins.
            String key = pak.applicationInfo.uid
                    + pak.applicationInfo.processName;
            killableApps.put(key, pak.applicationInfo);
        }
        return killableApps;
    }

    /**
     * 获取可用内存，单位为M
     *
     * @return
     */
    public int getAvailableMemory() {
        MemoryInfo memoryInfo = new MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes; dividing by 1024 twice truncates it to whole megabytes, so
        // 1,610,612,736 bytes gives 1536.
        return (int) (memoryInfo.availMem / 1024 / 1024);
    }

    /**
     * 清理单个运行应用
     *
     * @param processInfo
     * @return 1表示清理的是重要程序，0表示非重要程序
     */
    public int killAppProcess(RunningAppProcessInfo processInfo) {
        // Stays 0 when the process has no entry in the killable map, so locked and excluded apps
        // are left running.
        int importance = 0;
        // The killable map is rebuilt on every call by querying all installed packages.
        Map<String, Boolean> isLockedMap = AppLockManager.getInstance(context).getLockedMap();
        Map<String, ApplicationInfo> killableApps = getKillableApps(context,
                isLockedMap);
        String key = processInfo.uid + processInfo.processName;
        ApplicationInfo appInfo = killableApps.get(key);
        if (appInfo != null) {
            // Kills the pid directly and then asks ActivityManager to stop the package:
            // restartPackage below API 8, killBackgroundProcesses from API 8 on.
            android.os.Process.killProcess(processInfo.pid);
            if (Build.VERSION.SDK_INT < 8) {
                activityManager.restartPackage(appInfo.packageName);
            } else {
                activityManager.killBackgroundProcesses(appInfo.packageName);
            }
            // A higher importance number means lower priority, so visible, service and background
            // processes return 1, and only processes more important than visible, such as
            // foreground ones, return 0.
            if (processInfo.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                importance = 1;
            } else {
                importance = 0;
            }
        }
        return importance;
    }


    /**
     * 清理内存，返回清理的重要应用个数
     *
     * @param hasHome 是否在清理后发送清理广播
     * @return
     */
    public int cleanMemory(boolean hasHome) {
        // With super shell support, cleanByImportance sends lower-priority processes through the
        // shell. Otherwise cleanRunningApps kills every matched process directly.
        boolean isMaxSDK =  ActivityUtils.supportsSuperShell(context) ;
        int key = 0;
        if(isMaxSDK){
            key = cleanByImportance(hasHome);
        }else{
            key = cleanRunningApps(hasHome);
        }
        return key;
    }


    /**
     * 杀死进程
     *
     * @param apkPackageName
     */
    public void killProcessWithShell(String apkPackageName) {
        try {
            ActivityUtils.supportsSuperShell(context);
            // Makes sure the jar exists before the command below puts it on the classpath under
            // the app's data files directory.
            SafeCenterPrefs.ensureJar(context);
            String cmd = "exec /system/bin/app_process /system/bin com.nd.jar.Nd kill ";
            String LD_LIBRARY_PATH = "export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n";
            String CLASSPATH = "export CLASSPATH="
                    + SafeCenterPrefs.getDataPath(context) + "/files/nd.jar\n";
            // This array is the command line for exec, a privileged shell binary plus one
            // argument, not an environment.
            String[] envp = {
                    "/system/bin/panda_super_shell",
                    "com.nd.android.launcher.permission.SUPER_SHELL"};
            Process proc = Runtime.getRuntime().exec(envp);
            OutputStream out = proc.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(out);
            // The library path and classpath exports must come first so app_process can load the
            // jar. Then comes the kill command for the package, then exit so the shell ends.
            dataOutputStream.writeBytes(LD_LIBRARY_PATH);
            dataOutputStream.writeBytes(CLASSPATH);
            dataOutputStream.writeBytes(cmd + apkPackageName + "\n");
            // 提交命令
            dataOutputStream.writeBytes("exit\n");
            // Only flushes: the shell process is not waited on, so the kill finishes on its own
            // schedule.
            dataOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取总内存大小，单位为M
     */
    public int getTotalMemory() {

        // Only the first successful read touches the file; later calls return the cached value.
        if (cachedTotalMemory != -1) {//使用缓存
            return cachedTotalMemory;
        }

        Log.d("SystemMemoryUtil", "getTotalMemo");
        File file = new File("/proc/meminfo");
        BufferedReader reader = null;
        String readLine = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file)));
            // Reads lines until one contains "memtotal" in any letter case, or until the file
            // ends.
            do {
                readLine = reader.readLine();
            } while (readLine != null
                    && (readLine.toLowerCase()).indexOf("memtotal") == -1);
            reader.close();
            if (readLine != null) {

                // Removes every non-digit, so "MemTotal:  2048000 kB" becomes "2048000".
                readLine = readLine.replaceAll("\\D*", "").trim();

            }
            // The value is in kB, so dividing by 1024 gives megabytes, for example 2048000 becomes
            // 2000. After an IOException the cache stays -1, -1 is returned, and the next call
            // reads the file again.
            cachedTotalMemory = Integer.parseInt(readLine) / 1024;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedTotalMemory;
    }

    /**
     * 清理所有运行的进程
     *
     * @return
     */
    public int cleanRunningApps(boolean isMainForground) {
        List<RunningAppProcessInfo> runningAppProcess = activityManager
                .getRunningAppProcesses();
        int importance = 0;
        Map<String, Boolean> isLockedMap = AppLockManager.getInstance(context).getLockedMap();
        Map<String, ApplicationInfo> killableApps = getKillableApps(context,
                isLockedMap);
        // Every running process whose uid plus process name key is in the killable map is killed,
        // whatever its importance.
        for (RunningAppProcessInfo processInfo : runningAppProcess) {
            String key = processInfo.uid + processInfo.processName;
            ApplicationInfo appInfo = killableApps.get(key);
            if (appInfo != null) {
                android.os.Process.killProcess(processInfo.pid);
                if (Build.VERSION.SDK_INT < 8) {
                    activityManager.restartPackage(appInfo.packageName);
                } else {
                    activityManager.killBackgroundProcesses(appInfo.packageName);
                }
                // Only processes at visible level or lower priority add to the returned count.
                if (processInfo.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    importance++;
                }
            }
        }
        // The broadcast is sent after the loop even when nothing was killed.
        if (isMainForground) {
            Intent intent = new Intent();
            intent.setAction("com.nd.pandahome.cleaner");
            context.sendBroadcast(intent);
        }
        return importance;
    }

    /**
     * 杀死包名为packageName的进程包含关联子进程，无返回值
     * @param packageName
     */
    public void killPackage(String packageName) {
        // Null or empty names are ignored.
        if (packageName == null || packageName.equals("")) {
            return;
        }
        // Uses the same API-level switch as the kill paths above.
        if (Build.VERSION.SDK_INT < 8) {
            activityManager.restartPackage(packageName);
        } else {
            activityManager.killBackgroundProcesses(packageName);
        }
    }

    /**
     * 获得使用内存，与总内存大小
     * @param context
     * @return 数组0为内存大小，数组1为进程数
     */
    public int[] getMemoryStatus(Context context) {

        // Slot 0 holds used memory in megabytes (total minus available), and slot 1 holds the
        // number of running app processes.
        int[] array = new int[2];
        List<RunningAppProcessInfo> runningAppProcess = activityManager
                .getRunningAppProcesses();
        // If the total could not be read, getTotalMemory returns -1 and this slot goes negative.
        array[0] = getTotalMemory() - getAvailableMemory();
        array[1] = runningAppProcess.size();
        return array;
    }

    /**
     * 根据进程重要级进行清理
     *
     * @return
     */
    public int cleanByImportance(boolean isMainForground) {
        List<RunningAppProcessInfo> runningAppProcess = activityManager
                .getRunningAppProcesses();
        int importance = 0;
        Map<String, Boolean> isLockedMap = AppLockManager.getInstance(context).getLockedMap();
        Map<String, ApplicationInfo> killableApps = getKillableApps(context,
                isLockedMap);
        for (RunningAppProcessInfo processInfo : runningAppProcess) {
            String key = processInfo.uid + processInfo.processName;
            ApplicationInfo appInfo = killableApps.get(key);
            if (appInfo != null) {
                // Lower-priority processes go through the shell kill and are counted. More
                // important ones, such as foreground processes, only get killPackage and are not
                // counted.
                if (processInfo.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    killProcessWithShell(appInfo.packageName);
                    importance++;
                } else {
                    killPackage(appInfo.packageName);
                }

            }
        }
        // Same broadcast as cleanRunningApps, sent only when the flag is true.
        if (isMainForground) {
            Intent intent = new Intent();
            intent.setAction("com.nd.pandahome.cleaner");
            context.sendBroadcast(intent);
        }
        return importance;
    }

}
