/*
 * Plain mutable holder for one ring's name, path, local and remote paths, duration and playback
 * position. Each field starts as null or 0 until it is set. No checks are done, so any value, null
 * included, is stored as given.
 */
package com.nd.hilauncherdev.myphone.myring.constants;

/**
 * 铃声实体
 * 
 */
public class RingInfo {
	private String name; // 铃声名称
	private String path; // 铃声路径
	private String localPath;
	private String remotePath;
	private int duration; // 铃声长度
	private int position; // 当前播放位置

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDuration() {
		return duration;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}
}
