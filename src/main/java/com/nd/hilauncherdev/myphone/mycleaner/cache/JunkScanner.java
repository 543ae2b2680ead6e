/*
 * Gathers the figures for a phone cleaner: memory held by running apps, package cache sizes, log
 * and tmp files, large files, APK files, empty directories, and folders left behind by uninstalled
 * apps. startScan launches ScanTask, which computes running-app stats and then package sizes;
 * ScanCompleteCallback then runs the junk walk, size totals, leftover scan and boot-receiver count
 * in sequence. Each stage fills a public two-element stats array and posts it to the Handler
 * through a single-thread executor, using message codes 1 to 7, 15 for each top-level folder
 * scanned and 100 for progress paths. The shared cancelled flag stops the posting and the walks.
 * Scan results are cached in FileHistoryDb for 30 minutes.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;

import com.nd.hilauncherdev.datamodel.DefaultBitmapCache;
import com.nd.hilauncherdev.datamodel.SdCachePathDb;
import com.nd.hilauncherdev.datamodel.SdCacheEntry;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.util.DataCallback;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 扫描垃圾文件
 */
public class JunkScanner {

    /**
     * These three fields are package-private because ScanTask, ScanCompleteCallback and
     * PostMessageTask read them directly. cancelled is created in initSizes.
     */
    Context context;
    Handler handler;
    AtomicBoolean cancelled;

    /**
     * reportProgress turns on the 100 progress messages; lastProgressTime throttles them to one
     * every 200 ms.
     */
    private boolean reportProgress;
    private long lastProgressTime;


    /**
     * Each stats array holds {count, total bytes}; the running-app array holds memory bytes rather
     * than file bytes.
     */
    public long[] runningAppStats; // running application stats
    public long[] packageCacheStats;
    public long[] logTmpStats;
    public long[] largeFileStats;
    public long[] apkFileStats;
    public long[] leftoverStats;

    /**
     * Set to true when scanJunk loaded its lists from FileHistoryDb instead of walking storage.
     */
    public boolean fromCache;

    private JunkFileFilter fileFilter = new JunkFileFilter();

    /**
     * These lists hold absolute path Strings; leftoverApps holds AppLeftItem objects instead.
     */
    public List logFiles = new ArrayList();
    public List tmpFiles = new ArrayList();
    public List emptyDirs = new ArrayList();
    public List<String> apkFiles = new ArrayList<String>();
    public List largeFiles = new ArrayList();
    public List leftoverApps = new ArrayList();

    /**
     * Size of the "allow" list among the boot receivers from SafeCenterPrefs, filled by
     * countAllowed.
     */
    public int allowedCount = 0;

    private PackageManager packageManager;

    /**
     * A single worker thread delivers the posted messages in the order they were submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * An explicit stack replaces recursion for the depth-first walk. It is shared across
     * scanDirectory calls and emptied by setCancelled.
     */
    private Stack dirStack = new Stack();


    /**
     * initSizes must run here, because every stats array and the cancelled flag are created there.
     */
    public JunkScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        packageManager = context.getPackageManager();
        initSizes();
    }

    /**
     * Recursively sums file lengths. A missing path or a directory that cannot be listed counts as
     * 0. For example, a folder holding a 3-byte file and a subfolder with a 5-byte file gives 8.
     */
    public static long getPathSize(String path) {
        long size = 0;
        File f = new File(path);
        if (f == null || !f.exists()) {
            return size;
        }
        if (f.isDirectory()) {
            File[] fl = f.listFiles();
            if (fl == null) {
                return size;
            }
            for (File file : fl) {
                size += getPathSize(file.getPath());
            }
        } else {
            size += f.length();
        }
        return size;
    }

    /**
     * Every element must be a String path, or the cast throws.
     */
    public static long getTotalSize(List path) {
        long total = 0;
        for (Object p : path) {
            total += getPathSize((String) p);
        }
        return total;
    }

    /**
     * The category becomes msg.what, and delivery happens later on the executor thread.
     */
    final void sendResult(int category, Object size) {
        Message msg = new Message();
        msg.what = category;
        msg.obj = size;
        postToHandler(msg);
    }

    /**
     * Default PackageManager的freeStorageAndNotify清除缓存
     */
    public static void requestFreeStorage(Context context) {
        // Any reflection or invocation failure is caught and only printed.
        Method freeStorageAndNotify = null;
        try {
            Class[] typeParams = new Class[]{Long.TYPE, IPackageDataObserver.class};
            freeStorageAndNotify = context.getPackageManager().getClass().getMethod("freeStorageAndNotify", typeParams);
            // The request asks for free space one byte short of the data partition's total size.
            // That amount cannot be met while anything is stored, so the platform frees as much
            // cache as it can.
            Long alreadyFreeSpace = getDataPartitionSize() - 1;
            freeStorageAndNotify.invoke(context.getPackageManager(), alreadyFreeSpace, new ClearCacheObserver());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing history entries keeps a later cached scan from listing paths that were already
     * deleted.
     */
    public static void deletePaths(Context context, List paths, boolean shouldClearHistory) {
        List history = paths;
        for (Object toDelete : history) {
            deletePath((String) toDelete);
            if (shouldClearHistory)
                FileHistoryDb.removeFileHistory(context, (String) toDelete);
        }
    }

    /**
     * setCancelled shuts the executor down, so it is recreated here to let a new scan post again.
     */
    private void postToHandler(Message msg) {
        if (executor == null || executor.isShutdown() || executor.isTerminated())
            executor = Executors.newFixedThreadPool(1);
        executor.execute(new PostMessageTask(this, msg));
    }

    private void scanDirectory(File dir) {
        dirStack.push(dir);
        while (!dirStack.isEmpty()) {
            try {
                File f = (File) dirStack.pop();
                // A null or missing entry, or cancellation, ends the whole walk, not just the
                // current entry.
                if (f == null || !f.exists() || cancelled.get()) {
                    break;
                }

                if (reportProgress && handler != null && !cancelled.get()) {
                    if (System.currentTimeMillis() - lastProgressTime > 200) {
                        lastProgressTime = System.currentTimeMillis();
                        sendResult(100, f.getAbsolutePath());
                    }
                }

                // Extension checks are case-insensitive. A file can land both in one extension
                // list and in largeFiles. The contains checks keep duplicates out of each list.
                if (f.isFile()) {
                    String name = f.getName();
                    if (name.toLowerCase().endsWith(".log")) {
                        if (!logFiles.contains(f.getAbsolutePath()))
                            logFiles.add(f.getAbsolutePath());
                    } else if (name.toLowerCase().endsWith(".tmp")) {
                        if (!tmpFiles.contains(f.getAbsolutePath()))
                            tmpFiles.add(f.getAbsolutePath());
                    } else if (name.toLowerCase().endsWith(".apk")) {
                        if (!apkFiles.contains(f.getAbsolutePath()))
                            apkFiles.add(f.getAbsolutePath());
                    }
                    // 10485760 bytes is 10 × 1024 × 1024, so files of 10 MiB or more count as
                    // large.
                    if (f.length() >= 10485760L) {
                        if (!largeFiles.contains(f.getAbsolutePath()))
                            largeFiles.add(f.getAbsolutePath());
                    }
                } else {
                    // A directory with no children that pass fileFilter, or one that cannot be
                    // listed, is recorded as empty and not descended into.
                    File[] fl = f.listFiles(fileFilter);
                    if (fl == null || fl.length == 0) {
                        String absolutePath = f.getAbsolutePath();
                        if (!emptyDirs.contains(absolutePath)) {
                            emptyDirs.add(absolutePath);
                        }
                        continue;
                    }
                    for (File file : fl) {
                        dirStack.push(file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Contents are removed first because File.delete does not remove a non-empty directory. For a
     * plain file, deleteContents does nothing and the file itself is deleted.
     */
    public static void deletePath(String path) {
        try {
            deleteContents(path);
            String filePath = path.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes files directly and empties then removes each subdirectory. It returns true only if
     * at least one subdirectory was found, and false for a path that is not an existing directory.
     */
    public static boolean deleteContents(String path) {
        File dir = new File(path);
        boolean result = false;

        if ((dir == null) || !dir.exists() || !dir.isDirectory()) {
            return result;
        }

        for (String file : dir.list()) {
            File temp = null;
            if (path.endsWith(File.separator)) {
                temp = new File(path + file);
            } else {
                temp = new File(path + File.separator + file);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                deleteContents(path + "/" + file);
                deletePath(path + "/" + file);
                result = true;
            }
        }
        return result;
    }

    private void initSizes() {
        runningAppStats = new long[2];
        packageCacheStats = new long[2];
        logTmpStats = new long[2];
        largeFileStats = new long[2];
        apkFileStats = new long[2];
        leftoverStats = new long[2];
        cancelled = new AtomicBoolean(false);
    }

    /**
     * The category numbers 1 to 5 are the keys scanJunk later reads back from loadFileHistory.
     */
    private void saveResults() {
        for (Object obj : logFiles) {
            String path = (String) obj;
            FileHistoryDb.addFileHistory(context, path, 1);
        }
        for (Object obj : tmpFiles) {
            String path = (String) obj;
            FileHistoryDb.addFileHistory(context, path, 2);
        }
        for (Object obj : emptyDirs) {
            String path = (String) obj;
            FileHistoryDb.addFileHistory(context, path, 3);
        }
        for (Object obj : apkFiles) {
            String path = (String) obj;
            FileHistoryDb.addFileHistory(context, path, 4);
        }
        for (Object obj : largeFiles) {
            String path = (String) obj;
            FileHistoryDb.addFileHistory(context, path, 5);
        }
    }

    /**
     * Takes the folder of the first thumbnail row in MediaStore, for example
     * "/sdcard/DCIM/.thumbnails/12.jpg" gives "/sdcard/DCIM/.thumbnails", and adds its files of 10
     * MiB or more to largeFiles. When the cursor has no rows, thumbDir stays empty. Any exception
     * is swallowed.
     */
    private void scanThumbnailDir() {
        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, null, null, null, null);

            String thumbDir = "";
            if (cursor.moveToFirst()) {
                String filepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                if (filepath != null && filepath.indexOf("/") > -1)
                    thumbDir = filepath.substring(0, filepath.lastIndexOf("/"));
            }
            cursor.close();

            File dir = new File(thumbDir);
            if (!dir.exists())
                return;

            for (File file : dir.listFiles()) {
                if (file == null || !file.exists() || !file.isFile())
                    continue;
                if (file.length() >= 10485760L) {
                    if (!largeFiles.contains(file.getAbsolutePath()))
                        largeFiles.add(file.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * leftoverApps is not cleared here; scanLeftoverApps clears it itself.
     */
    private void clearLists() {
        logFiles.clear();
        tmpFiles.clear();
        emptyDirs.clear();
        apkFiles.clear();
        largeFiles.clear();
    }

    /**
     * When cancelled, the stats keep their previous values.
     */
    final void computeLargeFileSize() {
        if (cancelled.get()) {
            return;
        }

        largeFileStats[0] = largeFiles.size();
        largeFileStats[1] = getTotalSize(largeFiles);
    }

    final void computeApkSize() {
        if (cancelled.get()) {
            return;
        }
        apkFileStats[0] = apkFiles.size();
        apkFileStats[1] = getTotalSize(apkFiles);
    }

    /**
     * Returns an empty string when the label cannot be loaded.
     */
    public String getAppLabel(PackageInfo pkgInfo) {
        String label = "";
        try {
            CharSequence appLabel = pkgInfo.applicationInfo.loadLabel(packageManager);
            label = appLabel != null ? appLabel.toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Resets the cancel flag before the run, so a previously cancelled scanner can scan again.
     */
    public void startScan() {
        cancelled.set(false);
        ThreadUtils.execute(new ScanTask(this));
    }

    /**
     * Only non-empty package names are passed on. The callback receives a map that
     * ScanCompleteCallback sums as Long sizes.
     */
    public void calculateAppSizes(DataCallback mCallback) {
        final List<PackageInfo> packInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> packageNameList = new ArrayList<String>();
        for (PackageInfo packageInfo : packInfos) {
            String packageName = packageInfo.packageName;
            if (packageName != null && !packageName.equals(""))
                packageNameList.add(packageName);
        }
        StorageUtil.getPackageSizes(context, packageNameList, false, mCallback);
    }


    final void onScanFinished() {

    }

    /**
     * Relies on the returned map holding a List under "allow".
     */
    final void countAllowed() {
        SafeCenterPrefs safeCenterPrefs = new SafeCenterPrefs(context);
        Map map = safeCenterPrefs.getBootReceivers(context);
        allowedCount = ((List) map.get("allow")).size();
    }

    /**
     * Total capacity of the data partition in bytes, for example 4096-byte blocks × 1,000,000
     * blocks gives 4,096,000,000. Returns 0 if StatFs fails.
     */
    private static long getDataPartitionSize() {
        long size = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            size = totalBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Even with false, this shuts down the executor and clears the stack. Resetting
     * last_insert_time to 0 forces the next scanJunk to walk storage instead of reusing possibly
     * partial history.
     */
    public void setCancelled(boolean cancel) {
        cancelled.set(cancel);
        executor.shutdown();
        dirStack.clear();
        CacheSettings.getInstance(context).saveLong("last_insert_time", 0L);
    }

    public void setReportProgress(boolean reportProgress) {
        this.reportProgress = reportProgress;
    }

    /**
     * Falls back to the shared default bitmap when no icon loads; otherwise the icon is redrawn to
     * background size.
     */
    public Drawable getAppIcon(PackageInfo pkgInfo) {
        Drawable icon = null;
        try {
            icon = pkgInfo.applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (icon == null) ? new BitmapDrawable(context.getResources(), DefaultBitmapCache.getInstance().getDefaultBitmap(context.getResources())) :
                new BitmapDrawable(context.getResources(), BitmapUtils.drawToBackgroundSize(icon, context));
    }

    public void scanJunk() {
        clearLists();

        long lastInsertTime = CacheSettings.getInstance(context).loadLong("last_insert_time", 0L);
        // 1800000 ms is 30 minutes. Inside that window the history saved by the last full scan is
        // reused.
        if (System.currentTimeMillis() - lastInsertTime >= 1800000L) {
            FileHistoryDb.clearFileHistory(context);
            fromCache = false;
            scanThumbnailDir();
            File sdcard = Environment.getExternalStorageDirectory();
            if (sdcard == null) {
                // An early return here skips the logTmpStats update at the end.
                return;
            }
            File[] files = sdcard.listFiles();
            if (files == null)
                return;
            for (File file : files) {
                if (file == null || !file.exists())
                    continue;
                scanDirectory(file);

                // Message 15 is sent after each top-level entry of external storage finishes.
                if (handler != null && !cancelled.get()) {
                    handler.sendEmptyMessage(15);
                }
            }
            // Saving only when not cancelled keeps an interrupted walk from being reused as cached
            // history.
            if (!cancelled.get()) {
                CacheSettings.getInstance(context).saveLong("last_insert_time", System.currentTimeMillis());
                saveResults();
            }
        } else {
            fromCache = true;
            Map map = FileHistoryDb.loadFileHistory(context);
            logFiles.addAll((Collection) map.get(1));
            tmpFiles.addAll((Collection) map.get(2));
            emptyDirs.addAll((Collection) map.get(3));
            apkFiles.addAll((Collection) map.get(4));
            largeFiles.addAll((Collection) map.get(5));
        }

        // For example, three 1 KB logs and two 4 KB tmps give logTmpStats = {5, 11264}.
        long size = getTotalSize(logFiles) + getTotalSize(tmpFiles);
        int count = logFiles.size() + tmpFiles.size();
        logTmpStats[0] = count;
        logTmpStats[1] = size;
    }

    public void scanLeftoverApps() {
        leftoverApps.clear();
        if (cancelled.get()) {
            return;
        }

        //1. 获取所有安装的非系统应用包名
        final List<PackageInfo> pkgInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> installedPkgList = new ArrayList<String>();
        for (PackageInfo pkg : pkgInfoList) {
            // Keeps only packages with neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP set.
            if (pkg != null && pkg.packageName != null && !"".equals(pkg.applicationInfo.packageName) && (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (pkg.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                installedPkgList.add(pkg.packageName);
            }
        }

        // Builds a quoted, parenthesised list. For example, packages a.b and c.d give
        // ",'a.b','c.d'" and then "('a.b','c.d')". With no packages, the string stays empty.
        String filterPkgStr = "";
        for (String pkg : installedPkgList)
            filterPkgStr += ",'" + pkg + "'";
        if (!filterPkgStr.equals(""))
            filterPkgStr = "(" + filterPkgStr.substring(1) + ")";

        //2. 获取sdcard_cache缓存的非安装应用
        List<SdCacheEntry> sdCacheEntryList = new SdCachePathDb(context).getSdCacheExcludingPkgs(filterPkgStr);

        Map<String, String> pathAppMap = new HashMap<String, String>();
        // When several entries share a path, the first entry's label is kept.
        for (SdCacheEntry entry : sdCacheEntryList) {
            //sdcard卡路径是唯一的，以它作key
            if (!pathAppMap.containsKey(entry.path)) {
                pathAppMap.put(entry.path, entry.label);
            }
        }
        Map<String, List<String>> appPathMap = new HashMap<String, List<String>>();
        Set<String> pathSet = pathAppMap.keySet();
        // Inverts the map to label to list of paths. Removing and re-putting has the same effect
        // as appending to the existing list.
        for (String path : pathSet) {
            String appName = pathAppMap.get(path);
            if (appPathMap.containsKey(appName)) {
                List<String> list = appPathMap.remove(appName);
                list.add(path);
                appPathMap.put(appName, list);
            } else {
                List<String> list = new ArrayList<String>();
                list.add(path);
                appPathMap.put(appName, list);
            }
        }

        long totalSize = 0;
        Set<String> labels = appPathMap.keySet();
        for (String label : labels) {
            List<String> paths = appPathMap.get(label);
            AppLeftItem entry = new AppLeftItem();
            entry.title = label;
            entry.fileType = FileTypes.getTypeOfPaths(paths);
            entry.items = paths;
            entry.totalSize = getTotalSize(paths);
            leftoverApps.add(entry);
            totalSize += entry.totalSize;
        }
        // The count is the number of distinct labels, not the number of paths.
        leftoverStats[0] = appPathMap.size();
        leftoverStats[1] = totalSize;

        pathAppMap.clear();
        sdCacheEntryList.clear();
        appPathMap.clear();
    }

}
