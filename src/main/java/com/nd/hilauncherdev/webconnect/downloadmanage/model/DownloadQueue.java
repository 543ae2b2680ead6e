/*
 * Keeps two process-wide lists shared by every caller: tasks now downloading and tasks waiting
 * their turn. Lookups match by task id and check the active list before the pending one, and
 * pending tasks are taken first in, first out. Every method is static and synchronized on the
 * class, so a check followed by an action, such as hasTask then start in startTask, runs as one
 * step with respect to the other methods here.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.util.Log;

import java.util.Vector;

public class DownloadQueue {
    /**
     * 当前正在下载的队列
     */
    private static final Vector activeTasks = new Vector();
    /**
     * 待处理的任务队列
     */
    private static final Vector pendingTasks = new Vector();

    /**
     * 根据任务Id获取指定的任务
     * <br> 1.先查找正在下载的任务队列中是否有id对应的任务<br> 2.上面的找不到，接着查找待下载的任务队列里面是否有<br>
     *
     * @return 任务找不到返回null，任务存在的话返回BaseDownloadInfo对象
     */
    public static synchronized BaseDownloadInfo findTask(String id) {
        // The probe holds only the id, so indexOf finds a stored task only when
        // BaseDownloadInfo.equals matches on id.
        BaseDownloadInfo task = new BaseDownloadInfo(id);
        int index = activeTasks.indexOf(task);
        if (index != -1) return (BaseDownloadInfo) activeTasks.get(index);
        index = pendingTasks.indexOf(task);
        if (index != -1) return (BaseDownloadInfo)pendingTasks.get(index);
        return null;
    }

    public synchronized static boolean hasTask(String id) {
        return findTask(id) != null;
    }

    /**
     * @return 正在下载的任务队列
     */
    public synchronized static Vector getActiveTasks() {
        // Returns the live shared Vector, not a copy, so changes a caller makes alter the queue
        // itself; getPendingTasks does the same.
        return activeTasks;
    }

    /**
     * 添加正在下载的任务 <br> 添加前检测任务是否已经在队列中
     *
     * @param task 待添加的任务
     * @return 添加状态 true为添加成功，false为添加失败
     */
    public synchronized static boolean addActiveTask(BaseDownloadInfo task) {
        // A task already present is refused rather than added twice; contains also goes through
        // equals.
        if (activeTasks.contains(task)) {
            Log.d("com.nd.hilauncherdev", "mission has been in queue");
            return false;
        }
        activeTasks.add(task);
        return true;
    }

    /**
     * 从待处理和正在下载的任务队列中删除指定任务
     *
     * @param id 待删除的任务Id
     */
    public synchronized static void removeTask(String id) {
        // Removing from both lists covers a task in either state; an id found in neither list
        // changes nothing.
        pendingTasks.remove(new BaseDownloadInfo(id));
        activeTasks.remove(new BaseDownloadInfo(id));
    }

    /**
     * 查询是否没有正在下载的任务
     *
     * @return 没有正在下载的任务时返回true
     */
    public synchronized static boolean hasNoActiveTasks() {
        return activeTasks.size() < 1;
    }


    /**
     * 添加到待处理的任务队列中
     */
    public synchronized static void addPendingTask(BaseDownloadInfo task) {
        if(!pendingTasks.contains(task)) {
            pendingTasks.add(task);
        }
    }

    /**
     * 获取待处理的任务队列
     */
    public synchronized static Vector getPendingTasks() {
        return pendingTasks;
    }

    /**
     * 取出第一个待处理的任务，队列为空时返回null
     */
    public synchronized static BaseDownloadInfo pollPendingTask() {
        // Removing index 0 makes tasks leave in the order addPendingTask stored them; an empty
        // list yields null instead of throwing.
        return pendingTasks.isEmpty() ? null : (BaseDownloadInfo) pendingTasks.remove(0);
    }

    /**
     * 清空待处理的任务队列
     */
    public synchronized static void clearPendingTasks() {
        pendingTasks.clear();
    }

    /**
     * 任务不在队列中时开始该任务
     */
    static synchronized boolean startTask(BaseDownloadInfo info) {
        // Refuses an id already in either list, so a waiting or running task is not started a
        // second time.
        if(!hasTask(info.identification)) {
            info.start();
            return true;
        } else {
            Log.e("http", "download task has been in the queue -> " + info.identification);
            return false;
        }
    }

    public synchronized static boolean cancelTask(Context context, String id) {
        final BaseDownloadInfo downloadInfo = findTask(id);
        if(downloadInfo != null) {
            downloadInfo.cancel();
            return true;
        } else {
            final BaseDownloadInfo delete = new BaseDownloadInfo(id);
            // When no task is queued, the persisted record is removed instead and its result is
            // returned, so this can report false.
            return DownloadInfoUtils.removeDownloadInfo(context, delete);
        }
    }

    public synchronized static boolean pauseTask(Context context, String id) {
        final BaseDownloadInfo downloadInfo = findTask(id);
        if(downloadInfo != null) {
            downloadInfo.pause();
        }
        // Returns true even when no task matches the id and nothing is paused.
        return true;
    }
}
