/*
 * Public fields with no behavior, which callers fill and read directly; fileSize is a long.
 */
package com.nd.hilauncherdev.myphone.myfile;

/**
 * 一首歌曲的记录: 文件名、所属专辑、歌手、文件路径、时长与大小
 */
public class FileInfo {
	/** 专辑id */
	public int fileType;
	/** 歌曲名 */
	public String fileName;
	/** 专辑名 */
	public String filePath;
	/** 歌手 */
	public String fileExt;
	/** 文件路径 */
	public String mimeType;
	/** 时长, 毫秒 */
	public int iconRes;
	public long fileSize;
}
