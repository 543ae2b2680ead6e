/*
 * Eager singleton shared across threads through a ConcurrentHashMap from key to task object. All
 * the short-named methods forward to addTask, getTask, containsTask or removeTask.
 */
package com.nd.hilauncherdev.myphone.util.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 正在进行的下载、备份等任务, 以标识(资源id、url等)登记, 供各界面查询与停止
 */
public class TaskManager {

	private static final TaskManager instance = new TaskManager();

	private final ConcurrentHashMap<String, Object> tasks = new ConcurrentHashMap<String, Object>();

	private TaskManager() {
	}

	public static TaskManager getInstance() {
		return instance;
	}

	public void addTask(String key, Object task) {
		// ConcurrentHashMap rejects null, so a null key or task throws NullPointerException. A
		// duplicate key replaces the old task without stopping it.
		tasks.put(key, task);
	}

	public void add(String key, Object task) {
		addTask(key, task);
	}

	public void put(String key, Object task) {
		addTask(key, task);
	}

	public Object getTask(String key) {
		// Null keys are answered here because the map itself would throw on them.
		return key == null ? null : tasks.get(key);
	}

	public Object get(String key) {
		return getTask(key);
	}

	public boolean containsTask(String key) {
		return key != null && tasks.containsKey(key);
	}

	public boolean hasTask(String key) {
		return containsTask(key);
	}

	public boolean contains(String key) {
		return containsTask(key);
	}

	/**
	 * 移除任务
	 * 
	 * @param stop 为true时中断仍在运行的任务线程
	 */
	public Object removeTask(String key, boolean stop) {
		Object task = key == null ? null : tasks.remove(key);
		// Only Thread tasks can be interrupted, and any other object is just removed. Interrupting
		// only sets a flag that the thread must check.
		if (stop && task instanceof Thread) {
			((Thread) task).interrupt();
		}
		return task;
	}

	public Object removeTask(String key) {
		return removeTask(key, false);
	}

	public Object remove(String key) {
		return removeTask(key, false);
	}

	/**
	 * 任务已完成, 从登记中移除
	 */
	public void completeTask(String key) {
		removeTask(key, false);
	}

	public void onTaskFinished(String key) {
		removeTask(key, false);
	}

	public void cancelDownload(String url) {
		removeTask(url, false);
	}

	public void cancelDownload(String url, boolean stop) {
		removeTask(url, stop);
	}
}
