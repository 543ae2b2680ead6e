/*
 * Implements the download service's calls using the service's downloadInfos map and the static
 * DownloadQueue: the map records every task handed in, while the queue holds the tasks that are
 * downloading or waiting. Most calls look up a task by identification in one or the other. Install
 * handling adds package names to the service's activeKeys and installs through AssetApkHelper.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载服务的接口实现：任务登记在服务的 downloadInfos 中，由 {@link DownloadQueue} 调度下载
 */
class DownloadBinder extends DownloadManagerStub {

    final DownloadServerService service;

    DownloadBinder(DownloadServerService service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    private Map<String, BaseDownloadInfo> infos() {
        // Created on first use, so callers never get a null map.
        if (service.downloadInfos == null) {
            service.downloadInfos = new HashMap();
        }
        return service.downloadInfos;
    }

    @Override
    public boolean isReady() {
        return service.running;
    }

    @Override
    public boolean addTask(BaseDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        // A task with the same identification replaces the earlier entry.
        infos().put(downloadInfo.identification, downloadInfo);
        return DownloadQueue.startTask(downloadInfo);
    }

    @Override
    public boolean startTask(String id) {
        BaseDownloadInfo info = infos().get(id);
        return info != null && DownloadQueue.startTask(info);
    }

    @Override
    public boolean pauseTask(String id) {
        return DownloadQueue.pauseTask(service.context, id);
    }

    @Override
    public void pauseAll() {
        // Iterates over a copy of the values, so the map can change while tasks are pausing.
        for (BaseDownloadInfo info : new ArrayList<BaseDownloadInfo>(infos().values())) {
            if (DownloadQueue.hasTask(info.identification)) {
                info.pause();
            }
        }
    }

    @Override
    public boolean deleteTask(String id) {
        BaseDownloadInfo info = infos().remove(id);
        // A registered task outside the queue is cancelled through its info. Otherwise, including
        // for ids that were never registered, the queue is asked to cancel.
        if (info != null && !DownloadQueue.hasTask(id)) {
            info.cancel();
            return true;
        }
        return DownloadQueue.cancelTask(service.context, id);
    }

    @Override
    public Map getAllTasks() {
        // Returns a copy, so callers cannot change the service's map.
        return new HashMap<String, BaseDownloadInfo>(infos());
    }

    @Override
    public int getActiveCount() {
        return DownloadQueue.getActiveTasks().size();
    }

    /**
     * 正在下载或排队的任务，以及正在安装的包名
     */
    @Override
    public boolean hasTask(String id) {
        return DownloadQueue.hasTask(id) || service.activeKeys.contains(id);
    }

    @Override
    public void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public BaseDownloadInfo getTaskInfo(String id) {
        BaseDownloadInfo info = DownloadQueue.findTask(id);
        // The queue's instance is preferred over the registered one.
        return info != null ? info : infos().get(id);
    }

    static boolean verifyFile(DownloadBinder binder, File file) {
        return file.exists() && AssetApkHelper.isArchiveInfoAvailable(binder.service.context, file.getAbsolutePath());
    }

    /**
     * 校验通过的安装包交给系统安装，并记下其包名直到安装完成；校验失败时提示安装失败
     */
    @SuppressWarnings("unchecked")
    void onPackageVerified(boolean verified, String packageName, String path) {
        if (verified) {
            // The package name is recorded before the install starts, so hasTask reports it while
            // installation is under way.
            service.activeKeys.add(packageName);
            AssetApkHelper.installApk(service.context, new File(path));
        } else {
            service.mainHandler.post(new InstallFailedNotifier(this));
        }
    }
}
