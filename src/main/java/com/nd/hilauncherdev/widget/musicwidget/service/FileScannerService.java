/*
 * Scans local storage on a worker thread for audio files and reports each match to registered
 * listeners. onStartCommand copies mode, path and file type from the intent extras into fields,
 * then hands the service to ThreadUtils.execute so run() performs startScan. Every event is posted
 * as a Message to ScanHandler, which forwards it to the listeners as SCAN_START, any number of
 * FILE_CHOSEN, then SCAN_END, after which the service stops itself. Clients reach the service and
 * add listeners through the ScanBinder returned by onBind.
 */
package com.nd.hilauncherdev.widget.musicwidget.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.IdLabelPair;
import com.nd.hilauncherdev.kitset.util.ResourceIndex;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 *
 * 本地文件扫描查找的服务类
 *
 */
public class FileScannerService extends Service implements Runnable {

    private boolean stopped = false;
    private String scanMode;
    private String scanPath;
    /**
     * Stays -1 when the extra is missing, which makes startScan return without posting any event.
     */
    private int fileType;

    //Handler Message.obj = <File>
    public final static int FILE_CHOSEN = 1;
    public final static int SCAN_START = 0;
    public final static int SCAN_END = 2;

    //ScanListener存放的数组
    ArrayList listeners = new ArrayList();

    private final ScanBinder binder = new ScanBinder(this);
    /**
     * Built when the service object is created, so listener callbacks run on that thread, not on
     * the scan thread.
     */
    private Handler handler = new ScanHandler(this);

    public void addListener(ScanListener l) {
        synchronized (this) {
            // A listener added twice is stored once, so it gets each event only once.
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public boolean isCancelled() {
        return stopped;
    }

    private FileFilter createFilter(int type) {
        switch (type) {
        }

        return null;
    }

    private void scanRecursive(File baseDir, int fileType) {
        if (isCancelled() || baseDir == null || !baseDir.exists() || !baseDir.isDirectory()) {
            return;
        }

        File[] files = baseDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                scanRecursive(file, fileType);
            } else {
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                if (!matchesFile(file, fileType)) {
                    continue;
                }
                postResult(FILE_CHOSEN, file);
            }
        }
    }

    private boolean matchesFile(File file, int fileType) {
        boolean matches = false;
        IdLabelPair idLabelPair = ResourceIndex.lookup(file.getPath());
        if (idLabelPair != null) {
            switch (fileType) {
                // 只接受大于1MB的mp3/wma音频文件
                case 18:
                    String label = idLabelPair.label;
                    if (ResourceIndex.isValidCode(idLabelPair.code)
                            && (label.equals("audio/mpeg")
                                || label.equals("audio/x-ms-wma"))
                            && file.length() > 1048576L) {
                        matches = true;
                    }
                    break;
                // Only type 18 can match, so a scan for any other type posts just the start and
                // end events.
                default:
                    break;
            }
        }
        return matches;
    }

    private void scanFiles(File baseDir, int fileType) {
        if (baseDir == null) {
            return;
        }
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            return;
        }

        // createFilter yields null, so every entry is listed; unlike scanDirectory this does not
        // descend into subdirectories.
        File[] files = baseDir.listFiles(createFilter(fileType));
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.exists() && file.canRead() && matchesFile(file, fileType)) {
                postResult(FILE_CHOSEN, file);
            }
        }
    }

    private void scanDirectory(String rootPath, int fileType) {
        scanRecursive(new File(rootPath), fileType);
    }

    private void startScan(String scanMode, String scanPath, int fileType) {
        // An invalid request returns before SCAN_START, so listeners get no events and the service
        // does not stop itself here.
        if (TextUtils.isEmpty(scanMode) || TextUtils.isEmpty(scanPath) || fileType == -1) {
            return;
        }

        postResult(SCAN_START, null);
        if ("scan_directory".equals(scanMode)) {
            scanDirectory(scanPath, fileType);
        } else if ("scan_file_path".equals(scanMode)) {
            scanFiles(new File(scanPath), fileType);
        }

        // Posted for any non-empty mode, even one matching neither branch, so every SCAN_START is
        // followed by SCAN_END.
        postResult(SCAN_END, null);
        this.stopSelf();
    }

    private void postResult(int what, File file) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = file;
        handler.sendMessage(msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        applyIntent(intent);
        return START_NOT_STICKY;
    }

    private void applyIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle extra = intent.getExtras();
        scanMode = extra.getString("scan_mode");
        scanPath = extra.getString("scan_path");
        fileType = extra.getInt("scan_file_type", -1);
        // The fields are written before the worker starts, and run() reads them on that worker; a
        // later start command overwrites them.
        ThreadUtils.execute(this);
    }

    @Override
    public void run() {
        startScan(scanMode, scanPath, fileType);
    }

}
